/*
 * Shows the category grid from MoreAdapter under a title bar with a back button. A tapped tile
 * opens a listing through BaseActivity's action-string startActivity, passing the category in a
 * bundle. Grid positions follow the order of MoreAdapter's arrays, so the two must change
 * together.
 */
package com.melvaza.lemonvideolib.pptv.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.pptv.adapter.MoreAdapter;

public class MoreActivity extends BaseActivity {
	private TextView tv_top_back_title;
	private LinearLayout ll_top_back_id;
	private GridView lemon_more_type_id;
	private MoreAdapter adapter;
	
	@Override
	protected int getLayoutId() {
		return R.layout.lemon_activity_more;
	}

	@Override
	protected void setupViews() {
		ll_top_back_id = (LinearLayout) findViewById(R.id.ll_top_back_id);
		tv_top_back_title = (TextView) findViewById(R.id.tv_top_back_title);
		lemon_more_type_id = (GridView) findViewById(R.id.lemon_more_type_id);
		adapter = new MoreAdapter(getContext());
		tv_top_back_title.setText(R.string.lemon_more);
		// Listeners are attached after the adapter is set; the onClick called next is a private
		// helper, not a listener method.
		lemon_more_type_id.setAdapter(adapter);
		onClick();
	}

	private void onClick() {
		ll_top_back_id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lemon_more_type_id.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// Most tiles pass a MOVIE_NAME_TYPE code. Position 0 passes only MOVIE_NAME "7",
				// position 6 sets both keys, and any position above 7 does nothing.
				switch (position) {
				case 0://电影
					bundle.putString("MOVIE_NAME", "7");
					startActivity("MOVIE_ACTION", bundle);
					break;
				case 1://电视剧
					bundle.putString("MOVIE_NAME_TYPE", "2");
					startActivity("MOVIE_ACTION", bundle);
					break;
				case 2://动漫
					bundle.putString("MOVIE_NAME_TYPE", "5");
					startActivity("MOVIE_ACTION", bundle);
					break;
				case 3://综艺
					bundle.putString("MOVIE_NAME_TYPE", "4");
					startActivity("MOVIE_ACTION", bundle);
					break;
				case 4://直播
					// The live tile opens LIVE_ACTION without a bundle, so the prepared bundle
					// goes unused.
					startActivity("LIVE_ACTION");
					break;
				case 5://体育
					bundle.putString("MOVIE_NAME_TYPE", "6");
					startActivity("MOVIE_ACTION", bundle);
					break;
				case 6://vip
					bundle.putString("MOVIE_NAME", "MOVIE_PARAM_VIP");
					bundle.putString("MOVIE_NAME_TYPE", "1");
					startActivity("MOVIE_ACTION", bundle);
					break;
				case 7://搞笑
					bundle.putString("MOVIE_NAME_TYPE", "8");
					startActivity("MOVIE_ACTION", bundle);
					break;
				}
			}
		});
	}

	/**
	 * Left empty because setupViews already does all view wiring.
	 */
	@Override
	protected void initialized() {
		
	}
	
}
