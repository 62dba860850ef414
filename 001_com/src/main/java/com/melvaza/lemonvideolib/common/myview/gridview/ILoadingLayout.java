package com.melvaza.lemonvideolib.common.myview.gridview;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * 上拉加载更多
 * 
 */
public interface ILoadingLayout {

	/**
	 * 上拉
	 * 
	 * @param pullLabel
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * 更新
	 * 
	 * @param refreshingLabel
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * 释放
	 * 
	 * @param releaseLabel
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * 上次更新日期
	 * 
	 * @param text
	 */
	public void setLastUpdatedLabel(CharSequence text);

	/**
	 * 显示draw
	 * 
	 * @param drawable
	 */
	public void setLoadingDrawable(Drawable drawable);

	/**
	 * Sets the typeface for the label text. Like every interface method, it is abstract whether or
	 * not the keyword is written.
	 */
	public abstract void setTextTypeface(Typeface tf);
	
}
