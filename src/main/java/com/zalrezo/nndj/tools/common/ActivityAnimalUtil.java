package com.zalrezo.nndj.tools.common;

import android.app.Activity;
import android.content.Context;

import com.zalrezo.nndj.R;

/**
 * Activity 界面动画
 */

public class ActivityAnimalUtil {

    //传入Activity的弹入弹出动画
    public static void jumpAnimal(Context activity){
        ((Activity)activity).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_left);
    }
}
