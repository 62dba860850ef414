package com.lanririo.horizontalscrollmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of menu items that scrolls sideways, one item per {@link BaseAdapter#getMenuItems()} entry,
 * showing its group name; optionally above a pager of the adapter's content views.
 * <p>
 * The first item starts chosen. When the user chooses another item (a tap, or a swipe of the content
 * pager), it is highlighted and {@link BaseAdapter#onPageChanged(int, boolean, int)} is called with
 * its position; choosing the item that is already chosen changes nothing.
 */
public class HorizontalScrollMenu extends LinearLayout {

	private static final int COLOR_CHOSEN = 0xFFF5A623;
	private static final int COLOR_NORMAL = 0xFF333333;

	private final LinearLayout mMenuLayout;
	private final ContentPager mContentPager;
	private final Paint mIndicatorPaint = new Paint();

	private BaseAdapter mAdapter;
	private float mTextSize = 15f;
	private int mItemPaddingH;
	private int mItemPaddingV;
	private int mIndicatorHeight;
	private boolean mShowContent = true;
	private boolean mShowIndicator;
	private int mChosen;

	public HorizontalScrollMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mIndicatorPaint.setColor(COLOR_CHOSEN);

		HorizontalScrollView scrollView = new HorizontalScrollView(context);
		scrollView.setHorizontalScrollBarEnabled(false);
		mMenuLayout = new LinearLayout(context) {
			@Override
			protected void dispatchDraw(Canvas canvas) {
				super.dispatchDraw(canvas);
				// the chosen item is underlined when the indicator is on
				if (mShowIndicator && mChosen < getChildCount()) {
					View chosen = getChildAt(mChosen);
					canvas.drawRect(chosen.getLeft() + mItemPaddingH, chosen.getBottom() - mIndicatorHeight,
							chosen.getRight() - mItemPaddingH, chosen.getBottom(), mIndicatorPaint);
				}
			}
		};
		mMenuLayout.setOrientation(HORIZONTAL);
		mMenuLayout.setGravity(Gravity.CENTER_VERTICAL);
		scrollView.addView(mMenuLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mContentPager = new ContentPager(context);
		mContentPager.setVisibility(View.GONE);
		mContentPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				choose(position, false);
			}
		});
		addView(mContentPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
	}

	/**
	 * @param swiped whether the content pager turns pages by swiping
	 */
	public void setSwiped(boolean swiped) {
		mContentPager.mSwiped = swiped;
	}

	/**
	 * @param showContent whether the adapter's content views are shown below the menu
	 * @param showIndicator whether the chosen item is underlined (it is always coloured)
	 */
	public void setConView(boolean showContent, boolean showIndicator) {
		mShowContent = showContent;
		mShowIndicator = showIndicator;
		updateContentVisibility();
		mMenuLayout.invalidate();
	}

	/**
	 * Shows the adapter's items, the first one chosen.
	 *
	 * @param textSize item text size, in sp
	 * @param paddingH left and right padding of an item, in px
	 * @param paddingV top and bottom padding of an item, in px
	 */
	public void setAdapter(BaseAdapter adapter, float textSize, int paddingH, int paddingV) {
		mTextSize = textSize;
		mItemPaddingH = paddingH;
		mItemPaddingV = paddingV;
		mChosen = 0;
		adapter.setHorizontalScrollMenu(this);
		notifyDataSetChanged(adapter, getResources().getDisplayMetrics().density);
	}

	/** Rebuilds the items and content views from the adapter, keeping the chosen item if it still exists. */
	void notifyDataSetChanged(BaseAdapter adapter, float density) {
		mAdapter = adapter;
		mIndicatorHeight = Math.round(2 * density);
		mMenuLayout.removeAllViews();
		List<Groups> groups = adapter.getMenuItems();
		int count = groups == null ? 0 : groups.size();
		if (mChosen >= count) {
			mChosen = 0;
		}
		for (int i = 0; i < count; i++) {
			TextView item = new TextView(getContext());
			item.setText(groups.get(i).getGroupName());
			item.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
			item.setGravity(Gravity.CENTER);
			item.setPadding(mItemPaddingH, mItemPaddingV, mItemPaddingH, mItemPaddingV);
			final int position = i;
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					choose(position, true);
				}
			});
			mMenuLayout.addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}

		final List<View> contentViews = adapter.getContentViews();
		mContentPager.setAdapter(contentViews == null ? null : new PagerAdapter() {
			@Override
			public int getCount() {
				return contentViews.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = contentViews.get(position);
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		if (contentViews != null && mChosen < contentViews.size()) {
			mContentPager.setCurrentItem(mChosen, false);
		}
		updateContentVisibility();
		updateChosen();
	}

	private void choose(int position, boolean byClick) {
		if (position == mChosen || mAdapter == null) {
			return;
		}
		mChosen = position;
		updateChosen();
		if (mContentPager.getAdapter() != null && position < mContentPager.getAdapter().getCount()) {
			mContentPager.setCurrentItem(position, false);
		}
		mAdapter.onPageChanged(position, byClick, 1);
	}

	private void updateChosen() {
		for (int i = 0; i < mMenuLayout.getChildCount(); i++) {
			TextView item = (TextView) mMenuLayout.getChildAt(i);
			item.setSelected(i == mChosen);
			item.setTextColor(i == mChosen ? COLOR_CHOSEN : COLOR_NORMAL);
		}
		mMenuLayout.invalidate();
	}

	private void updateContentVisibility() {
		mContentPager.setVisibility(mShowContent && mContentPager.getAdapter() != null ? View.VISIBLE : View.GONE);
	}

	/** The pager of content views; swiping can be turned off. */
	private static class ContentPager extends ViewPager {
		boolean mSwiped = true;

		ContentPager(Context context) {
			super(context);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			return mSwiped && super.onInterceptTouchEvent(ev);
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			return mSwiped && super.onTouchEvent(ev);
		}
	}
}
