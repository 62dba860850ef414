/*
 * Shows the page for a movie search that found no matching video, with its header title taken from
 * a string resource. The back row only closes this page. The continue button opens
 * CustomMovieActivity, then closes the CustomMovieActivity held in that class's static activity
 * field, then closes this page.
 */
package com.melvaza.lemonvideolib.customization.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.view.BaseActivity;

//找不到相应视频  （搜索电影没有找到记录）
public class CustomRecordActivity extends BaseActivity {
	private boolean is = true;

	@Override
	protected int getLayoutId() {
		return R.layout.lemon_activity_not_what_want;
	}

	@Override
	protected void setupViews() {
		LinearLayout goback = (LinearLayout) findViewById(R.id.ll_top_back_id);
		TextView tv_top_back_title = (TextView) findViewById(R.id.tv_top_back_title);
		tv_top_back_title.setText(getString(R.string.lemon_search_content_movies_title_chenggong));

		goback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				is = false;
				finish();
			}
		});
		Button lemon_jixudengzhi = (Button) findViewById(R.id.lemon_jixudengzhi);
		lemon_jixudengzhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// startActivity only queues the launch, so the static field read next still holds
				// the earlier instance, not the one being opened.
				startActivity(CustomMovieActivity.class); // 跳转登记页面
				// Assumes that field is set, meaning a CustomMovieActivity is still open.
				CustomMovieActivity.activity.finish();
				finish();
			}
		});

	}

	@Override
	protected void initialized() {
		
	}
}
