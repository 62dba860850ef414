/*
 * Shows a paged, filterable grid of videos for one video type, with pull-to-refresh, a filter menu
 * and loading, error and no-data states. setupViews binds the views and touch and refresh
 * listeners. initialized picks the type, adapter and column count from the intent, shows the
 * loading animation and calls getFindCondition. Once the condition lists arrive, paging resets and
 * loadMovie fetches page 1 into the shared filmList; the first successful load builds the filter
 * menus through setAdapter. getMovieData changes one filter field and reloads from page 1, while
 * pull-up appends later pages until a short page sets loadOver.
 */
package com.melvaza.lemonvideolib.play.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.bean.MoviesBean;
import com.melvaza.lemonvideolib.common.constant.AppConstant;
import com.melvaza.lemonvideolib.common.myview.gridview.HeaderGridView;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshBase;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshGridView;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.play.adapter.FilmAdapter;
import com.melvaza.lemonvideolib.play.adapter.MenuAdapter;
import com.melvaza.lemonvideolib.play.adapter.SportsAdapter;
import com.melvaza.lemonvideolib.play.bean.FindCondition;
import com.melvaza.lemonvideolib.play.dao.MovieJsonDao;
import com.melvaza.lemonvideolib.utils.DisplayUtils;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.PlayUtils;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.melvaza.lemonvideolib.utils.StringUtils;
import com.lanririo.horizontalscrollmenu.Groups;
import com.lanririo.horizontalscrollmenu.HorizontalScrollMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VideoListActivity extends BaseActivity {
    private static final String TAG = "VideoListActivity";
    //标题
    private TextView tv_top_compile_title;
    /**
     * Back button container; tapping it finishes the activity.
     */
    private LinearLayout ll_top_back_id;
    //搜索按钮
    private LinearLayout ll_top_rig_id;
    /// 等待数据加载动画布局
    private LinearLayout lemon_ll_load_anim;
    //主界面布局
    private LinearLayout lemon_ll_vip_main;
    /**
     * Hidden and shown together with lemon_ll_vip_main by startAnim, stopAnim and showErrorPage.
     */
    private LinearLayout lemon_ll_data;
    //网络错误布局
    private LinearLayout lemon_error;
    //菜单布局
    private LinearLayout lemon_ll_menu;
    //菜单1布局
    private LinearLayout lemon_menu_ll_id;
    //菜单2布局
    private LinearLayout lemon_menu_ll_id2;
    //搜索图标
    private ImageView lemon_iv_seek;
    //加载图片
    private ImageView lemon_iv_load_anim;
    /**
     * Filter menu rows, matched to setAdapter indexes: this one is index 1 (genres), then
     * container1 is 2 (areas), container2 is 3 (years), container3 is 4 (sorts) and container4 is
     * 5 (charge type).
     */
    private HorizontalScrollMenu lemon_hsm_container;
    private HorizontalScrollMenu lemon_hsm_container1;
    private HorizontalScrollMenu lemon_hsm_container2;
    private HorizontalScrollMenu lemon_hsm_container3;
    private HorizontalScrollMenu lemon_hsm_container4;
    /**
     * Taken from the loading image's background in startAnim, so it stays null until startAnim
     * first runs; stopAnim and onStop check for that.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Reassigned on every setAdapter call that builds a menu, so it holds only the adapter of the
     * last menu built.
     */
    private MenuAdapter adapter1;
    //网格
    private PullToRefreshGridView lemon_pull_refresh_grid;
    /**
     * Inner grid of the pull-to-refresh view; the adapters, column count, item clicks and swipe
     * detection all attach here.
     */
    private GridView mGridView;
    private LinearLayout lemon_ll_no_data;//没有数据
    //排序名称
    private String sortRule = "1";
    //地区
    private String areasId = "0";
    //类型
    private String genreIds = "0";
    //团体
    private String groupId = "0";
    // 收费类型
    private String chargeMethod = "0";
    //年份
    private String year = "0";
    //影视类型
    private String type = "1";
    /**
     * One-based page sent to the search request. Any refresh or filter change resets it to 1,
     * pull-up raises it before loading, and a failed next-page load lowers it again so the next
     * pull-up asks for the same page.
     */
    private int currentPage = 1;
    private FilmAdapter filmAdapter;
    private SportsAdapter shortVideoAdapter;
    /**
     * Backing list handed to whichever adapter is in use. A refresh clears it and each page is
     * appended to it, and item clicks index into it by grid position.
     */
    private List<MoviesBean> filmList = new ArrayList<>();
    //收费类型
    private String isShowVip = "0";
    /**
     * Parsed condition lists from getFindCondition. loadMovie reads them on its first menu build,
     * which is why getFindCondition starts loading only when parsing gave a non-null result.
     */
    private FindCondition condition;
    //是否显示条件列表
    private boolean isMenu = true;
    //是否是推荐列表
    private boolean isRecommend = false;
    //显示GridView显示的数量
    private int number = 3;
    /**
     * Set when a page returns fewer items than the page size; while true, pull-up shows a toast
     * instead of requesting.
     */
    private boolean loadOver = false;
    /**
     * Last response body handed to onCache; onSuccess falls back to it when its own result is
     * null.
     */
    private String date = "";
    private RelativeLayout lemon_rl_shaixuan;

    @Override
    protected int getLayoutId() {
        return R.layout.lemon_activity_vip;
    }

    /**
     * Binds every view. The filter menus are made non-swipeable, the no-data and menu layouts
     * start hidden until data arrives, and the listeners are attached last because they need
     * mGridView and lemon_rl_shaixuan already bound.
     */
    @Override
    protected void setupViews() {
        ll_top_back_id = (LinearLayout) findViewById(R.id.ll_top_back_id);
        ll_top_rig_id = (LinearLayout) findViewById(R.id.ll_top_rig_id);
        lemon_ll_vip_main = (LinearLayout) findViewById(R.id.lemon_ll_vip_main);
        lemon_ll_data = (LinearLayout) findViewById(R.id.lemon_ll_data);
        lemon_error = (LinearLayout) findViewById(R.id.lemon_error);
        tv_top_compile_title = (TextView) findViewById(R.id.tv_top_compile_title);
        lemon_iv_seek = (ImageView) findViewById(R.id.lemon_iv_seek);
        lemon_ll_load_anim = (LinearLayout) findViewById(R.id.lemon_ll_load_anim);
        lemon_iv_load_anim = (ImageView) findViewById(R.id.lemon_iv_load_anim);
        lemon_iv_seek.setImageResource(R.drawable.lemon_sousuo);
        lemon_hsm_container = (HorizontalScrollMenu) findViewById(R.id.lemon_hsm_container);
        lemon_hsm_container.setSwiped(false);
        lemon_hsm_container.setConView(false, true);
        lemon_ll_no_data = (LinearLayout) findViewById(R.id.lemon_ll_no_data);
        lemon_ll_no_data.setVisibility(View.GONE);
        lemon_ll_menu = (LinearLayout) findViewById(R.id.lemon_ll_menu);
        lemon_ll_menu.setVisibility(View.GONE);
        lemon_menu_ll_id = (LinearLayout) findViewById(R.id.lemon_menu_ll_id);
        lemon_menu_ll_id2 = (LinearLayout) findViewById(R.id.lemon_menu_ll_id2);
        lemon_hsm_container1 = (HorizontalScrollMenu) findViewById(R.id.lemon_hsm_container1);
        lemon_hsm_container2 = (HorizontalScrollMenu) findViewById(R.id.lemon_hsm_container2);
        lemon_hsm_container3 = (HorizontalScrollMenu) findViewById(R.id.lemon_hsm_container3);
        lemon_hsm_container4 = (HorizontalScrollMenu) findViewById(R.id.lemon_hsm_container4);
        lemon_rl_shaixuan= (RelativeLayout) findViewById(R.id.lemon_rl_shaixuan);
        lemon_pull_refresh_grid = (PullToRefreshGridView) findViewById(R.id.lemon_video_gridview);
        mGridView = lemon_pull_refresh_grid.getRefreshableView();
        lemon_hsm_container1.setSwiped(false);
        lemon_hsm_container1.setConView(false, false);
        lemon_hsm_container2.setSwiped(false);
        lemon_hsm_container2.setConView(false, false);
        lemon_hsm_container3.setSwiped(false);
        lemon_hsm_container3.setConView(false, false);
        lemon_hsm_container4.setSwiped(false);
        lemon_hsm_container4.setConView(false, false);
        setGestureListener();
        onClick();
    }


    @Override
    protected void initialized() {
        // Types "2", "16" and "15" use FilmAdapter with 3 columns and their own titles. Type "7"
        // uses SportsAdapter with 2 columns. A missing or other value falls into recommend mode,
        // with type left at "1" and FilmAdapter. Only one adapter is ever created, and loadMovie
        // picks which one to feed by checking for type "7".
        String videoType = getIntent().getStringExtra("VIDEO_TYPE");
        tv_top_compile_title.setText(getString(R.string.lemon_recommend_name));
        if (StringUtils.isNotBlank(videoType) && videoType.equals("2")) {
            type = videoType;
            lemon_menu_ll_id.setVisibility(View.GONE);
            tv_top_compile_title.setText(getString(R.string.lemon_tv));
            filmAdapter = new FilmAdapter(getContext(), filmList, type);
            mGridView.setAdapter(filmAdapter);
            number = 3;
            mGridView.setNumColumns(number);
        } else if (StringUtils.isNotBlank(videoType) && videoType.equals("16")) {
            type = videoType;
            lemon_menu_ll_id.setVisibility(View.GONE);
            tv_top_compile_title.setText(getString(R.string.lemon_donghua));
            filmAdapter = new FilmAdapter(getContext(), filmList, type);
            mGridView.setAdapter(filmAdapter);
            number = 3;
            mGridView.setNumColumns(number);
        } else if (StringUtils.isNotBlank(videoType) && videoType.equals("15")) {
            type = videoType;
            lemon_menu_ll_id.setVisibility(View.GONE);
            tv_top_compile_title.setText(getString(R.string.lemon_variety));
            filmAdapter = new FilmAdapter(getContext(), filmList, type);
            mGridView.setAdapter(filmAdapter);
            number = 3;
            mGridView.setNumColumns(number);
        } else if (StringUtils.isNotBlank(videoType) && videoType.equals("7")) {
            type = videoType;
            lemon_menu_ll_id.setVisibility(View.GONE);
            tv_top_compile_title.setText(getString(R.string.lemon_short_video));
            shortVideoAdapter = new SportsAdapter(getContext(), filmList, type);
            mGridView.setAdapter(shortVideoAdapter);//短片适配器
            number = 2;
            mGridView.setNumColumns(number);
        } else {
            isShowVip = "0";
            isRecommend = true;
            tv_top_compile_title.setText(getString(R.string.lemon_recommend_name));
            chargeMethod = "0";
            lemon_menu_ll_id.setVisibility(View.GONE);
            filmAdapter = new FilmAdapter(getContext(), filmList, type);
            mGridView.setAdapter(filmAdapter);
            number = 3;
            mGridView.setNumColumns(number);
        }
        // Hides the error layout and starts the loading animation before the first request goes
        // out.
        hideErrorPage();
        ll_top_back_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_top_rig_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen receives the current type and charge method, so it searches
                // within the same category.
                Bundle bundle = new Bundle();
                bundle.putString("type", type);
                bundle.putString("chargeMethod", chargeMethod);
                startActivity(SearchActivity.class, bundle);
            }
        });
        // Filter conditions are fetched first; the video list is loaded only from that request's
        // success callback.
        getFindCondition();
    }

    private void onClick() {
        lemon_pull_refresh_grid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // Pull-down always reloads from page 1 and clears the end-of-data flag, so paging
                // can start over after loadOver was set.
                currentPage = 1;
                loadOver = false;
                loadMovie(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                if (!loadOver) {
                    currentPage += 1;
                    loadMovie(false);
                } else {
                    // No request is made here, so onRefreshComplete must be called directly or the
                    // pull-up indicator would keep spinning.
                    PromptManager.showToast(getContext(), getString(R.string.lemon_bu));
                    lemon_pull_refresh_grid.onRefreshComplete();
                }
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//电影界面点击
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (filmList != null) {
                    // The grid position maps straight into filmList, because both adapters are
                    // given this same list.
                    MoviesBean filmBean = filmList.get(position);
                    if (filmBean != null) {
                        PlayUtils.playUtils(VideoListActivity.this, filmBean.getVideoTypeId(), filmBean.getVideoId());
                    } else {
                        PromptManager.showToast(getContext(), getString(R.string.lemon_video_msg));
                    }
                }
            }
        });
        lemon_rl_shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the filter bar reopens the menu and hides the bar itself, the reverse of
                // what the swipe-up gesture does.
                lemon_ll_menu.setVisibility(View.VISIBLE);
                lemon_rl_shaixuan.setVisibility(View.GONE);
            }
        });
    }

    public void startAnim() {
        // Hides the content layouts while loading. The cast requires the loading image's
        // background to be an AnimationDrawable.
        lemon_ll_load_anim.setVisibility(View.VISIBLE);
        lemon_ll_vip_main.setVisibility(View.GONE);
        lemon_ll_data.setVisibility(View.GONE);
        animationDrawable = (AnimationDrawable) lemon_iv_load_anim.getBackground();
        animationDrawable.start();
    }

    public void stopAnim() {
        // Restores the content layouts; the animation is stopped only if startAnim has already
        // obtained it.
        lemon_ll_load_anim.setVisibility(View.GONE);
        lemon_ll_vip_main.setVisibility(View.VISIBLE);
        lemon_ll_data.setVisibility(View.VISIBLE);

        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    //没有数据
    public void showNoDataLayout() {
        // Swaps the grid for the empty-state layout; hideNoDataLayout reverses this when a later
        // load returns a list.
        lemon_ll_no_data.setVisibility(View.VISIBLE);
        mGridView.setVisibility(View.GONE);
    }

    //有数据
    public void hideNoDataLayout() {
        lemon_ll_no_data.setVisibility(View.GONE);
        mGridView.setVisibility(View.VISIBLE);
    }

    //根据单选菜单加载影视
    public void getMovieData(String type, String id) {
        // The first argument is a menu key and hides the type field. "gerens", "areas", "groups",
        // "year", "vip" or "sorts" selects which filter takes the id; any other key changes
        // nothing but still reloads. For example ("areas", "3") sets areasId to "3", resets to
        // page 1 and replaces the list.
        if (type.equals("gerens")) {
            genreIds = id;//类型
        } else if (type.equals("areas")) {
            areasId = id;
        } else if (type.equals("groups")) {
            groupId = id;
        } else if (type.equals("year")) {
            year = id;
        } else if (type.equals("vip")) {
            // With isShowVip "0" the chosen id becomes the charge method; with "1" or "2" the
            // charge method is forced to that value whatever id was chosen.
            if ("0".equals(isShowVip)) {
                chargeMethod = id;
            } else if ("1".equals(isShowVip)) {
                chargeMethod = "1";
            } else if ("2".equals(isShowVip)) {
                chargeMethod = "2";
            }
        } else if (type.equals("sorts")) {
            sortRule = id;
        }
        currentPage = 1;
        loadOver = false;

        loadMovie(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unless the error page is showing, leaving the screen stops the loading animation and
        // switches the main and data layouts back to visible.
        if (lemon_error.getVisibility() != View.VISIBLE) {
            stopAnim();
        } else if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    //请求影视条件
    public void getFindCondition() {
        // Requests the filter condition groups available for the current type.
        RequestParams params = HttpUtils.getParams(getContext(), "http://api.mediahost.example/v2//Media/CombQueryConditions");
        params.addParameter("type", type);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, "返回条件：" + result);
                try {
                    // A JSON error here falls through to the catch, which swaps the loading
                    // animation for the error page.
                    condition = MovieJsonDao.analyGetVideoCombInfo(result);
                    if (condition != null) {
                        currentPage = 1;
                        loadOver = false;
                        // The first sort option becomes the default sort rule before the first
                        // list load; with no sort options the initial "1" stays.
                        if (condition.getSorts() != null && !condition.getSorts().isEmpty()) {
                            sortRule = condition.getSorts().get(0).getId();
                        }

                        loadMovie(true);
                    }
                } catch (JSONException e) {
                    stopAnim();
                    PromptManager.showLongToast(getContext(), "service data error");
                    showErrorPage();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed condition request only shows the error page; no list load follows, so
                // the menus are never built in that run.
                showErrorPage();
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

    //给筛选列表数据适配
    public void setAdapter(List<Groups> groupsList, int index) {
        // Clearing isMenu here means the first call, for index 1, already stops later loads from
        // rebuilding the menus.
        isMenu = false;
        // A menu is built only when its group has at least 2 options. A null list, or one with 0
        // or 1 entries, hides that row, since a single option gives no choice.
        if (groupsList != null && groupsList.size() > 1) {
            adapter1 = new MenuAdapter(groupsList, this);
            switch (index) {
                case 1:
                    lemon_hsm_container.setAdapter(adapter1, 16f, DisplayUtils.dip2px(getContext(), 10), DisplayUtils.dip2px(getContext(), 10));
                    lemon_hsm_container.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    lemon_hsm_container1.setAdapter(adapter1, 15f, DisplayUtils.dip2px(getContext(), 7), DisplayUtils.dip2px(getContext(), 4));
                    lemon_hsm_container1.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    lemon_hsm_container2.setAdapter(adapter1, 15f, DisplayUtils.dip2px(getContext(), 7), DisplayUtils.dip2px(getContext(), 4));
                    // The year row is built but kept hidden for the short-video type "7".
                    if (type.equals("7")) {
                        lemon_hsm_container2.setVisibility(View.GONE);
                    } else {
                        lemon_hsm_container2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    lemon_hsm_container3.setAdapter(adapter1, 15f, DisplayUtils.dip2px(getContext(), 7), DisplayUtils.dip2px(getContext(), 4));
                    lemon_hsm_container3.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    lemon_hsm_container4.setAdapter(adapter1, 15f, DisplayUtils.dip2px(getContext(), 7), DisplayUtils.dip2px(getContext(), 4));
                    lemon_hsm_container4.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } else {
            switch (index) {
                case 1:
                    lemon_hsm_container.setVisibility(View.GONE);//类型
                    break;
                case 2:
                    lemon_hsm_container1.setVisibility(View.GONE);//地区
                    break;
                case 3:
                    lemon_hsm_container2.setVisibility(View.GONE);//年份
                    break;
                case 4:
                    lemon_hsm_container3.setVisibility(View.GONE);
                    break;
                case 5:
                    lemon_hsm_container4.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 加载影视
     *
     * @param isRefresh 是否刷新（清空原有列表）
     */
    public void loadMovie(final boolean isRefresh) {
        // Sends every filter field, the type, the current page and the page size; the response
        // replaces or extends filmList depending on isRefresh.
        RequestParams params = HttpUtils.getParams(getContext(), "http://api.mediahost.example/v2//Media/CombSearch");
        params.addParameter("sortRule", sortRule);
        params.addParameter("areaId", areasId);
        params.addParameter("genreId", genreIds);
        params.addParameter("chargeMethod", chargeMethod);
        params.addParameter("year", year);
        params.addParameter("type", type);
        params.addParameter("currentPage", currentPage);
        params.addParameter("pageSize", AppConstant.PAGESIZE);
        // Lets the HTTP layer reuse a cached response for 60,000 ms, which is one minute.
        params.setCacheMaxAge(1000 * 60);
        x.http().get(params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                // Returning true accepts the cached body and skips the network request. The body
                // is also kept in date, because onSuccess may then get a null result.
                LogUtils.d(TAG, result);
                date = result;
                return true;//true: 信任缓存数据, 不在发起网络请求; false不信任缓存数据.
            }

            @Override
            public void onSuccess(String result) {
                // Stopping the animation first restores the main layouts, even if parsing then
                // fails.
                stopAnim();
                if (result == null) {
                    result = date;
                }
                lemon_pull_refresh_grid.onRefreshComplete();
                LogUtils.i(TAG, "影片返回：" + result);
                try {
                    // A null list means no results. It takes the else branch below, unlike an
                    // empty list, which is appended as a normal short page.
                    List<MoviesBean> filmBeanList = MovieJsonDao.analySearchByComb(getContext(), result);

                    if (filmBeanList != null) {
                        hideNoDataLayout();
                        if (isMenu) {
                            lemon_ll_menu.setVisibility(View.VISIBLE);
                            setAdapter(condition.getGerens(), 1);//类型
                            setAdapter(condition.getAreas(), 2);//地区
                            setAdapter(MovieJsonDao.getFindYear(), 3);//年份
                            setAdapter(condition.getSorts(), 4);//排序

                            setAdapter(MovieJsonDao.getVip(type), 5);//收费类型
                        }
                        if (isRefresh) {
                            filmList.clear();
                            // On refresh the old items are dropped before appending. With a page
                            // size of 20, a 12-item page sets loadOver, so pull-up stops
                            // requesting.
                            if (filmBeanList.size() < Integer.parseInt(AppConstant.PAGESIZE)) {
                                loadOver = true;
                            }
                        } else {
                            // A short next page also ends paging, and the user is told there is
                            // nothing more.
                            if (filmBeanList.size() < Integer.parseInt(AppConstant.PAGESIZE)) {
                                loadOver = true;
                                PromptManager.showToast(getContext(), getString(R.string.lemon_bu));
                            }
                        }
                        filmList.addAll(filmBeanList);

                        //向适配器中添加数据
                        if (type.equals("7")) {//是短片时
                            shortVideoAdapter.setDate(filmList);

                        } else {
                            filmAdapter.setDate(filmList);
                        }


                    } else {
                        // With no results, a refresh empties the grid and shows the no-data
                        // layout, while a failed next page keeps the list and only shows a toast.
                        // currentPage is not rolled back in that case.
                        if (isRefresh) {
                            filmList.clear();
                            showNoDataLayout();
                        } else {
                            PromptManager.showToast(getContext(), getString(R.string.lemon_bu));
                        }
                        if (type.equals("7")) {//是短片时
                            shortVideoAdapter.setDate(filmList);
                        } else {
                            filmAdapter.setDate(filmList);
                        }
                    }

                } catch (JSONException e) {
                    // A parse failure replaces the whole screen with the error page, even during a
                    // next-page load.
                    PromptManager.showLongToast(getContext(), "service_data_error");
                    showErrorPage();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed refresh shows the error page. A failed next page keeps the list and
                // undoes the page increment made in onPullUpToRefresh.
                if (isRefresh) {
                    showErrorPage();
                } else {
                    currentPage -= 1;
                }
                // Always ends the pull indicator, whichever branch was taken.
                lemon_pull_refresh_grid.onRefreshComplete();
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

    public void showErrorPage() {
        // Only the error layout stays visible; loading, main and data layouts are all hidden.
        lemon_error.setVisibility(View.VISIBLE);
        lemon_ll_load_anim.setVisibility(View.GONE);
        lemon_ll_vip_main.setVisibility(View.GONE);
        lemon_ll_data.setVisibility(View.GONE);
    }

    public void hideErrorPage() {
        // Leaving the error state always shows the loading animation, so a request is expected to
        // follow.
        lemon_error.setVisibility(View.GONE);
        startAnim();
    }

    //手势监听
    private float mPosX, mPosY, mCurPosX, mCurPosY;

    /**
     * Tracks the vertical distance between touch down and the last move, and acts on release. An
     * upward swipe of more than 25 pixels collapses the filter menu; a downward one is only
     * logged. The listener always returns false, so the grid still handles its own scrolling and
     * item clicks.
     */
    private void setGestureListener() {
        mGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    // The current position starts at the down point, so a tap with no move
                    // measures a distance of 0 and does nothing.
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        mCurPosX = mPosX;
                        mCurPosY = mPosY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();

                        break;
                    case MotionEvent.ACTION_UP:
                        if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            LogUtils.d(TAG, "向下滑動:" + Math.abs(mCurPosY - mPosY));//向下滑動

                        } else if (mCurPosY - mPosY < 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            // 向上滑动时收起筛选菜单
                            Animation translateAnimation = AnimationUtils.loadAnimation(VideoListActivity.this, R.anim.translate);
                            // The menu plays the translate animation, is hidden, and the filter
                            // bar appears in its place so a tap can reopen the menu.
                            lemon_ll_menu.startAnimation(translateAnimation);
                            lemon_ll_menu.setVisibility(View.GONE);
                            lemon_rl_shaixuan.setVisibility(View.VISIBLE);
                            LogUtils.d(TAG, "向上滑动:" + Math.abs(mCurPosY - mPosY));
                        } else {
                            return false;
                        }


                }
                return false;
            }
        });
    }
}
