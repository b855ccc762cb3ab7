/*
 * Title bar that inflates a layout and shows the string given at construction in its ab_home_title
 * text view.
 */
package com.zalrezo.nndj.ui.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.nndj.R;

public class HomeTitleOnlyCenterTextView extends LinearLayout {

    private String text;

    public HomeTitleOnlyCenterTextView(Context context, String text) {
        super(context);
        // Stored before initView runs, because initView reads it to set the text.
        this.text = text;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.ab_home_title_only_center_text_layout, this, true);
        TextView textView = findViewById(R.id.ab_home_title);
        textView.setText(text);
    }
}
