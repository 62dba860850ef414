/*
 * A grid version whose inner view is a HeaderGridView built with this view's layout attributes.
 * Its mode defaults to BOTH, so it pulls from either end unless ptrMode says otherwise.
 */
package com.melvaza.lemonvideolib.common.myview.gridview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可下拉刷新、上拉加载下一页的网格（内部是 HeaderGridView）。网格不加头部行，点击位置即数据下标。
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<HeaderGridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected HeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
		// Passing attrs lets grid attributes written on this view, such as the column count, apply
		// to the inner grid.
		return new HeaderGridView(context, attrs);
	}

	/** 网格都是下拉刷新第一页、上拉加载下一页 */
	@Override
	protected Mode getDefaultMode() {
		return Mode.BOTH;
	}
}
