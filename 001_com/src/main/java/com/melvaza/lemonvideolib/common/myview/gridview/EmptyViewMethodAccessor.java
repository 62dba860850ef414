/*
 * Declares two ways to attach an empty-state view to a list-like widget: a public one and an
 * internal one.
 */
package com.melvaza.lemonvideolib.common.myview.gridview;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyView(View emptyView);

	public void setEmptyViewInternal(View emptyView);
}
