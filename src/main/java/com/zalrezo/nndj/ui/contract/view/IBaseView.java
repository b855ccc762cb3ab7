/*
 * Lets a view be handed its presenter, whose type is the parameter T.
 */
package com.zalrezo.nndj.ui.contract.view;

public interface IBaseView<T> {
    void setPresenter(T presenter);
}
