/*
 * Moves the icon and text as one block toward the middle of the view by translating the canvas
 * before the normal draw. Only the left compound drawable is considered.
 */
package com.zalrezo.nndj.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * class: 左侧图标与文字一起居中显示的 TextView
 */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 有左侧图标时，把图标加文字的整体宽度平移到控件中间
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawableLeft = getCompoundDrawables()[0];
        if (drawableLeft != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float bodyWidth = textWidth + drawableLeft.getIntrinsicWidth() + getCompoundDrawablePadding();
            // Example: width 300, paddings 10 each, text 100, icon 40 and drawable padding 10 give
            // bodyWidth 150 and offset (280-150)/2 = 65. A body as wide as the space or wider
            // gives no positive offset and draws unshifted.
            float offset = (getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2;
            if (offset > 0) {
                canvas.save();
                canvas.translate(offset, 0);
                super.onDraw(canvas);
                canvas.restore();
                return;
            }
        }
        super.onDraw(canvas);
    }
}
