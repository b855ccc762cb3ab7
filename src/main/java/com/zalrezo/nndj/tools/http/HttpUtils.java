/*
 * Sends requests to the server through Retrofit and hands the outcome to a caller-supplied
 * reactive-streams Subscriber. Each static method passes its request bean to a new
 * BaseHttpRequest's toMapPrames, calls the like-named ApiService method on a service from
 * LoadApiServiceHelp, composes RxSchedulersHelper.io_main and then a RxResultHelper handler, and
 * subscribes the caller. Most calls use handleeResult and deliver the unwrapped payload type. The
 * match and chat-save calls use handleBaseHttpResult and deliver the BaseHttpResult wrapper, and
 * the two chat-save calls use a separate base URL. Nothing is returned, and the class holds no
 * state between calls.
 */
package com.zalrezo.nndj.tools.http;

import com.zalrezo.nndj.bean.request.AddFriendRequestInfo;
import com.zalrezo.nndj.bean.request.BaseHttpRequest;
import com.zalrezo.nndj.bean.request.BaseRequestValueInfo;
import com.zalrezo.nndj.bean.request.ChatRoomHallQueryRequestInfo;
import com.zalrezo.nndj.bean.request.ChatRoomMemberQueryRequestInfo;
import com.zalrezo.nndj.bean.request.ChatRoomRequestInfo;
import com.zalrezo.nndj.bean.request.DeleteFriendRequestInfo;
import com.zalrezo.nndj.bean.request.FeedbackRequestInfo;
import com.zalrezo.nndj.bean.request.IsEnableViewBattlRequestInfo;
import com.zalrezo.nndj.bean.request.IsEnableViewBattleApplyRequestInfo;
import com.zalrezo.nndj.bean.request.LoginAutoRequestInfo;
import com.zalrezo.nndj.bean.request.LoginRequestInfo;
import com.zalrezo.nndj.bean.request.MatchApplyRequestInfo;
import com.zalrezo.nndj.bean.request.MatchQuitRequestInfo;
import com.zalrezo.nndj.bean.request.MyHistoryRequestInfo;
import com.zalrezo.nndj.bean.request.NearbyQueryRequestInfo;
import com.zalrezo.nndj.bean.request.P2pChatSaveRequestInfo;
import com.zalrezo.nndj.bean.request.PrefabricateRequestInfo;
import com.zalrezo.nndj.bean.request.RegisterRequestInfo;
import com.zalrezo.nndj.bean.request.ReplyFriendRequestInfo;
import com.zalrezo.nndj.bean.request.RoomChatSaveRequestInfo;
import com.zalrezo.nndj.bean.request.UserDataRequestInfo;
import com.zalrezo.nndj.bean.request.UserUpdateRequestInfo;
import com.zalrezo.nndj.bean.request.VerifyCodeRequestInfo;
import com.zalrezo.nndj.bean.request.VersionRequestInfo;
import com.zalrezo.nndj.bean.response.BaseHttpResult;
import com.zalrezo.nndj.bean.response.ChatRoomHallQueryResultInfo;
import com.zalrezo.nndj.bean.response.ChatRoomMemberQueryResultInfo;
import com.zalrezo.nndj.bean.response.ChatRoomServiceQueryResultInfo;
import com.zalrezo.nndj.bean.response.FriendsMemberQueryResultInfo;
import com.zalrezo.nndj.bean.response.IntoChatRoomResultInfo;
import com.zalrezo.nndj.bean.response.IsEnableViewBattleApplyResultInfo;
import com.zalrezo.nndj.bean.response.IsEnableViewBattleResulInfo;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.bean.response.MobileVerifyCodeResultInfo;
import com.zalrezo.nndj.bean.response.MyHistoryResultInfo;
import com.zalrezo.nndj.bean.response.NearbyQueryResultInfo;
import com.zalrezo.nndj.bean.response.PrefabricateResultInfo;
import com.zalrezo.nndj.bean.response.RegisterResultInfo;
import com.zalrezo.nndj.bean.response.ServerTimeResultInfo;
import com.zalrezo.nndj.bean.response.UserDataResultInfo;
import com.zalrezo.nndj.bean.response.VersionResultInfo;

import org.reactivestreams.Subscriber;

/**
 * Every method is static and the class has no fields, so calls share nothing here; each one
 * fetches its own ApiService and builds its own BaseHttpRequest.
 */
public class HttpUtils {

    /**
     * Request and result follow one template used throughout: the RegisterRequestInfo becomes the
     * argument of ApiService.requestRegister, and the reply arrives as
     * BaseHttpResult<RegisterResultInfo>. handleeResult then maps that wrapped stream to
     * RegisterResultInfo items, which is why the subscriber is typed on the payload and not on the
     * wrapper.
     */
    public static void requestRegister(RegisterRequestInfo registerRequestInfo, Subscriber<RegisterResultInfo> subscriber) {
        try {
            // io_main is given the ApiService method's element type,
            // BaseHttpResult<RegisterResultInfo>, and handleeResult is typed on the same payload,
            // so when a method is copied for a new endpoint both type arguments and the Subscriber
            // type must change together.
            LoadApiServiceHelp.loadApiService().requestRegister(new BaseHttpRequest().toMapPrames(registerRequestInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult<RegisterResultInfo>>io_main())
                    .compose(RxResultHelper.<RegisterResultInfo>handleeResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            // Exceptions thrown synchronously inside the try, while fetching the service, building
            // parameters or subscribing, are printed to standard error and not rethrown, and this
            // path sends nothing to the subscriber; errors emitted later by the stream are not
            // caught here.
            e.printStackTrace();
        }
    }

    /**
     * Takes a RegisterRequestInfo, the same bean as requestRegister, but delivers
     * MobileVerifyCodeResultInfo like requestVerifyCode and several later calls; only the bean,
     * the ApiService method and the type arguments vary between these methods.
     */
    public static void requestForgetPassword(RegisterRequestInfo registerRequestInfo, Subscriber<MobileVerifyCodeResultInfo> subscriber) {
        try {
            LoadApiServiceHelp.loadApiService().requestForgetPassword(new BaseHttpRequest().toMapPrames(registerRequestInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult<MobileVerifyCodeResultInfo>>io_main())
                    .compose(RxResultHelper.<MobileVerifyCodeResultInfo>handleeResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribers of this call and of requestForgetPassword share the type
     * Subscriber<MobileVerifyCodeResultInfo>, so one subscriber class can handle both replies.
     */
    public static void requestVerifyCode(VerifyCodeRequestInfo verifyCodeRequestInfo, Subscriber<MobileVerifyCodeResultInfo> subscriber) {
        try {
            LoadApiServiceHelp.loadApiService().requestVerifyCode(new BaseHttpRequest().toMapPrames(verifyCodeRequestInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult<MobileVerifyCodeResultInfo>>io_main())
                    .compose(RxResultHelper.<MobileVerifyCodeResultInfo>handleeResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * requestLogin and requestLoginAuto take different beans but both deliver LoginResultInfo, so
     * a single Subscriber<LoginResultInfo> implementation can serve either call.
     */
    public static void requestLogin(LoginRequestInfo loginRequestInfo, Subscriber<LoginResultInfo> subscriber) {
        try {
            LoadApiServiceHelp.loadApiService().requestLogin(new BaseHttpRequest().toMapPrames(loginRequestInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult<LoginResultInfo>>io_main())
                    .compose(RxResultHelper.<LoginResultInfo>handleeResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bean is a LoginAutoRequestInfo; everything after toMapPrames matches requestLogin except
     * the ApiService method name.
     */
    public static void requestLoginAuto(LoginAutoRequestInfo loginAutoRequestInfo, Subscriber<LoginResultInfo> subscriber) {
        try {
            LoadApiServiceHelp.loadApiService().requestLoginAuto(new BaseHttpRequest().toMapPrames(loginAutoRequestInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult<LoginResultInfo>>io_main())
                    .compose(RxResultHelper.<LoginResultInfo>handleeResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entering a room yields IntoChatRoomResultInfo, whereas requestOutChatRoom takes the same
     * ChatRoomRequestInfo type but yields MobileVerifyCodeResultInfo, so the two calls need
     * subscribers of different types even with one request bean type.
     */
    public static void requestIntoChatRoom(ChatRoomRequestInfo chatRoomRequestInfo, Subscriber<IntoChatRoomResultInfo> subscriber) {
        try {
            LoadApiServiceHelp.loadApiService().requestIntoChatRoom(new BaseHttpRequest().toMapPrames(chatRoomRequestInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult<IntoChatRoomResultInfo>>io_main())
                    .compose(RxResultHelper.<IntoChatRoomResultInfo>handleeResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void requestOutChatRoom(ChatRoomRequestInfo chatRoomRequestInfo, Subscriber<MobileVerifyCodeResultInfo> subscriber) {
        try {
            // Type-wise the same ChatRoomRequestInfo used for entering fits here; only the
            // endpoint and the result type differ.
            LoadApiServiceHelp.loadApiService().requestOutChatRoom(new BaseHttpRequest().toMapPrames(chatRoomRequestInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult<MobileVerifyCodeResultInfo>>io_main())
                    .compose(RxResultHelper.<MobileVerifyCodeResultInfo>handleeResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike requestChatRoomServiceQuery below, this query has its own request bean type,
     * ChatRoomMemberQueryRequestInfo, and its own result type, ChatRoomMemberQueryResultInfo.
     */
    public static void requestChatRoomMemberQuery(ChatRoomMemberQueryRequestInfo chatRoomMemberQueryRequestInfo, Subscriber<ChatRoomMemberQueryResultInfo> subscriber) {
        try {
            LoadApiServiceHelp.loadApiService().requestChatRoomMemberQuery(new BaseHttpRequest().toMapPrames(chatRoomMemberQueryRequestInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult<ChatRoomMemberQueryResultInfo>>io_main())
                    .compose(RxResultHelper.<ChatRoomMemberQueryResultInfo>handleeResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a plain BaseRequestValueInfo, as do requestFriendsServiceQuery, requestHeartbeat and
     * requestServerTime; these four calls accept any BaseRequestValueInfo, so no call-specific
     * bean type is required.
     */
    public static void requestChatRoomServiceQuery(BaseRequestValueInfo baseRequestValueInfo, Subscriber<ChatRoomServiceQueryResultInfo> subscriber) {
        try {
            LoadApiServiceHelp.loadApiService().requestChatRoomServiceQuery(new BaseHttpRequest().toMapPrames(baseRequestValueInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult<ChatRoomServiceQueryResultInfo>>io_main())
                    .compose(RxResultHelper.<ChatRoomServiceQueryResultInfo>handleeResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as requestChatRoomServiceQuery, but the reply is unwrapped to
     * FriendsMemberQueryResultInfo.
     */
    public static void requestFriendsServiceQuery(BaseRequestValueInfo baseRequestValueInfo, Subscriber<FriendsMemberQueryResultInfo> subscriber) {
        try {
            LoadApiServiceHelp.loadApiService().requestFriendsServiceQuery(new BaseHttpRequest().toMapPrames(baseRequestValueInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult<FriendsMemberQueryResultInfo>>io_main())
                    .compose(RxResultHelper.<FriendsMemberQueryResultInfo>handleeResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * requestAddFriend, requestReplyFriend and requestDeleteFriend each take their own bean type,
     * yet all deliver MobileVerifyCodeResultInfo, so their subscribers are interchangeable by
     * type.
     */
    public static void requestAddFriend(AddFriendRequestInfo addFriendRequestInfo, Subscriber<MobileVerifyCodeResultInfo> subscriber) {
        try {
            LoadApiServiceHelp.loadApiService().requestAddFriend(new BaseHttpRequest().toMapPrames(addFriendRequestInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult<MobileVerifyCodeResultInfo>>io_main())
                    .compose(RxResultHelper.<MobileVerifyCodeResultInfo>handleeResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the bean type and the ApiService method distinguish this call from requestAddFriend.
     */
    public static void requestReplyFriend(ReplyFriendRequestInfo replyFriendRequestInfo, Subscriber<MobileVerifyCodeResultInfo> subscriber) {
        try {
            LoadApiServiceHelp.loadApiService().requestReplyFriend(new BaseHttpRequest().toMapPrames(replyFriendRequestInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult<MobileVerifyCodeResultInfo>>io_main())
                    .compose(RxResultHelper.<MobileVerifyCodeResultInfo>handleeResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses DeleteFriendRequestInfo with the same MobileVerifyCodeResultInfo result as the other
     * friend-change calls.
     */
    public static void requestDeleteFriend(DeleteFriendRequestInfo deleteFriendRequestInfo, Subscriber<MobileVerifyCodeResultInfo> subscriber) {
        try {
            LoadApiServiceHelp.loadApiService().requestDeleteFriend(new BaseHttpRequest().toMapPrames(deleteFriendRequestInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult<MobileVerifyCodeResultInfo>>io_main())
                    .compose(RxResultHelper.<MobileVerifyCodeResultInfo>handleeResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply is unwrapped to NearbyQueryResultInfo; the query's inputs come only from whatever
     * toMapPrames produces from the NearbyQueryRequestInfo.
     */
    public static void requestNearbyQuery(NearbyQueryRequestInfo nearbyQueryRequestInfo, Subscriber<NearbyQueryResultInfo> subscriber) {
        try {
            LoadApiServiceHelp.loadApiService().requestNearbyQuery(new BaseHttpRequest().toMapPrames(nearbyQueryRequestInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult<NearbyQueryResultInfo>>io_main())
                    .compose(RxResultHelper.<NearbyQueryResultInfo>handleeResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result is typed as MobileVerifyCodeResultInfo, not UserDataResultInfo; requestUserData
     * is the call that delivers the latter type.
     */
    public static void requestUserUpdate(UserUpdateRequestInfo userUpdateRequestInfo, Subscriber<MobileVerifyCodeResultInfo> subscriber) {
        try {
            LoadApiServiceHelp.loadApiService().requestUserUpdate(new BaseHttpRequest().toMapPrames(userUpdateRequestInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult<MobileVerifyCodeResultInfo>>io_main())
                    .compose(RxResultHelper.<MobileVerifyCodeResultInfo>handleeResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivers UserDataResultInfo from its own UserDataRequestInfo bean.
     */
    public static void requestUserData(UserDataRequestInfo userDataRequestInfo, Subscriber<UserDataResultInfo> subscriber) {
        try {
            LoadApiServiceHelp.loadApiService().requestUserData(new BaseHttpRequest().toMapPrames(userDataRequestInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult<UserDataResultInfo>>io_main())
                    .compose(RxResultHelper.<UserDataResultInfo>handleeResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every call builds a fresh ApiService proxy and BaseHttpRequest, so a caller that sends this
     * repeatedly pays that setup each time; the reply type is MobileVerifyCodeResultInfo.
     */
    public static void requestHeartbeat(BaseRequestValueInfo baseRequestValueInfo, Subscriber<MobileVerifyCodeResultInfo> subscriber) {
        try {
            LoadApiServiceHelp.loadApiService().requestHeartbeat(new BaseHttpRequest().toMapPrames(baseRequestValueInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult<MobileVerifyCodeResultInfo>>io_main())
                    .compose(RxResultHelper.<MobileVerifyCodeResultInfo>handleeResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Feedback goes out as a FeedbackRequestInfo, and the subscriber sees
     * MobileVerifyCodeResultInfo.
     */
    public static void requestFeedback(FeedbackRequestInfo feedbackRequestInfo, Subscriber<MobileVerifyCodeResultInfo> subscriber) {
        try {
            LoadApiServiceHelp.loadApiService().requestFeedback(new BaseHttpRequest().toMapPrames(feedbackRequestInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult<MobileVerifyCodeResultInfo>>io_main())
                    .compose(RxResultHelper.<MobileVerifyCodeResultInfo>handleeResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * What is done with the VersionResultInfo is left entirely to the subscriber; this method only
     * starts the request.
     */
    public static void requestVersion(VersionRequestInfo versionRequestInfo, Subscriber<VersionResultInfo> subscriber) {
        try {
            LoadApiServiceHelp.loadApiService().requestVersion(new BaseHttpRequest().toMapPrames(versionRequestInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult<VersionResultInfo>>io_main())
                    .compose(RxResultHelper.<VersionResultInfo>handleeResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a plain BaseRequestValueInfo and delivers ServerTimeResultInfo through the same
     * handleeResult unwrapping as the calls above.
     */
    public static void requestServerTime(BaseRequestValueInfo baseRequestValueInfo, Subscriber<ServerTimeResultInfo> subscriber) {
        try {
            LoadApiServiceHelp.loadApiService().requestServerTime(new BaseHttpRequest().toMapPrames(baseRequestValueInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult<ServerTimeResultInfo>>io_main())
                    .compose(RxResultHelper.<ServerTimeResultInfo>handleeResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivers MyHistoryResultInfo for a MyHistoryRequestInfo.
     */
    public static void requestMyHistory(MyHistoryRequestInfo myHistoryRequestInfo, Subscriber<MyHistoryResultInfo> subscriber) {
        try {
            LoadApiServiceHelp.loadApiService().requestMyHistory(new BaseHttpRequest().toMapPrames(myHistoryRequestInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult<MyHistoryResultInfo>>io_main())
                    .compose(RxResultHelper.<MyHistoryResultInfo>handleeResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends IsEnableViewBattlRequestInfo and unwraps to IsEnableViewBattleResulInfo;
     * requestIsEnableViewBattleApply below is a separate endpoint with its own bean and result
     * types.
     */
    public static void requestIsEnableViewBattle(IsEnableViewBattlRequestInfo isEnableViewBattlRequestInfo, Subscriber<IsEnableViewBattleResulInfo> subscriber) {
        try {
            LoadApiServiceHelp.loadApiService().requestIsEnableViewBattle(new BaseHttpRequest().toMapPrames(isEnableViewBattlRequestInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult<IsEnableViewBattleResulInfo>>io_main())
                    .compose(RxResultHelper.<IsEnableViewBattleResulInfo>handleeResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Its request and result types differ from those of requestIsEnableViewBattle, so subscribers
     * for the two calls are not interchangeable.
     */
    public static void requestIsEnableViewBattleApply(IsEnableViewBattleApplyRequestInfo isEnableViewBattleApplyRequestInfo, Subscriber<IsEnableViewBattleApplyResultInfo> subscriber) {
        try {
            LoadApiServiceHelp.loadApiService().requestIsEnableViewBattleApply(new BaseHttpRequest().toMapPrames(isEnableViewBattleApplyRequestInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult<IsEnableViewBattleApplyResultInfo>>io_main())
                    .compose(RxResultHelper.<IsEnableViewBattleApplyResultInfo>handleeResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivers PrefabricateResultInfo from a PrefabricateRequestInfo via
     * ApiService.requestPrefabricateInfo.
     */
    public static void requestPrefabricateInfo(PrefabricateRequestInfo prefabricateRequestInfo, Subscriber<PrefabricateResultInfo> subscriber) {
        try {
            LoadApiServiceHelp.loadApiService().requestPrefabricateInfo(new BaseHttpRequest().toMapPrames(prefabricateRequestInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult<PrefabricateResultInfo>>io_main())
                    .compose(RxResultHelper.<PrefabricateResultInfo>handleeResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 房间大厅查询
     */
    public static void requestChatRoomHalls(ChatRoomHallQueryRequestInfo chatRoomHallQueryRequestInfo, Subscriber<ChatRoomHallQueryResultInfo> subscriber) {
        // Hall rooms arrive unwrapped as ChatRoomHallQueryResultInfo, following the same io_main
        // then handleeResult order as every payload-typed call above.
        try {
            LoadApiServiceHelp.loadApiService().requestChatRoomHalls(new BaseHttpRequest().toMapPrames(chatRoomHallQueryRequestInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult<ChatRoomHallQueryResultInfo>>io_main())
                    .compose(RxResultHelper.<ChatRoomHallQueryResultInfo>handleeResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From here on the chain keeps the wrapper. io_main is typed on the raw BaseHttpResult, and
     * handleBaseHttpResult takes the place of handleeResult. The Subscriber<BaseHttpResult>
     * therefore receives the whole BaseHttpResult rather than a payload type.
     */
    public static void requestMatchApply(MatchApplyRequestInfo matchApplyRequestInfo, Subscriber<BaseHttpResult> subscriber) {
        try {
            LoadApiServiceHelp.loadApiService().requestMatchApply(new BaseHttpRequest().toMapPrames(matchApplyRequestInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult>io_main())
                            .compose(RxResultHelper.handleBaseHttpResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            // As in the payload-typed calls, a synchronous exception here is only printed, so the
            // subscriber passed in receives nothing from this path.
            e.printStackTrace();
        }
    }

    /**
     * Mirrors requestMatchApply with a MatchQuitRequestInfo; the subscriber again receives the raw
     * BaseHttpResult.
     */
    public static void requestMatchQuit(MatchQuitRequestInfo matchQuitRequestInfo, Subscriber<BaseHttpResult> subscriber) {
        try {
            LoadApiServiceHelp.loadApiService().requestMatchQuit(new BaseHttpRequest().toMapPrames(matchQuitRequestInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult>io_main())
                    .compose(RxResultHelper.handleBaseHttpResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike every call above, this one asks LoadApiServiceHelp for a service built on a fixed
     * base URL instead of the default Retrofit. requestRoomChatSave repeats the same literal, so
     * the two must be kept in step if it changes.
     */
    public static void requestP2pChatSave(P2pChatSaveRequestInfo p2pChatSaveRequestInfo, Subscriber<BaseHttpResult> subscriber) {
        try {
            // getCustomRetrofit is called with the URL on every request; whether that Retrofit
            // instance is reused depends on RetrofitUtils.
            LoadApiServiceHelp.loadApiService("https://msg.example/").requestP2pChatSave(new BaseHttpRequest().toMapPrames(p2pChatSaveRequestInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult>io_main())
                    .compose(RxResultHelper.handleBaseHttpResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes through the same custom base URL as requestP2pChatSave and, like it, delivers the
     * BaseHttpResult wrapper via handleBaseHttpResult.
     */
    public static void requestRoomChatSave(RoomChatSaveRequestInfo roomChatSaveRequestInfo, Subscriber<BaseHttpResult> subscriber) {
        try {
            LoadApiServiceHelp.loadApiService("https://msg.example/").requestRoomChatSave(new BaseHttpRequest().toMapPrames(roomChatSaveRequestInfo))
                    .compose(RxSchedulersHelper
                            .<BaseHttpResult>io_main())
                    .compose(RxResultHelper.handleBaseHttpResult())
                    .subscribe(subscriber);
        } catch (Exception e) {
            // A synchronous failure, such as one from building the custom Retrofit for the literal
            // URL, ends here with only a printed stack trace.
            e.printStackTrace();
        }
    }
}
