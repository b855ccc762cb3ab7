/*
 * Base DialogFragment that turns the fragment lifecycle into ordered hooks for subclasses.
 * onCreate calls initDataBeforeView. onCreateView drops the title bar, applies the cancelable
 * flag, then calls initView, initDataAfterView and initListener in that order, so views exist
 * before data and listeners touch them. onStart paints the window background black and passes the
 * screen metrics to renewLayout for sizing. The public isClickDimiss flag is the state shared
 * between the subclass hook and onCreateView.
 */
package com.zalrezo.nndj.ui.widget.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BasicDialogFragment extends DialogFragment {

    /**
     * Defaults to true, so a subclass that never calls setClickDimiss gets a dialog that back
     * press or an outside tap can close.
     */
    public boolean isClickDimiss = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onCreateView, so a setClickDimiss call made here is in place when
        // onCreateView reads the flag.
        initDataBeforeView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(isClickDimiss);
        View view = initView(inflater, container, savedInstanceState);
        initDataAfterView();
        initListener();
        return view;
    }

    public void setClickDimiss(boolean isClickDimiss) {
        this.isClickDimiss = isClickDimiss;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(getDialog().getWindow().getAttributes().width, getDialog().getWindow().getAttributes().height);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // Runs last, after the background is set, so any setLayout a subclass makes here replaces
        // the size set above.
        renewLayout(dm);
    }

    public abstract void initDataBeforeView();

    public abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initDataAfterView();

    public abstract void initListener();

    public abstract void renewLayout(DisplayMetrics dm);

}
