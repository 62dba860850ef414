/*
 * An indicator bar built in code: a small progress spinner, an optional icon, and a column holding
 * a main label and a last-updated label. The owner drives it through pulling, refreshing and
 * reset, which switch what is visible and which stored label is shown. The ILoadingLayout setters
 * only store labels or set views, so a new label first appears at the next state call. fromStart
 * picks pull-down or pull-up default texts.
 */
package com.melvaza.lemonvideolib.common.myview.gridview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉/上拉时显示的提示条（代码构建，不用资源）：进度圈、图标、提示文字和上次更新时间。
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private final ProgressBar mProgress;
	private final ImageView mIcon;
	private final TextView mLabel;
	private final TextView mSubLabel;

	private CharSequence mPullLabel;
	private CharSequence mRefreshingLabel;
	private CharSequence mReleaseLabel;

	/**
	 * fromStart true builds the start-side bar; false builds the end-side bar with load-more
	 * wording.
	 */
	LoadingLayout(Context context, boolean fromStart) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		// All sizes pass through dp(); for example, 8 at density 2.0 gives 16 px.
		int pad = dp(8);
		setPadding(pad, pad, pad, pad);

		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mProgress.setVisibility(View.GONE);
		addView(mProgress, new LayoutParams(dp(20), dp(20)));

		mIcon = new ImageView(context);
		mIcon.setVisibility(View.GONE);
		addView(mIcon, new LayoutParams(dp(20), dp(20)));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		texts.setPadding(dp(8), 0, 0, 0);
		mLabel = new TextView(context);
		mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mLabel.setTextColor(Color.GRAY);
		texts.addView(mLabel);
		mSubLabel = new TextView(context);
		mSubLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		mSubLabel.setTextColor(Color.GRAY);
		// Stays hidden until setLastUpdatedLabel receives non-empty text.
		mSubLabel.setVisibility(View.GONE);
		texts.addView(mSubLabel);
		addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		mPullLabel = fromStart ? "下拉刷新" : "上拉加载更多";
		mRefreshingLabel = "正在加载...";
		mReleaseLabel = fromStart ? "松开刷新" : "松开加载";
		mLabel.setText(mPullLabel);
	}

	private int dp(int value) {
		return Math.round(value * getResources().getDisplayMetrics().density);
	}

	/** 拉动中，distanceReached 表示已超过触发距离 */
	void pulling(boolean distanceReached) {
		mProgress.setVisibility(View.GONE);
		// The icon appears only if setLoadingDrawable has supplied a drawable.
		mIcon.setVisibility(mIcon.getDrawable() != null ? View.VISIBLE : View.GONE);
		mLabel.setText(distanceReached ? mReleaseLabel : mPullLabel);
	}

	/** 正在刷新 */
	void refreshing() {
		mIcon.setVisibility(View.GONE);
		mProgress.setVisibility(View.VISIBLE);
		mLabel.setText(mRefreshingLabel);
	}

	/** 复位 */
	void reset() {
		// Leaves the icon's visibility unchanged; the next pulling call sets it again.
		mProgress.setVisibility(View.GONE);
		mLabel.setText(mPullLabel);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		// The label setters only store the text. A bar that is already showing keeps its old text
		// until pulling, refreshing or reset runs.
		mPullLabel = pullLabel;
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
	}

	@Override
	public void setLastUpdatedLabel(CharSequence text) {
		mSubLabel.setText(text);
		// Null or empty text hides the sub-label, so it takes no space.
		mSubLabel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		mIcon.setImageDrawable(drawable);
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		mLabel.setTypeface(tf);
	}
}
