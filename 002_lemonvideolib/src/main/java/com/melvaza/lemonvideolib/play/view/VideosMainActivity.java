/*
 * Builds a movie or TV home screen with a rotating banner pager and up to four titled video
 * columns, all filled from one HTTP response. setupViews finds the views, hides every column and
 * wires the click handlers through onClicks. initialized then reads the mode from the intent,
 * builds the banner adapter and four column adapters, and either starts the loading animation and
 * request or shows the error page when offline. getBannerAndColumns parses the response into
 * columnList and the four videoBeanList fields, which the "more" and grid click handlers later
 * read by index. Pull-to-refresh reruns the same request, and the shared videoType string selects
 * the banner adapter argument, the request's type parameter and the analytics event names.
 */
package com.melvaza.lemonvideolib.play.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.adapter.BannerAdapter;
import com.melvaza.lemonvideolib.common.bean.PagerItem;
import com.melvaza.lemonvideolib.common.dao.DataBaseDao;
import com.melvaza.lemonvideolib.common.myview.MyGridView;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshBase;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshScrollView;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.common.view.UrlActivity;
import com.melvaza.lemonvideolib.play.adapter.ColumnAdapter;
import com.melvaza.lemonvideolib.play.bean.VideoBean;
import com.melvaza.lemonvideolib.play.bean.VideoColumn;
import com.melvaza.lemonvideolib.play.dao.MovieJsonDao;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.NetUtil;
import com.melvaza.lemonvideolib.utils.PlayUtils;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.melvaza.lemonvideolib.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.ralvolia.widget.infiniteviewpager.InfiniteViewPager;
import com.ralvolia.widget.infiniteviewpager.indicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The views found in setupViews are used by initialized and by every handler, so setupViews has to
 * run before initialized.
 */
public class VideosMainActivity extends BaseActivity {

    private String TAG = VideosMainActivity.class.getSimpleName();
    private LinearLayout top_back_ll; // 返回键
    private TextView top_main_title; // 标题
    private LinearLayout lemon_error; // 错误提示
    private LinearLayout lemon_ll_load_anim; // 正在加载 ...
    private LinearLayout main_content_layout; // 内容页面
    private ImageView lemon_iv_load_anim;
    private AnimationDrawable animationDrawable; // 加载动画
    private PullToRefreshScrollView pullToRefreshScrollView; // 下拉刷新
    private TextView lemon_search_tv; // 搜索的TextView
    private TextView video_all_tv; //全部分类
    /**
     * 专栏
     */
    private LinearLayout ll_special_column_1, ll_special_column_2, ll_special_column_3, ll_special_column_4;
    private TextView tv_special_column_title_1, tv_special_column_title_2, tv_special_column_title_3, tv_special_column_title_4;
    private LinearLayout ll_special_column_more_1, ll_special_column_more_2, ll_special_column_more_3, ll_special_column_more_4;
    private MyGridView gridview_special_column_1, gridview_special_column_2, gridview_special_column_3, gridview_special_column_4;


    // 轮播图
    private InfiniteViewPager mViewPager;
    private LinePageIndicator mLineIndicator;
    //视频类型
    private String videoType = "1";
    /**
     * Stays null until the first successful parse. The "more" handlers index into it at fixed
     * positions 0 to 3, matching the slot they belong to, because the parse loop fills slot n only
     * from the column at index n.
     */
    private List<VideoColumn> columnList;
    private BannerAdapter pagerAdapter;
    private DataBaseDao dataBaseDao;
    private List<PagerItem> bannerList;

    private ColumnAdapter columnAdapter1, columnAdapter2, columnAdapter3, columnAdapter4;
    /**
     * These start empty and are replaced by the lists ColumnAdapter.setDate returns, so a grid
     * click's position indexes the same items that grid is showing.
     */
    private List<VideoBean> videoBeanList1 = new ArrayList<VideoBean>();
    private List<VideoBean> videoBeanList2 = new ArrayList<VideoBean>();
    private List<VideoBean> videoBeanList3 = new ArrayList<VideoBean>();
    private List<VideoBean> videoBeanList4 = new ArrayList<VideoBean>();
    private ImageView lemon_video_ll__iv_banner; //广告图片

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_main;
    }

    @Override
    protected void setupViews() {
        top_back_ll = (LinearLayout) findViewById(R.id.ll_top_back_id);
        top_main_title = (TextView) findViewById(R.id.tv_top_back_title);
        lemon_error = (LinearLayout) findViewById(R.id.lemon_error);
        lemon_ll_load_anim = (LinearLayout) findViewById(R.id.lemon_ll_load_anim);
        lemon_iv_load_anim = (ImageView) findViewById(R.id.lemon_iv_load_anim);
        main_content_layout = (LinearLayout) findViewById(R.id.lemon_ll_main);
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        lemon_search_tv = (TextView) findViewById(R.id.lemon_search);
        video_all_tv = (TextView) findViewById(R.id.video_all_tv);

        // 专栏
        ll_special_column_1 = (LinearLayout) findViewById(R.id.video_special_column_ll_1);
        tv_special_column_title_1 = (TextView) findViewById(R.id.video_special_column_title_1);
        ll_special_column_more_1 = (LinearLayout) findViewById(R.id.video_special_column_more_1);

        ll_special_column_2 = (LinearLayout) findViewById(R.id.video_special_column_ll_2);
        tv_special_column_title_2 = (TextView) findViewById(R.id.video_special_column_title_2);
        ll_special_column_more_2 = (LinearLayout) findViewById(R.id.video_special_column_more_2);

        ll_special_column_3 = (LinearLayout) findViewById(R.id.video_special_column_ll_3);
        tv_special_column_title_3 = (TextView) findViewById(R.id.video_special_column_title_3);
        ll_special_column_more_3 = (LinearLayout) findViewById(R.id.video_special_column_more_3);

        ll_special_column_4 = (LinearLayout) findViewById(R.id.video_special_column_ll_4);
        tv_special_column_title_4 = (TextView) findViewById(R.id.video_special_column_title_4);
        ll_special_column_more_4 = (LinearLayout) findViewById(R.id.video_special_column_more_4);

        gridview_special_column_1 = (MyGridView) findViewById(R.id.gridview_special_column_1);
        gridview_special_column_2 = (MyGridView) findViewById(R.id.gridview_special_column_2);
        gridview_special_column_3 = (MyGridView) findViewById(R.id.gridview_special_column_3);
        gridview_special_column_4 = (MyGridView) findViewById(R.id.gridview_special_column_4);

        lemon_video_ll__iv_banner = (ImageView) findViewById(R.id.lemon_video_ll__iv_banner);

        // All four columns stay hidden until a response shows which ones actually hold videos.
        ll_special_column_1.setVisibility(View.GONE);
        ll_special_column_2.setVisibility(View.GONE);
        ll_special_column_3.setVisibility(View.GONE);
        ll_special_column_4.setVisibility(View.GONE);

        mViewPager = (InfiniteViewPager) findViewById(R.id.viewpager);
        mLineIndicator = (LinePageIndicator) findViewById(R.id.indicator);


        onClicks();
    }

    private void onClicks() {
        // Tapping the ad image opens a fixed web page in UrlActivity, passed through the "url"
        // extra.
        lemon_video_ll__iv_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String URL = "https://shop.videoapp.example/v2/home/shop";
                if (StringUtils.isNotBlank(URL)) {
                    Intent intent = new Intent(VideosMainActivity.this, UrlActivity.class);
                    intent.putExtra("url", URL);
                    startActivity(intent);
                }
            }
        });

        top_back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lemon_search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only types "1" and "2" send a search analytics event; any other value opens
                // search without one. The search screen always receives type "0", whatever the
                // mode.
                if (videoType.equals("1")) {
                    /**=================点击事件==================*/
                    MobclickAgent.onEvent(mContext, "movie_click_search");
                } else if (videoType.equals("2")) {
                    /**=================点击事件==================*/
                    MobclickAgent.onEvent(mContext, "tv_click_search");
                }
                Bundle bundle = new Bundle();
                bundle.putString("type", "0");
                startActivity(SearchActivity.class, bundle);
            }
        });

        video_all_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Unlike the search handler, this treats every value other than "1" as TV when
                // choosing the event name. The current videoType is then passed on as VIDEO_TYPE
                // for the full listing.
                if (videoType.equals("1")) {
                    /**=================点击事件==================*/
                    MobclickAgent.onEvent(mContext, "click_whole_more");
                } else {
                    /**=================点击事件==================*/
                    MobclickAgent.onEvent(mContext, "click_whole_tv");
                }
                bundle.putString("VIDEO_TYPE", videoType);
                startActivity(VideoListActivity.class, bundle);
            }
        });
        /**更多*/
        ll_special_column_more_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //点击事件
                if (videoType.equals("1")) {
                    MobclickAgent.onEvent(mContext, "click_column_movie_more1");//栏目点击更多.电影(列表)
                } else {
                    MobclickAgent.onEvent(mContext, "click_column_tv_more1");//栏目点击更多.电视(列表)
                }

                // Slot 1 reads column 0; its video type id (turned into a string), title and id go
                // to VideoMoreActivity. A null entry opens nothing.
                VideoColumn column = columnList.get(0);
                if (column != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("VIDEO_TYPE", column.getVideoTypeId() + "");
                    bundle.putString("SPECIAL_COLUMN_NAME", column.getTitle());
                    bundle.putString("SPECIAL_COLUMN_ID", column.getId());
                    startActivity(VideoMoreActivity.class, bundle);
                }
            }
        });
        ll_special_column_more_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //点击事件
                if (videoType.equals("1")) {
                    MobclickAgent.onEvent(mContext, "click_column_movie_more2");//栏目点击更多.电影(列表)
                } else {
                    MobclickAgent.onEvent(mContext, "click_column_tv_more2");//栏目点击更多.电视(列表)
                }
                // Same as slot 1, but reading column index 1 for the second slot.
                VideoColumn column = columnList.get(1);
                if (column != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("VIDEO_TYPE", column.getVideoTypeId() + "");
                    bundle.putString("SPECIAL_COLUMN_NAME", column.getTitle());
                    bundle.putString("SPECIAL_COLUMN_ID", column.getId());
                    startActivity(VideoMoreActivity.class, bundle);
                }
            }
        });
        ll_special_column_more_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //点击事件
                if (videoType.equals("1")) {
                    MobclickAgent.onEvent(mContext, "click_column_movie_more3");//栏目点击更多.电影(列表)
                } else {
                    MobclickAgent.onEvent(mContext, "click_column_tv_more3");//栏目点击更多.电视(列表)
                }
                // Same as slot 1, but reading column index 2 for the third slot.
                VideoColumn column = columnList.get(2);
                if (column != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("VIDEO_TYPE", column.getVideoTypeId() + "");
                    bundle.putString("SPECIAL_COLUMN_NAME", column.getTitle());
                    bundle.putString("SPECIAL_COLUMN_ID", column.getId());
                    startActivity(VideoMoreActivity.class, bundle);
                }
            }
        });
        ll_special_column_more_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //点击事件
                if (videoType.equals("1")) {
                    MobclickAgent.onEvent(mContext, "click_column_movie_more4");//栏目点击更多.电影(列表)
                } else {
                    MobclickAgent.onEvent(mContext, "click_column_tv_more4");//栏目点击更多.电视(列表)
                }
                // Same as slot 1, but reading column index 3 for the fourth slot.
                VideoColumn column = columnList.get(3);
                if (column != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("VIDEO_TYPE", column.getVideoTypeId() + "");
                    bundle.putString("SPECIAL_COLUMN_NAME", column.getTitle());
                    bundle.putString("SPECIAL_COLUMN_ID", column.getId());
                    startActivity(VideoMoreActivity.class, bundle);
                }
            }
        });

        // 专栏
        gridview_special_column_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes the list stored for this grid. A non-null item
                // starts playback from its type id and video id, and a null one shows a toast
                // instead.
                VideoBean videoBean = videoBeanList1.get(position);
                if (videoBean != null) {
                    PlayUtils.playUtils(VideosMainActivity.this, videoBean.getVideoTypeId() + "", videoBean.getVideoId());
                } else {
                    PromptManager.showToast(getContext(), getString(R.string.lemon_video_msg));
                }
            }
        });
        gridview_special_column_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the second grid's list, with the same play-or-toast rule.
                VideoBean videoBean = videoBeanList2.get(position);
                if (videoBean != null) {
                    PlayUtils.playUtils(VideosMainActivity.this, videoBean.getVideoTypeId() + "", videoBean.getVideoId());
                } else {
                    PromptManager.showToast(getContext(), getString(R.string.lemon_video_msg));
                }
            }
        });
        gridview_special_column_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the third grid's list, with the same play-or-toast rule.
                VideoBean videoBean = videoBeanList3.get(position);
                if (videoBean != null) {
                    PlayUtils.playUtils(VideosMainActivity.this, videoBean.getVideoTypeId() + "", videoBean.getVideoId());
                } else {
                    PromptManager.showToast(getContext(), getString(R.string.lemon_video_msg));
                }
            }
        });
        gridview_special_column_4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the fourth grid's list, with the same play-or-toast rule.
                VideoBean videoBean = videoBeanList4.get(position);
                if (videoBean != null) {
                    PlayUtils.playUtils(VideosMainActivity.this, videoBean.getVideoTypeId() + "", videoBean.getVideoId());
                } else {
                    PromptManager.showToast(getContext(), getString(R.string.lemon_video_msg));
                }
            }
        });

        // A pull reruns the full request without checking the network or starting the loading
        // animation. The refresh indicator is closed in onFinished, or in the error paths.
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getBannerAndColumns();
            }
        });

    }

    /*
    轮播图开始滚动
     */
    @Override
    public void onStart() {
        super.onStart();
        // Auto-scroll resumes each time the activity becomes visible, and the null check skips
        // this if the pager has not been found.
        if (mViewPager != null) {
            mViewPager.startAutoScroll();
        }
    }

    /*
    轮播图停止滚动
     */
    @Override
    public void onStop() {
        // Scrolling is stopped before the superclass call, so the pager does not keep cycling
        // while the screen is hidden.
        if (mViewPager != null) {
            mViewPager.stopAutoScroll();
        }
        super.onStop();
    }

    @Override
    protected void initialized() {

        top_main_title.setText(getString(R.string.lemon_movie));
        // Mode "2" sets the TV title and builds the banner adapter with "12". Mode "1" sets the
        // movie title and uses "10".
        videoType = getIntent().getStringExtra("MOVIE_NAME_TYPE");
        if (videoType.equals("2")) {
            top_main_title.setText(getString(R.string.lemon_tv));
            pagerAdapter = new BannerAdapter(this, "12");
        }
        if (videoType.equals("1")) {
            top_main_title.setText(getString(R.string.lemon_movie));
            pagerAdapter = new BannerAdapter(this, "10");
        }
        // 5000L is in milliseconds, so the banner advances every five seconds. The indicator is
        // bound after the adapter so it can track the pages.
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setAutoScrollTime(5000L);
        mViewPager.startAutoScroll();
        mLineIndicator.setViewPager(mViewPager);

        // Each grid gets its own adapter, and the parse step later fills these through setDate.
        columnAdapter1 = new ColumnAdapter(getContext());
        gridview_special_column_1.setAdapter(columnAdapter1);

        columnAdapter2 = new ColumnAdapter(getContext());
        gridview_special_column_2.setAdapter(columnAdapter2);

        columnAdapter3 = new ColumnAdapter(getContext());
        gridview_special_column_3.setAdapter(columnAdapter3);

        columnAdapter4 = new ColumnAdapter(getContext());
        gridview_special_column_4.setAdapter(columnAdapter4);

        // hideErrorPage also starts the loading animation. When offline, showErrorPage then hides
        // the loading view again and leaves only the error view.
        hideErrorPage();
        if (NetUtil.isNetWorkConnected(getContext())) {
            getBannerAndColumns();
        } else {
            showErrorPage();
        }
        // The grids stop taking focus, so the enclosing scroll view does not jump to them when
        // they gain it.
        gridview_special_column_1.setFocusable(false);
        gridview_special_column_2.setFocusable(false);
        gridview_special_column_3.setFocusable(false);
        gridview_special_column_4.setFocusable(false);
    }

    /**
     * 开启动画
     */
    public void startAnim() {
        // The content is swapped for the loading view. The frame animation comes from the
        // ImageView's background, and the cast fails unless that background is an
        // AnimationDrawable.
        lemon_ll_load_anim.setVisibility(View.VISIBLE);
        main_content_layout.setVisibility(View.GONE);
        animationDrawable = (AnimationDrawable) lemon_iv_load_anim.getBackground();
        animationDrawable.start();
    }

    /**
     * 停止动画
     */
    public void stopAnim() {
        // Besides stopping the animation, this closes any open pull-to-refresh indicator and makes
        // the content visible. The null check covers calls made before startAnim ever ran.
        pullToRefreshScrollView.onRefreshComplete();
        lemon_ll_load_anim.setVisibility(View.GONE);
        main_content_layout.setVisibility(View.VISIBLE);
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * 显示错误页面
     */
    public void showErrorPage() {
        // Both the loading view and the content are hidden, so only the error view remains.
        lemon_error.setVisibility(View.VISIBLE);
        lemon_ll_load_anim.setVisibility(View.GONE);
        main_content_layout.setVisibility(View.GONE);
    }

    /**
     * 隐藏错误页面
     */
    public void hideErrorPage() {
        // After this the loading view is showing, not the content; the content appears only once
        // stopAnim runs.
        lemon_error.setVisibility(View.GONE);
        startAnim();
    }


    private void getBannerAndColumns() {
        // One GET returns both the banners and the columns, filtered by the current videoType.
        RequestParams params = HttpUtils.getParams(this, "http://api.videoapp.example/v2//Media/VideoColumns");
        params.addQueryStringParameter("type", videoType);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The same response string is parsed twice, once for the banners and once for the
                // columns. A JSONException from either call jumps to the catch block.
                LogUtils.i(TAG, "专栏页返回：" + s);
                try {
                    bannerList = MovieJsonDao.jsonToVideoBanner(VideosMainActivity.this, s);
                    columnList = MovieJsonDao.jsonToVideoColumns(VideosMainActivity.this, s);

                    // A null banner list leaves the old pages in place. With exactly one banner
                    // the indicator is hidden and scrolling is not restarted. Any other size,
                    // including zero, shows the indicator and restarts scrolling.
                    if (bannerList != null) {
                        pagerAdapter.setDataList(bannerList);
                        if (bannerList.size() == 1) {
                            mLineIndicator.setVisibility(View.GONE);
                        } else {
                            mLineIndicator.setVisibility(View.VISIBLE);
                            mViewPager.startAutoScroll();
                        }
                    }
                    // Every slot is hidden again first, so a refresh that returns fewer filled
                    // columns does not leave stale ones on screen.
                    ll_special_column_1.setVisibility(View.GONE);
                    ll_special_column_2.setVisibility(View.GONE);
                    ll_special_column_3.setVisibility(View.GONE);
                    ll_special_column_4.setVisibility(View.GONE);
                    if (columnList != null) {
                        // Only the first four columns are used, and column i always fills slot
                        // i+1. For example, columns [A with no videos, B with three] leave slot 1
                        // hidden and show B in slot 2.
                        for (int i = 0; i < columnList.size() && i < 4; i++) {
                            List<VideoBean> videoBeanList = columnList.get(i).getVideos();
                            if (videoBeanList != null && videoBeanList.size() > 0) {
                                switch (i) {
                                    case 0:
                                        ll_special_column_1.setVisibility(View.VISIBLE);
                                        tv_special_column_title_1.setText(columnList.get(0).getTitle());
                                        // The list returned by setDate is kept, so later clicks on
                                        // this grid resolve against exactly what it displays.
                                        videoBeanList1 = columnAdapter1.setDate(videoBeanList);
                                        break;
                                    case 1:
                                        ll_special_column_2.setVisibility(View.VISIBLE);
                                        tv_special_column_title_2.setText(columnList.get(1).getTitle());
                                        videoBeanList2 = columnAdapter2.setDate(videoBeanList);
                                        break;
                                    case 2:
                                        ll_special_column_3.setVisibility(View.VISIBLE);
                                        tv_special_column_title_3.setText(columnList.get(2).getTitle());
                                        videoBeanList3 = columnAdapter3.setDate(videoBeanList);
                                        break;
                                    case 3:
                                        ll_special_column_4.setVisibility(View.VISIBLE);
                                        tv_special_column_title_4.setText(columnList.get(3).getTitle());
                                        videoBeanList4 = columnAdapter4.setDate(videoBeanList);
                                        break;
                                }
                            }

                        }
                    }

                } catch (JSONException e) {
                    // On a parse failure the loading view is replaced by the error view.
                    // onFinished later sees the error view visible and skips its own stopAnim.
                    stopAnim();
                    showErrorPage();
                    LogUtils.i(TAG, "JSON解析exception");
                    PromptManager.showToast(getContext(), getContext().getString(R.string.lemon_error1));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A network or server failure shows the error view and a toast, and closes the
                // refresh indicator.
                stopAnim();
                showErrorPage();
                pullToRefreshScrollView.onRefreshComplete();
                PromptManager.showToast(getContext(), getContext().getString(R.string.lemon_error1));
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                // A cancelled request is handled the same way as a failure.
                stopAnim();
                showErrorPage();
                pullToRefreshScrollView.onRefreshComplete();
                PromptManager.showToast(getContext(), getContext().getString(R.string.lemon_error1));
            }

            @Override
            public void onFinished() {
                // This runs after success, error or cancel. stopAnim would make the content
                // visible, so it is skipped when the error view is showing, to avoid showing both
                // at once.
                if (lemon_error.getVisibility() != View.VISIBLE) {
                    stopAnim();
                }
                pullToRefreshScrollView.onRefreshComplete();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // This only delegates to the base class; banner auto-scroll has already been stopped in
        // onStop.
        super.onDestroy();
    }
}
