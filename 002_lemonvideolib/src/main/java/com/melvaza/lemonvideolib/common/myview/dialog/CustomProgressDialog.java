/*
 * Builds a loading dialog in code: a vertical, centred box on a dark translucent background
 * holding a spinner and a line of text. The text starts as "正在加载...", can be hidden for a spinner
 * alone, and can be replaced and shown again through setMessage. The window's own background is
 * made transparent so only the box shows.
 */
package com.melvaza.lemonvideolib.common.myview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加一行可隐藏的文字（代码构建）。
 */
public class CustomProgressDialog extends Dialog {

	private final TextView mMessage;

	public CustomProgressDialog(Context context) {
		super(context);
		// Window features must be requested before setContentView, which runs later in this
		// constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		// Padding is 16 dp in pixels: at density 3 that is 48 px around the box and 24 px above
		// the text.
		int pad = Math.round(16 * density);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(pad, pad, pad, pad);
		// Black at alpha 0xCC, so the screen behind stays faintly visible.
		layout.setBackgroundColor(0xCC000000);
		layout.addView(new ProgressBar(context));
		mMessage = new TextView(context);
		mMessage.setTextColor(Color.WHITE);
		mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mMessage.setPadding(0, pad / 2, 0, 0);
		mMessage.setText("正在加载...");
		layout.addView(mMessage);
		setContentView(layout);
		// The window may be null, so it is checked before its background is changed.
		if (getWindow() != null) {
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	public static CustomProgressDialog createDialog(Context context) {
		return new CustomProgressDialog(context);
	}

	/** 只转圈，不显示文字 */
	public void hideText() {
		mMessage.setVisibility(View.GONE);
	}

	public CustomProgressDialog setMessage(String message) {
		mMessage.setText(message);
		// Shows the text again after hideText and returns the dialog so calls can be chained, for
		// example createDialog(c).setMessage("…").show().
		mMessage.setVisibility(View.VISIBLE);
		return this;
	}
}
