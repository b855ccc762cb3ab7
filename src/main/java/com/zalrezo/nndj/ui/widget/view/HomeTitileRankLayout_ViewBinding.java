/*
 * Binds the tv_rank_filtrete view to the target layout's onClick and undoes it on unbind. The
 * constructor finds the required view in source and attaches a debouncing listener; unbind clears
 * that listener and both references, and a second unbind throws IllegalStateException.
 */
package com.zalrezo.nndj.ui.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrezo.nndj.R;

public class HomeTitileRankLayout_ViewBinding<T extends HomeTitileRankLayout> implements Unbinder {
  protected T target;

  private View viewTvRankFiltrete;

  @UiThread
  public HomeTitileRankLayout_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the string describes the binding in that error.
    view = Utils.findRequiredView(source, R.id.tv_rank_filtrete, "method 'onClick'");
    viewTvRankFiltrete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewTvRankFiltrete.setOnClickListener(null);
    viewTvRankFiltrete = null;

    this.target = null;
  }
}
