/*
 * Runnable built with a list of NIM IMMessage objects, which it keeps in a private field; its run
 * body is empty.
 */
package com.zalrezo.nndj.tools.im.task;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class IMP2PMsgTask implements Runnable {

    private List<IMMessage> messages;

    public IMP2PMsgTask(List<IMMessage> messages) {
        this.messages = messages;
    }

    @Override
    public void run() {
    }
}
