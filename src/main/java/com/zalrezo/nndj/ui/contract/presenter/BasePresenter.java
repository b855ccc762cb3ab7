/*
 * Defines a presenter contract with a single no-argument start method.
 */
package com.zalrezo.nndj.ui.contract.presenter;

public interface BasePresenter {
    void start();
}
