/*
 * Refresh header for a swipe-to-load layout that shows a loading image from item_anima, animates
 * it while the header is dragged and after release, and stops it when the refresh completes. Only
 * the two-argument constructor, the one XML inflation calls, inflates the layout and finds the
 * image.
 */
package com.zalrezo.nndj.ui.widget.local;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.tools.common.LoadingAnimalUtil;

public class SwipHeaderLayout extends LinearLayout implements SwipeRefreshTrigger,
        SwipeTrigger {
    private ImageView mAnimaImage;

    public SwipHeaderLayout(Context context) {
        super(context);
    }

    public SwipHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the layout to this view, so findViewById on the next line can locate the image.
        LayoutInflater.from(context).inflate(R.layout.item_anima, this, true);
        mAnimaImage = findViewById(R.id.image_anima);
    }

    public SwipHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Called on every drag step, so the loading image animates while the header is pulled; the
        // steps back after onComplete leave it stopped.
        if (!isComplete) {
            LoadingAnimalUtil.startAnimaLoading(mAnimaImage);
        }
    }

    @Override
    public void onRelease() {
        // Keeps the animation running for the refresh that follows release.
        LoadingAnimalUtil.startAnimaLoading(mAnimaImage);
    }

    @Override
    public void onComplete() {
        // Stops the animation once the layout reports the refresh finished.
        LoadingAnimalUtil.stopAnimaLoading(mAnimaImage);
    }

    @Override
    public void onReset() {
    }
}
