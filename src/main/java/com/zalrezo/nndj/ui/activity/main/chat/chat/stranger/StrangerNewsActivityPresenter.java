/*
 * Loads stranger conversations from the local message database into a list that the view's adapter
 * displays, and handles opening, deleting and bulk-clearing them. Between start and onDestroy it
 * is registered on the default EventBus, and it reloads whenever a stranger-delete or recent-news
 * event arrives. Its own deletions post a stranger-delete event, so they also trigger that reload.
 * Positions passed from the view index into messageBeanList, so the adapter must be showing that
 * same list in the same order.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.stranger;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.ChatBean;
import com.zalrezo.nndj.bean.evenbus.Event;
import com.zalrezo.nndj.bean.evenbus.MessageEvent;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.tools.common.Utils;
import com.zalrezo.nndj.tools.im.IMManager;
import com.zalrezo.nndj.tools.im.bean.MessageBean;
import com.zalrezo.nndj.tools.ormlite.dao.MessageBeanDao;
import com.zalrezo.nndj.tools.ormlite.dao.RecordMsgBeanDao;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;
import com.zalrezo.nndj.ui.widget.view.pop.ChatPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StrangerNewsActivityPresenter implements StrangerNewsActivityContract.IPrestenter {

    private StrangerNewsActivityContract.IView iView;
    /**
     * Kept as one instance; loadData empties and refills it rather than replacing it.
     */
    private List<MessageBean> messageBeanList = new ArrayList<>();

    public StrangerNewsActivityPresenter(StrangerNewsActivityContract.IView iView) {
        this.iView = iView;
        // Hands itself to the view so the view can call back; this must happen before the view
        // uses its presenter.
        iView.setPresenter(this);
    }


    @Override
    public void start() {
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveStrange(MessageEvent.StrangerDelete strangerDelete) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecentNewsEvent(Event.IndexNewsReceiveRecentNewsEvent receiveRecentNewsEvent) {
        loadData();
    }

    @Override
    public void showPopupwindown(View v, final int position) {
        // Captured when the popup opens, so the clear action deletes this record even if it is
        // tapped later.
        final MessageBean messageBean = messageBeanList.get(position);
        final ChatPopupWindow popupWindow = new ChatPopupWindow(iView.getCurrentAcitivity());
        popupWindow.setOnclick(new ChatPopupWindow.onclickItem() {
            @Override
            public void onclickClear() {
                MessageBeanDao beanDao = new MessageBeanDao();
                beanDao.deleteMessage(messageBean);
                String myyxid = Utils.getCurrentYXid();
                // A record may hold the current user on either side, and the history and IM
                // messages dropped are the other party's. For example, when yxid_my is the current
                // user, yxid_other is cleared.
                if (messageBean.yxid_my.equals(myyxid)) {
                    new RecordMsgBeanDao().dropHistroyRecord(messageBean.yxid_other);
                    IMManager.clearP2pAllNews(messageBean.yxid_other);
                } else {
                    new RecordMsgBeanDao().dropHistroyRecord(messageBean.yxid_my);
                    IMManager.clearP2pAllNews(messageBean.yxid_my);
                }
                messageBeanList.remove(position);
                popupWindow.dismiss();
                iView.getAdapter().notifyDataSetChanged(messageBeanList);

                // If this was the last item, the view reports empty, which closes the activity.
                if (messageBeanList == null || messageBeanList.size() == 0) {
                    iView.onLoadEmpty();
                }
                // This presenter also receives this event, so it reloads the list from the
                // database.
                EventBus.getDefault().post(new MessageEvent.StrangerDelete());

            }

            @Override
            public void onClickOutRoom() {
            }
        });
        // Places the popup's top-left corner at the item's horizontal center, half the item's
        // height above its top edge. An item at (0, 400) with width 1080 and height 200 puts it at
        // (540, 300).
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2,
                location[1] - v.getHeight() / 2);
    }

    @Override
    public void onDestroy() {
        // Stops the event delivery begun in start.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        MessageBeanDao messageBeanDao = new MessageBeanDao();
        // Rereads every stranger record from the database each time, so the list reflects
        // deletions made anywhere. An empty result goes to onLoadEmpty, which closes this screen.
        // Otherwise the adapter gets the refreshed list before success is reported.
        List<MessageBean> strangerCache = messageBeanDao.queryStrangerList();
        messageBeanList.clear();
        messageBeanList.addAll(strangerCache);
        if (messageBeanList == null || messageBeanList.size() == 0) {
            iView.onLoadEmpty();
        } else {
            iView.getAdapter().notifyDataSetChanged(messageBeanList);
            iView.onLoadSuccess();
        }
    }

    /**
     * 条目点击事件
     *
     * @param v        被点击的条目
     * @param position 下标
     */
    @Override
    public void onItemClick(View v, int position) {
        MessageBean messageBean = messageBeanList.get(position);
        ChatBean chatHolderBean = new ChatBean();
        // The chat target is the contact id, and is_friend is set to 0 for every chat opened here.
        chatHolderBean.yxid = messageBean.getContactId;
        chatHolderBean.is_friend = 0;
        String myYxid = LoginManager.getInstance().getYXID();
        // Uses the same side rule as the adapter: the other party's avatar, name and uid go into
        // the chat.
        if (myYxid.equals(messageBean.yxid_my)) {
            chatHolderBean.avatar = messageBean.avatar_other;
            chatHolderBean.name = messageBean.nick_other;
            chatHolderBean.uid = messageBean.uid_other;
        } else {
            chatHolderBean.avatar = messageBean.avatar_my;
            chatHolderBean.name = messageBean.nick_my;
            chatHolderBean.uid = messageBean.uid_my;
        }

        // Clears the unread count and hides the clicked row's badge at once, without waiting for a
        // reload; the row layout must contain tv_news_num.
        IMManager.clearP2pUnreadCount(messageBean.getContactId);
        TextView msgCount = (TextView) v.findViewById(R.id.tv_news_num);
        msgCount.setVisibility(View.GONE);
        IntentUtils.toP2PActivity(iView.getCurrentContext(), chatHolderBean);
    }

    @Override
    public void clear() {
        // Reads the stranger list from the database again instead of using messageBeanList, so the
        // count check reflects what is stored. When there are none, only a short notice at the top
        // is shown.
        final MessageBeanDao messageBeanDao = new MessageBeanDao();
        final List<MessageBean> strangerCache = messageBeanDao.queryStrangerList();
        if (strangerCache.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(iView.getCurrentContext());
            View view = LayoutInflater.from(iView.getCurrentContext()).inflate(R.layout.dialog_cache_layout, null);
            final TextView tv_dialog_clear = (TextView) view.findViewById(R.id.tv_dialog_clear);
            final TextView tv_dialog_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
            TextView tv_dialog_tilte = (TextView) view.findViewById(R.id.tv_dialog_tilte);
            tv_dialog_tilte.setText(R.string.stranger_news_cache);
            builder.setView(view);
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            tv_dialog_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes the records, then drops each conversation's local history and IM
                    // messages for the other party, using the same side rule as the single delete.
                    messageBeanDao.deleteLIst(strangerCache);
                    for (MessageBean mb : strangerCache) {
                        String myyxid = Utils.getCurrentYXid();
                        if (mb.yxid_my.equals(myyxid)) {
                            new RecordMsgBeanDao().dropHistroyRecord(mb.yxid_other);
                            IMManager.clearP2pAllNews(mb.yxid_other);
                        } else {
                            new RecordMsgBeanDao().dropHistroyRecord(mb.yxid_my);
                            IMManager.clearP2pAllNews(mb.yxid_my);
                        }
                    }
                    // The presenter handles this event itself and reloads. The now empty result
                    // makes the view report empty and close.
                    EventBus.getDefault().post(new MessageEvent.StrangerDelete());
                    // Then the local list is emptied and handed to the adapter as well.
                    strangerCache.clear();
                    iView.getAdapter().notifyDataSetChanged(strangerCache);
                    alertDialog.dismiss();
                }
            });
            tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        } else {
            TSnackFactory.showshortToastForTop(iView.getCurrentView(), R.string.stranger_news_null);
        }
    }

}
