/*
 * Shows a customization tip page with a titled header and two buttons. setupViews looks up the
 * views and publishes this instance through the static activity field so other screens can close
 * it. initialized then attaches the listeners to those views, so setupViews has to run first. The
 * advanced button opens CustomMovieActivity and closes this page, while the cancel button and the
 * back row only close it.
 */
package com.melvaza.lemonvideolib.customization.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.view.BaseActivity;

/**
 * 定制提示页面
 */
public class CustomTipsActivity extends BaseActivity {
	/**
	 * Lets other screens close this page. Assigned in setupViews and cleared in onDestroy.
	 */
	public static CustomTipsActivity activity;
	
	private Button lemon_gaoji;	
	private Button lemong_dingzhi_ui_tishi_quxiaoo;
	private TextView tv_top_back_title;
	private LinearLayout ll_top_back_id;

	@Override
	protected int getLayoutId() {
		return R.layout.lemon_activity_custom_tips;
	}

	@Override
	protected void setupViews() {
		activity = this;
		lemon_gaoji = (Button) findViewById(R.id.lemong_tishi_gaoji);
		lemong_dingzhi_ui_tishi_quxiaoo = (Button) findViewById(R.id.lemong_dingzhi_ui_tishi_quxiaoo);
		tv_top_back_title = (TextView) findViewById(R.id.tv_top_back_title);
		ll_top_back_id = (LinearLayout) findViewById(R.id.ll_top_back_id);
		tv_top_back_title.setText(getString(R.string.lemon_dingzhi_tishi));
	}

	@Override
	protected void onDestroy() {
		// The field is cleared only while it still points to this instance, so destroying an older
		// page keeps a newer page's reference.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	@Override
	protected void initialized() {
		ll_top_back_id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		lemon_gaoji.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(CustomMovieActivity.class);
				finish();
			}
		});
		
		lemong_dingzhi_ui_tishi_quxiaoo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
}
