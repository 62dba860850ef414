/*
 * Shows a signed-in user's recent watch history and favorites as two single-row grids inside
 * horizontal scroll views, and links to the full record lists, custom records and settings.
 * initialized() uses views looked up in setupViews(), so setupViews() must run first. Each
 * onStart() re-reads the user id and loads up to 10 records per list from the local database. A
 * list that comes back empty is fetched from the server instead. mData1 and mData2 are shared
 * between the loaders and the item click listeners, so each must always hold the list its adapter
 * is showing.
 */
package com.melvaza.lemonvideolib.user.view;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.bean.CollectMovie;
import com.melvaza.lemonvideolib.common.bean.MoviesLog;
import com.melvaza.lemonvideolib.common.dao.DataBaseDao;
import com.melvaza.lemonvideolib.common.db.SqliteDBHandler;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.customization.view.MyCustomRecordActivity;
import com.melvaza.lemonvideolib.user.adapter.FavoritesAdapter;
import com.melvaza.lemonvideolib.user.adapter.WatchRecordAdapter;
import com.melvaza.lemonvideolib.user.dao.ApiJsonDao;
import com.melvaza.lemonvideolib.utils.DisplayUtils;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.PlayUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PurchaseActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout ll_top_back_id;
	private TextView tv_top_back_title;
	private RelativeLayout mWatch_the_record_watch, lemon_watch_the_dingzhijilu,
			lemon_watch_the_record_shoucang, lemon_watch_the_record_setting;
	private GridView lemon_watch_gridview, lemon_collect_gridview;
	/**
	 * Starts empty rather than null so the click listener can index it before any load finishes.
	 * It is reassigned by onStart() and by the watch-history response.
	 */
	private List<MoviesLog> mData1 = new ArrayList<MoviesLog>();
	private List<CollectMovie> mData2 = new ArrayList<CollectMovie>();
	private WatchRecordAdapter adapter;
	private FavoritesAdapter adapter2;
	private LinearLayout lemon_donghua_ll;
	private ImageView lemon_iv_load_anim;
	/**
	 * Captured in onStart() and used for the login checks in onClick() and as the userId query
	 * parameter. A sign-in made elsewhere is only seen after the next onStart().
	 */
	private String userid;
	private HorizontalScrollView lemon_hs_collect, lemon_hs_watch;

	private LinearLayout ll_top_rig_id;
	private ImageView lemon_iv_seek;

	private DataBaseDao dataBaseDao;
	private AnimationDrawable animationDrawable;

	@Override
	protected int getLayoutId() {
		return R.layout.lemon_activity_purchase;
	}

	@Override
	protected void setupViews() {
		dataBaseDao = new DataBaseDao(this);
		ll_top_back_id = (LinearLayout) findViewById(R.id.ll_top_back_id);
		tv_top_back_title = (TextView) findViewById(R.id.tv_top_compile_title);
		mWatch_the_record_watch = (RelativeLayout) findViewById(R.id.lemon_watch_the_record_watch);
		lemon_watch_the_dingzhijilu = (RelativeLayout) findViewById(R.id.lemon_watch_the_dingzhijilu);
		lemon_watch_the_record_shoucang = (RelativeLayout) findViewById(R.id.lemon_watch_the_record_shoucang);
		lemon_watch_the_record_setting = (RelativeLayout) findViewById(R.id.lemon_watch_the_record_setting);
		lemon_watch_gridview = (GridView) findViewById(R.id.lemon_watch_gridview);
		lemon_collect_gridview = (GridView) findViewById(R.id.lemon_collect_gridview);

		lemon_hs_collect = (HorizontalScrollView) findViewById(R.id.lemon_hs_collect);
		lemon_hs_watch = (HorizontalScrollView) findViewById(R.id.lemon_hs_watch);

		ll_top_rig_id = (LinearLayout) findViewById(R.id.ll_top_rig_id);
		lemon_iv_seek = (ImageView) findViewById(R.id.lemon_iv_seek);

		lemon_donghua_ll = (LinearLayout) findViewById(R.id.lemon_donghua_ll);
		lemon_iv_load_anim = (ImageView) findViewById(R.id.lemon_iv_load_anim);
		// The image's background must be an AnimationDrawable, or this cast throws while the views
		// are set up.
		animationDrawable = (AnimationDrawable) lemon_iv_load_anim
				.getBackground();

		adapter = new WatchRecordAdapter(this);
		adapter2 = new FavoritesAdapter(this);
		lemon_watch_gridview.setAdapter(adapter);
		lemon_collect_gridview.setAdapter(adapter2);
	}

	@Override
	protected void initialized() {
		tv_top_back_title.setText(getString(R.string.lemon_sharing_of_video));

		mWatch_the_record_watch.setOnClickListener(this);
		ll_top_back_id.setOnClickListener(this);
		lemon_watch_the_dingzhijilu.setOnClickListener(this);
		lemon_watch_the_record_setting.setOnClickListener(this);
		lemon_watch_the_record_shoucang.setOnClickListener(this);

		ll_top_rig_id.setOnClickListener(this);

		lemon_watch_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Reads the field at click time, so the position indexes whichever list
						// was last assigned, matching what the adapter was given.
						MoviesLog bean = mData1.get(position);
						if (bean != null) {
							// Watch records pass the stored watch time and episode point along
							// with type and id, so playback can resume. Favorites below pass only
							// type and id.
							PlayUtils.playUtils(PurchaseActivity.this,
									bean.getMovieType(), bean.getMovieId(),
									bean.getWatchTime(), bean.getSerialsPoint());
						} else {
							PromptManager.showToast(getContext(),
									getString(R.string.lemon_video_msg));
						}
					}
				});
		lemon_collect_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						CollectMovie bean = mData2.get(position);
						if (bean != null) {
							PlayUtils.playUtils(PurchaseActivity.this,
									bean.getMovieType(), bean.getMovieId());
						} else {
							PromptManager.showToast(getContext(),
									getString(R.string.lemon_video_msg));
						}
					}
				});
		lemon_iv_seek.setImageResource(R.drawable.lemon_saoyisao);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the screen, so the rows refresh after the user signs in or out
		// on another screen.
		userid = PreferenceUtils.getString(getContext(), "USERID");
		if (StringUtils.isNotBlank(userid)) {
			PreferenceUtils.getString(getContext(), "NICKNAME");
			ll_top_rig_id.setVisibility(View.GONE);
			// The local query is capped at 10 items, the same as the pageSize sent in the server
			// requests.
			mData1 = SqliteDBHandler.getMoviesLogByMovieId(
					PreferenceUtils.getString(getContext(), "USERID"), 10);
			mData2 = SqliteDBHandler.getCollectMovice(
					PreferenceUtils.getString(getContext(), "USERID"), 10);
			if (mData1 != null && mData1.size() > 0) {
				float density = DisplayUtils.getDensity(this);
				// The grid width is the item count times 68 dp (a 56 dp column plus 12 dp),
				// converted to pixels. For example, 5 items at density 2.0 give 5 * 68 * 2 = 680
				// px, with columns of 112 px.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						(int) (mData1.size() * (56 + 12) * density),
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lemon_watch_gridview.setLayoutParams(params);
				lemon_watch_gridview.setColumnWidth((int) (56 * density));
				lemon_watch_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
				// Setting the column count to the item count keeps every item on one row. The
				// enclosing HorizontalScrollView then scrolls it sideways.
				lemon_watch_gridview.setNumColumns(mData1.size());
				adapter.setDate(mData1);
				lemon_hs_watch.setVisibility(View.VISIBLE);
			} else {
				// No local history, so it is requested from the server. The row stays in its
				// current visibility until the response arrives.
				newWatchRecord();
			}
			if (mData2 != null && mData2.size() > 0) {
				float density = DisplayUtils.getDensity(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						(int) (mData2.size() * (56 + 12) * density),
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lemon_collect_gridview.setLayoutParams(params);
				lemon_collect_gridview.setColumnWidth((int) (56 * density));
				lemon_collect_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
				lemon_collect_gridview.setNumColumns(mData2.size());
				adapter2.setDate(mData2);
				lemon_hs_collect.setVisibility(View.VISIBLE);
			} else {
				newCollectRecord();
			}
		} else {
			// Signed out: both rows are hidden. The tap handlers prompt for login instead of
			// opening the lists.
			lemon_hs_collect.setVisibility(View.GONE);
			lemon_hs_watch.setVisibility(View.GONE);
			ll_top_rig_id.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.lemon_watch_the_record_watch) {
			if (StringUtils.isBlank(userid)) {
				PromptManager.whetherToLogIn(this);
			} else {
				Bundle bundle = new Bundle();
				// Both record entries open the same activity. Only the "video_type" value, "watch"
				// here or "video" below, tells it which list to show.
				bundle.putString("video_type", "watch");//观看记录
				startActivity(ShareRecordActivity.class, bundle);
			}
		} else if (id == R.id.lemon_watch_the_record_shoucang) {
			if (StringUtils.isBlank(userid)) {
				PromptManager.whetherToLogIn(this);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("video_type", "video");//收藏记录
				startActivity(ShareRecordActivity.class, bundle);
			}
		} else if (id == R.id.ll_top_back_id) {
			finish();
		} else if (id == R.id.lemon_watch_the_record_setting) {
			// Settings is the only entry reachable without a user id.
			startActivity(SettingActivity.class);
		} else if (id == R.id.lemon_watch_the_dingzhijilu) {
			if (StringUtils.isBlank(userid)) {
				PromptManager.whetherToLogIn(this);
			} else {
				startActivity(MyCustomRecordActivity.class);
			}
		}
	}

	private void newWatchRecord() {
		RequestParams params = HttpUtils.getParams(getContext(),
				"http://api.video-service.example/v2//Media/Videos/PersonalWatchHistories");
		params.addQueryStringParameter("userId", userid);
		// Requests only the first page of 10 records. Later pages are not fetched here.
		params.addQueryStringParameter("currentPage", "1");
		params.addQueryStringParameter("mac", "");
		params.addQueryStringParameter("pageSize", "10");
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				LogUtils.i("观看记录：", result);
				try {
					// Replaces mData1 with the parsed list before the grid is resized, so the
					// click listener and the adapter see the same records.
					mData1 = ApiJsonDao.getPersonalWatchHistoryVideos(
							getContext(), result);
					if (mData1 != null && mData1.size() > 0) {
						LogUtils.i("观看记录：", "添加");
						// Saves the downloaded records through the DAO before displaying them.
						dataBaseDao.addMovieLogs(mData1);

						lemon_hs_watch.setVisibility(View.VISIBLE);

						float density = DisplayUtils
								.getDensity(PurchaseActivity.this);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								(int) (mData1.size() * (56 + 12) * density),
								LinearLayout.LayoutParams.WRAP_CONTENT);
						lemon_watch_gridview.setLayoutParams(params);
						lemon_watch_gridview
								.setColumnWidth((int) (56 * density));
						lemon_watch_gridview
								.setSelector(new ColorDrawable(Color.TRANSPARENT));
						lemon_watch_gridview.setNumColumns(mData1.size());

						adapter.setDate(mData1);
					} else {
						// An empty or null result hides the row. A JSONException skips both
						// branches and leaves the row as it was.
						lemon_hs_watch.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				LogUtils.i("观看记录：", "1");
			}

			@Override
			public void onCancelled(Callback.CancelledException e) {
				LogUtils.i("观看记录：", "2");
			}

			@Override
			public void onFinished() {
				LogUtils.i("观看记录：", "3");
			}
		});
	}

	private void newCollectRecord() {
		RequestParams params = HttpUtils.getParams(getContext(),
				"http://api.video-service.example/v2//Media/Videos/Favorites");
		params.addQueryStringParameter("userId", userid);
		params.addQueryStringParameter("mac", "");
		params.addQueryStringParameter("currentPage", "1");
		params.addQueryStringParameter("pageSize", "10");
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				try {
					// The favorites response is parsed by getPersonalBuyHistoryVideos and assigned
					// to mData2, which backs the favorites grid and its click listener.
					mData2 = ApiJsonDao.getPersonalBuyHistoryVideos(
							getContext(), result);
					if (mData2 != null && mData2.size() > 0) {
						// Persisted through a static DAO call, unlike the instance dataBaseDao
						// used for the watch history.
						DataBaseDao.addCollectMovices(mData2);
						float density = DisplayUtils
								.getDensity(PurchaseActivity.this);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								(int) (mData2.size() * (56 + 12) * density),
								LinearLayout.LayoutParams.WRAP_CONTENT);
						lemon_collect_gridview.setLayoutParams(params);
						lemon_collect_gridview
								.setColumnWidth((int) (56 * density));
						lemon_collect_gridview
								.setSelector(new ColorDrawable(Color.TRANSPARENT));
						lemon_collect_gridview.setNumColumns(mData2.size());

						adapter2.setDate(mData2);

						lemon_hs_collect.setVisibility(View.VISIBLE);
					} else {
						lemon_hs_collect.setVisibility(View.GONE);
					}

				} catch (JSONException e) {
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				LogUtils.d("tag", "");
			}

			@Override
			public void onCancelled(Callback.CancelledException e) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * Shows the loading overlay and runs the frame animation taken from the image background in
	 * setupViews().
	 */
	private void startAnim() {
		lemon_donghua_ll.setVisibility(View.VISIBLE);
		animationDrawable.start();
	}

	private void stopAnim() {
		lemon_donghua_ll.setVisibility(View.GONE);
		// Null-checked, although setupViews() assigns the field before any caller can reach it.
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
	}

	/**
	 * Parses the deadline as "yyyy-MM-dd HH:mm" in the device's default time zone. It returns true
	 * only when the current time is strictly after it. A deadline one minute in the past gives rst
	 * of about 60000 ms, so true. A deadline now or in the future gives rst <= 0, so false.
	 * Unparseable or null input throws, is caught, and returns false.
	 */
	public boolean isDeadLine(String deadLine) {
		try {
			long curTick = System.currentTimeMillis();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date d = sdf.parse(deadLine);
			long deadLineTick = d.getTime();
			long rst = curTick - deadLineTick; //系统时间和提供的时间差（毫秒）
			if (rst <= 0) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
