// Stand-in for the pull-to-refresh library's header (com.handmark.pulltorefresh.library), in the
// app's modified form: the header is just the loading image the app animates (getAnimalImage()).
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class LoadingLayout extends FrameLayout {

    private final ImageView mAnimalImage;
    private final int mContentHeight;

    public LoadingLayout(Context context) {
        super(context);
        mContentHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        mAnimalImage = new ImageView(context);
        addView(mAnimalImage, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ImageView getAnimalImage() {
        return mAnimalImage;
    }

    /**
     * 头部完全露出时的高度，也是松手触发刷新的距离
     */
    public int getContentSize() {
        return mContentHeight;
    }
}
