/*
 * Shows five live-TV category tabs in a ViewPager, one fragment per ContentPageItem, under a
 * shared loading animation. The pager adapter is attached only once a channel table is in the
 * static channellist, either already present or fetched through ThinkoEnvironment. The static
 * animation views and channellist are shared with ContentFragment, which reads the table and calls
 * stopAnim when its own request ends. onDestroy clears that shared state and tears the environment
 * down.
 */
package com.melvaza.lemonvideolib.livetv.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.livetv.bean.ContentPageItem;
import com.melvaza.lemonvideolib.livetv.slidingtablayout.SlidingTabLayout;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.NetUtil;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.starschina.media.ThinkoEnvironment;
import com.starschina.networkutils.MyVolley;
import com.starschina.types.DChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * 央视/卫视/地方台/CIBN
 */

public class ChannelMainActivity extends FragmentActivity {

    private static final String TAG = ChannelMainActivity.class.getSimpleName();

    /**
     * The list order is the tab order, and each item both builds its page fragment and supplies
     * its tab label through the adapter below.
     */
    private List<ContentPageItem> mTab = new ArrayList<>();

    private ViewPagerAdapter mPagerAdapter;
    private ViewPager mViewPager;
    private SlidingTabLayout mTabLayout;
    private TextView tv_top_back_title;
    /**
     * These statics let ContentFragment stop the spinner and read the channel table without
     * holding a reference to this activity.
     */
    public static LinearLayout lemon_ll_load_anim;
    public static ImageView lemon_iv_load_anim;
    public  static AnimationDrawable animationDrawable;
    public static DChannel[] channellist;

    /**
     * Must run after init has looked up the views, since it dereferences them without a null
     * check.
     */
    public static void startAnim(){
        lemon_ll_load_anim.setVisibility(View.VISIBLE);
        animationDrawable = (AnimationDrawable) lemon_iv_load_anim.getBackground();
        animationDrawable.start();
    }
    /**
     * The null checks let fragments call this after onDestroy has cleared the statics without
     * throwing.
     */
    public static void stopAnim(){
        if (lemon_ll_load_anim != null){
            lemon_ll_load_anim.setVisibility(View.GONE);
        }
        if (animationDrawable != null){
            animationDrawable.stop();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lemon_activity_channel_main);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, "释放资源");
        channellist = null;
        // Clears the shared views only if they belong to this instance, so a newer instance whose
        // init already replaced them keeps its spinner.
        if (lemon_ll_load_anim != null && lemon_ll_load_anim.getContext() == this) {
            stopAnim();
            lemon_ll_load_anim = null;
            lemon_iv_load_anim = null;
            animationDrawable = null;
        }
        // Runs even when setUp was skipped because a cached table was reused.
        ThinkoEnvironment.tearDown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes at once; Menu is consumed and does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_MENU){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void init() {
        tv_top_back_title = (TextView) findViewById(R.id.tv_top_back_title);
        lemon_ll_load_anim = (LinearLayout) findViewById(R.id.lemon_ll_load_anim);
        lemon_iv_load_anim = (ImageView) findViewById(R.id.lemon_iv_load_anim);
        findViewById(R.id.ll_top_back_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_top_back_title.setText(getString(R.string.lemon_livetv_name));
        // The spinner starts before the network check; the offline branch below stops it again.
        startAnim();
        mPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.id_view_pager);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.id_tab);

        mTab.add(new ContentPageItem(2, "央视"));
        mTab.add(new ContentPageItem(1, "卫视"));
        mTab.add(new ContentPageItem(3, "地方台"));
        mTab.add(new ContentPageItem(4, "CIBN"));
        mTab.add(new ContentPageItem(5, "特色台"));
        if (NetUtil.isNetWorkConnected(getApplicationContext())) {
            // A table already in the static field is reused without a new request; a null or
            // zero-length table triggers a fetch.
            if (channellist == null || channellist.length ==0){
                getChannellist();
            } else {
                mViewPager.setAdapter(mPagerAdapter);
                mTabLayout.setViewPager(mViewPager);
            }
        } else {
            stopAnim();
            PromptManager.showToast(this, "请检查您的网络");
        }
    }

    /**
     * 加载直播地址前加载channel表
     */
    protected void getChannellist() {
        // The environment and Volley must be initialised before getChannelList is called.
        ThinkoEnvironment.setUp(this);
        MyVolley.init(this);
        ThinkoEnvironment.getChannelList(new ThinkoEnvironment.OnGetChannelsListener() {
            @Override
            public void getChannelList(DChannel[] channels) {
                LogUtils.i(TAG, "影视获取成功");
                channellist = channels;
                // Pages are created once the list is non-empty; an empty list only stops the
                // loading animation.
                if (channellist != null && channellist.length > 0) {
                    // Attaching the adapter only now means each fragment's first onResume finds
                    // channellist set and does not fetch it again.
                    mViewPager.setAdapter(mPagerAdapter);
                    mTabLayout.setViewPager(mViewPager);
                } else {
                    stopAnim();
                }
            }
        });

    }

    /**
     * Positions map directly onto mTab, and getTabName feeds the labels that SlidingTabLayout
     * draws.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter implements SlidingTabLayout.TabItemName {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mTab.get(position).createFragment();
        }

        @Override
        public int getCount() {
            return mTab.size();
        }

        @Override
        public String getTabName(int position) {
            return mTab.get(position).getTitle();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Page-time statistics are keyed by TAG, and onPause closes the same page.
        StatService.onResume(this);
        StatService.onPageStart(this,TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this,TAG);
    }


}
