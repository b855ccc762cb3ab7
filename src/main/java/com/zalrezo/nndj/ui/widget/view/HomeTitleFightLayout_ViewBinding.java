/*
 * The constructor looks up every view in source at once, stores each into the matching field of
 * target and sends all three click listeners to the same target.onClick(View), which must tell the
 * views apart by the one passed in. The clickable views are also kept here so that unbind can
 * detach their listeners. unbind then clears the target's fields, then these references and
 * finally target, so it can succeed only once.
 */
package com.zalrezo.nndj.ui.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrezo.nndj.R;

/**
 * Binds the two tab titles, their indicators and the filter button; clicks on the titles and the
 * filter button go to target.onClick.
 */
public class HomeTitleFightLayout_ViewBinding<T extends HomeTitleFightLayout> implements Unbinder {
  /**
   * target is non-null from construction until unbind, and unbind uses null to tell that the
   * bindings are already cleared.
   */
  protected T target;

  /**
   * This and the next two fields are kept only so that unbind can remove the click listeners it
   * set.
   */
  private View viewAbHomeTitle;

  private View viewAbHomeTitle2;

  private View viewTvFightFiltrate;

  @UiThread
  public HomeTitleFightLayout_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws and names this field when the id is missing from source, so a layout
    // that loses this id fails here at construction.
    view = Utils.findRequiredView(source, R.id.ab_home_title, "field 'mAbHomeTitle' and method 'onClick'");
    // castView checks the type, so a view with this id that is not a TextView also fails here.
    target.mAbHomeTitle = Utils.castView(view, R.id.ab_home_title, "field 'mAbHomeTitle'", TextView.class);
    viewAbHomeTitle = view;
    // The debouncing listener ignores a tap that follows another one too closely, so a double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ab_home_title2, "field 'mAbHomeTitle2' and method 'onClick'");
    target.mAbHomeTitle2 = Utils.castView(view, R.id.ab_home_title2, "field 'mAbHomeTitle2'", TextView.class);
    viewAbHomeTitle2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two indicator views are assigned without a cast and take no listener, so their fields
    // hold plain Views.
    target.mAbHomeView1 = Utils.findRequiredView(source, R.id.ab_home_view1, "field 'mAbHomeView1'");
    target.mAbHomeView2 = Utils.findRequiredView(source, R.id.ab_home_view2, "field 'mAbHomeView2'");
    view = Utils.findRequiredView(source, R.id.tv_fight_filtrate, "field 'mTvFightFiltrate' and method 'onClick'");
    target.mTvFightFiltrate = Utils.castView(view, R.id.tv_fight_filtrate, "field 'mTvFightFiltrate'", TextView.class);
    viewTvFightFiltrate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAbHomeTitle = null;
    target.mAbHomeTitle2 = null;
    target.mAbHomeView1 = null;
    target.mAbHomeView2 = null;
    target.mTvFightFiltrate = null;

    // The listeners are removed because each anonymous listener holds target and would otherwise
    // keep the views referring to it.
    viewAbHomeTitle.setOnClickListener(null);
    viewAbHomeTitle = null;
    viewAbHomeTitle2.setOnClickListener(null);
    viewAbHomeTitle2 = null;
    viewTvFightFiltrate.setOnClickListener(null);
    viewTvFightFiltrate = null;

    this.target = null;
  }
}
