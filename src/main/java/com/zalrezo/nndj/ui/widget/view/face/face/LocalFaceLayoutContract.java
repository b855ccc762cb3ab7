/*
 * Pairs the local face view with its presenter. The view supplies the ViewPager, dot tabs and
 * per-page recycler views. The presenter fills the pages and forwards face clicks and deletions to
 * a send presenter.
 */
package com.zalrezo.nndj.ui.widget.view.face.face;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;
import com.zalrezo.nndj.ui.widget.view.face.recycler.FaceRecyclerView;
import com.zalrezo.nndj.ui.widget.view.face.send.FaceSendLaoutContract;

public interface LocalFaceLayoutContract {
    /**
     * The type argument ties the view's setPresenter to IPrestenter.
     */
    interface IViewI extends IBaseView<LocalFaceLayoutContract.IPrestenter> {
        /**
         * @return ViewPager
         * 表情的View Pager
         * <p>
         * layout_local_face.xml 的  localLiveFaceViewPager
         */
        ViewPager getLocalFaceContainer();

        /**
         * @return View
         * 表情页面的Tab
         * <p>
         * 添加到 layout_local_face.xml 的  localFaceViewPagerDot
         */
        View getLocalViewPagerDotView();

        /**
         * @return LocalFaceRecyclerView
         * 获取一个装载 表情的RecyclerView
         */
        FaceRecyclerView getFaceContainerRecyclerView();
    }

    interface IPrestenter extends BasePresenter {
        /**
         * 绑定ViewPaget的View
         * */
        void bindVerpageView();
        /**
         * 绑定发送表情的presenter
         * */
        void bindFaceSendLayoutPresenter(FaceSendLaoutContract.IPrestenter iPrestenter);

        /**
         * LocalFaceLayoutPresenter casts the argument to FaceItemInfo, so callers must pass one.
         */
        void onClickItem(Object object);

        /**
         * 删除表情
         * */
        void deleteItem();

        /**
         * LocalFaceLayoutPresenter leaves this empty.
         */
        void destory();

    }
}
