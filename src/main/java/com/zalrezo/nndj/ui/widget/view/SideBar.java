/*
 * Draws 27 labels from top to bottom, each in an equal band of the view's height, and shows the
 * one at index choose in a bold highlight colour. Each touch event maps the finger's y to a band,
 * stores that band in choose and redraws. The listener gets the label string only when the band
 * changes, and lifting or cancelling the touch clears the highlight without a callback.
 */
package com.zalrezo.nndj.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 好友列表右侧的A-Z字母索引条，按下或滑动到某个字母时通知监听者
 */
public class SideBar extends View {
    /**
     * The array order is the on-screen order from top to bottom, and both choose and the touched
     * index c are positions in this array.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private Paint paint = new Paint();
    /**
     * 当前按下的字母位置，-1为没有按下
     */
    private int choose = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Every letter gets the same slice of the height.
        int singleHeight = getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setAntiAlias(true);
            // The text is 70% of the band, so a 20 px band gives 14 px text. The floor of 1 keeps
            // the size valid when the view is under 27 px tall and singleHeight is 0.
            paint.setTextSize(Math.max(singleHeight * 0.7f, 1f));
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            // This centres the label horizontally: half the view width minus half the measured
            // text width.
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // y is the text baseline, placed at the bottom of the letter's band, so with 20 px
            // bands letter 0 sits at 20 and letter 1 at 40.
            float y = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int oldChoose = choose;
        // The letter under the finger: its share of the height times the letter count.
        final int c = (int) (event.getY() / getHeight() * LETTERS.length);
        // For example, with a height of 540 and y = 100, c is (int)(100 / 540 * 27) = 5, which is
        // "F". Values of c outside 0..26, such as those from a finger dragged below the view, are
        // ignored by the default branch and leave choose unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                break;
            default:
                // Only a change of letter is reported, so sliding within one letter calls once.
                if (oldChoose != c && c >= 0 && c < LETTERS.length) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
                    }
                    // choose is updated only after the listener has run. Repeated move events
                    // inside the same band then match oldChoose and produce no further calls.
                    choose = c;
                    invalidate();
                }
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true;
    }

    /**
     * The listener may stay null, in which case touches only move the highlight.
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
