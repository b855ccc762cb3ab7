/*
 * Plain holder whose only field is the received String content.
 */
package com.zalrezo.nndj.tools.im.bean.chat;

/**
 * 文字或者语音时收到的信息
 */
public class TextInfo {

    public String content;
}
