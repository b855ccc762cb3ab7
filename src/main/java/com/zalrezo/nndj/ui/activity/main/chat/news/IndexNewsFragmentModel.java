package com.zalrezo.nndj.ui.activity.main.chat.news;

/**
 * 消息页面
 */
public class IndexNewsFragmentModel {

}
