/*
 * Stacks a default spinner above a white 14 sp label, centred. Both constructors run the same
 * init, so code-built and XML-inflated instances look alike.
 */
package com.melvaza.lemonvideolib.livetv.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 直播播放器缓冲时显示的加载视图：转圈加“加载中”文字（代码构建）。
 */
public class LoadingView extends LinearLayout {

	public LoadingView(Context context) {
		super(context);
		init(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Adds the children, so it must run exactly once per instance, as each constructor does.
	 */
	private void init(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("加载中...");
		text.setTextColor(Color.WHITE);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		addView(text);
	}
}
