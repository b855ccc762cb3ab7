/*
 * Wraps a click listener in a new listener that forwards every click to it; the context parameter
 * is not used.
 */
package com.zalrezo.nndj.ui.widget.local;

import android.content.Context;
import android.view.View;

public class OnClickListenerWrapper {
    public static View.OnClickListener getLoadViewOnClick(Context context, final View.OnClickListener
            clickListener) {
        // A null listener returns null rather than a forwarding wrapper.
        return clickListener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
            }
        };
    }
}
