/*
 * Builds a popup from the pop_window layout and forwards taps on its clear item and leave-room
 * item to one onclickItem callback. The constructor inflates the content, sizes the window to wrap
 * it, makes it focusable and dismissible by outside touches, and binds both item listeners.
 * setOnclick supplies the callback those listeners call, and showOutRoomView reveals the optional
 * item.
 */
package com.zalrezo.nndj.ui.widget.view.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.nndj.R;

/**
 * Popup menu with a clear item and a leave-room item. showOutRoomView makes the leave-room item
 * and the divider visible.
 */
public class ChatPopupWindow extends PopupWindow
{

	/**
	 * The field is read at click time, so setOnclick may come after the constructor. It must be
	 * set before either item is tapped, because the handlers call it without a null check.
	 */
	public onclickItem mOnclickItem;

	private final View	conentView;
	private final View	mDivider;
	private final TextView mOutRoom;
	private final TextView mClear;

	@SuppressWarnings("deprecation")
	public ChatPopupWindow(Activity context)
	{
		super();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.pop_window, null);
		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// Outside touches dismiss the window only when it also has a background, which the
		// transparent ColorDrawable set below provides.
		this.setOutsideTouchable(true);
		this.update();
		
		// 实例化一个ColorDrawable颜色为全透明
		ColorDrawable dw = new ColorDrawable();
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		mOutRoom = (TextView) conentView.findViewById(R.id.tv_outroom_pop);
		mClear = (TextView) conentView.findViewById(R.id.tv_clear_pop);
		mDivider = conentView.findViewById(R.id.view__pop);
		mClear.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				mOnclickItem.onclickClear();
			}
		});

		mOutRoom.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				mOnclickItem.onClickOutRoom();
			}
		});

	}

	public void setOnclick(onclickItem onclick)
	{
		mOnclickItem = onclick;
	}

	public void showOutRoomView(){
		mOutRoom.setVisibility(View.VISIBLE);
		mDivider.setVisibility(View.VISIBLE);
		
	}

	public interface onclickItem
	{

		public void onClickOutRoom();

		public void onclickClear();

	}

}
