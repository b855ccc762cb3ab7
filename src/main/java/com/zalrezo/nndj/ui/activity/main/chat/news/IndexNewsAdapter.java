package com.zalrezo.nndj.ui.activity.main.chat.news;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.zalrezo.appcore.weight.list.adapter.CYJHRecyclerAdapter;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.bean.ChatBean;
import com.zalrezo.nndj.bean.evenbus.MessageEvent;
import com.zalrezo.nndj.bean.request.ChatRoomRequestInfo;
import com.zalrezo.nndj.bean.response.IntoChatRoomResultInfo;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.tools.common.TimeUtils;
import com.zalrezo.nndj.tools.common.Utils;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.tools.im.IMManager;
import com.zalrezo.nndj.tools.im.bean.ContentData;
import com.zalrezo.nndj.tools.im.bean.MessageBean;
import com.zalrezo.nndj.tools.im.bean.SystemUnreadNumBean;
import com.zalrezo.nndj.tools.ormlite.dao.MessageBeanDao;
import com.zalrezo.nndj.tools.ormlite.dao.SystemNumBeanDao;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chat.stranger.StrangerNewsActivity;
import com.zalrezo.nndj.ui.activity.main.chat.chat.sys.SystemNewsActivity;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;
import com.zalrezo.nndj.ui.widget.view.GlideCircleTransform;
import com.zalrezo.nndj.ui.widget.view.dialog.match.ProgressBarDailog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class IndexNewsAdapter extends CYJHRecyclerAdapter<MessageBean> {

    private FragmentManager fragmentManager;//Fragment管理器
    private Context mContext;

    public IndexNewsAdapter(Context context, FragmentManager
            fm) {
        super(context);
        mContext = context;
        fragmentManager = fm;
    }

    @Override
    public View onCreateView(ViewGroup viewGroup, int type) {
        return LayoutInflater.from(mContext)
                .inflate(R.layout.item_news_list, viewGroup, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List<MessageBean> list) {
        final IndexNewsFragmentHolder holder = (IndexNewsFragmentHolder) viewHolder;

        String yx_accid = LoginManager.getInstance().getLoginResultInfo().profile.yx_accid;
        final MessageBean messageBean = list.get(position);
        String myYxid = LoginManager.getInstance().getYXID();
        if (messageBean == null) return;

        holder.chatTitle.setText(messageBean.nick_my);
        // Only chat rows open a profile from the icon; a reused row drops the listener it had.
        holder.chatTopicIconIv.setOnClickListener(null);
        holder.chatTopicIconIv.setClickable(false);

        switch (messageBean.grouptype) {
            case 1://系统消息
                holder.chatTitle.setText("系统消息");
                Glide.with(BaseApplication.getInstance()).load(R.drawable.default_sys_topic).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.default_sys_topic).into(holder.chatTopicIconIv);
                break;
            case 2://聊天消息
                if (myYxid.equals(messageBean.yxid_my)) {
                    holder.chatTitle.setText(messageBean.nick_other);
                    final String avatar = messageBean.avatar_other;
                    holder.chatTopicIconIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentUtils.toPersonDetailActivity(mContext, "" + messageBean.uid_other);
                        }
                    });
                    try {
                        Utils.chooseHead(holder.chatTopicIconIv, Integer.parseInt(avatar));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.chooseHead(holder.chatTopicIconIv, 0);
                    }
                } else {
                    holder.chatTitle.setText(messageBean.nick_my);
                    final String avatar = messageBean.avatar_my;
                    holder.chatTopicIconIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentUtils.toPersonDetailActivity(mContext, "" + messageBean.uid_my);
                        }
                    });
                    try {
                        Utils.chooseHead(holder.chatTopicIconIv, Integer.parseInt(avatar));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.chooseHead(holder.chatTopicIconIv, 0);
                    }
                }
                break;
            case 3://陌生人消息
                holder.chatTitle.setText("陌生人消息");
                Glide.with(BaseApplication.getInstance()).load(R.drawable.default_person_topic).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.default_person_topic).into(holder.chatTopicIconIv);
                break;
            case 4://聊天室消息
                if (TextUtils.isEmpty(messageBean.ZoneName)) {
                    holder.chatTitle.setText("聊天室消息");
                } else {
                    holder.chatTitle.setText(messageBean.ZoneName);
                }
                Glide.with(BaseApplication.getInstance()).load(messageBean.ZoneAvatarUrl).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.default_chatroom).into(holder.chatTopicIconIv);
                break;
            case 5://赛事通知
                holder.chatTitle.setText("赛事通知");
                Glide.with(BaseApplication.getInstance()).load(R.drawable.default_race_topic).bitmapTransform(new GlideCircleTransform(BaseApplication.getInstance())).error(R.drawable.default_race_topic).into(holder.chatTopicIconIv);
                break;
        }

        // A message without text shows none, not the text a reused row held.
        holder.chatNewsContentTv.setText("");
        if (messageBean.grouptype == 1) {//系统消息
            ContentData data = messageBean.data;
            if (data.content == null) {
                Utils.textTofece(holder.chatNewsContentTv, data.msg);
            } else {
                Utils.textTofece(holder.chatNewsContentTv, data.content);
            }
        } else if (messageBean.grouptype == 3 || messageBean.grouptype == 4) {
            ContentData data = messageBean.data;
            if (data.content != null) {
                if (myYxid.equals(messageBean.yxid_my)) {
                    Utils.textTofece(holder.chatNewsContentTv, "我:   " + data.content);
                } else {
                    Utils.textTofece(holder.chatNewsContentTv, messageBean.nick_my + ":   " + data.content);
                }
            }
        } else if (messageBean.grouptype == 5) {
            ContentData data = messageBean.data;
            Utils.textTofece(holder.chatNewsContentTv, data.Message);
        } else {
            ContentData data = messageBean.data;
            if (data.content != null) {
                Utils.textTofece(holder.chatNewsContentTv, data.content);
            }
        }


        long time = messageBean.localtime;
        String timeSpan = TimeUtils.getFriendlyTimeSpanByNow(time);
        holder.chatTimeTv.setText(timeSpan);


        if (messageBean.unreadNews == 0) {
            holder.chatNewsNumTv.setVisibility(View.INVISIBLE);
        } else if (messageBean.unreadNews > 99) {
            holder.chatNewsNumTv.setVisibility(View.VISIBLE);
            holder.chatNewsNumTv.setText("99+");
        } else {
            holder.chatNewsNumTv.setVisibility(View.VISIBLE);
            holder.chatNewsNumTv.setText(messageBean.unreadNews + "");
        }

        holder.ItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (messageBean.grouptype) {//进入消息窗口
                    case 1://进入系统消息
                        //清空最后一次访问系统消息的记录
                        SystemNumBeanDao systemNumBeanDao = new SystemNumBeanDao();
                        SystemUnreadNumBean systemUnreadNumBean = systemNumBeanDao.getSystemUnreadNumBean(String.valueOf(LoginManager.getInstance().getUid()));
                        systemUnreadNumBean.systemUnreadNum = 0;
                        systemNumBeanDao.SysNewsInsertOrUpdate(systemUnreadNumBean);
                        //重置数据库的未读消息歸零為0
                        MessageBeanDao messageBeanDao = new MessageBeanDao();
                        messageBeanDao.setSystemUnderdNews();
                        //告诉首页刷新显示所有未读消息
                        EventBus.getDefault().post(new MessageEvent.SystemDelete());
                        IntentUtils.nextActivity(mContext, SystemNewsActivity.class);
                        break;
                    case 2://进入聊天消息
                        //聊天消息详情页
                        holder.chatNewsNumTv.setVisibility(View.GONE);
                        ChatBean chatBean = new ChatBean();

                        chatBean.yxid = messageBean.getContactId;

                        String myYxid = LoginManager.getInstance().getYXID();
                        if (myYxid.equals(messageBean.yxid_my)) {
                            chatBean.name = messageBean.nick_other;
                            chatBean.uid = messageBean.uid_other;
                            chatBean.avatar = messageBean.avatar_other;
                            IMManager.clearP2pUnreadCount(messageBean.yxid_other);
                        } else {
                            chatBean.name = messageBean.nick_my;
                            chatBean.uid = messageBean.uid_my;
                            chatBean.avatar = messageBean.avatar_my;
                            IMManager.clearP2pUnreadCount(messageBean.yxid_my);
                        }
                        chatBean.is_friend = 1;
                        IntentUtils.toP2PActivity(mContext, chatBean);
                        break;
                    case 3://進入陌生人消息窗口
                        IntentUtils.nextActivity(mContext, StrangerNewsActivity.class);
                        break;
                    case 4://聊天室消息
                        //加入聊天室
                        ChatRoomRequestInfo chatRoomRequestInfo = new ChatRoomRequestInfo();
                        chatRoomRequestInfo.ZoneId = messageBean.ZoneId;
                        chatRoomRequestInfo.RoomId = messageBean.RoomId;
                        ProgressBarDailog.getInstance().show(fragmentManager, ProgressBarDailog.class.getSimpleName());
                        HttpUtils.requestIntoChatRoom(chatRoomRequestInfo, new Subscriber<IntoChatRoomResultInfo>() {
                            @Override
                            public void onSubscribe(Subscription s) {
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(IntoChatRoomResultInfo intoChatRoomResultInfo) {
                                ChatBean chatBean = new ChatBean();
                                chatBean.yxid = intoChatRoomResultInfo.Room.YxGroupId;
                                chatBean.chatRoom_peopleNum = intoChatRoomResultInfo.Room.OnlineCount;
                                chatBean.members = (ArrayList) intoChatRoomResultInfo.Members;
                                chatBean.chatRoom_zoneName = intoChatRoomResultInfo.Room.ZoneName;
                                chatBean.chatRoom_roomName = intoChatRoomResultInfo.Room.RoomName;
                                chatBean.chatRoom_zoneId = intoChatRoomResultInfo.Room.ZoneId;
                                chatBean.chatRoom_roomId = intoChatRoomResultInfo.Room.RoomId;
                                chatBean.members = (ArrayList) intoChatRoomResultInfo.Members;
                                chatBean.chatRoom_avatarUrl = intoChatRoomResultInfo.Room.ZoneAvatarUrl;

                                //清除未读消息数,进入聊天室
                                IMManager.clearGroupUnreadCount(messageBean.YxGroupId);
                                messageBean.unreadNews = 0;
                                try {
                                    new MessageBeanDao().update(messageBean);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }

                                IntentUtils.toChatRoomActivity(mContext, chatBean);
                                holder.chatNewsNumTv.setVisibility(View.GONE);
                                ProgressBarDailog.dismissDialog();

                            }

                            @Override
                            public void onError(Throwable t) {
                                if (t != null && !TextUtils.isEmpty(t.getMessage())) {
                                    TSnackFactory.showDefaultToastForTop(((IndexFragmentActivity) mContext).getCurrentView(), t.getMessage());
                                } else {
                                    TSnackFactory.showDefaultToastForTop(((IndexFragmentActivity) mContext).getCurrentView(), "进房失败");
                                }
                                ProgressBarDailog.dismissDialog();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });

                        break;
                    case 5://赛事通知
                        IntentUtils.toRaceListActivity(mContext);
                        MessageBeanDao dao = new MessageBeanDao();
                        dao.resetRcaeNewsUnreadNum();
                        break;
                }
            }
        });
    }

    @Override
    public IndexNewsFragmentHolder createViewHolder(View view, int viewType) {
        return new IndexNewsFragmentHolder(view);
    }
}
