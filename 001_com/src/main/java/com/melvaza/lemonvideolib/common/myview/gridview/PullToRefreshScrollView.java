/*
 * A ScrollView version: children written inside it in a layout go into the inner ScrollView
 * through the base addView. The start end is reached at scroll offset 0, and the end is reached
 * when the first child is scrolled fully into view.
 */
package com.melvaza.lemonvideolib.common.myview.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可下拉刷新的 ScrollView。布局里写在它里面的内容放进内部的 ScrollView。
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		// Only an exact offset of 0 counts as the top.
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View content = mRefreshableView.getChildAt(0);
		if (content == null) {
			// With no content, the end counts as reached.
			return true;
		}
		// With 1500 px of content in an 800 px view, the end is reached at scrollY >= 700. Content
		// shorter than the view makes the right side negative, so the check is always true.
		return mRefreshableView.getScrollY() >= content.getHeight() - mRefreshableView.getHeight();
	}
}
