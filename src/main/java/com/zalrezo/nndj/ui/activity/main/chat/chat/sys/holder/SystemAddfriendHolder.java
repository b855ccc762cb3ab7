/*
 * Shows one friend-request message in a list row and turns the agree and refuse taps into a reply
 * to the server. swatData chooses which of the agree, refuse and status views are visible from the
 * message type. It then sets click listeners that keep this message and its type at bind time. A
 * tap sets the type to 24 or 25, saves it through MessageBeanDao and updates the row, and only
 * then calls requestReplyFriend. An accepted agree moves the matching stored message to group type
 * 2 and posts an event; any error makes undo write the bind-time type back and bind the row again.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.sys.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.bean.evenbus.MessageEvent;
import com.zalrezo.nndj.bean.request.ReplyFriendRequestInfo;
import com.zalrezo.nndj.bean.response.MobileVerifyCodeResultInfo;
import com.zalrezo.nndj.tools.common.TimeUtils;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.tools.im.bean.MessageBean;
import com.zalrezo.nndj.tools.ormlite.dao.MessageBeanDao;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;

import java.sql.SQLException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Binds one friend-request system message. Agree and refuse write the new state to the local
 * database and update the row before the server is told, and undo both if the server refuses.
 */
public class SystemAddfriendHolder extends RecyclerView.ViewHolder {
    /**
     * Row views are looked up once in the constructor and reused each time the holder is bound to
     * another message.
     */
    private TextView friendTimes;
    private TextView friendNicks;
    private TextView friendContent;
    private TextView friendAgree;
    private TextView friendRefuse;
    private TextView friendStatus;

    public SystemAddfriendHolder(View itemView) {
        super(itemView);
        friendTimes = (TextView) itemView.findViewById(R.id.tv_isa_friend_times);
        friendNicks = (TextView) itemView.findViewById(R.id.tv_isa_friend_nicks);
        friendContent = (TextView) itemView.findViewById(R.id.tv_isa_friend_content);
        friendAgree = (TextView) itemView.findViewById(R.id.tv_isa_friend_agree);
        friendRefuse = (TextView) itemView.findViewById(R.id.tv_isa_friend_refuse);
        friendStatus = (TextView) itemView.findViewById(R.id.tv_isa_friend_status);

    }

    /**
     * Binds the message. Type 20 shows both buttons and no status, and types 21 to 23 hide all
     * three views. Types 24 and 25 show only the status, with the added or refused text, and any
     * other type shows all three views. pos is only passed on to undo, which binds again with it.
     */
    public void swatData(final MessageBean messageBean, int pos) {
        friendNicks.setText(messageBean.nick_my);
        friendContent.setText(messageBean.data.msg);
        // Kept as a final local so both listeners and undo can restore the type the row had when
        // it was bound, even after a click has overwritten messageBean.msgtype.
        final int msgType = messageBean.msgtype;
        if (msgType == 20){
            friendStatus.setVisibility(View.GONE);
            friendAgree.setVisibility(View.VISIBLE);
            friendRefuse.setVisibility(View.VISIBLE);
        }else if (msgType == 21){
            friendAgree.setVisibility(View.GONE);
            friendRefuse.setVisibility(View.GONE);
            friendStatus.setVisibility(View.GONE);
        }else if (msgType == 22){
            friendAgree.setVisibility(View.GONE);
            friendRefuse.setVisibility(View.GONE);
            friendStatus.setVisibility(View.GONE);
        }else if (msgType == 23){
            friendAgree.setVisibility(View.GONE);
            friendRefuse.setVisibility(View.GONE);
            friendStatus.setVisibility(View.GONE);
        }else if (msgType == 24){
            friendAgree.setVisibility(View.GONE);
            friendRefuse.setVisibility(View.GONE);
            friendStatus.setVisibility(View.VISIBLE);
            friendStatus.setText(BaseApplication.getInstance().getString(R.string.add_text_added));
        }else if (msgType == 25){
            friendAgree.setVisibility(View.GONE);
            friendRefuse.setVisibility(View.GONE);
            friendStatus.setVisibility(View.VISIBLE);
            friendStatus.setText(BaseApplication.getInstance().getString(R.string.add_text_refused));
        }else {
            friendAgree.setVisibility(View.VISIBLE);
            friendRefuse.setVisibility(View.VISIBLE);
            friendStatus.setVisibility(View.VISIBLE);
        }
        friendTimes.setText(TimeUtils.timeDate(String.valueOf(messageBean.timestamp)));

        // setOnClickListener replaces the previous listener, so a recycled holder acts only on the
        // message it was last bound to.
        friendAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReplyFriendRequestInfo replyFriendRequestInfo = new ReplyFriendRequestInfo();
                replyFriendRequestInfo.friend_id = messageBean.data.target_id;
                replyFriendRequestInfo.is_agree = 1 ;
                // The row shows the outcome before the server answers; with both buttons gone, the
                // row cannot be tapped again while the request runs.
                friendAgree.setVisibility(View.GONE);
                friendRefuse.setVisibility(View.GONE);
                friendStatus.setVisibility(View.VISIBLE);
                friendStatus.setText(BaseApplication.getInstance().getString(R.string.add_text_added));

                MessageBeanDao messageBeanDao=new MessageBeanDao();
                //本地更改
                messageBean.msgtype = 24;
                try {
                    messageBeanDao.update(messageBean);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // A failed request puts the message back to its type before the click.
                HttpUtils.requestReplyFriend(replyFriendRequestInfo, new Subscriber<MobileVerifyCodeResultInfo>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Reactive Streams delivers nothing until demand is signalled;
                        // Long.MAX_VALUE asks for every result without limit.
                        s.request(Long.MAX_VALUE);
                    }
                    @Override
                    public void onNext(MobileVerifyCodeResultInfo mobileVerifyCodeResultInfo) {
                        MessageBeanDao messageBeanDao=new MessageBeanDao();
                        try {
                            // Looks up the stored messages for the requesting user with the second
                            // argument "3", takes the first, sets its grouptype to 2 and posts
                            // StrangerDelete to EventBus subscribers. An empty list makes get(0)
                            // throw, and the catch below absorbs it, so nothing is updated or
                            // posted.
                            List<MessageBean>  mbcursorList = messageBeanDao.getMessageByUid(messageBean.data.target_id + "", "3");
                            MessageBean  tempmb = mbcursorList.get(0);
                            if (tempmb != null) {
                                tempmb.grouptype = 2;
                                messageBeanDao.update(tempmb);
                                EventBus.getDefault().post(new MessageEvent.StrangerDelete());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        // Example: a row bound with type 20 was set to 24 by the click; undo
                        // writes 20 back, so both buttons show again.
                        undo(messageBean, msgType, pos, t);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
            }
        });
        friendRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReplyFriendRequestInfo replyFriendRequestInfo = new ReplyFriendRequestInfo();
                replyFriendRequestInfo.friend_id = messageBean.data.target_id;
                // 2 is sent here, where the agree path sends 1.
                replyFriendRequestInfo.is_agree = 2;
                friendAgree.setVisibility(View.GONE);
                friendRefuse.setVisibility(View.GONE);
                friendStatus.setVisibility(View.VISIBLE);
                friendStatus.setText(BaseApplication.getInstance().getString(R.string.add_text_refused));
                MessageBeanDao messageBeanDao=new MessageBeanDao();
                //本地更改
                messageBean.msgtype = 25;
                try {
                    messageBeanDao.update(messageBean);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                HttpUtils.requestReplyFriend(replyFriendRequestInfo, new Subscriber<MobileVerifyCodeResultInfo>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(MobileVerifyCodeResultInfo mobileVerifyCodeResultInfo) {

                    }

                    @Override
                    public void onError(Throwable t) {
                        undo(messageBean, msgType, pos, t);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        });
    }

    /**
     * The server did not take the answer: the stored message and the row go back to the request,
     * and the error is shown.
     */
    private void undo(MessageBean messageBean, int msgType, int pos, Throwable t) {
        // Restores the type kept at bind time and saves it. It then calls swatData, which resets
        // visibility and sets fresh listeners. The toast shows the Throwable's message, anchored
        // to this row.
        messageBean.msgtype = msgType;
        try {
            new MessageBeanDao().update(messageBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        swatData(messageBean, pos);
        TSnackFactory.showshortToastForTop(itemView, t.getMessage());
    }



}
