/*
 * Starts or stops the frame animation from loading_animlist on a given ImageView; a null view is
 * ignored.
 */
package com.zalrezo.nndj.tools.common;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.zalrezo.nndj.R;

//Loading动画设置
public class LoadingAnimalUtil {

    public static void startAnimaLoading(ImageView imageView) {
        if(imageView!=null){
            imageView.setImageResource(R.drawable.loading_animlist);
            // The cast relies on loading_animlist resolving to an AnimationDrawable; any other
            // drawable type throws ClassCastException.
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
        }
    }

    public static void stopAnimaLoading(ImageView imageView) {
        if(imageView!=null){
            imageView.setImageResource(R.drawable.loading_animlist);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.stop();
        }
    }
}
