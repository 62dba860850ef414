/*
 * Drives the home screen of a video app: it binds a banner carousel, category shortcuts and five
 * content grids, fills them first from a local database cache and then from a network index
 * request, and routes taps to listing, detail and playback screens. initialized checks two
 * manifest meta-data values, then, when online, starts the channel request and an optional
 * auto-login side by side. The channel request's onFinished runs initDBData, which builds the
 * adapters and DataBaseDao before calling initData, so getData's success handler can fill and
 * persist them. Each grid's item listener reads the list field last assigned by getData or
 * initDBData, and those lists share the type codes "2", "1", "16", "15" and "7" with playback and
 * the cache. startAnim, stopAnim and showErrorPage switch the loading animation, error page and
 * VIP bar together.
 */
package com.melvaza.lemonvideolib;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvaza.lemonvideolib.characteristic.view.SpecialActivity;
import com.melvaza.lemonvideolib.characteristic.view.SpecialDetailsActivity;
import com.melvaza.lemonvideolib.common.adapter.MainBannerAdapter;
import com.melvaza.lemonvideolib.common.application.BaseApplication;
import com.melvaza.lemonvideolib.common.bean.BannersBean;
import com.melvaza.lemonvideolib.common.bean.MainBean;
import com.melvaza.lemonvideolib.common.bean.MoviesBean;
import com.melvaza.lemonvideolib.common.bean.SpecialGroupsBean;
import com.melvaza.lemonvideolib.common.bean.User;
import com.melvaza.lemonvideolib.common.dao.ApiJsonDao;
import com.melvaza.lemonvideolib.common.dao.DataBaseDao;
import com.melvaza.lemonvideolib.common.myview.MyGridView;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshBase;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshScrollView;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.customization.view.MyCustomRecordActivity;
import com.melvaza.lemonvideolib.livetv.view.ChannelMainActivity;
import com.melvaza.lemonvideolib.play.adapter.MoviesAdapter;
import com.melvaza.lemonvideolib.play.adapter.SerialsAdapter;
import com.melvaza.lemonvideolib.play.adapter.SportsAdapter;
import com.melvaza.lemonvideolib.play.view.SearchActivity;
import com.melvaza.lemonvideolib.play.view.VideoListActivity;
import com.melvaza.lemonvideolib.play.view.VideosMainActivity;
import com.melvaza.lemonvideolib.user.view.PurchaseActivity;
import com.melvaza.lemonvideolib.user.view.ShareRecordActivity;
import com.melvaza.lemonvideolib.utils.AppSystemUtils;
import com.melvaza.lemonvideolib.utils.DES;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.ImageUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.NetUtil;
import com.melvaza.lemonvideolib.utils.PlayUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils2;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.melvaza.lemonvideolib.utils.RandomSecquenceCreator;
import com.melvaza.lemonvideolib.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.ralvolia.widget.infiniteviewpager.InfiniteViewPager;
import com.ralvolia.widget.infiniteviewpager.indicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Extends BaseActivity, which supplies mContext, getContext and the startActivity overloads taking
 * a class and an optional Bundle that are used throughout.
 */
public class MainActivity extends BaseActivity {

    /**
     * Log tag for the parse-failure message in getData.
     */
    private final static String TAG =MainActivity.class.getSimpleName();

    //无限循环播放器
    InfiniteViewPager mViewPager;

    /**
     * Indicator attached to mViewPager in setupViews so it follows the carousel's current page.
     */
    LinePageIndicator mLineIndicator;

    /**
     * 左上角人头图标
     */
    private ImageView iv_log_id;

    /**
     * 查询内容
     */
    private TextView lemon_search;

    /**
     * 全部电影
     */
    private LinearLayout ll_movie_id;

    /**
     * 全部电视剧
     */
    private LinearLayout ll_tv_id;

    /**
     * 直播电视
     */
    private LinearLayout ll_live_id;

    /**
     * 一元专辑
     */
    private LinearLayout ll_yiyuan_id;

    /**
     * 少儿
     */
    private LinearLayout ll_special_id;

    /**
     * 综艺
     */
    private LinearLayout ll_variety_id;

    /**
     * 更多
     */
    private LinearLayout ll_more_id;

    /**
     * 升级VIP
     */
    private LinearLayout lemon_ll_vip_main;

    /**
     * 错误页面
     */
    private LinearLayout lemon_error;

    /**
     * 加载提示框
     */
    private LinearLayout lemon_ll_load_anim;

    /**
     * More link of the hot section; it opens VideosMainActivity with MOVIE_NAME_TYPE "2", the same
     * target as the TV shortcut.
     */
    private LinearLayout lemon_hot_main_move;

    /**
     * More link of the recommended section; it opens the movie listing with MOVIE_NAME_TYPE "1".
     */
    private LinearLayout lemon_recommend_more;
    /**
     * More link of the comics section; it opens VideoListActivity with VIDEO_TYPE "16".
     */
    private LinearLayout lemon_donghuo_main_move;

    /**
     * More link of the variety section; it opens VideoListActivity with VIDEO_TYPE "15".
     */
    private LinearLayout lemon_zongyi_main_move;

    /**
     * More link of the short-video section; it opens VideoListActivity with VIDEO_TYPE "7".
     */
    private LinearLayout lemon_sport_main_gaoxiao;


    /**
     * 加载动画
     */
    private ImageView lemon_iv_load_anim;

    /**
     * Frame animation taken from the loader image's background in startAnim. It is kept so
     * stopAnim can stop it, and it is null until startAnim first runs.
     */
    private AnimationDrawable animationDrawable;

    /**
     * 定制
     */
    private Button fa_customization_id;

    //展示下来效果
    PullToRefreshScrollView mPullRefreshScrollView;

    ScrollView mScrollView;


    private MyGridView lemon_main_gv_hot;

    private MyGridView lemon_main_gv_recommend;

    private MyGridView lemon_main_gv_donghuo;

    private MyGridView lemon_main_gv_zongyi;

    private MyGridView lemon_main_gv_gaoxiao;

    /**
     * Adapter for the hot grid; it is given filmBeanList, the serials stored under code "2".
     */
    private SerialsAdapter filmAdapter;
    /**
     * Adapter for the recommended grid; it is given specialBeanList5 (code "1").
     */
    private MoviesAdapter filmAdaptertuijian;
    /**
     * Adapter for the comics grid; it is given specialBeanList_DM (code "16").
     */
    private MoviesAdapter filmAdapter_donghua;
    /**
     * Adapter for the variety grid; it is given specialBeanList_ZY (code "15").
     */
    private MoviesAdapter filmAdapter_zongyi;
    /**
     * Adapter for the short-video grid; it is given specialBeanList_DSP and is built with code
     * "7".
     */
    private SportsAdapter filmAdaptergaoxiao;

    /**
     * 数据库操作类
     */
    private DataBaseDao dataBaseDao;

    /**
     * 电影列表
     */
    private List<MoviesBean> filmBeanList = new ArrayList<MoviesBean>();


    /**
     * Recommended movies (code "1"). initDBData and getData replace the whole list rather than
     * appending to it.
     */
    private List<MoviesBean> specialBeanList5 = new ArrayList<MoviesBean>();

    /**
     * Short videos (code "7"), read by the gaoxiao grid's item listener.
     */
    private List<MoviesBean> specialBeanList_DSP = new ArrayList<MoviesBean>();

    /**
     * Variety items (code "15").
     */
    private List<MoviesBean> specialBeanList_ZY = new ArrayList<MoviesBean>();

    /**
     * Comic items (code "16").
     */
    private List<MoviesBean> specialBeanList_DM = new ArrayList<MoviesBean>();



    /**
     * Banner entries. This stays null until initDBData reads the cache, and each successful
     * getData replaces it.
     */
    private List<BannersBean> list;

    /**
     * Image options used for the special-group image loads, built once in setupViews.
     */
    private ImageOptions options;

    private ImageView lemon_iv_main_special;
    /**
     * Watch-record button. It opens ShareRecordActivity only when a USERID is stored.
     */
    private ImageView lemon_video_recording;
    /**
     * 一元专辑主题
     */
    private RelativeLayout lemon_rl_main_special;

    //专题标题
    private TextView lemon_tv_main_special_name;
    /**
     * Shows the hot value of the featured special group.
     */
    private TextView lemon_tv_main_special_hot;

    /**
     * Featured special group from the latest successful getData. It stays null when only the cache
     * has been loaded, so the panel click is ignored until the network answers.
     */
    private SpecialGroupsBean specialGroupsBean;
    private String  areasId = "0";
    private String  genreIds= "0";
    private String  groupId= "0";
    private String  chargeMethod="0";
    private String  year = "0";
    private String  currentPage="1";
    private String  pageSize="6";


    /**
     * Section containers. initDBData makes each one visible only when the matching cached list is
     * non-empty.
     */
    private LinearLayout lemon_recommend_main_id;
    private LinearLayout lemon_donghuo_main_id;
    private LinearLayout lemon_zongyi_main_id;
    private LinearLayout lemon_gaoxiao_main_id;
    private LinearLayout lemon_hot_main_id;

    /**
     * Banner carousel adapter. It is created empty in setupViews and receives banner lists from
     * initDBData and getData.
     */
    private MainBannerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        // Every request in this class goes through x.http(), which depends on this xUtils
        // initialisation with the Application.
        x.Ext.init(getApplication());
        x.Ext.setDebug(false);
        // Sets the analytics scenario type that applies to the MobclickAgent.onEvent calls below.
        MobclickAgent.setScenarioType(getContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        return R.layout.lemon_activity_main;
    }

    @Override
    protected void setupViews() {

        mViewPager = (InfiniteViewPager)findViewById(R.id.viewpager);
        mLineIndicator = (LinePageIndicator) findViewById(R.id.indicator);

        iv_log_id = (ImageView) findViewById(R.id.lemon_personal_information);
        ll_movie_id = (LinearLayout) findViewById(R.id.ll_movie_id);
        lemon_search = (TextView) findViewById(R.id.lemon_search);
        ll_tv_id = (LinearLayout) findViewById(R.id.ll_tv_id);
        ll_live_id = (LinearLayout) findViewById(R.id.ll_live_id);
        ll_yiyuan_id = (LinearLayout) findViewById(R.id.ll_yiyuan_id);
        ll_special_id = (LinearLayout) findViewById(R.id.ll_special_id);
        ll_variety_id = (LinearLayout) findViewById(R.id.ll_variety_id);
        ll_more_id = (LinearLayout) findViewById(R.id.ll_more_id);
        lemon_ll_vip_main = (LinearLayout) findViewById(R.id.lemon_ll_vip_main);
        lemon_error = (LinearLayout) findViewById(R.id.lemon_error);
        lemon_ll_load_anim = (LinearLayout) findViewById(R.id.lemon_ll_load_anim);
        lemon_iv_load_anim = (ImageView) findViewById(R.id.lemon_iv_load_anim);
        lemon_recommend_main_id=(LinearLayout)findViewById(R.id.lemon_recommend_main_id);
        lemon_donghuo_main_id=(LinearLayout)findViewById(R.id.lemon_donghuo_main_id);
        lemon_zongyi_main_id=(LinearLayout)findViewById(R.id.lemon_zongyi_main_id);
        lemon_gaoxiao_main_id=(LinearLayout)findViewById(R.id.lemon_gaoxiao_main_id);
        lemon_hot_main_id=(LinearLayout)findViewById(R.id.lemon_hot_main_id);

        lemon_hot_main_move = (LinearLayout) findViewById(R.id.lemon_hot_main_move);

        lemon_recommend_more = (LinearLayout) findViewById(R.id.lemon_recommend_more);
        lemon_donghuo_main_move = (LinearLayout) findViewById(R.id.lemon_donghuo_main_move);
        lemon_zongyi_main_move = (LinearLayout) findViewById(R.id.lemon_zongyi_main_move);
        lemon_sport_main_gaoxiao = (LinearLayout) findViewById(R.id.lemon_sport_main_gaoxiao);
        fa_customization_id = (Button)findViewById(R.id.fa_customization_id);

        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // The refreshable inner view held by the pull-to-refresh wrapper.
        mScrollView =  mPullRefreshScrollView.getRefreshableView();

        lemon_main_gv_hot = (MyGridView) findViewById(R.id.lemon_main_gv_hot);
        lemon_main_gv_recommend = (MyGridView) findViewById(R.id.lemon_main_gv_recommend);
        lemon_main_gv_donghuo = (MyGridView) findViewById(R.id.lemon_main_gv_donghuo);
        lemon_main_gv_zongyi = (MyGridView) findViewById(R.id.lemon_main_gv_zongyi);
        lemon_main_gv_gaoxiao = (MyGridView) findViewById(R.id.lemon_main_gv_gaoxiao);

        lemon_iv_main_special = (ImageView) findViewById(R.id.lemon_iv_main_special);
        lemon_rl_main_special = (RelativeLayout) findViewById(R.id.lemon_rl_main_special);
        lemon_tv_main_special_name = (TextView) findViewById(R.id.lemon_tv_main_special_name);
        lemon_tv_main_special_hot = (TextView) findViewById(R.id.lemon_tv_main_special_hot);

        lemon_video_recording = (ImageView) findViewById(R.id.lemon_video_recording);

        fa_customization_id.setText(getString(R.string.lemon_resoubang_wu_dingzhi2));
        pagerAdapter = new MainBannerAdapter(this,"1");
        mViewPager.setAdapter(pagerAdapter);
        // 5000L is the auto-scroll interval in milliseconds, so a page advances every five
        // seconds; onStop pauses this and onStart resumes it.
        mViewPager.setAutoScrollTime(5000L);
        mViewPager.startAutoScroll();
        //设置圆点
        mLineIndicator.setViewPager(mViewPager);

        // The same drawable is used while loading and on failure, so a missing or failed
        // special-group image shows the placeholder. FIT_XY stretches the image to the view's
        // bounds.
        options = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.lemon_im_watch)
                .setFailureDrawableId(R.drawable.lemon_im_watch)
                .setUseMemCache(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setCircular(false)
                .setIgnoreGif(false)
                .build();

        // Listeners are attached last so every view they reference is already bound.
        onClick();


    }
    @Override
    public void onResume() {
        super.onResume();
        // Makes the pull-to-refresh container focusable in touch mode each time the screen
        // resumes; initData separately makes the grids and the special panel non-focusable.
        mPullRefreshScrollView.setFocusableInTouchMode(true);
    }

    /**
     * Registers all click handlers. Each one logs an analytics event and then navigates.
     * VideosMainActivity gets MOVIE_NAME_TYPE ("1" for movies, "2" for TV) and VideoListActivity
     * gets VIDEO_TYPE ("16", "15" or "7"). Grid item handlers index their list field by the tapped
     * position, so that field must hold the same list the adapter shows.
     */
    private void onClick(){

        /**
         * 左上角人头图标
         */
        iv_log_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"click_main_personal");
                // Opens PurchaseActivity straight from the avatar icon; no login check is made
                // here.
                startActivity(PurchaseActivity.class);
            }
        });
        /**
         * 全部电影
         */
        ll_movie_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"click_movie");
                Bundle mBundle = new Bundle();
                // MOVIE_NAME_TYPE "1" selects the movie listing; the TV shortcut below passes "2".
                mBundle.putString("MOVIE_NAME_TYPE", "1");
                startActivity(VideosMainActivity.class, mBundle);
            }
        });
        /**
         * 全部电视剧
         */
        ll_tv_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"click_tv");
                Bundle mBundle = new Bundle();
                mBundle.putString("MOVIE_NAME_TYPE","2");
                startActivity(VideosMainActivity.class,mBundle);
            }
        });
        /**
         * 直播电视
         */
        ll_live_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"click_live");
                // Live TV opens with no extras.
                startActivity(ChannelMainActivity.class);
            }
        });
        /**
         * 一元专辑
         */
        ll_yiyuan_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"click_special");
                startActivity(SpecialActivity.class);
            }
        });

        /**
         * 少儿
         */
        ll_special_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"click_comic");
                Bundle mBundle = new Bundle();
                // VIDEO_TYPE "16" is also the comics code used by the comics more link and by the
                // comics grid's playback call.
                mBundle.putString("VIDEO_TYPE", "16");
                startActivity(VideoListActivity.class, mBundle);
            }
        });
        /**
         * 综艺
         */
        ll_variety_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"click_variety");
                Bundle mBundle = new Bundle();
                // "15" is the variety code, shared with the variety more link and grid.
                mBundle.putString("VIDEO_TYPE", "15");
                startActivity(VideoListActivity.class, mBundle);
            }
        });
        /**
         * 更多
         */
        ll_more_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"click_short");
                Bundle mBundle = new Bundle();
                // "7" is the short-video code, shared with the gaoxiao more link and grid.
                mBundle.putString("VIDEO_TYPE", "7");
                startActivity(VideoListActivity.class, mBundle);
            }
        });

        /**
         * 热门
         */
        lemon_hot_main_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"click_hot_tv");
                Bundle mBundle = new Bundle();
                // The hot section shows serials, so its more link reuses the TV listing code "2".
                mBundle.putString("MOVIE_NAME_TYPE", "2");
                startActivity(VideosMainActivity.class, mBundle);
            }
        });

        /**
         * 推荐
         */
        lemon_recommend_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"click_movie_more");
                Bundle mBundle = new Bundle();
                mBundle.putString("MOVIE_NAME_TYPE", "1");
                startActivity(VideosMainActivity.class, mBundle);
            }
        });

        /**
         * 动漫
         */
        lemon_donghuo_main_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"click_comic_more");
                Bundle mBundle = new Bundle();
                mBundle.putString("VIDEO_TYPE", "16");
                startActivity(VideoListActivity.class, mBundle);
            }
        });


        /**
         * 综艺
         */
        lemon_zongyi_main_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"click_variety_more");
                Bundle mBundle = new Bundle();
                mBundle.putString("VIDEO_TYPE", "15");
                startActivity(VideoListActivity.class, mBundle);
            }
        });
        /**
         * 高笑
         */
        lemon_sport_main_gaoxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"click_short_more");
                Bundle mBundle = new Bundle();
                mBundle.putString("VIDEO_TYPE", "7");
                startActivity(VideoListActivity.class, mBundle);
            }
        });

        /**
         * 一元专辑主题
         */
        lemon_rl_main_special.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"click_recommend_special");
                // Only set once the index request has succeeded
                if (specialGroupsBean == null) {
                    return;
                }
                Bundle mBundle = new Bundle();
                // Passes the group's id and video type id to the detail screen. getPushMessage
                // sends the same two keys for "Selected" pushes.
                mBundle.putString("CHARACTER_ID", specialGroupsBean.getId());
                mBundle.putString("CHARACTER_TYPE",specialGroupsBean.getVideoTypeId());
                startActivity(SpecialDetailsActivity.class, mBundle);
            }
        });

        fa_customization_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"click_private");
                // The custom order flow is handed to PromptManager.toOrder.
                PromptManager.toOrder(MainActivity.this);
            }
        });

        lemon_video_recording.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"click_main_watch");
                // A successful toLogin writes USERID and the back-key handler erases it. When it
                // is blank, a login prompt is shown instead of the record screen.
                if (StringUtils.isBlank(PreferenceUtils.getString(getContext(), "USERID"))) {
                    PromptManager.whetherToLogIn(MainActivity.this);
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("video_type", "watch");
                    startActivity(ShareRecordActivity.class, mBundle);
                }
            }
        });

        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-to-refresh reruns the index fetch. getData's callbacks call stopAnim, which
                // also ends the refresh indicator.
                initData();
            }
        });
        /**
         *热门 物品监听事件
         */
        lemon_main_gv_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // filmBeanList holds serials, so playback uses code "2"; the position indexes the
                // list the hot adapter was last given.
                MoviesBean filmBean = filmBeanList.get(position);
                if (filmBean != null) {
                    PlayUtils.playUtils(MainActivity.this, "2", filmBean.getVideoId());
                }else{
                    PromptManager.showToast(getContext(),getString(R.string.lemon_video_msg));
                }

            }
        });
        /**
         *推荐 物品监听事件
         */
        lemon_main_gv_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Recommended items play as code "1", matching the cache key of specialBeanList5.
                MoviesBean filmBean = specialBeanList5.get(position);
                if (filmBean != null) {
                    PlayUtils.playUtils(MainActivity.this, "1", filmBean.getVideoId());
                }else{
                    PromptManager.showToast(getContext(),getString(R.string.lemon_video_msg));
                }
            }
        });
        /**
         *动画 物品监听事件
         */
        lemon_main_gv_donghuo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Comic items play as code "16".
                MoviesBean filmBean = specialBeanList_DM.get(position);
                if(filmBean != null) {
                    PlayUtils.playUtils(MainActivity.this, "16", filmBean.getVideoId());
                }else{
                    PromptManager.showToast(getContext(),getString(R.string.lemon_video_msg));
                }
            }
        });
        /**
         *综艺 物品监听事件
         */
        lemon_main_gv_zongyi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Variety items play as code "15".
                MoviesBean filmBean = specialBeanList_ZY.get(position);
                if (filmBean != null) {
                    PlayUtils.playUtils(MainActivity.this, "15", filmBean.getVideoId());
                }else{
                    PromptManager.showToast(getContext(),getString(R.string.lemon_video_msg));
                }
            }
        });
        /**
         *高笑 物品监听事件
         */
        lemon_main_gv_gaoxiao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Short-video items play as code "7".
                MoviesBean filmBean = specialBeanList_DSP.get(position);
                if (filmBean != null) {
                    PlayUtils.playUtils(MainActivity.this, "7", filmBean.getVideoId());
                }else{
                    PromptManager.showToast(getContext(),getString(R.string.lemon_video_msg));
                }

            }
        });
        lemon_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"click_search");
                Bundle mBundle = new Bundle();
                // SearchActivity receives type "0".
                mBundle.putString("type", "0");
                startActivity(SearchActivity.class, mBundle);
            }
        });
    }
    @Override
    protected void initialized() {
        // Shows the loader and hides any earlier error page before the configuration checks below.
        hideErrorPage();
        // Both values come from the application's manifest meta-data. If either is blank, the
        // activity shows a toast and finishes, and no request is made.
        String secretKey = AppSystemUtils.getAppMetaData(mContext,"LEMON_APPKEY");
        String appKey = AppSystemUtils.getAppMetaData(mContext,"UMENG_CHANNEL");
        if (StringUtils.isBlank(secretKey) || StringUtils.isBlank(appKey)) {
            PromptManager.showToast(getContext(), getString(R.string.lemon_sec_msg));

            this.finish();
            return;
        }

        // Both keys are stored DES-encrypted in PreferenceUtils2, a separate store that the
        // back-key clearAll on PreferenceUtils leaves untouched.
        PreferenceUtils2.putString(this.getContext(), "secretKey", DES.encrypt(secretKey, "YOUR_DES_KEY"));
        PreferenceUtils2.putString(this.getContext(), "appKey", DES.encrypt(appKey,"YOUR_DES_KEY"));


        /**
         * 永远用户VIP等级为1
         */
        PreferenceUtils.putString(this.getContext(), "VIPLEVEL","1");

        //判断网络是否连接
        if (NetUtil.isNetWorkConnected(this.getContext())) {

            // getChannel and toLogin run at the same time. getChannel's onFinished leads to
            // initDBData and the index fetch, while toLogin sends a request only when the launch
            // intent carries a Mobile extra. A successful login overwrites the VIPLEVEL default of
            // "1" set just above.
            getChannel();

            //自动登陆
            toLogin();

        } else {
            // When offline, the loader is replaced by the error page and nothing loads, not even
            // the cache, because initDBData is reached only through getChannel.
            showErrorPage();
        }
    }

    /**
     * Creates the five grid adapters and DataBaseDao, shows whatever the cache holds, and then
     * calls initData to fetch fresh data. It must run before getData's onSuccess, which writes
     * through these same adapters and dataBaseDao.
     */
    private void initDBData(){

        // The adapters are recreated on every call, replacing any earlier ones on the grids.
        filmAdapter = new SerialsAdapter(this.getContext(),"2");
        lemon_main_gv_hot.setAdapter(filmAdapter);


        filmAdaptertuijian = new MoviesAdapter(this.getContext(),"1");
        lemon_main_gv_recommend.setAdapter(filmAdaptertuijian);


        filmAdapter_donghua = new MoviesAdapter(this.getContext(),"1");
        lemon_main_gv_donghuo.setAdapter(filmAdapter_donghua);


        filmAdapter_zongyi = new MoviesAdapter(this.getContext(),"1");
        lemon_main_gv_zongyi.setAdapter(filmAdapter_zongyi);


        filmAdaptergaoxiao = new SportsAdapter(this.getContext(),"7");
        lemon_main_gv_gaoxiao.setAdapter(filmAdaptergaoxiao);


        // Created here rather than in setupViews, so database access starts only after the channel
        // request has finished.
        dataBaseDao = new DataBaseDao(getContext());

        /******************start*****************读取数据库**************/
        list = dataBaseDao.getBanner();
        // A null banner list from the cache leaves the carousel unchanged.
        if (list != null) {
            pagerAdapter.setDataList(list);
        }

        // Each cached list is read under the same type code that getData writes it with. Its
        // section container becomes visible only when the list is non-empty.
        filmBeanList = dataBaseDao.getFilm("2");
        if(filmBeanList!=null && filmBeanList.size()>0) {
            lemon_hot_main_id.setVisibility(View.VISIBLE);
            filmAdapter.setDate(filmBeanList);
        }

        specialBeanList5 = dataBaseDao.getFilm("1");
        if(specialBeanList5!=null && specialBeanList5.size()>0) {
            lemon_recommend_main_id.setVisibility(View.VISIBLE);
            filmAdaptertuijian.setDate(specialBeanList5);
        }

        specialBeanList_DM = dataBaseDao.getFilm("16");
        if(specialBeanList_DM!=null && specialBeanList_DM.size()>0) {
            lemon_donghuo_main_id.setVisibility(View.VISIBLE);
            filmAdapter_donghua.setDate(specialBeanList_DM);
        }

        specialBeanList_ZY = dataBaseDao.getFilm("15");
        if(specialBeanList_ZY!=null && specialBeanList_ZY.size()>0) {
            lemon_zongyi_main_id.setVisibility(View.VISIBLE);
            filmAdapter_zongyi.setDate(specialBeanList_ZY);
        }

        specialBeanList_DSP = dataBaseDao.getFilm("7");
        if(specialBeanList_DSP!=null && specialBeanList_DSP.size()>0) {
            lemon_gaoxiao_main_id.setVisibility(View.VISIBLE);
            filmAdaptergaoxiao.setDate(specialBeanList_DSP);
        }

        // The cached special group is shown but kept in a local variable, so the field
        // specialGroupsBean stays null and the panel click does nothing until getData succeeds.
        SpecialGroupsBean specialGroupsBean_db =dataBaseDao.getSpecial();

        if (specialGroupsBean_db != null) {
            // The image URL is the stored ResourceSite prefix (from getChannel, or the default)
            // joined directly to the picture path with no separator, so the prefix has to end in a
            // slash. getChannel's onSuccess runs before its onFinished, so a freshly fetched
            // ResourceSite is already stored here.
            ImageUtils.showImage(lemon_iv_main_special,PreferenceUtils2.getString(MainActivity.this, "ResourceSite", "http://images.video.example:8088/") +specialGroupsBean_db.getPicturePath(), options);
            lemon_tv_main_special_hot.setText(specialGroupsBean_db.getHot());
            lemon_tv_main_special_name.setText(specialGroupsBean_db.getGroupTitle());

        }

        /*******************end****************读取数据库**************/

        if(specialGroupsBean_db!= null && list.size()>0 && filmBeanList.size()>0 && specialBeanList5.size()>0 && specialBeanList_DSP.size()>0 && specialBeanList_ZY.size()>0 && specialBeanList_DM.size()>0){

            //停止
            stopAnim();
        }

        // initData always runs, so the index request is sent even when the cache was complete. The
        // loader was stopped just above only if the special group and all six cached lists are
        // present; otherwise it stays up until getData's callbacks stop it.
        initData();
    }

    /**
     * Starts the index fetch and makes four grids and the special panel non-focusable. It is
     * called from initDBData and on pull-to-refresh.
     */
    public void initData() {
        // The request is asynchronous, so the focus changes below run before any result arrives.
        getData();
        lemon_main_gv_hot.setFocusable(false);
        lemon_main_gv_recommend.setFocusable(false);
        lemon_main_gv_donghuo.setFocusable(false);
        lemon_main_gv_zongyi.setFocusable(false);

        lemon_rl_main_special.setFocusable(false);
    }

    //开始自动滑动
    @Override
    public void onStart() {
        super.onStart();
        // The null check covers the case where setupViews has not yet assigned the pager.
        if (mViewPager != null) {
            mViewPager.startAutoScroll();
        }
    }
    //停止自动滑动
    @Override
    public void onStop() {
        if (mViewPager != null) {
            // Auto-scroll stops while the screen is not visible; onStart restarts it.
            mViewPager.stopAutoScroll();
        }
        super.onStop();
    }

    //显示错误
    public void showErrorPage() {

        // Stops the loader and any pull-to-refresh in progress, then shows the error page. The VIP
        // bar is hidden here, whereas stopAnim shows it.
        stopAnim();
        mPullRefreshScrollView.onRefreshComplete();
        lemon_error.setVisibility(View.VISIBLE);
        lemon_ll_load_anim.setVisibility(View.GONE);
        lemon_ll_vip_main.setVisibility(View.GONE);
    }

    /**
     * 隐藏错误的页面
     */
    public void hideErrorPage() {
        // Hides the error page and restarts the loader. initialized calls this first, so each
        // start begins in the loading state.
        lemon_error.setVisibility(View.GONE);
        startAnim();
    }

    /**
     * 开始动画
     */
    public void startAnim() {
        lemon_ll_load_anim.setVisibility(View.VISIBLE);
        lemon_ll_vip_main.setVisibility(View.GONE);
        // The loader image's background must be an AnimationDrawable or this cast throws. The
        // reference is kept for stopAnim.
        animationDrawable = (AnimationDrawable) lemon_iv_load_anim.getBackground();
        animationDrawable.start();
    }

    /**
     * 停止动画
     */
    public void stopAnim() {
        // Also ends the pull-to-refresh indicator, which is why getData's success, error and
        // cancel paths all end with this call.
        mPullRefreshScrollView.onRefreshComplete();
        lemon_ll_load_anim.setVisibility(View.GONE);
        lemon_ll_vip_main.setVisibility(View.VISIBLE);
        // animationDrawable is null when startAnim has not yet run.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the list fields once the activity is destroyed.
        clear();
    }
    public void clear(){
        // Each field may be null, since the cache reads and parse results can yield null, hence
        // the separate checks.
        if(filmBeanList!=null) {
            filmBeanList.clear();
        }
        if(list!= null){
            list.clear();
        }
        if(specialBeanList5!=null){
            specialBeanList5.clear();
        }

        if(specialBeanList_DM!=null){
            specialBeanList_DM.clear();
        }

        if(specialBeanList_ZY!=null){
            specialBeanList_ZY.clear();
        }

        if(specialBeanList_DSP!=null){
            specialBeanList_DSP.clear();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 物理键盘上的菜单键
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key is consumed and does nothing.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back wipes everything in PreferenceUtils (USERID, VIPLEVEL, NICKNAME, charge methods
            // and so on) but not PreferenceUtils2 (secretKey, appKey, ResourceSite, MOBILE). It
            // then notifies analytics and calls the application's onTerminate.
            PreferenceUtils.clearAll(getContext());
            MobclickAgent.onKillProcess(this);
            BaseApplication.getInstance().onTerminate();
            // Returning false reports that this override did not consume the key.
            return false;
        }
        // All other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 寻找是否推送过来的信息....
     *
     * @param bundle
     */
    public void getPushMessage(Bundle bundle) {

        // Routes on the "intent" extra. "activity" with isRecommend "Recommend" plays Id as type
        // "1" or "2", and any other type does nothing. "activity" with "Selected" opens
        // SpecialDetailsActivity with Id and type. "URL" opens the address through ACTION_VIEW,
        // and "Customized" opens MyCustomRecordActivity. A blank intent value does nothing.
        String intent = bundle.getString("intent");
        Bundle mBundle = new Bundle();
        if (StringUtils.isNotBlank(intent)) {

            if (intent.equals("activity")) {
                String isRecommend = bundle.getString("isRecommend");
                if (StringUtils.isNotBlank(isRecommend) && isRecommend.equals("Recommend")) {

                    String type = bundle.getString("type");

                    if (StringUtils.isNotBlank(type)) {
                        mBundle.putString("type", type);
                        String id = bundle.getString("Id");

                        if (type.equals("1")) {
                            PlayUtils.playUtils(this, "1", id);
                        } else if (type.equals("2")) {
                            PlayUtils.playUtils(this, "2", id);
                        }

                    }
                } else if (StringUtils.isNotBlank(isRecommend) && isRecommend.equals("Selected")) {

                    String id = bundle.getString("Id");

                    mBundle.putString("CHARACTER_ID", id);

                    String type = bundle.getString("type");

                    mBundle.putString("CHARACTER_TYPE",type);

                    // Uses the same extras keys as the special panel click.
                    startActivity(SpecialDetailsActivity.class, mBundle);
                }


            } else if (intent.equals("URL")) {
                String URL = bundle.getString("URL");
                // A blank URL is skipped; otherwise whatever handles ACTION_VIEW for that URI is
                // started.
                if (StringUtils.isNotBlank(URL)) {
                    Intent intent2 = new Intent();
                    intent2.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(URL);
                    intent2.setData(content_url);
                    startActivity(intent2);
                }

            } else if (intent.equals("Customized")) {
                startActivity(MyCustomRecordActivity.class);
            }
        }
    }

    /**
     * Fetches the home index as JSON. On success it refreshes each section's list, adapter and
     * cache in one pass. Success, parse failure, error and cancel all end with stopAnim.
     */
    public void getData(){

        RequestParams params = HttpUtils.getParams(this.getContext(), "http://api.video.example/v2//Media/Index");
        // Asks for a JSON body, which onSuccess parses with Gson into MainBean.
        params.addHeader("Accept", "application/json");
        x.http().get(params, new Callback.CommonCallback<String>() {


            @Override
            public void onCancelled(CancelledException arg0) {
                stopAnim();
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // A network failure leaves the cached content on screen and only ends the loader
                // and the refresh.
                stopAnim();
            }



            // Nothing to do here; the success, error and cancel callbacks already stop the loader.
            @Override
            public void onFinished() {


            }

            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    // Any exception from parsing, or from a null field in MainBean, is caught
                    // below and logged, and the loader still stops.
                    MainBean mainBean = gson.fromJson(result.toString(), MainBean.class);

                    //一元专辑主题
                    if (!mainBean.getSpecialGroups().isEmpty()) {
                        // Only the first special group is used. An empty list leaves the previous
                        // panel and its cache unchanged.
                        specialGroupsBean = mainBean.getSpecialGroups().get(0);
                        ImageUtils.showImage(lemon_iv_main_special,PreferenceUtils2.getString(MainActivity.this, "ResourceSite", "http://images.video.example:8088/") +specialGroupsBean.getPicturePath(), options);
                        lemon_tv_main_special_hot.setText(specialGroupsBean.getHot());
                        lemon_tv_main_special_name.setText(specialGroupsBean.getGroupTitle());

                        // Cached so that initDBData can show it on the next launch before the
                        // network replies.
                        dataBaseDao.addSpecial(specialGroupsBean);
                    }

                    //广告栏
                    list = mainBean.getBanners();
                    // Each list is assigned to its field, handed to its adapter and written to the
                    // cache under its type code. Because of this, click positions, the display and
                    // the next launch's cache all hold the same data.
                    pagerAdapter.setDataList(list);
                    dataBaseDao.addBanner(list);

                    //推荐
                    specialBeanList5 = mainBean.getMovies();
                    filmAdaptertuijian.setDate(specialBeanList5);
                    // Cache keys: "1" recommended movies, "2" serials, "15" variety, "16" comics,
                    // "7" short videos.
                    dataBaseDao.addFilm(specialBeanList5, "1");

                    //热点
                    filmBeanList = mainBean.getSerials();
                    filmAdapter.setDate(filmBeanList);
                    dataBaseDao.addFilm(filmBeanList, "2");

                    //综艺
                    specialBeanList_ZY = mainBean.getVarieties();
                    filmAdapter_zongyi.setDate(specialBeanList_ZY);
                    dataBaseDao.addFilm(specialBeanList_ZY, "15");

                    //动画
                    specialBeanList_DM= mainBean.getComics();
                    filmAdapter_donghua.setDate(specialBeanList_DM);
                    dataBaseDao.addFilm(specialBeanList_DM, "16");

                    //短视频
                    specialBeanList_DSP = mainBean.getShortVideos();
                    filmAdaptergaoxiao.setDate(specialBeanList_DSP);
                    dataBaseDao.addFilm(specialBeanList_DSP, "7");

                    //停止
                    stopAnim();
                }catch (Exception ex){
                    // The error is only logged. Sections filled before the exception keep their
                    // new data.
                    LogUtils.i(TAG, "首页数据解析失败：" + ex.toString());
                    stopAnim();
                }
            }
        });
    }

    /**
     * 获取渠道
     */
    private void getChannel() {
        // Fetches channel settings. The result does not change the flow, since onFinished calls
        // initDBData either way.
        RequestParams params = HttpUtils.getParams(this.getContext(), "http://api.video.example/v2/Media/Users/GetChannel");
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel. The cache and the index
                // fetch therefore load in every case, after any ResourceSite update made by
                // onSuccess.
                initDBData();
            }

            @Override
            public void onSuccess(String result) {

                try {
                    LogUtils.i(TAG,"渠道信息："+result);

                    if(StringUtils.isNotBlank(result)) {
                        JSONObject obj = new JSONObject(result);
                        // Expects a top-level "Data" string that holds another JSON object with
                        // HasAdvert (boolean) and ResourceSite (string). A missing key throws
                        // JSONException, which is swallowed, so earlier preferences stay in place.
                        String data = obj.getString("Data");
                        if (!StringUtils.jsonDateIsBlank(data)) {
                            JSONObject obj2 = new JSONObject(data);
                            // Stored in PreferenceUtils2. ResourceSite becomes the prefix for
                            // special-group image URLs.
                            PreferenceUtils2.putBoolean(MainActivity.this.mContext, "HasAdvert",obj2.getBoolean("HasAdvert"));
                            PreferenceUtils2.putString(MainActivity.this.mContext, "ResourceSite",obj2.getString("ResourceSite").toString());
                        }
                    }
                }catch(JSONException ex){
                }
            }
        });
    }


    /**
     * 登陆
     */
    private void toLogin(){
        // Login extras come from the launching intent. Without a Mobile value no request is sent
        // and the stored session is left as it is.
        String mobile = this.getIntent().getStringExtra("Mobile");
        String nickname = this.getIntent().getStringExtra("NickName");
        String imgUrl = this.getIntent().getStringExtra("HeadImgUrl");
        if (StringUtils.isBlank(mobile)) {
            return;
        }
        // The progress dialog is stopped in onSuccess and onError.
        PromptManager.startProgressDialog(this, "请稍后...");
        // POSTs the mobile number, nickname and avatar URL as form fields.
        RequestParams params = HttpUtils.getParams(this.getContext(), "http://api.video.example/v2/Media/Users/CheckAndUpdateUser");
        params.addBodyParameter("Mobile", mobile);
        params.addBodyParameter("NickName", nickname);
        params.addBodyParameter("HeadImgUrl", imgUrl);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                PromptManager.stopProgressDialog();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                PromptManager.stopProgressDialog();
                try {
                    User user = ApiJsonDao.analyUserLogin(result.toString());
                    // Parsing the body again as a JSONObject makes a non-object response throw
                    // JSONException, which is caught below.
                    new JSONObject(result.toString());
                    // A null user leaves every stored field untouched.
                    if (null != user) {
                        /**
                         * 保存用户信息
                         * */
                        PreferenceUtils.putString(getContext(), "Address", user.getAddress());
                        PreferenceUtils.putString(getContext(), "BirthDay", user.getBirthDay());
                        PreferenceUtils.putString(getContext(), "HeadImgUrl", user.getHeadImgUrl());
                        PreferenceUtils.putString(getContext(), "RealName", user.getRealName());
                        // USERID controls the watch-record button.
                        PreferenceUtils.putString(getContext(), "USERID", user.getId());

                        // Replaces the VIPLEVEL default of "1" written in initialized.
                        PreferenceUtils.putString(getContext(), "VIPLEVEL", user.getVipLevel());
                        PreferenceUtils2.putString(getContext(), "MOBILE", user.getMobile());

                        String mynickname =user.getNickName();
                        // A blank nickname is replaced by a fixed prefix plus
                        // RandomSecquenceCreator.getId(5), so each such user gets a generated
                        // name.
                        if(StringUtils.isBlank(mynickname)){
                            mynickname ="檬娃"+ RandomSecquenceCreator.getId(5);
                        }
                        PreferenceUtils.putString(getContext(), "NICKNAME", mynickname);
                        PreferenceUtils.putString(getContext(), "EXPIRATIONTIME", user.getExpirationTime());
                        Map<String, String> map = user.getChargeMethods();
                        // Charge-method entries "9" to "12" are each stored DES-encrypted under
                        // their own map key.
                        if(user.getChargeMethods()!=null) {
                            PreferenceUtils.putString(getContext(), "9", DES.encrypt(map.get("9"), "YOUR_DES_KEY"));
                            PreferenceUtils.putString(getContext(), "10", DES.encrypt(map.get("10"), "YOUR_DES_KEY"));
                            PreferenceUtils.putString(getContext(), "11", DES.encrypt(map.get("11"), "YOUR_DES_KEY"));
                            PreferenceUtils.putString(getContext(), "12", DES.encrypt(map.get("12"), "YOUR_DES_KEY"));
                        }
                    }

                } catch (JSONException e) {
                    PromptManager.stopProgressDialog();
                }
            }
        });
    }

}
