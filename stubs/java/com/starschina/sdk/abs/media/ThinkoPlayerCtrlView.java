/*
 * Stand-in for the StarsChina/Thinko live-TV SDK's com.starschina.sdk.abs.media.ThinkoPlayerCtrlView
 * (not served by any registry): the base of the control view an app lays over the player. A plain
 * ViewGroup; the app inflates its own controls into it.
 */
package com.starschina.sdk.abs.media;

import android.content.Context;
import android.widget.FrameLayout;

public class ThinkoPlayerCtrlView extends FrameLayout {

	public ThinkoPlayerCtrlView(Context context) {
		super(context);
	}
}
