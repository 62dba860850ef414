/*
 * Drives the home screen: a rotating banner, a row of category tiles and several video grids, each
 * grid backed by a list field, an adapter and a cache key in DataBaseDao. At startup,
 * initialized() checks the app and secret keys, stores them DES-encrypted in preferences and, when
 * online, posts the login details and fills the grids. Each grid is filled first from the local
 * cache and then from xUtils HTTP requests, whose callbacks overwrite the list field, the cache
 * and the adapter. Pulling to refresh empties the lists and reruns initData(). Taps open other
 * screens by action name or start playback through PlayUtils.
 */
package com.melvaza.lemonvideolib;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.melvaza.lemonvideolib.common.adapter.BannerAdapter;
import com.melvaza.lemonvideolib.common.adapter.LiveMainAdapter;
import com.melvaza.lemonvideolib.common.application.BaseApplication;
import com.melvaza.lemonvideolib.common.bean.PagerItem;
import com.melvaza.lemonvideolib.common.bean.User;
import com.melvaza.lemonvideolib.common.dao.ApiJsonDao;
import com.melvaza.lemonvideolib.common.dao.DataBaseDao;
import com.melvaza.lemonvideolib.common.myview.MyGridView;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshBase;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshScrollView;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.livetv.bean.Channel;
import com.melvaza.lemonvideolib.livetv.dao.LiveJsonDao;
import com.melvaza.lemonvideolib.livetv.view.LemonVideoActivity;
import com.melvaza.lemonvideolib.movie.adapter.FilmAdapter;
import com.melvaza.lemonvideolib.movie.adapter.SportsAdapter;
import com.melvaza.lemonvideolib.movie.bean.FilmBean;
import com.melvaza.lemonvideolib.movie.dao.MovieJsonDao;
import com.melvaza.lemonvideolib.movie.view.SearchActivity;
import com.melvaza.lemonvideolib.special.adapter.SpecialAdapter;
import com.melvaza.lemonvideolib.special.bean.SpecialBean;
import com.melvaza.lemonvideolib.special.dao.SpecialJsonDao;
import com.melvaza.lemonvideolib.utils.AppSystemUtils;
import com.melvaza.lemonvideolib.utils.DES;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.NetUtil;
import com.melvaza.lemonvideolib.utils.PlayUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.melvaza.lemonvideolib.utils.StringUtils;
import com.starschina.types.DChannel;
import com.ralvolia.widget.infiniteviewpager.InfiniteViewPager;
import com.ralvolia.widget.infiniteviewpager.indicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Uses the BaseActivity hooks getLayoutId, setupViews and initialized, and its startActivity
 * helpers, which take an action name instead of a class. Only the search tile and the live grid
 * name a target class directly.
 */
public class MainActivity extends BaseActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    // 本地加密用的DES密钥
    private static final String DES_KEY = "YOUR_DES_KEY";
    /**
     * Banner pager and its line indicator. setupViews binds the indicator to the pager, and
     * auto-scroll is started and stopped together with onStart and onStop.
     */
    InfiniteViewPager mViewPager;
    LinePageIndicator mLineIndicator;
    PullToRefreshScrollView mPullRefreshScrollView;
    private BannerAdapter pagerAdapter;
    private ImageView iv_log_id;
    private LinearLayout ll_movie_id;
    private LinearLayout ll_tv_id;
    private LinearLayout ll_special_id;
    private LinearLayout ll_live_id;
    private LinearLayout ll_variety_id;
    private LinearLayout ll_yiyuan_id;
    private LinearLayout ll_sport_id;
    private LinearLayout ll_more_id;
    private Button fa_customization_id;
    private LinearLayout lemon_ll_vip_main;
    private LinearLayout lemon_error;
    private LinearLayout lemon_ll_load_anim;
    private LinearLayout lemon_hot_main_move;
    private LinearLayout lemon_recommend_more;
    private LinearLayout lemon_ll_wuye_main;
    private LinearLayout lemon_special_more;
    private LinearLayout lemon_yiyuan_ll;
    private LinearLayout lemon_live_more;
    private LinearLayout lemon_live_main_id;
    private LinearLayout lemon_hot_main_id;
    private LinearLayout lemon_recommend_main_id;

    private ImageView lemon_iv_load_anim;
    private LinearLayout lemon_ll_wuye;

    private AnimationDrawable animationDrawable;
    private LinearLayout lemon_donghuo_main_move;
    private LinearLayout lemon_zongyi_main_move;
    private LinearLayout lemon_sport_main_move;
    private LinearLayout lemon_sport_main_gaoxiao;
    private LinearLayout lemon_sport_main_shaoer;
    /**
     * Filter defaults for the combined search. Inside loadMovie the parameters type, chargeMethod
     * and groupId hide the fields of the same names. So loadMovie reads only areasId, genreIds,
     * year and currentPage from these fields, each "0" or 1 unless changed. The groupId field
     * reaches loadMovie only as the argument initData passes.
     */
    private String areasId = "0";//地区
    private String genreIds = "0"; //类型
    private String groupId = "0";//合集id
    private String chargeMethod = "0";//付费方式
    private String year = "0";//时间
    private String type = "1";//视频类别
    private int currentPage = 1;//当前页数
    private ImageOptions options;
    private TextView lemon_search;
    private MyGridView lemon_main_gv_live;
    private MyGridView lemon_main_gv_hot;
    private MyGridView lemon_main_gv_recommend;
    private MyGridView lemon_main_gv_wuye;
    private MyGridView lemon_main_gv_sp;
    private MyGridView lemon_main_gv_donghuo;
    private MyGridView lemon_main_gv_zongyi;

    private MyGridView lemon_main_gv_sport;
    private MyGridView lemon_main_gv_gaoxiao;
    private MyGridView lemon_main_gv_shaoer;

    private LiveMainAdapter liveAdapter;
    private FilmAdapter filmAdapter;
    private SpecialAdapter specialAdapter;
    private FilmAdapter filmAdapterDonghuo;
    private FilmAdapter filmAdapterZongyi;
    private FilmAdapter filmAdaptertuijian;
    private SportsAdapter filmAdaptertiyu;
    private SportsAdapter filmAdaptergaoxiao;
    private FilmAdapter filmAdaptershaoer;

    private DataBaseDao dataBaseDao;
    private List<PagerItem> list;
    /**
     * Live channels. The live grid's click handler indexes this list by the tapped position, so
     * its order has to match the adapter built on it.
     */
    private ArrayList<DChannel> resultList = new ArrayList<>();
    /**
     * Each list is paired with a DataBaseDao cache key: filmBeanList with "2", specialBeanList2
     * with "0", specialBeanList3 with "5", specialBeanList4 with "4", specialBeanList5 with "7",
     * specialBeanList6 with "6", specialBeanList7 with "8" and specialBeanList8 with "9". The grid
     * click handlers read these fields, not the adapters, so a field and its adapter must be
     * updated together.
     */
    private List<FilmBean> filmBeanList = new ArrayList<>();
    private List<SpecialBean> specialBeanList = new ArrayList<>();
    private List<SpecialBean> specialBeanList2 = new ArrayList<>();
    private List<FilmBean> specialBeanList3 = new ArrayList<>();
    private List<FilmBean> specialBeanList4 = new ArrayList<>();
    private List<FilmBean> specialBeanList5 = new ArrayList<>();
    private List<FilmBean> specialBeanList6 = new ArrayList<>();
    private List<FilmBean> specialBeanList7 = new ArrayList<>();
    private List<FilmBean> specialBeanList8 = new ArrayList<>();

    ScrollView mScrollView;
    /**
     * Stays true until the window first gains focus. onWindowFocusChanged then scrolls to the top
     * once and clears it, so later focus changes keep the user's scroll position.
     */
    private boolean isTop = true;
    private long touchTime = 0;
    private long waitTime = 2000;
    /**
     * Page size for loadMovie. initData rewrites it before most calls, so between calls it holds
     * whatever the last assignment set.
     */
    private int pageSize = 3;
    private boolean pptv = true;
    //获取appKey
    private String appKey = "lemon_sdk";

    /**
     * Builds six placeholder banner items, positions 0 to 5, each with an empty image URL, so the
     * pager has pages before cached or downloaded banners arrive. Each call returns a new list.
     */
    public static List<PagerItem> getViewPagerData() {
        List<PagerItem> list = new ArrayList<>();
        PagerItem item = null;
        for (int i = 0; i < 6; i++) {
            item = new PagerItem();
            item.setPosition(i);
            item.setImageUrl("");
            list.add(item);
        }
        return list;
    }

    /**
     * Besides returning the layout resource, this sets up libraries the rest of the class depends
     * on. It initialises the player helper, xUtils (whose x.http() carries every request below)
     * and StatService, whose onEvent calls in the click handlers count taps.
     */
    @Override
    protected int getLayoutId() {
        //初始化PPTV
        PlayUtils.initPptv(this);
        x.Ext.init(getApplication());
        x.Ext.setDebug(false); // 是否输出debug日志
        // If this value is blank or missing, initialized() later shows lemon_sec_msg and closes
        // the activity.
        appKey = AppSystemUtils.getAppMetaData(mContext, "LEMON_APPKEY");
        // 设置app的appkey,appkey是app的唯一标识
        // 此方法必须调用，否则无法统计数据
        StatService.setAppKey("YOUR_BAIDU_APP_KEY");
        // 设置app的发布渠道
        // 此方法必须调用，否则无法统计数据
        StatService.setAppChannel(this, appKey, true);
        // 用百度统计来统计启动次数和时长
        StatService.setOn(this, 1);

        return R.layout.lemon_activity_main;
    }

    /**
     * Looks up every view once and keeps the references in fields, then starts the banner and
     * wires the listeners. The grids get no adapters here; initDBData creates them, and it runs
     * only when the device is online.
     */
    @Override
    protected void setupViews() {
        mViewPager = (InfiniteViewPager) findViewById(R.id.viewpager);
        mLineIndicator = (LinePageIndicator) findViewById(R.id.indicator);
        iv_log_id = (ImageView) findViewById(R.id.iv_log_id);
        ll_movie_id = (LinearLayout) findViewById(R.id.ll_movie_id);
        lemon_search = (TextView) findViewById(R.id.lemon_search);
        ll_tv_id = (LinearLayout) findViewById(R.id.ll_tv_id);
        ll_special_id = (LinearLayout) findViewById(R.id.ll_special_id);
        ll_live_id = (LinearLayout) findViewById(R.id.ll_live_id);
        ll_variety_id = (LinearLayout) findViewById(R.id.ll_variety_id);
        ll_yiyuan_id = (LinearLayout) findViewById(R.id.ll_yiyuan_id);
        ll_sport_id = (LinearLayout) findViewById(R.id.ll_sport_id);
        ll_more_id = (LinearLayout) findViewById(R.id.ll_more_id);
        lemon_ll_vip_main = (LinearLayout) findViewById(R.id.lemon_ll_vip_main);
        lemon_error = (LinearLayout) findViewById(R.id.lemon_error);
        lemon_ll_load_anim = (LinearLayout) findViewById(R.id.lemon_ll_load_anim);
        lemon_iv_load_anim = (ImageView) findViewById(R.id.lemon_iv_load_anim);
        lemon_yiyuan_ll = (LinearLayout) findViewById(R.id.lemon_yiyuan_ll);
        lemon_live_more = (LinearLayout) findViewById(R.id.lemon_live_more);
        lemon_live_main_id = (LinearLayout) findViewById(R.id.lemon_live_main_id);
        lemon_hot_main_id = (LinearLayout) findViewById(R.id.lemon_hot_main_id);
        lemon_recommend_main_id = (LinearLayout) findViewById(R.id.lemon_recommend_main_id);
        lemon_hot_main_move = (LinearLayout) findViewById(R.id.lemon_hot_main_move);
        lemon_recommend_more = (LinearLayout) findViewById(R.id.lemon_recommend_more);
        lemon_ll_wuye_main = (LinearLayout) findViewById(R.id.lemon_ll_wuye_main);
        lemon_donghuo_main_move = (LinearLayout) findViewById(R.id.lemon_donghuo_main_move);
        lemon_zongyi_main_move = (LinearLayout) findViewById(R.id.lemon_zongyi_main_move);
        lemon_sport_main_move = (LinearLayout) findViewById(R.id.lemon_sport_main_move);
        lemon_sport_main_gaoxiao = (LinearLayout) findViewById(R.id.lemon_sport_main_gaoxiao);
        lemon_sport_main_shaoer = (LinearLayout) findViewById(R.id.lemon_sport_main_shaoer);
        lemon_ll_wuye = (LinearLayout) findViewById(R.id.lemon_ll_wuye);
        lemon_special_more = (LinearLayout) findViewById(R.id.lemon_special_more);
        fa_customization_id = (Button) findViewById(R.id.fa_customization_id);
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // The pull-to-refresh wrapper hosts a plain ScrollView. onWindowFocusChanged scrolls this
        // inner view, not the wrapper.
        mScrollView = mPullRefreshScrollView.getRefreshableView();
        lemon_main_gv_live = (MyGridView) findViewById(R.id.lemon_main_gv_live);
        lemon_main_gv_hot = (MyGridView) findViewById(R.id.lemon_main_gv_hot);
        lemon_main_gv_recommend = (MyGridView) findViewById(R.id.lemon_main_gv_recommend);
        lemon_main_gv_wuye = (MyGridView) findViewById(R.id.lemon_main_gv_wuye);
        lemon_main_gv_sp = (MyGridView) findViewById(R.id.lemon_main_gv_sp);
        lemon_main_gv_donghuo = (MyGridView) findViewById(R.id.lemon_main_gv_donghuo);
        lemon_main_gv_zongyi = (MyGridView) findViewById(R.id.lemon_main_gv_zongyi);
        lemon_main_gv_sport = (MyGridView) findViewById(R.id.lemon_main_gv_sport);
        lemon_main_gv_gaoxiao = (MyGridView) findViewById(R.id.lemon_main_gv_gaoxiao);
        lemon_main_gv_shaoer = (MyGridView) findViewById(R.id.lemon_main_gv_shaoer);
        fa_customization_id.setText(getString(R.string.lemon_resoubang_wu_dingzhi2));
        pagerAdapter = new BannerAdapter(this);
        mViewPager.setAdapter(pagerAdapter);
        // The banner turns a page every 5000 ms, so six pages take 30 seconds to cycle back to the
        // first.
        mViewPager.setAutoScrollTime(5000L);
        mViewPager.startAutoScroll();
        mLineIndicator.setViewPager(mViewPager);
        // 设置图片展示属性
        options = new ImageOptions.Builder().setLoadingDrawableId(R.drawable.lemon_video_defr).setFailureDrawableId(R.drawable.lemon_video_defr).setUseMemCache(true).setCircular(false)
                .setImageScaleType(ImageView.ScaleType.FIT_XY).setIgnoreGif(false)
                .build();
        //设置点击事件
        onClick();
    }

    /**
     * Attaches all click and refresh listeners. Category tiles and their "more" links open
     * MOVIE_ACTION with a type code: "2" TV series, "5" animation, "4" variety, "6" sport, "8"
     * comedy and "9" children. The movie tile and the free-movie link instead pass "7" under the
     * key MOVIE_NAME. Grid items start playback through PlayUtils with the bean's type id, id and
     * origin.
     */
    private void onClick() {
        //隐藏返回
        findViewById(R.id.ll_top_back_id).setVisibility(View.GONE);

        // The avatar opens the login prompt when no user id is stored and the account screen when
        // one is.
        iv_log_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = PreferenceUtils.getString(getContext(), "USERID");
                // The literal text "null" is treated the same as a missing value.
                if (userId == null || userId.equals("null")) {
                    PromptManager.whetherToLogIn(MainActivity.this);
                } else {
                    startActivity("LOG_ACTION");
                }
            }
        });
        //点击电影
        ll_movie_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap is counted with StatService under an event id and label before the next
                // screen opens. The final argument adds one to the count.
                StatService.onEvent(mContext, "click_movie", "电影", 1);
                Bundle bundle = new Bundle();
                bundle.putString("MOVIE_NAME", "7");
                startActivity("MOVIE_ACTION", bundle);
            }
        });
        //电视剧
        ll_tv_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.onEvent(mContext, "click_tv", "电视剧", 1);
                Bundle bundle = new Bundle();
                bundle.putString("MOVIE_NAME_TYPE", "2");
                startActivity("MOVIE_ACTION", bundle);
            }
        });
        //热门剧场更多
        lemon_hot_main_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.onEvent(mContext, "click_tv_more", "电视剧更多", 1);
                Bundle bundle = new Bundle();
                bundle.putString("MOVIE_NAME_TYPE", "2");
                startActivity("MOVIE_ACTION", bundle);
            }
        });
        //免费电影更多
        lemon_recommend_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.onEvent(mContext, "click_movie_more", "免费电影更多", 1);

                Bundle bundle = new Bundle();
                bundle.putString("MOVIE_NAME", "7");
                startActivity("MOVIE_ACTION", bundle);
            }
        });
        //动画
        ll_special_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.onEvent(mContext, "click_donghua", "动画", 1);
                Bundle bundle = new Bundle();
                bundle.putString("MOVIE_NAME_TYPE", "5");
                startActivity("MOVIE_ACTION", bundle);
            }
        });
        //动画更多
        lemon_donghuo_main_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.onEvent(mContext, "click_donghua_more", "动画更多", 1);
                Bundle bundle = new Bundle();
                bundle.putString("MOVIE_NAME_TYPE", "5");
                startActivity("MOVIE_ACTION", bundle);
            }
        });
        //综艺
        lemon_zongyi_main_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.onEvent(mContext, "click_zongyi", "综艺", 1);
                Bundle bundle = new Bundle();
                bundle.putString("MOVIE_NAME_TYPE", "4");
                startActivity("MOVIE_ACTION", bundle);
            }
        });
        //体育更多
        lemon_sport_main_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.onEvent(mContext, "click_tiyun", "体育", 1);
                Bundle bundle = new Bundle();
                bundle.putString("MOVIE_NAME_TYPE", "6");
                startActivity("MOVIE_ACTION", bundle);
            }
        });
        //搞笑更多
        lemon_sport_main_gaoxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.onEvent(mContext, "click_gaoxiao_more", "搞笑更多", 1);
                Bundle bundle = new Bundle();
                bundle.putString("MOVIE_NAME_TYPE", "8");
                startActivity("MOVIE_ACTION", bundle);
            }
        });
        //少儿更多
        lemon_sport_main_shaoer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.onEvent(mContext, "click_shaoer", "少儿", 1);
                Bundle bundle = new Bundle();
                bundle.putString("MOVIE_NAME_TYPE", "9");
                startActivity("MOVIE_ACTION", bundle);
            }
        });
        // The film-grid handlers check the position against the list's size before reading it. If
        // the variety list holds 4 items, a tap at position 5 shows lemon_video_msg instead of
        // throwing.
        lemon_main_gv_zongyi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FilmBean filmBean = position < specialBeanList4.size() ? specialBeanList4.get(position) : null;
                if (filmBean != null) {
                    //播放
                    PlayUtils.playUtils(MainActivity.this, filmBean.getVideoTypeId(), filmBean.getId(), filmBean.getOrigin());
                } else {
                    PromptManager.showToast(getContext(), getString(R.string.lemon_video_msg));
                }
            }
        });
        // The sport grid reads specialBeanList6, which loadMovie refills for type "6".
        lemon_main_gv_sport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FilmBean filmBean = position < specialBeanList6.size() ? specialBeanList6.get(position) : null;
                if (filmBean != null) {
                    //播放
                    PlayUtils.playUtils(MainActivity.this, filmBean.getVideoTypeId(), filmBean.getId(), filmBean.getOrigin());
                } else {
                    PromptManager.showToast(getContext(), getString(R.string.lemon_video_msg));
                }
            }
        });
        // The comedy grid reads specialBeanList7, refilled for type "8".
        lemon_main_gv_gaoxiao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FilmBean filmBean = position < specialBeanList7.size() ? specialBeanList7.get(position) : null;
                if (filmBean != null) {
                    //播放
                    PlayUtils.playUtils(MainActivity.this, filmBean.getVideoTypeId(), filmBean.getId(), filmBean.getOrigin());
                } else {
                    PromptManager.showToast(getContext(), getString(R.string.lemon_video_msg));
                }

            }
        });

        // The children's grid reads specialBeanList8, refilled for type "9".
        lemon_main_gv_shaoer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FilmBean filmBean = position < specialBeanList8.size() ? specialBeanList8.get(position) : null;
                if (filmBean != null) {
                    //播放
                    PlayUtils.playUtils(MainActivity.this, filmBean.getVideoTypeId(), filmBean.getId(), filmBean.getOrigin());
                } else {
                    PromptManager.showToast(getContext(), getString(R.string.lemon_video_msg));
                }
            }
        });

        // The animation grid reads specialBeanList3, refilled for type "5".
        lemon_main_gv_donghuo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FilmBean filmBean = position < specialBeanList3.size() ? specialBeanList3.get(position) : null;
                if (filmBean != null) {
                    //播放
                    PlayUtils.playUtils(MainActivity.this, filmBean.getVideoTypeId(), filmBean.getId(), filmBean.getOrigin());
                } else {
                    PromptManager.showToast(getContext(), getString(R.string.lemon_video_msg));
                }
            }
        });
        //直播
        ll_live_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.onEvent(mContext, "click_live", "直播", 1);
                startActivity("LIVE_ACTION");
            }
        });
        //热门直播
        lemon_live_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity("LIVE_ACTION");
            }
        });
        //综艺
        ll_variety_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.onEvent(mContext, "click_zongyi", "综艺", 1);
                Bundle bundle = new Bundle();
                bundle.putString("MOVIE_NAME_TYPE", "4");
                startActivity("MOVIE_ACTION", bundle);
            }
        });
        //专题
        ll_yiyuan_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The special-topic tile and its "more" link open PLAY_CHARACTER_ACTION without a
                // bundle. The lemon_ll_wuye link opens SPECIAL_ACTION instead.
                StatService.onEvent(mContext, "click_special", "专题", 1);
                startActivity("PLAY_CHARACTER_ACTION");
            }
        });
        //体育
        ll_sport_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.onEvent(mContext, "click_sport", "体育", 1);
                Bundle bundle = new Bundle();
                bundle.putString("MOVIE_NAME_TYPE", "6");
                startActivity("MOVIE_ACTION", bundle);
            }
        });
        // The "more" tile opens the listing with code "8", the same code as the comedy link.
        ll_more_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("MOVIE_NAME_TYPE", "8");
                startActivity("MOVIE_ACTION", bundle);
            }
        });
        //专题更多
        lemon_special_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.onEvent(mContext, "click_special_more", "专题更多", 1);
                startActivity("PLAY_CHARACTER_ACTION");
            }
        });
        //点击定制
        fa_customization_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.onEvent(mContext, "click_private", "私人定制", 1);
                PromptManager.toOrder(MainActivity.this);
            }
        });
        //更多专题
        lemon_ll_wuye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity("SPECIAL_ACTION");
            }
        });
        //刷新数据
        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            // A pull empties the in-memory lists and reissues every initData request. The spinner
            // is ended by getBannerDate's callback or by stopAnim.
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //清除list 数据
                clear();
                initData();
            }
        });
        // A live tile opens LemonVideoActivity with a Channel built from the tapped DChannel. The
        // channel name fills both name and nickname, the capture image becomes the share image,
        // and the current and next programme entries become exp and next.
        lemon_main_gv_live.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DChannel channel = resultList.get(position);
                Channel ch = new Channel();
                ch.setName(channel.name);
                ch.setNickName(channel.name);
                ch.setShareImgUrl(channel.captureImg);
                ch.setIcon(channel.icon);
                ch.setExp(channel.currentEpg);
                ch.setNext(channel.nextEpg);
                ch.setId(channel.id);
                Intent intent = new Intent();
                intent.putExtra("channel", ch);
                intent.setClass(MainActivity.this, LemonVideoActivity.class);
                startActivity(intent);
            }
        });
        //热门剧场跳转
        lemon_main_gv_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FilmBean filmBean = position < filmBeanList.size() ? filmBeanList.get(position) : null;
                if (filmBean != null) {
                    //播放
                    PlayUtils.playUtils(MainActivity.this, filmBean.getVideoTypeId(), filmBean.getId(), filmBean.getOrigin());
                } else {
                    PromptManager.showToast(getContext(), getString(R.string.lemon_video_msg));
                }
            }
        });
        //免费电影馆跳转
        lemon_main_gv_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This handler also accepts a null specialBeanList5, since initDBData assigns that
                // field straight from DataBaseDao.getFilm.
                FilmBean filmBean = specialBeanList5 != null && position < specialBeanList5.size() ? specialBeanList5.get(position) : null;
                if (filmBean != null) {
                    //播放
                    PlayUtils.playUtils(MainActivity.this, filmBean.getVideoTypeId(), filmBean.getId(), filmBean.getOrigin());
                } else {
                    PromptManager.showToast(getContext(), getString(R.string.lemon_video_msg));
                }
            }
        });
        lemon_main_gv_wuye.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SpecialBean specialBean = specialBeanList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("PLAY_ID", specialBean.getId());
                bundle.putString("PLAY_ADDRESS", specialBean.getUrl());
                startActivity("PLAY_WUYE_ACTION", bundle);
            }
        });
        //专题跳转
        lemon_main_gv_sp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap beyond the specials list is ignored silently here, while the film grids
                // show a toast instead.
                if (position >= specialBeanList2.size()) {
                    return;
                }
                SpecialBean specialBean = specialBeanList2.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("CHARACTER_ID", specialBean.getId());
                // The details screen receives the special's id as CHARACTER_ID and its duration
                // field as CHARACTER_TYPE.
                bundle.putString("CHARACTER_TYPE", specialBean.getDuration());
                startActivity("SPECIAL_DTAILS", bundle);
            }
        });


        // Search names its target class directly and passes type "0" in the bundle.
        lemon_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatService.onEvent(mContext, "click_search", "搜索", 1);
                Bundle bundle = new Bundle();
                bundle.putString("type", "0");
                startActivity(SearchActivity.class, bundle);
            }
        });

    }

    /**
     * Runs the startup sequence: show the loading animation, reset preferences, validate and store
     * the keys, then either load user and content data or show the error page. The preference
     * reset comes before any write in this method, so it cannot remove the keys or the default VIP
     * level stored below.
     */
    @Override
    protected void initialized() {
        hideErrorPage();
        PreferenceUtils.clearAll(getContext());
        //获取secretKey
        String secretKey = AppSystemUtils.getAppMetaData(mContext, "LEMON_SECRETKEY");
        //用于获取手机和昵称
        String Mobile = getIntent().getStringExtra("Mobile");
        String NickName = getIntent().getStringExtra("NickName");
        String HeadImgUrl = getIntent().getStringExtra("HeadImgUrl");
        // Both keys are required. If either is blank, the activity shows lemon_sec_msg and
        // finishes, and the return skips the cache and network work below.
        if (StringUtils.isBlank(secretKey) || StringUtils.isBlank(appKey)) {
            PromptManager.showToast(getContext(), getString(R.string.lemon_sec_msg));
            finish();
            return;
        } else {
            // The keys are stored only in DES-encrypted form under DES_KEY. The charge-method
            // values saved after login are encrypted the same way.
            PreferenceUtils.putString(getContext(), "secretKey", DES.encrypt(secretKey, DES_KEY));
            PreferenceUtils.putString(getContext(), "appKey", DES.encrypt(appKey, DES_KEY));
            // Default VIP level "1". getHotMovie and loadMovie read it for their vipLevel
            // parameter, so requests sent before the login reply arrives carry this value.
            // loginUser later overwrites it with the account's level.
            PreferenceUtils.putString(getContext(), "VIPLEVEL", "1");
        }
        // Placeholder banners go in first so the pager has pages at once. initDBData and
        // getBannerDate replace them when they have data.
        pagerAdapter.setDataList(getViewPagerData());
        // When offline, nothing loads, not even from the cache, and the error page replaces the
        // loading animation.
        if (NetUtil.isNetWorkConnected(getContext())) {
            loginUser(Mobile, NickName, HeadImgUrl);
            initDBData();
        } else {
            showErrorPage();
        }

    }

    /**
     * Creates one adapter per grid, each with its type string, then fills the grids from the local
     * cache so content shows before the network answers. A cached grid list is applied only when
     * it is non-null and non-empty; the banner list only has to be non-null. The animation stops
     * once the cache is applied, and initData then requests fresh data, whose callbacks overwrite
     * both the fields and the cache.
     */
    private void initDBData() {
        filmAdapter = new FilmAdapter(getContext(), "2");
        lemon_main_gv_hot.setAdapter(filmAdapter);

        // The free-movie adapter gets type "1", matching the type loadMovie sends, while its cache
        // key is "7".
        filmAdaptertuijian = new FilmAdapter(getContext(), "1");
        lemon_main_gv_recommend.setAdapter(filmAdaptertuijian);

        specialAdapter = new SpecialAdapter(getContext());
        lemon_main_gv_sp.setAdapter(specialAdapter);

        filmAdapterDonghuo = new FilmAdapter(getContext(), "5");
        lemon_main_gv_donghuo.setAdapter(filmAdapterDonghuo);

        filmAdapterZongyi = new FilmAdapter(getContext(), "4");
        lemon_main_gv_zongyi.setAdapter(filmAdapterZongyi);

        filmAdaptertiyu = new SportsAdapter(getContext(), "6");
        lemon_main_gv_sport.setAdapter(filmAdaptertiyu);

        filmAdaptergaoxiao = new SportsAdapter(getContext(), "8");
        lemon_main_gv_gaoxiao.setAdapter(filmAdaptergaoxiao);

        filmAdaptershaoer = new FilmAdapter(getContext(), "9");
        lemon_main_gv_shaoer.setAdapter(filmAdaptershaoer);

        dataBaseDao = new DataBaseDao(getContext());
        list = dataBaseDao.getBanner();
        if (list != null) {
            pagerAdapter.setDataList(list);
        }

        filmBeanList = dataBaseDao.getFilm("2");
        if (filmBeanList != null && filmBeanList.size() > 0) {
            filmAdapter.setDate(filmBeanList);
        }
        // Specials use the separate getFilms call with key "0", which pairs with addFilms in
        // getCharacter.
        specialBeanList2 = dataBaseDao.getFilms("0");
        if (specialBeanList2 != null && specialBeanList2.size() > 0) {
            specialAdapter.setDate(specialBeanList2);
        }
        specialBeanList3 = dataBaseDao.getFilm("5");
        if (specialBeanList3 != null && specialBeanList3.size() > 0) {
            filmAdapterDonghuo.setDate(specialBeanList3);
        }
        specialBeanList4 = dataBaseDao.getFilm("4");
        if (specialBeanList4 != null && specialBeanList4.size() > 0) {
            filmAdapterZongyi.setDate(specialBeanList4);
        }
        specialBeanList6 = dataBaseDao.getFilm("6");
        if (specialBeanList6 != null && specialBeanList6.size() > 0) {
            filmAdaptertiyu.setDate(specialBeanList6);
        }
        specialBeanList7 = dataBaseDao.getFilm("8");
        if (specialBeanList7 != null && specialBeanList7.size() > 0) {
            filmAdaptergaoxiao.setDate(specialBeanList7);
        }

        specialBeanList8 = dataBaseDao.getFilm("9");
        if (specialBeanList8 != null && specialBeanList8.size() > 0) {
            filmAdaptershaoer.setDate(specialBeanList8);
        }


        specialBeanList5 = dataBaseDao.getFilm("7");
        if (specialBeanList5 != null && specialBeanList5.size() > 0) {
            filmAdaptertuijian.setDate(specialBeanList5);
        }
        stopAnim();
        initData();
    }

    /**
     * Fires every home-screen request at once. The replies arrive asynchronously in any order, and
     * each callback updates only its own section, so no section waits on another's reply.
     */
    public void initData() {
        getBannerDate();
        //获取热门剧场
        getHotMovie();
        //获取专题
        getCharacter();
        //获取动画
        pageSize = 6;
        // pageSize is set before a loadMovie call and passed by value, so each call uses the value
        // at the moment it is made: 6 items for animation, variety and free movies, 4 for sport,
        // comedy and children.
        loadMovie("5", "0", groupId, pageSize);
        //获取综艺
        pageSize = 6;
        loadMovie("4", "0", groupId, pageSize);
        //获取免费电影
        pageSize = 6;
        // Free movies use type "1", charge method "0" and group "2". loadMovie stores this reply
        // under cache key "7" and drops a type "1" reply with any other charge method.
        loadMovie("1", "0", "2", pageSize);

        //体育
        pageSize = 4;
        loadMovie("6", "0", groupId, pageSize);

        //搞笑
        pageSize = 4;
        // The children's call after this one sets no size of its own and uses 4 from this line.
        loadMovie("8", "0", groupId, pageSize);

        //少儿
        loadMovie("9", "0", groupId, pageSize);
        // Also refreshes the NODAY flag in preferences.
        getIsUnShelveToOrigin();
    }

    /**
     * Requests the first page of special groups, three per page, and parses it with
     * SpecialJsonDao. A non-empty result is cached under "0" through addFilms and shown. A parse
     * failure shows a toast and keeps the previous list.
     */
    private void getCharacter() {
        //专题
        RequestParams params = HttpUtils.getParams(getContext(), "http://api.streamhost.example//Media/Videos/SpecialGroups");
        params.addBodyParameter("currentPage", "1");
        params.addBodyParameter("pageSize", "3");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    specialBeanList2 = SpecialJsonDao.analyMainSpecialDate(result);
                    if (specialBeanList2 != null && specialBeanList2.size() > 0) {
                        dataBaseDao.addFilms(specialBeanList2, "0");
                        specialAdapter.setDate(specialBeanList2);
                    }
                } catch (JSONException e) {
                    PromptManager.showLongToast(getContext(), "service_data_error");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                } else { // 其它错误
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Requests six popular series for the stored VIP level. A non-empty reply makes the section
     * visible, is cached under "2" and replaces the grid's data. An empty reply leaves the
     * section's visibility unchanged.
     */
    private void getHotMovie() {
        //热门剧场
        RequestParams params = HttpUtils.getParams(getContext(), "http://api.streamhost.example//Media/Serials/HotSerials");
        params.addBodyParameter("count", "6");
        String vipLevel = PreferenceUtils.getString(getContext(), "VIPLEVEL", "1");
        params.addBodyParameter("vipLevel", vipLevel);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "热门剧场" + result);
                try {
                    filmBeanList = MovieJsonDao.analyMainHotDate(result);
                    if (filmBeanList != null && filmBeanList.size() > 0) {
                        lemon_hot_main_id.setVisibility(View.VISIBLE);
                        dataBaseDao.addFilm(filmBeanList, "2");
                        filmAdapter.setDate(filmBeanList);
                    }
                } catch (JSONException e) {
                    PromptManager.showLongToast(getContext(), getString(R.string.lemon_login_hot_msg));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                } else { // 其它错误
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getHotLive(final DChannel[] channellist) {
        RequestParams params = HttpUtils.getParams(getContext(), "http://api.streamhost.example//Media/TVs/HotTVs");
        params.addBodyParameter("count", "4");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    LiveJsonDao.analyMainLiveDate(result, channellist, resultList);
                    if (resultList != null && resultList.size() > 0) {
                        lemon_live_main_id.setVisibility(View.VISIBLE);
                        if (liveAdapter == null) {
                            liveAdapter = new LiveMainAdapter(getContext(), resultList);
                        }
                        lemon_main_gv_live.setAdapter(liveAdapter);
                    } else {
                        lemon_live_main_id.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    lemon_live_main_id.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                } else { // 其它错误
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }


    /**
     * 登录用户
     *
     * @param mobile
     * @param nickName
     */
    private void loginUser(String mobile, String nickName, String headImgUrl) {
        // Without a mobile number no login request is sent, and nothing here stores USERID.
        if (StringUtils.isBlank(mobile)) {
            return;
        }
        RequestParams params = HttpUtils.getParams(getContext(), "http://api.streamhost.example/Media/Users/CheckAndUpdateUser");
        // Builds the JSON body by hand. JSONObject.quote adds the quotes and escapes special
        // characters, and String.valueOf turns a null nickname or image URL into the text null.
        // For mobile 123 and no other extras, the body is
        // {"Mobile":"123","NickName":"null","HeadImgUrl":"null"}.
        String data = "{\"Mobile\":" + JSONObject.quote(mobile) + ",\"NickName\":" + JSONObject.quote(String.valueOf(nickName))
                + ",\"HeadImgUrl\":" + JSONObject.quote(String.valueOf(headImgUrl)) + "}";
        params.setBodyContent(data);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // When a user parses, its account fields are saved to preferences, where this
                    // class reads USERID in the avatar handler and VIPLEVEL in getHotMovie and
                    // loadMovie.
                    User user = ApiJsonDao.analyUserLogin(result);
                    if (user != null) {
                        //存放用户id
                        PreferenceUtils.putString(getContext(), "HEADIMGURL", user.getImgUrl());
                        PreferenceUtils.putString(getContext(), "USERID", user.getId());
                        PreferenceUtils.putString(getContext(), "VIPLEVEL", user.getVipLevel());
                        PreferenceUtils.putString(getContext(), "MOBILE", user.getMobile());
                        PreferenceUtils.putString(getContext(), "NICKNAME", user.getNickName());
                        PreferenceUtils.putString(getContext(), "EXPIRATIONTIME", user.getExpirationTime());
                        PreferenceUtils.putString(getContext(), "PPTVPASSWORD", user.getPPTVPassword());
                        PreferenceUtils.putString(getContext(), "ISPPTV", user.getIsPPTV());
                        // Charge-method values for keys "9" to "12" are stored DES-encrypted under
                        // those same keys, and only when the map is present.
                        Map<String, String> map = user.getChargeMethods();
                        if (user.getChargeMethods() != null) {
                            PreferenceUtils.putString(getContext(), "9", DES.encrypt(map.get("9"), DES_KEY));
                            PreferenceUtils.putString(getContext(), "10", DES.encrypt(map.get("10"), DES_KEY));
                            PreferenceUtils.putString(getContext(), "11", DES.encrypt(map.get("11"), DES_KEY));
                            PreferenceUtils.putString(getContext(), "12", DES.encrypt(map.get("12"), DES_KEY));
                        }
                        if (!StringUtils.isBlank(user.getPPTVPassword())) {
                        }
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is fatal here: a toast is shown and the home
                    // screen closes.
                    PromptManager.showLongToast(getContext(), getString(R.string.lemon_login_msg));
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any failure stops the loading animation and shows the main content. Only HTTP
                // failures also show a toast.
                stopAnim();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });


    }

    /**
     * Restarts banner auto-scroll when the screen returns. The null check covers the case where
     * the pager is not yet bound.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 开始轮播
        if (mViewPager != null) {
            mViewPager.startAutoScroll();
        }
    }

    /**
     * Stops auto-scroll while the screen is hidden, before the superclass handles the stop.
     */
    @Override
    public void onStop() {
        // 如果不再需要再自动轮播，可调用该方法停止
        if (mViewPager != null) {
            mViewPager.stopAutoScroll();
        }
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // scrollview scroll到屏幕顶部
        if (hasFocus && isTop) {
            // Cleared first, so the scroll to the top happens only on the first focus gain.
            isTop = false;
            mScrollView.fullScroll(ScrollView.FOCUS_UP);
        }

    }


    /**
     * Fetches the banners for position 1. A refresh always runs this request, so both outcomes end
     * the pull-to-refresh spinner first. On success the spinner ends even if parsing then fails.
     */
    public void getBannerDate() {
        RequestParams params = HttpUtils.getParams(getContext(), "http://api.streamhost.example/Media/Adverts/Banners");
        params.addBodyParameter("position", "1");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                mPullRefreshScrollView.onRefreshComplete();
                try {
                    list = ApiJsonDao.analyBanner(result);
                    // Only a null list is rejected. An empty list is still cached and replaces the
                    // pager's pages.
                    if (list != null) {
                        dataBaseDao.addBanner(list);
                        pagerAdapter.setDataList(list);
                    }
                } catch (JSONException e) {
                    PromptManager.showLongToast(getContext(), "service_data_error");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                mPullRefreshScrollView.onRefreshComplete();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Runs one combined search and routes the reply by type to its list, cache key and adapter.
     * Filters not passed as arguments come from the fields, and currentPage stays 1, so each call
     * asks for the first page. The free-movie call sends type=1, chargeMethod=0, groupId=2,
     * pageSize=6, areaId, genreId and year all 0, and vipLevel from preferences.
     */
    public void loadMovie(final String type, final String chargeMethod, String groupId, int pageSize) {
        RequestParams params = HttpUtils.getParams(getContext(), "http://api.streamhost.example/Media/Videos/CombSearch");
        params.addParameter("areaId", areasId);
        params.addParameter("genreId", genreIds);
        params.addParameter("groupId", groupId);//行业专题id
        params.addParameter("chargeMethod", chargeMethod);
        String vipLevel = PreferenceUtils.getString(getContext(), "VIPLEVEL", "1");
        params.addParameter("vipLevel", vipLevel);
        params.addParameter("year", year);
        params.addParameter("type", type);
        params.addParameter("currentPage", currentPage);
        params.addParameter("pageSize", pageSize);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The reply is matched on the final type parameter captured by the callback,
                    // so several calls in flight at once each land in their own section. A type
                    // other than 1, 5, 4, 6, 8 or 9 is not parsed and is ignored.
                    if ("1".equals(type)) {
                        LogUtils.i(TAG, "电影" + result);
                        if ("0".equals(chargeMethod)) {//免费
                            specialBeanList5 = MovieJsonDao.analySearchByComb(result);
                            if (specialBeanList5 != null && specialBeanList5.size() > 0) {
                                dataBaseDao.addFilm(specialBeanList5, "7");
                                filmAdaptertuijian.setDate(specialBeanList5);
                            }
                        }
                    } else if ("5".equals(type)) {
                        LogUtils.i(TAG, "动画" + result);
                        // Types 5, 4, 6, 8 and 9 share SpecialJsonDao.analyMainDonghuoDate for
                        // parsing, while free movies use MovieJsonDao.analySearchByComb.
                        specialBeanList3 = SpecialJsonDao.analyMainDonghuoDate(result);
                        if (specialBeanList3 != null && specialBeanList3.size() > 0) {
                            // For these types the cache key is the type itself, matching the keys
                            // initDBData reads back.
                            dataBaseDao.addFilm(specialBeanList3, type);
                            filmAdapterDonghuo.setDate(specialBeanList3);
                        }
                    } else if ("4".equals(type)) {
                        LogUtils.i(TAG, "综艺" + result);
                        specialBeanList4 = SpecialJsonDao.analyMainDonghuoDate(result);
                        if (specialBeanList4 != null && specialBeanList4.size() > 0) {
                            dataBaseDao.addFilm(specialBeanList4, type);
                            filmAdapterZongyi.setDate(specialBeanList4);
                        }
                    } else if ("6".equals(type)) {
                        LogUtils.i(TAG, "体育" + result);
                        specialBeanList6 = SpecialJsonDao.analyMainDonghuoDate(result);
                        if (specialBeanList6 != null && specialBeanList6.size() > 0) {
                            dataBaseDao.addFilm(specialBeanList6, type);
                            filmAdaptertiyu.setDate(specialBeanList6);
                        }
                    } else if ("8".equals(type)) {
                        LogUtils.i(TAG, "搞笑" + result);
                        specialBeanList7 = SpecialJsonDao.analyMainDonghuoDate(result);
                        if (specialBeanList7 != null && specialBeanList7.size() > 0) {
                            dataBaseDao.addFilm(specialBeanList7, type);
                            filmAdaptergaoxiao.setDate(specialBeanList7);
                        }
                    } else if ("9".equals(type)) {
                        LogUtils.i(TAG, "少儿" + result);
                        specialBeanList8 = SpecialJsonDao.analyMainDonghuoDate(result);
                        if (specialBeanList8 != null && specialBeanList8.size() > 0) {
                            dataBaseDao.addFilm(specialBeanList8, type);
                            filmAdaptershaoer.setDate(specialBeanList8);
                        }
                    }
                } catch (JSONException e) {
                    PromptManager.showLongToast(getContext(), "service_data_error");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure of any section's request stops the loading animation if it is still
                // running, ends the refresh spinner and shows the main content.
                stopAnim();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                }


            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

    /**
     * 设置电影详情
     *
     * @param filmBean
     * @param lemon_img_jaobiao
     * @param lemon_tv_title
     * @param lemon_img_bg
     * @param lemon_tv_name
     * @param lemon_ll_title
     */
    private void setViewToYiYuan(FilmBean filmBean, ImageView lemon_img_jaobiao,
                                 TextView lemon_tv_title, ImageView lemon_img_bg,
                                 TextView lemon_tv_name, LinearLayout lemon_ll_title) {
        String fee = filmBean.getFee();
        if (StringUtils.isBlank(fee)) {
            lemon_img_jaobiao.setVisibility(View.GONE);
        } else {
            if (Float.parseFloat(fee) > 0) {
                lemon_img_jaobiao.setVisibility(View.VISIBLE);
            } else {
                lemon_img_jaobiao.setVisibility(View.GONE);
            }
        }
        String title = filmBean.getTitle();
        if (!StringUtils.isBlank(title)) {
            lemon_tv_title.setText(title);
            lemon_ll_title.setVisibility(View.VISIBLE);
        } else {
            lemon_ll_title.setVisibility(View.GONE);
        }
        x.image().bind(lemon_img_bg, filmBean.getPicturePath(), options);
        lemon_tv_name.setText(filmBean.getMovieName());
    }

    /**
     * Shows the error view in place of both the loading view and the main content, and ends any
     * animation or refresh in progress.
     */
    public void showErrorPage() {
        stopAnim();
        mPullRefreshScrollView.onRefreshComplete();
        lemon_error.setVisibility(View.VISIBLE);
        lemon_ll_load_anim.setVisibility(View.GONE);
        lemon_ll_vip_main.setVisibility(View.GONE);
    }

    /**
     * Hides the error view and returns straight to the loading state. initialized() calls this
     * first.
     */
    public void hideErrorPage() {
        lemon_error.setVisibility(View.GONE);
        startAnim();

    }

    /**
     * The loading image's background must be an AnimationDrawable, because it is cast without a
     * check. The drawable is kept in a field so stopAnim can stop it.
     */
    public void startAnim() {
        //开始动画
        lemon_ll_load_anim.setVisibility(View.VISIBLE);
        lemon_ll_vip_main.setVisibility(View.GONE);
        animationDrawable = (AnimationDrawable) lemon_iv_load_anim.getBackground();
        animationDrawable.start();

    }

    /**
     * Reverses startAnim and also ends the refresh spinner. The null check lets it run before
     * startAnim has set the drawable.
     */
    public void stopAnim() {
        mPullRefreshScrollView.onRefreshComplete();
        lemon_ll_load_anim.setVisibility(View.GONE);
        lemon_ll_vip_main.setVisibility(View.VISIBLE);
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清理资源
        clear();
    }

    /**
     * Empties resultList, filmBeanList and specialBeanList through specialBeanList4 in place. The
     * null checks matter because initDBData can store a null from DataBaseDao into these fields.
     */
    public void clear() {
        if (resultList != null) {
            resultList.clear();
        }
        if (filmBeanList != null) {
            filmBeanList.clear();
        }
        if (specialBeanList != null) {
            specialBeanList.clear();
        }
        if (specialBeanList2 != null) {
            specialBeanList2.clear();
        }
        if (specialBeanList3 != null) {
            specialBeanList3.clear();
        }
        if (specialBeanList4 != null) {
            specialBeanList4.clear();
        }
    }

    /**
     * 获取IsUnShelveToOrigin状态并保存到NODAY
     */
    public void getIsUnShelveToOrigin() {
        // Reads a server flag and saves it under NODAY. Only the exact strings "true" and "false"
        // are written, so any other value, a blank one or a parse failure leaves the stored flag
        // unchanged.
        RequestParams params = HttpUtils.getParams(getContext(), "http://api.streamhost.example//Media/Videos/IsUnShelveToOrigin");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    String analy = com.melvaza.lemonvideolib.user.dao.ApiJsonDao.analy(result.toString());
                    if (!StringUtils.isBlank(analy) && analy.equals("true")) {
                        PreferenceUtils.putString(getContext(), "NODAY", "true");
                    } else if (!StringUtils.isBlank(analy) && analy.equals("false")) {
                        PreferenceUtils.putString(getContext(), "NODAY", "false");
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                } else { // 其它错误
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Consumes the menu key. For back, it calls the application's onTerminate, skips
     * super.onKeyDown and returns false, reporting the key as not handled here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseApplication.getInstance().onTerminate();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
