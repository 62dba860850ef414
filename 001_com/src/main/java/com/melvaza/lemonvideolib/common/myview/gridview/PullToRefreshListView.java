/*
 * A ListView version that puts the start indicator inside a non-selectable header row of the list
 * instead of above it, so the indicator scrolls with the list. The end indicator and the end
 * checks come from the base classes, and the mode defaults to pull-from-start.
 */
package com.melvaza.lemonvideolib.common.myview.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * 可下拉刷新的 ListView。下拉提示条放在列表的一个头部行里（不可点击），
 * 所以列表的数据项从位置 1 开始：点击回调里的 position - 1 是数据下标。
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context, attrs);
	}

	@Override
	protected void addStartIndicator(View indicator) {
		FrameLayout row = new FrameLayout(getContext());
		row.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		// Runs inside the base constructor, so the header row exists before any adapter is set.
		// Passing false for selectable keeps the row out of item clicks, and it occupies position
		// 0.
		mRefreshableView.addHeaderView(row, null, false);
	}
}
