/*
 * Drives a ViewPager from two lists that pair by index: pages from viewList and tabs from tabList.
 * Nothing works until setData has run, since it installs the adapter, a page-change listener and
 * the tab click listeners. Each time a page is selected, selectPage tells the callback every tab's
 * selected state and asks it to load that page's view.
 */
package com.zalrezo.nndj.ui.widget.helper.viewpager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager帮助类：用一组View作为页面，一组View作为Tab，切换页面时通知回调更新Tab的选中状态
 */
public class ViewPageViewHelp {

    private ViewPager mViewPager;
    private List<View> mViewList;
    private List<View> mTabList;
    private IViewpageViewHelpCallBack mCallBack;

    /**
     * viewList and tabList pair up by index. currentItem is the page shown first.
     */
    public void setData(ViewPager viewPager, List<View> viewList, List<View> tabList, int currentItem, IViewpageViewHelpCallBack callBack) {
        this.mViewPager = viewPager;
        this.mViewList = viewList;
        this.mTabList = tabList;
        this.mCallBack = callBack;
        mViewPager.setAdapter(new ViewPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }
        });
        // 点击Tab切换到对应页面
        for (int i = 0; i < mTabList.size(); i++) {
            final int position = i;
            mTabList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
        }
        // setCurrentItem does not report a selection when the item is already current, such as 0
        // on a fresh pager, so selectPage is called directly here. An out-of-range currentItem
        // skips both calls, and no tab is marked yet.
        if (currentItem >= 0 && currentItem < mViewList.size()) {
            mViewPager.setCurrentItem(currentItem, false);
            selectPage(currentItem);
        }
    }

    private void selectPage(int position) {
        for (int i = 0; i < mTabList.size(); i++) {
            mCallBack.setSelected(mTabList.get(i), i == position);
        }
        // load runs on every selection, so a page gets it again each time the user comes back to
        // it.
        mCallBack.load(mViewList.get(position));
    }

    private class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface IViewpageViewHelpCallBack {
        /**
         * 设置Tab的选中状态
         */
        void setSelected(View tabView, boolean isSelected);

        /**
         * 页面被选中时调用
         */
        void load(View view);
    }
}
