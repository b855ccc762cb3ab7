/*
 * Wires FaceSendLayout's three views to its fields and click methods. The constructor looks each
 * id up in the source view, casts the view into the target's field and attaches a debouncing
 * listener that calls the matching handler. unbind clears the fields and listeners and can run
 * only once per instance.
 */
package com.zalrezo.nndj.ui.widget.view.face.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrezo.nndj.R;
import com.zalrezo.nndj.ui.widget.view.PasteListenerEditText;

public class FaceSendLayout_ViewBinding<T extends FaceSendLayout> implements Unbinder {
  protected T target;

  /**
   * Each bound view is kept here so that unbind can remove its listener after the target's fields
   * have been cleared.
   */
  private View view2131624361;

  private View view2131624362;

  private View view2131624363;

  @UiThread
  public FaceSendLayout_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field and the method in the error raised when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.image_chat_emoji, "field 'imageChatEmoji' and method 'onImageChatEmojiClicked'");
    target.imageChatEmoji = Utils.castView(view, R.id.image_chat_emoji, "field 'imageChatEmoji'", ImageView.class);
    view2131624361 = view;
    // DebouncingOnClickListener passes one click and drops further clicks until it re-enables
    // itself on the main thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageChatEmojiClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_chat_input, "field 'edChatInput' and method 'onEdChatInputClicked'");
    target.edChatInput = Utils.castView(view, R.id.ed_chat_input, "field 'edChatInput'", PasteListenerEditText.class);
    view2131624362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdChatInputClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat_send, "field 'tvChatSend' and method 'onTvChatSendClicked'");
    target.tvChatSend = Utils.castView(view, R.id.tv_chat_send, "field 'tvChatSend'", TextView.class);
    view2131624363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvChatSendClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call on the same instance throws here, because the end of this method nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageChatEmoji = null;
    target.edChatInput = null;
    target.tvChatSend = null;

    view2131624361.setOnClickListener(null);
    view2131624361 = null;
    view2131624362.setOnClickListener(null);
    view2131624362 = null;
    view2131624363.setOnClickListener(null);
    view2131624363 = null;

    this.target = null;
  }
}
