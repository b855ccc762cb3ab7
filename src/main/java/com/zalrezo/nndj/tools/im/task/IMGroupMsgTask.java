/*
 * Runnable type that can be handed to a thread or executor; its run body is empty.
 */
package com.zalrezo.nndj.tools.im.task;

/**
 * 暂时预留
 */
public class IMGroupMsgTask implements Runnable {

    @Override
    public void run() {
    }
}
