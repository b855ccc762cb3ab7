package com.zalrezo.nndj.ui.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 应用内Activity的基类
 */
public class LocalActivity extends AppCompatActivity {

}
