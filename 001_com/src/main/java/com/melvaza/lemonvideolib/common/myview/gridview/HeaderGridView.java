/*
 * A GridView that places header rows before the adapter's items. Each header is wrapped in a
 * full-width FrameLayout and fills one whole row of numColumns positions: the first holds the
 * header, the rest are invisible spacers. setAdapter wraps the given adapter only if headers
 * already exist, so addHeaderView has to be called first. onMeasure keeps the wrapper's column
 * count in step with the grid, and the wrapper tells its observers when that count changes.
 * Positions handed to the wrapped adapter are shifted down by headers × columns.
 */
package com.melvaza.lemonvideolib.common.myview.gridview;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * 可以加头部的 GridView。每个头部占满一整行，即占 numColumns 个位置（第一个位置放头部，其余是占位），
 * 所以有头部时数据项的位置要减去 头部数 × 列数。头部不作为数据项响应点击。
 */
public class HeaderGridView extends GridView {

	/**
	 * Holds the FrameLayout containers rather than the caller's views. The inner adapter reads
	 * this list directly, so its size decides how many positions the headers take.
	 */
	private final ArrayList<View> mHeaderViews = new ArrayList<View>();

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 加一个头部。要在 setAdapter 之前调用。
	 */
	public void addHeaderView(View v) {
		ListAdapter adapter = getAdapter();
		// Throws once a plain adapter is set. If the wrapper is already installed, the header is
		// still added and observers are notified, so the grid lays out the new row.
		if (adapter != null && !(adapter instanceof HeaderViewGridAdapter)) {
			throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
		}
		FrameLayout container = new FullWidthFixedViewLayout(getContext());
		container.addView(v);
		mHeaderViews.add(container);
		if (adapter != null) {
			((HeaderViewGridAdapter) adapter).notifyDataSetChanged();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mHeaderViews.size() > 0) {
			HeaderViewGridAdapter headerAdapter = new HeaderViewGridAdapter(adapter);
			// Only a count above 1 is taken here; otherwise the wrapper starts at 1 column and
			// onMeasure corrects it after the first measure.
			int numColumns = getNumColumns();
			if (numColumns > 1) {
				headerAdapter.setNumColumns(numColumns);
			}
			super.setAdapter(headerAdapter);
		} else {
			super.setAdapter(adapter);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The column count is read after super.onMeasure has run. setNumColumns ignores values
		// below 1 and unchanged values, so a refresh happens only on a real change: going from 1
		// to 3 columns turns each header from 1 position into 3.
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewGridAdapter) {
			((HeaderViewGridAdapter) adapter).setNumColumns(getNumColumns());
		}
	}

	/** 头部容器：宽度撑满整个网格 */
	private class FullWidthFixedViewLayout extends FrameLayout {
		FullWidthFixedViewLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Uses the grid's measured width minus its horizontal padding, so the header spans
			// every column rather than one cell. The caller's measure mode is kept.
			int targetWidth = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
					- HeaderGridView.this.getPaddingRight();
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.getMode(widthMeasureSpec));
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/** 把头部行放在数据项前面的适配器 */
	private class HeaderViewGridAdapter implements WrapperListAdapter {
		/**
		 * Carries header and column-count changes. Observers are registered both here and on the
		 * wrapped adapter, so a change from either one refreshes the grid.
		 */
		private final DataSetObservable mDataSetObservable = new DataSetObservable();
		private final ListAdapter mAdapter;
		private int mNumColumns = 1;

		HeaderViewGridAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		void setNumColumns(int numColumns) {
			if (numColumns >= 1 && mNumColumns != numColumns) {
				mNumColumns = numColumns;
				notifyDataSetChanged();
			}
		}

		void notifyDataSetChanged() {
			mDataSetObservable.notifyChanged();
		}

		/**
		 * For example, 2 headers in 3 columns take 6 positions, so data item 0 sits at grid
		 * position 6.
		 */
		private int headerPositions() {
			return mHeaderViews.size() * mNumColumns;
		}

		@Override
		public int getCount() {
			return headerPositions() + (mAdapter != null ? mAdapter.getCount() : 0);
		}

		@Override
		public boolean isEmpty() {
			// Empty only when there is no data and also no header.
			return (mAdapter == null || mAdapter.isEmpty()) && mHeaderViews.isEmpty();
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Returns false because header and spacer cells are disabled.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			// A negative adjusted position is a header or spacer cell and is reported as disabled,
			// so taps on it are not treated as data items.
			int adjPosition = position - headerPositions();
			return adjPosition >= 0 && mAdapter != null && mAdapter.isEnabled(adjPosition);
		}

		@Override
		public Object getItem(int position) {
			int adjPosition = position - headerPositions();
			return adjPosition >= 0 && mAdapter != null ? mAdapter.getItem(adjPosition) : null;
		}

		@Override
		public long getItemId(int position) {
			int adjPosition = position - headerPositions();
			// Header and spacer cells have no id and report -1.
			return adjPosition >= 0 && mAdapter != null ? mAdapter.getItemId(adjPosition) : -1;
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter != null && mAdapter.hasStableIds();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int headers = headerPositions();
			// With 3 columns, position 3 returns header 1's container, and position 4 (3 / 3 = 1,
			// 4 % 3 = 1) is a spacer in that header's row.
			if (position < headers) {
				View container = mHeaderViews.get(position / mNumColumns);
				if (position % mNumColumns == 0) {
					return container;
				}
				// 同一行其余的位置：与头部等高的空白
				if (convertView == null) {
					convertView = new View(parent.getContext());
				}
				convertView.setVisibility(View.INVISIBLE);
				// Takes the header's height from its last layout, which is 0 before the header has
				// been laid out.
				convertView.setMinimumHeight(container.getHeight());
				return convertView;
			}
			// Only data positions get here. With no wrapped adapter, getCount counts header
			// positions only, so this line is not reached.
			return mAdapter.getView(position - headers, convertView, parent);
		}

		@Override
		public int getItemViewType(int position) {
			int headers = headerPositions();
			if (position < headers) {
				// 占位用最后一个类型，头部本身不回收
				return position % mNumColumns != 0 ? (mAdapter != null ? mAdapter.getViewTypeCount() : 1)
						: AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
			}
			return mAdapter.getItemViewType(position - headers);
		}

		@Override
		public int getViewTypeCount() {
			// Adds one type for spacers: the wrapped adapter uses types 0..n-1 and spacers use n.
			// With no wrapped adapter, spacers are type 1 of 2.
			return mAdapter != null ? mAdapter.getViewTypeCount() + 1 : 2;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Registers the same observer on both sources, and unregistering removes it from both.
			mDataSetObservable.registerObserver(observer);
			if (mAdapter != null) {
				mAdapter.registerDataSetObserver(observer);
			}
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mDataSetObservable.unregisterObserver(observer);
			if (mAdapter != null) {
				mAdapter.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}
	}
}
