/*
 * Control overlay for the player view that inflates its own layout into itself, exposes a title
 * setter, and closes the host activity from its back area.
 */
package com.melvaza.lemonvideolib.livetv.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.starschina.sdk.abs.media.ThinkoPlayerCtrlView;

public class VideoCtrlView extends ThinkoPlayerCtrlView {
	private Context mContext;
	private TextView mTitleView;

	/**
	 * The context must be an Activity, because the back handler casts it to finish the screen.
	 */
	public VideoCtrlView(Context act) {
		super(act);
		mContext = act;
		initVideoCtrlView();
	}

	private void initVideoCtrlView() {
		// With this as the root, the layout is attached to the control view directly.
		View layout = View.inflate(mContext, R.layout.lemon_layout_videoctrl,
				this);
		mTitleView = (TextView) layout.findViewById(R.id.title);
		LinearLayout back = (LinearLayout) layout.findViewById(R.id.lemon_back_ll);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Activity) mContext).finish();
			}
		});
	}
	
	public void setTitle(String title) {
		mTitleView.setText(title);
	}

}
