package com.lanririo.horizontalscrollmenu;

import android.view.View;

import java.util.List;

/**
 * Adapter of HorizontalScrollMenu which would be showed.</br>
 * <p>
 * Normally, you need to put some view onto the Activity to implements a tab&amp;pager layout, such as Button and ViewPager.</br>
 * <p>
 * So we put it together. On this Class, you need to implements to method:
 * {@link BaseAdapter#getContentViews()} and {@link BaseAdapter#getMenuItems()}
 * <p>
 * In addition, if you need to make a click or page changed(clicked or scrolled) operation, make your work in {@link BaseAdapter#onPageChanged(int, boolean, int)}
 *
 * @see HorizontalScrollMenu
 */
public abstract class BaseAdapter {

	/**
	 * Set through setHorizontalScrollMenu; notifyDataSetChanged passes this adapter and the
	 * density on to it.
	 */
	private HorizontalScrollMenu mHorizontalScrollMenu;

	/**
	 * You must implements this method to get the content view let {@link HorizontalScrollMenu} show it.</br>
	 * Normally, this is instance in some pager widget, such as ViewPager
	 *
	 * @return content view of pager
	 */
	public abstract List<View> getContentViews();

	/**
	 * You must implements this method to get the menu items let {@link HorizontalScrollMenu} show it.</br>
	 * Normally, this is instance in some pager widget, such as Button
	 *
	 * @return menu items of pager
	 */
	public abstract List<Groups> getMenuItems();

	/**
	 * Use this method to force menu items and content view to refresh.</br>
	 * <p>
	 * Normally, you may call this method after set or reset the content view of ViewPager
	 */
	public void notifyDataSetChanged(float density) {
		// setHorizontalScrollMenu must be called first; until then mHorizontalScrollMenu is null
		// and this call throws NullPointerException.
		mHorizontalScrollMenu.notifyDataSetChanged(BaseAdapter.this, density);
	}

	/**
	 * This method is called when page changed.
	 *
	 * @param position the position of page changed (or scrolled)
	 * @param isByClick is this operation is made by user's click
	 * @param type 1 when the user chose the item (tap on the menu or swipe of the content)
	 */
	public abstract void onPageChanged(int position, boolean isByClick, int type);

	/**
	 * Inject {@link HorizontalScrollMenu}<br>
	 *
	 * @param horizontalScrollMenu
	 */
	public void setHorizontalScrollMenu(HorizontalScrollMenu horizontalScrollMenu) {
		// This is the only place mHorizontalScrollMenu is assigned; notifyDataSetChanged depends
		// on it.
		mHorizontalScrollMenu = horizontalScrollMenu;
	}
}
