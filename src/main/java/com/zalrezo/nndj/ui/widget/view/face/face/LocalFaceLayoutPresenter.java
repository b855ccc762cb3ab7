/*
 * Builds the local face pages. start creates the pager helper, then bindVerpageView splits
 * FaceManager's local face list into pages of 28. For each page it asks the view for a recycler
 * view and a dot tab, then hands them all to the helper with page 0 selected. Clicks and deletes
 * from the pages are forwarded to a send presenter, which must be bound first.
 */
package com.zalrezo.nndj.ui.widget.view.face.face;

import android.view.View;

import com.zalrezo.appcore.weight.list.adapter.CYJHRecyclerAdapter;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.ui.widget.helper.viewpager.ViewPageViewHelp;
import com.zalrezo.nndj.ui.widget.view.face.FaceManager;
import com.zalrezo.nndj.ui.widget.view.face.bean.FaceItemInfo;
import com.zalrezo.nndj.ui.widget.view.face.recycler.LocalFaceRecyclerView;
import com.zalrezo.nndj.ui.widget.view.face.send.FaceSendLaoutContract;

import java.util.ArrayList;
import java.util.List;

public class LocalFaceLayoutPresenter implements LocalFaceLayoutContract.IPrestenter {

    private ViewPageViewHelp pageViewHelp;
    private FaceSendLaoutContract.IPrestenter iSendPresenter;
    private LocalFaceLayoutContract.IViewI iView;

    /**
     * Registers itself with the view at once, so constructing it is enough to wire the pair.
     */
    public LocalFaceLayoutPresenter(LocalFaceLayoutContract.IViewI iView) {
        this.iView = iView;
        this.iView.setPresenter(this);
    }
    /**
     * 绑定ViewPager的内容，每页28个表情
     * */
    @Override
    public void bindVerpageView() {
        List<View> viewList = new ArrayList<View>();//内容容器
        List<View> tabList = new ArrayList<View>();//Viewpager的Tab容器
        List<FaceItemInfo> faceList = FaceManager.getInstance().getLocalInfos();//表情数据
        int localSize = faceList.size();
        // Rounds up: 60 faces give 60 / 28 = 2 with remainder 4, so 3 pages. An empty list gives 0
        // pages, and empty lists are passed to the helper.
        int facePageCount = localSize / 28;
        int pageCountMod = localSize % 28;
        if (pageCountMod != 0) {
            facePageCount++;
        }
        for (int i = 0; i < facePageCount; i++) {
            LocalFaceRecyclerView recyclerView = (LocalFaceRecyclerView) iView.getFaceContainerRecyclerView();//获取一个RecyclerView
            CYJHRecyclerAdapter adapter = recyclerView.getAdapter();
            List<FaceItemInfo> list = filterList(faceList, i);
            adapter.notifyDataSetChanged(list);//刷新本页表情数据
            viewList.add(recyclerView);
            View view = iView.getLocalViewPagerDotView();//获取一个Tab
            tabList.add(view);
            // Marks the first dot selected to match the start index 0 given to setData.
            if (i == 0) {
                view.findViewById(R.id.viewpager_tab_tv).setSelected(true);
            }
        }
        // pageViewHelp stays null until start runs.
        pageViewHelp.setData(iView.getLocalFaceContainer(), viewList, tabList, 0, (ViewPageViewHelp.IViewpageViewHelpCallBack) iView);
    }

    /**
     * 传入一个表情的 Presenter
     * */
    @Override
    public void bindFaceSendLayoutPresenter(FaceSendLaoutContract.IPrestenter iPrestenter) {
        this.iSendPresenter = iPrestenter;
    }

    private List<FaceItemInfo> filterList(List<FaceItemInfo> faceList, int pageNum) {
        // For page 2 of 60 faces, start is 56 and end is 84, cut to 60, giving 4 items. subList
        // returns a view backed by faceList, not a copy.
        int start = 28 * pageNum;
        int end = 28 * (pageNum+1);
        if (faceList.size() < end){
            end = faceList.size();
        }
        return faceList.subList(start,end);
    }

    @Override
    public void destory() {

    }

    @Override
    public void onClickItem(Object object) {
        FaceItemInfo info = (FaceItemInfo) object;
        // iSendPresenter is set only by bindFaceSendLayoutPresenter.
        iSendPresenter.addLocalFace(info);
    }

    @Override
    public void deleteItem() {
        iSendPresenter.deleteLocalFace();
    }

    @Override
    public void start() {
        pageViewHelp = new ViewPageViewHelp();
    }
}
