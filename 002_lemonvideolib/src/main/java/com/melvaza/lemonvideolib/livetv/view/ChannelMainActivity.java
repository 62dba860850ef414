/*
 * Hosts a five-tab pager of live TV channel lists, with a loading animation and an error layout.
 * init builds the tabs, then either fetches the channel list through ThinkoEnvironment or reuses
 * the one held in the static channellist. The pager adapter is attached only once a non-empty list
 * exists, so the tab fragments can read that list. The loading views and animation are static so
 * that fragments can call stopAnim when their data arrives, and onDestroy clears the list and
 * tears down the SDK.
 */
package com.melvaza.lemonvideolib.livetv.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.livetv.bean.ContentPageItem;
import com.melvaza.lemonvideolib.livetv.slidingtablayout.SlidingTabLayout;
import com.melvaza.lemonvideolib.utils.DisplayUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.NetUtil;
import com.starschina.sdk.player.ThinkoEnvironment;
import com.starschina.types.DChannel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面，创建5个移动面板，装不同的fragment。
 */
public class ChannelMainActivity extends FragmentActivity{

	private static final String TAG = ChannelMainActivity.class.getSimpleName();

	/**
	 * Shared with ContentFragment, which reads this list and fills it itself when it is null.
	 */
	public static List<DChannel> channellist;
	private LinearLayout lemon_error, main_content_layout;//错误布局
	public static LinearLayout lemon_ll_load_anim;
	public static ImageView lemon_iv_load_anim;
	public static AnimationDrawable animationDrawable;// 动画对象
	private TextView tv_top_back_title;

	private List<ContentPageItem> mTab = new ArrayList<ContentPageItem>();
	private ViewPagerAdapter mPagerAdapter;
	private ViewPager mViewPager;
	private SlidingTabLayout mTabLayout;

	/**
	 * 开启加载动画
	 */
	public static void startAnim() {
		// Needs init to have run, since these views are only assigned there; the animation is the
		// image's background drawable.
		lemon_ll_load_anim.setVisibility(View.VISIBLE);
		animationDrawable = (AnimationDrawable) lemon_iv_load_anim.getBackground();
		animationDrawable.start();
	}

	/**
	 * 关闭加载动画
	 */
	public static void stopAnim() {
		// The null checks let fragments call this after onDestroy has cleared the statics.
		if (lemon_ll_load_anim != null) {
			lemon_ll_load_anim.setVisibility(View.GONE);
		}
		if(animationDrawable != null){
			animationDrawable.stop();
		}
	}

	/**
	 * 显示错误显示布局
	 * 
	 */
	public void showErrorPage() {
		lemon_error.setVisibility(View.VISIBLE);
		stopAnim();
		// 让控件隐藏
		main_content_layout.setVisibility(View.GONE);
	}

	/**
	 * 隐藏错误显示布局
	 * 
	 */
	public void hideErrorPage() {
		lemon_error.setVisibility(View.GONE);
		// Hiding the error page assumes a load is starting, so the animation shows until a
		// fragment or the error path stops it.
		startAnim();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//设置statusbar的颜色
		DisplayUtils.setStatusBar(this);

		setContentView(R.layout.lemon_activity_channel_main);
		//fragment 撑起statusbar
		DisplayUtils.fitSystemWindow(this);

		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.i(TAG, "释放资源");
		// Clearing the list makes the next launch fetch the channels again.
		channellist = null;
		// The views are cleared only when they belong to this instance, so a newer
		// ChannelMainActivity that has already replaced the statics keeps its own views.
		if (lemon_ll_load_anim != null && lemon_ll_load_anim.getContext() == this) {
			stopAnim();
			lemon_ll_load_anim = null;
			lemon_iv_load_anim = null;
			animationDrawable = null;
		}
		ThinkoEnvironment.tearDown();
	}

	// 设置统计
	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onPageStart(TAG); //统计页面
		MobclickAgent.onResume(this); //统计时长
	}
	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd(TAG);// 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and the title bar's back button both just finish; the menu key is consumed and does
		// nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ChannelMainActivity.this.finish();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_MENU) {

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void init() {
		lemon_error = (LinearLayout) findViewById(R.id.lemon_error);
		tv_top_back_title = (TextView) findViewById(R.id.tv_top_back_title);
		lemon_ll_load_anim = (LinearLayout) findViewById(R.id.lemon_ll_load_anim);
		lemon_iv_load_anim = (ImageView) findViewById(R.id.lemon_iv_load_anim);
		main_content_layout = (LinearLayout) findViewById(R.id.lemon_content_ll);

		findViewById(R.id.ll_top_back_id).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ChannelMainActivity.this.finish();

			}
		});
		tv_top_back_title.setText(getString(R.string.lemon_livetv_name));
		mPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		mViewPager = (ViewPager)findViewById(R.id.id_view_pager);
		mTabLayout = (SlidingTabLayout) findViewById(R.id.id_tab);
		// The list order sets the tab order, so 央视 comes first, carrying 2, even though its first
		// argument is not 1.
		mTab.add(new ContentPageItem(2, "央视"));
		mTab.add(new ContentPageItem(1, "卫视"));
		mTab.add(new ContentPageItem(3, "地方台"));
		mTab.add(new ContentPageItem(4, "CIBN"));
		mTab.add(new ContentPageItem(5, "特色台"));

		// Shows the animation before the network check; with no connection, showErrorPage hides it
		// again along with the content.
		hideErrorPage();
		if (NetUtil.isNetWorkConnected(getApplicationContext())) {
			// When a list is already held, no fetch runs and the pager adapter is attached here.
			if (channellist == null || channellist.size() <= 0) {
				getChannellist();
			} else {
				mViewPager.setAdapter(mPagerAdapter);
				mTabLayout.setViewPager(mViewPager);
			}
		} else {
			showErrorPage();
		}
	}
	protected void getChannellist() {
		// The SDK is set up just before the request that needs it, and onDestroy tears it down.
		ThinkoEnvironment.setUp(this);
		ThinkoEnvironment.getChannelList(new ThinkoEnvironment.OnGetChannelsListener() {

			@Override
			public void getChannelList(ArrayList<DChannel> channellist) {
				Log.e("demo", "channellist.size:"+channellist.size());
				// The list is stored even when empty, so a later init sees size 0 and fetches
				// again; an empty result shows the error page and leaves the pager without an
				// adapter.
				ChannelMainActivity.channellist = channellist;
				if (channellist.isEmpty()) {
					showErrorPage();
					return;
				}
				// The programme is logged only when the first channel carries one.
				if (channellist.get(0).currentEpg != null) {
					Log.e("demo", "DChannel epg:"+channellist.get(0).currentEpg.name);
				}
				// Attaching the adapter after the static list is set is what creates the tab
				// fragments, so they find the list already present.
				mViewPager.setAdapter(mPagerAdapter);
				mTabLayout.setViewPager(mViewPager);
			}
		});
	}
	private class ViewPagerAdapter extends FragmentPagerAdapter implements SlidingTabLayout.TabItemName {

		public ViewPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter asks for a new fragment only when the FragmentManager holds
			// none for that position.
			return mTab.get(position).createFragment();
		}

		@Override
		public int getCount() {
			return mTab.size();
		}

		@Override
		public String getTabName(int position) {
			// Titles come from the same list as the pages, so tab names and pages stay aligned by
			// index.
			return mTab.get(position).getTitle();
		}
	}
}
