/*
 * Builds one TextView tab per ViewPager page inside a horizontal strip. It keeps three things in
 * step with the pager: the underline, the bar's scroll position and the highlighted tab's colour.
 * setViewPager must run after the pager has its adapter; it attaches one shared page listener.
 * Scroll callbacks move the underline and bar continuously, while selection also recolours tabs.
 * Tab clicks go back through setCurrentItem, so they travel the same listener path.
 */
package com.melvaza.lemonvideolib.livetv.slidingtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 联动的标签栏：每页一个标签，点标签翻到那一页，翻页时下划线跟着移动。
 * 标签名来自适配器实现的 {@link TabItemName}。
 */
public class SlidingTabLayout extends HorizontalScrollView {

	/** 由 ViewPager 的适配器实现，给出每页的标签名 */
	public interface TabItemName {
		String getTabName(int position);
	}

	private static final int COLOR_SELECTED = 0xFFF5A623;
	private static final int COLOR_NORMAL = 0xFF666666;

	private final TabStrip mTabStrip;
	private ViewPager mViewPager;

	/**
	 * A single instance, so setViewPager can remove exactly the listener it added before switching
	 * pagers.
	 */
	private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// positionOffset runs from 0 to 1 as the pager slides from position toward position +
			// 1.
			mTabStrip.onViewPagerPageChanged(position, positionOffset);
			View tab = mTabStrip.getChildAt(position);
			if (tab != null) {
				// Scrolls by the same fraction of the current tab's width. For example, offset 0.5
				// on a 120 px tab adds 60 px.
				scrollToTab(position, (int) (positionOffset * tab.getWidth()));
			}
		}

		@Override
		public void onPageSelected(int position) {
			mTabStrip.onViewPagerPageChanged(position, 0f);
			scrollToTab(position, 0);
			// Colours change only on selection, not while dragging.
			updateTabColors(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Lets the strip stretch to the full width so weighted tabs share spare space when they
		// all fit.
		setFillViewport(true);
		mTabStrip = new TabStrip(context);
		addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 按 ViewPager 的页建立标签 */
	public void setViewPager(ViewPager viewPager) {
		if (mViewPager != null) {
			// Detaching first stops an old pager from still driving this bar.
			mViewPager.removeOnPageChangeListener(mPageListener);
		}
		mTabStrip.removeAllViews();
		mViewPager = viewPager;
		// With no pager or no adapter the bar stays empty. An adapter set later is not picked up
		// without calling this again.
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		viewPager.addOnPageChangeListener(mPageListener);
		PagerAdapter adapter = viewPager.getAdapter();
		// 16 dp side padding, for example 48 px at density 3.
		int padding = Math.round(16 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setPadding(padding, 0, padding, 0);
			// TabItemName takes priority over getPageTitle when the adapter offers both.
			tab.setText(adapter instanceof TabItemName ? ((TabItemName) adapter).getTabName(i) : adapter.getPageTitle(i));
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});
			// Weight 1 with wrap width shares leftover width among tabs. Once the tabs overflow
			// there is nothing to share and the bar scrolls instead.
			mTabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
		}
		// No page event fires during setup, so the underline and colours are synced to the current
		// page here.
		int current = viewPager.getCurrentItem();
		mTabStrip.onViewPagerPageChanged(current, 0f);
		updateTabColors(current);
	}

	private void updateTabColors(int selected) {
		for (int i = 0; i < mTabStrip.getChildCount(); i++) {
			TextView tab = (TextView) mTabStrip.getChildAt(i);
			tab.setSelected(i == selected);
			tab.setTextColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}

	private void scrollToTab(int position, int offset) {
		View tab = mTabStrip.getChildAt(position);
		if (tab != null) {
			// Keeps the target tab about a third of the bar's width in from the left edge, clamped
			// at 0. For example, tab left 500, offset 0 and bar width 900 give scrollTo(200).
			scrollTo(Math.max(0, tab.getLeft() + offset - getWidth() / 3), 0);
		}
	}

	/** 放标签的条，在选中的标签下画下划线（翻页过程中插值到下一个标签） */
	private static class TabStrip extends LinearLayout {
		private final Paint mIndicatorPaint = new Paint();
		private final int mIndicatorHeight;
		private int mSelectedPosition;
		private float mSelectionOffset;

		TabStrip(Context context) {
			super(context);
			setOrientation(HORIZONTAL);
			// LinearLayout skips onDraw by default; without this the underline never draws.
			setWillNotDraw(false);
			mIndicatorPaint.setColor(COLOR_SELECTED);
			// A 3 dp bar, for example 9 px at density 3.
			mIndicatorHeight = Math.round(3 * getResources().getDisplayMetrics().density);
		}

		void onViewPagerPageChanged(int position, float positionOffset) {
			mSelectedPosition = position;
			mSelectionOffset = positionOffset;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			View selected = getChildAt(mSelectedPosition);
			// An out-of-range position returns null and draws no underline.
			if (selected == null) {
				return;
			}
			float left = selected.getLeft();
			float right = selected.getRight();
			View next = getChildAt(mSelectedPosition + 1);
			if (mSelectionOffset > 0f && next != null) {
				// Linear blend toward the next tab. At offset 0.25, moving from a tab spanning
				// 0–100 to one spanning 100–250 gives left 25 and right 137.5.
				left = mSelectionOffset * next.getLeft() + (1f - mSelectionOffset) * left;
				right = mSelectionOffset * next.getRight() + (1f - mSelectionOffset) * right;
			}
			canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
		}
	}
}
