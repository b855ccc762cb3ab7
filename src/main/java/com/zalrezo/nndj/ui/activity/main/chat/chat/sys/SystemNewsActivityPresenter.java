/*
 * Holds the system messages shown on the screen in one list and keeps it in step with the local
 * message database. loadData reads the list on an io thread and hands it to the view on the main
 * thread, reporting empty, success or failure. While the screen is resumed, a system chat event
 * reloads the list and sets the unread count to zero. clearData asks for confirmation before
 * deleting the stored messages, and both paths post a SystemDelete event. Each view refresh passes
 * the same messageBeanList, which the view's adapter relies on.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.sys;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.evenbus.Event;
import com.zalrezo.nndj.bean.evenbus.MessageEvent;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.im.bean.MessageBean;
import com.zalrezo.nndj.tools.im.bean.SystemUnreadNumBean;
import com.zalrezo.nndj.tools.ormlite.dao.MessageBeanDao;
import com.zalrezo.nndj.tools.ormlite.dao.SystemNumBeanDao;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * describe: 系统消息列表
 */

public class SystemNewsActivityPresenter implements SystemNewsActivityContract.IPrestenter {
    private SystemNewsActivityContract.IView iView;
    /**
     * The single list given to the view; it is cleared and refilled in place and never replaced.
     */
    private List<MessageBean> messageBeanList = new ArrayList<>();

    public SystemNewsActivityPresenter(SystemNewsActivityContract.IView iView) {
        this.iView = iView;
        iView.setPresenter(this);
    }


    @Override
    public void start() {

    }

    @Override
    public void loadData() {
        //缓存数据
        Flowable.create(new FlowableOnSubscribe<List<MessageBean>>() {
            @Override
            public void subscribe(FlowableEmitter<List<MessageBean>> e) throws Exception {
                List<MessageBean> messageBeens = new MessageBeanDao().querySysNewsList();
                // Emits one list; if the query throws, Flowable.create sends the exception to
                // onError, which reports a failed load.
                e.onNext(messageBeens);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<MessageBean>>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Asks for every item at once, so the single buffered list is delivered without
                // waiting for demand.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(List<MessageBean> messageBeens) {
                // Replaces the list, as onvent does, so a notice that arrived during the load is
                // not listed twice.
                messageBeanList.clear();
                messageBeanList.addAll(messageBeens);
                // An empty result shows the empty state and does not build the adapter; a
                // non-empty one refreshes the list before reporting success.
                if (messageBeanList == null || messageBeanList.size() == 0) {
                    iView.onLoadEmpty();
                } else {
                    iView.getAdapter(messageBeanList);
                    iView.onLoadSuccess();
                }
            }

            @Override
            public void onError(Throwable t) {
                iView.onLoadFailed();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void destory() {

    }

    /**
     * 收到系统消息事件后重新加载列表，并将系统消息的未读数量清零
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onvent(Event.SystemChatEvent systemInfoEvent) {
        //缓存所有的系统消息
        List<MessageBean> messageBeens = new MessageBeanDao().querySysNewsList();
        messageBeanList.clear();
        messageBeanList.addAll(messageBeens);
        // Refreshes the list without reporting a load state.
        iView.getAdapter(messageBeanList);
        //系统消息的未读数量清零
        SystemNumBeanDao systemNumBeanDao = new SystemNumBeanDao();
        // The unread record is keyed by the current user's id as a string.
        SystemUnreadNumBean systemUnreadNumBean = systemNumBeanDao.getSystemUnreadNumBean(String.valueOf(LoginManager.getInstance().getUid()));
        systemUnreadNumBean.systemUnreadNum = 0;
        systemNumBeanDao.SysNewsInsertOrUpdate(systemUnreadNumBean);
        MessageBeanDao messageBeanDao = new MessageBeanDao();
        messageBeanDao.setSystemUnderdNews();
        // Lets other subscribers know the system message state has changed.
        EventBus.getDefault().post(new MessageEvent.SystemDelete());
    }

    @Override
    public void clearData() {
        //缓存所有的系统消息
        final MessageBeanDao messageBeanDao = new MessageBeanDao();
        // Read once when the dialog opens; the confirm button deletes exactly this list, so
        // messages stored after that point stay in the database.
        final List<MessageBean> messageBeens = messageBeanDao.querySysNewsList();
        if (messageBeens.size() > 0) {//有缓存
            final AlertDialog.Builder clearDialog = new AlertDialog.Builder(iView.getCurrentContext());
            View view = LayoutInflater.from(iView.getCurrentContext()).inflate(R.layout.dialog_cache_layout, null);
            TextView clear = (TextView) view.findViewById(R.id.tv_dialog_clear);
            TextView cancle = (TextView) view.findViewById(R.id.tv_dialog_cancel);
            TextView title = (TextView) view.findViewById(R.id.tv_dialog_tilte);
            title.setText(R.string.system_news_cache);
            clearDialog.setView(view);
            final AlertDialog alertDialog = clearDialog.create();
            alertDialog.show();
            // On confirm it zeroes the unread count, deletes the rows, tells other subscribers and
            // empties both lists, then refreshes the adapter with the empty list.
            clear.setOnClickListener(new View.OnClickListener() {//清空缓存
                @Override
                public void onClick(View v) {
                    //设置系统消息的未读消息数量为0
                    SystemNumBeanDao systemNumBeanDao = new SystemNumBeanDao();
                    SystemUnreadNumBean systemUnreadNumBean = systemNumBeanDao.getSystemUnreadNumBean(String.valueOf(LoginManager.getInstance().getUid()));
                    systemUnreadNumBean.systemUnreadNum = 0;
                    systemNumBeanDao.SysNewsInsertOrUpdate(systemUnreadNumBean);
                    //数据库操作
                    messageBeanDao.deleteLIst(messageBeens);
                    //删除系统消息
                    EventBus.getDefault().post(new MessageEvent.SystemDelete());
                    messageBeens.clear();
                    messageBeanList.clear();
                    iView.getAdapter(messageBeanList);
                    alertDialog.dismiss();
                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        } else {
            // With no stored messages it only shows a short notice over the screen's root view and
            // opens no dialog.
            TSnackFactory.showshortToastForTop(iView.getCurrentView(), R.string.system_news_null);
        }
    }

    @Override
    public void onPause() {
        // Pairs with onResume; EventBus rejects a second register of the same subscriber, so the
        // calls must alternate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        EventBus.getDefault().register(this);
    }
}
