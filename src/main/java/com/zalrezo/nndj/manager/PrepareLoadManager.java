/*
 * Lazily created singleton with no state or behavior beyond providing its single instance.
 */
package com.zalrezo.nndj.manager;

/**
 * 管理准备阶段
 */
public class PrepareLoadManager {
    private PrepareLoadManager() {

    }

    private static class LazyHolder {
        private static final PrepareLoadManager INSTANCE = new PrepareLoadManager();
    }

    public static PrepareLoadManager getInstance() {
        return LazyHolder.INSTANCE;
    }




}
