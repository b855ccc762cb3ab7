/*
 * Carries out the room-settings actions for a view, and reads the room's ChatBean afresh from the
 * view's Activity intent for each action. Leaving the room goes through a confirmation dialog and
 * then a leave request to the server. On success, a background purge of the room's stored and
 * cached messages starts, followed by an EventBus notice, and the app jumps to the main screen.
 * start and end pair EventBus registration, and the constructor must run before any action because
 * it hands this instance to the view.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.room.setting;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.ChatBean;
import com.zalrezo.nndj.bean.evenbus.MessageEvent;
import com.zalrezo.nndj.bean.request.ChatRoomRequestInfo;
import com.zalrezo.nndj.bean.response.MobileVerifyCodeResultInfo;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.tools.im.MessageHistoryManager;
import com.zalrezo.nndj.tools.ormlite.dao.MessageBeanDao;
import com.zalrezo.nndj.tools.ormlite.dao.RecordMsgBeanDao;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 聊天室设置presenter
 */
public class RoomChatSettingPresenter implements RoomChatSettingContract.IPrestenter{
    private RoomChatSettingContract.IViewI iViewI;
    public RoomChatSettingPresenter(RoomChatSettingContract.IViewI iViewI) {
        this.iViewI=iViewI;
        // Hands this presenter to the view, which stores it for its click handlers.
        this.iViewI.setPresenter(this);
    }

    @Override
    public void start() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void end() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void toMemberActivity() {
        ChatBean  chatBean=iViewI.getCurrentView().getIntent().getParcelableExtra("room_bean");
        IntentUtils.toRoomMembersActivity(iViewI.getCurrentView(),chatBean);
    }

    @Override
    public void exitChatRoom() {
        final ChatBean  chatBean=iViewI.getCurrentView().getIntent().getParcelableExtra("room_bean");
        // The dialog uses a custom layout whose two text views act as the confirm and cancel
        // buttons; no builder buttons are set.
        AlertDialog.Builder clearDialog = new AlertDialog.Builder(iViewI.getCurrentView());
        View view = LayoutInflater.from(iViewI.getCurrentView()).inflate(R.layout.dialog_cache_layout, null);
        final TextView clear = (TextView) view.findViewById(R.id.tv_dialog_clear);
        final TextView cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        final TextView title = (TextView) view.findViewById(R.id.tv_dialog_tilte);
        // The prompt joins the zone and room names with no separator, so zone A and room 3 give
        // 确定退出A3?.
        title.setText("确定退出" + chatBean.chatRoom_zoneName + chatBean.chatRoom_roomName + "?");
        clearDialog.setView(view);
        final AlertDialog alertDialog = clearDialog.create();
        alertDialog.show();
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the room id and the zone id go into the leave request.
                ChatRoomRequestInfo chatRoomRequestInfo=new ChatRoomRequestInfo();
                chatRoomRequestInfo.RoomId=chatBean.chatRoom_roomId;
                chatRoomRequestInfo.ZoneId=chatBean.chatRoom_zoneId;
                HttpUtils.requestOutChatRoom(chatRoomRequestInfo, new Subscriber<MobileVerifyCodeResultInfo>() {
                    @Override
                    public void onSubscribe(Subscription subscription) {
                        // Requests every item at once, so the response is delivered without any
                        // further requests.
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(MobileVerifyCodeResultInfo mobileVerifyCodeResultInfo) {
                        iViewI.setSnackMsg(R.string.out_chatroom);
                        // The purge runs asynchronously, so the navigation to the main screen
                        // below does not wait for it to finish.
                        clearHistroryData(chatBean.yxid);
                        alertDialog.dismiss();
                        IntentUtils.toMainActivity(iViewI.getCurrentView());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        alertDialog.dismiss();
                              // Shows the throwable's message when there is one and otherwise the
                              // fixed text 退出失败; the dialog is closed first in both cases.
                              if(throwable!=null&&!TextUtils.isEmpty(throwable.getMessage())) {
                                  iViewI.setSnackMsg(throwable.getMessage());
                              }else{
                                  iViewI.setSnackMsg("退出失败");
                              }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
    /**
     * Deletes the room's history in three steps on an io thread, then posts
     * MessageEvent.StrangerDelete on the main thread. A SQLException from the message delete is
     * only printed, so the in-memory clear still runs. Any other exception thrown in subscribe
     * ends the stream through the empty onError, which skips the remaining steps and the event.
     */
    private void clearHistroryData(final String yxId) {
        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> flowableEmitter) throws Exception {
                RecordMsgBeanDao recordMsgBeanDao = new RecordMsgBeanDao();
                    recordMsgBeanDao.dropChatRoomHistroyRecord(yxId);
                //清除数据库中的历史消息
                try {
                    MessageBeanDao messageBeanDao = new MessageBeanDao();
                    messageBeanDao.deleteMessageById(yxId);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                //清除内存中的消息
                MessageHistoryManager.clearMessage(yxId, SessionTypeEnum.Team);
                    // Emits a single placeholder item; its value is ignored, and only its arrival
                    // triggers the event post.
                    flowableEmitter.onNext("");
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription subscription) {
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        EventBus.getDefault().post(new MessageEvent.StrangerDelete());
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
