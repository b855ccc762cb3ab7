package com.zalrezo.nndj.tools.http;

import com.zalrezo.nndj.bean.response.BaseHttpResult;
import com.zalrezo.nndj.bean.response.ChatRoomHallQueryResultInfo;
import com.zalrezo.nndj.bean.response.ChatRoomMemberQueryResultInfo;
import com.zalrezo.nndj.bean.response.ChatRoomServiceQueryResultInfo;
import com.zalrezo.nndj.bean.response.FriendsMemberQueryResultInfo;
import com.zalrezo.nndj.bean.response.IntoChatRoomResultInfo;
import com.zalrezo.nndj.bean.response.IsEnableViewBattleApplyResultInfo;
import com.zalrezo.nndj.bean.response.IsEnableViewBattleResulInfo;
import com.zalrezo.nndj.bean.response.LoginResultInfo;
import com.zalrezo.nndj.bean.response.MatchApplyResultInfo;
import com.zalrezo.nndj.bean.response.MatchQuitResultInfo;
import com.zalrezo.nndj.bean.response.MobileVerifyCodeResultInfo;
import com.zalrezo.nndj.bean.response.MyHistoryResultInfo;
import com.zalrezo.nndj.bean.response.NearbyQueryResultInfo;
import com.zalrezo.nndj.bean.response.PrefabricateResultInfo;
import com.zalrezo.nndj.bean.response.RegisterResultInfo;
import com.zalrezo.nndj.bean.response.ServerTimeResultInfo;
import com.zalrezo.nndj.bean.response.UserDataResultInfo;
import com.zalrezo.nndj.bean.response.VersionResultInfo;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * @desc 接口定义
 */

public interface ApiService {

    /**
     * 首页网页地址
     */
    String WEB_BASE_URL = "https://app.sample-games.example/portal?";

    /**
     * 主域名服务器
     */
    String API_BASE_URL = "https://api.sample-games.example/";

    /**
     * 主域名服务器2
     */
    String APP_SECOND_URL = "https://api.sample-games.example/";

    /**
     * 版本
     */
    @FormUrlEncoded
    @POST("/updateversion")
    Flowable<BaseHttpResult<VersionResultInfo>> requestVersion(@FieldMap Map<String, String> map);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("MobileVerifyCode")
    Flowable<BaseHttpResult<MobileVerifyCodeResultInfo>> requestVerifyCode(@FieldMap Map<String, String> map);


    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("User/MobileLogin")
    Flowable<BaseHttpResult<LoginResultInfo>> requestLogin(@FieldMap Map<String, String> map);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("User/Register")
    Flowable<BaseHttpResult<RegisterResultInfo>> requestRegister(@FieldMap Map<String, String> map);


    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("User/ForgetPassword")
    Flowable<BaseHttpResult<MobileVerifyCodeResultInfo>> requestForgetPassword(@FieldMap Map<String, String> map);

    /**
     * 获取服务器时间
     */
    @FormUrlEncoded
    @POST("Common/ServerTime")
    Flowable<BaseHttpResult<ServerTimeResultInfo>> requestServerTime(@FieldMap Map<String, String> map);

    /**
     * 获取预设信息
     */
    @FormUrlEncoded
    @POST("Common/AppInit")
    Flowable<BaseHttpResult<PrefabricateResultInfo>> requestPrefabricateInfo(@FieldMap Map<String, String> map);

    /**
     * 自动登录
     */
    @FormUrlEncoded
    @POST("User/AutoLogin")
    Flowable<BaseHttpResult<LoginResultInfo>> requestLoginAuto(@FieldMap Map<String, String> map);


    /**
     * 心跳
     */
    @FormUrlEncoded
    @POST("Heartbeat")
    Flowable<BaseHttpResult<MobileVerifyCodeResultInfo>> requestHeartbeat(@FieldMap Map<String, String> map);


    /**
     * 匹配申请
     */
    @FormUrlEncoded
    @POST("Match/MatchApply")
    Flowable<BaseHttpResult<MatchApplyResultInfo>> requestMatchApply(@FieldMap Map<String, String> map);

    /**
     * 匹配取消
     */
    @FormUrlEncoded
    @POST("Match/MatchQuit")
    Flowable<BaseHttpResult<MatchQuitResultInfo>> requestMatchQuit(@FieldMap Map<String, String> map);

    /**
     * 我的对战记录
     */
    @FormUrlEncoded
    @POST("Battle/MyHistory")
    Flowable<BaseHttpResult<MyHistoryResultInfo>> requestMyHistory(@FieldMap Map<String, String> map);


    /**
     * 好友添加
     */
    @FormUrlEncoded
    @POST("Friend/Add")
    Flowable<BaseHttpResult<MobileVerifyCodeResultInfo>> requestAddFriend(@FieldMap Map<String, String> map);

    /**
     * 好友回复
     */
    @FormUrlEncoded
    @POST("Friend/Reply")
    Flowable<BaseHttpResult<MobileVerifyCodeResultInfo>> requestReplyFriend(@FieldMap Map<String, String> map);


    /**
     * 删除好友
     */
    @FormUrlEncoded
    @POST("Friend/Kick")
    Flowable<BaseHttpResult<MobileVerifyCodeResultInfo>> requestDeleteFriend(@FieldMap Map<String, String> map);

    /**
     * 用户信息更新
     */
    @FormUrlEncoded
    @POST("User/UpdateProfile")
    Flowable<BaseHttpResult<MobileVerifyCodeResultInfo>> requestUserUpdate(@FieldMap Map<String, String> map);

    /**
     * 用户信息查询
     */
    @FormUrlEncoded
    @POST("User/GetProfile")
    Flowable<BaseHttpResult<UserDataResultInfo>> requestUserData(@FieldMap Map<String, String> map);

    /**
     * 好友查询
     */
    @FormUrlEncoded
    @POST("Friend/Query")
    Flowable<BaseHttpResult<FriendsMemberQueryResultInfo>> requestFriendsServiceQuery(@FieldMap Map<String, String> map);

    /**
     * 附近查询
     */
    @FormUrlEncoded
    @POST("Nearby/Query")
    Flowable<BaseHttpResult<NearbyQueryResultInfo>> requestNearbyQuery(@FieldMap Map<String, String> map);

    /**
     * 聊天室服务查询
     */
    @FormUrlEncoded
    @POST("ChatRoom/ZoneList")
    Flowable<BaseHttpResult<ChatRoomServiceQueryResultInfo>> requestChatRoomServiceQuery(@FieldMap Map<String, String> map);


    /**
     * 获取聊天大厅列表
     */
    @FormUrlEncoded
    @POST("ChatRoom/RoomList")
    Flowable<BaseHttpResult<ChatRoomHallQueryResultInfo>> requestChatRoomHalls(@FieldMap Map<String, String> map);


    /**
     * 获取群聊成员列表
     */
    @FormUrlEncoded
    @POST("ChatRoom/RoomMembers")
    Flowable<BaseHttpResult<ChatRoomMemberQueryResultInfo>> requestChatRoomMemberQuery(@FieldMap Map<String, String> map);


    /**
     * 进入房间
     */
    @FormUrlEncoded
    @POST("ChatRoom/EnterRoom")
    Flowable<BaseHttpResult<IntoChatRoomResultInfo>> requestIntoChatRoom(@FieldMap Map<String, String> map);


    /**
     * 退出房间
     */
    @FormUrlEncoded
    @POST("ChatRoom/ExitRoom")
    Flowable<BaseHttpResult<MobileVerifyCodeResultInfo>> requestOutChatRoom(@FieldMap Map<String, String> map);

    /**
     * 聊天内容上报服务器(私聊部分)
     */
    @FormUrlEncoded
    @POST("Chat/PersonalSave")
    Flowable<BaseHttpResult<MobileVerifyCodeResultInfo>> requestP2pChatSave(@FieldMap Map<String, String> map);

    /**
     * 聊天内容上报服务器(房间聊天)
     */
    @FormUrlEncoded
    @POST("Chat/ChatRoomSave")
    Flowable<BaseHttpResult<MobileVerifyCodeResultInfo>> requestRoomChatSave(@FieldMap Map<String, String> map);

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("User/Feedback")
    Flowable<BaseHttpResult<MobileVerifyCodeResultInfo>> requestFeedback(@FieldMap Map<String, String> map);

    /**
     * 判断是否可以查看对战
     */
    @FormUrlEncoded
    @POST("Battle/IsEnableViewBattle")
    Flowable<BaseHttpResult<IsEnableViewBattleResulInfo>> requestIsEnableViewBattle(@FieldMap Map<String, String> map);

    /**
     * 判断是否可以查看对战申请
     */
    @FormUrlEncoded
    @POST("Battle/IsEnableViewBattleApply")
    Flowable<BaseHttpResult<IsEnableViewBattleApplyResultInfo>> requestIsEnableViewBattleApply(@FieldMap Map<String, String> map);

}
