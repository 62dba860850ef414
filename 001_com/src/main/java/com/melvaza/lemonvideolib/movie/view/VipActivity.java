/*
 * Shows a paged grid of videos that up to five horizontal filter menus can narrow, with a loading
 * animation, an error page and pull-to-refresh. Intent extras read in initialized set the title,
 * the type sent to the server, the adapter and the column count. initialized then fetches the
 * filter conditions, and only a non-null parsed result starts the first page load. Each filter
 * pick goes through getMovieData, which stores one shared filter field, resets currentPage to 1
 * and reloads. loadMovie sends all those fields, replaces or extends the shared filmList, and on
 * its first usable reply builds the filter menus from the stored condition.
 */
package com.melvaza.lemonvideolib.movie.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.constant.AppConstant;
import com.melvaza.lemonvideolib.common.myview.gridview.HeaderGridView;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshBase;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshGridView;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.play.adapter.FilmAdapter;
import com.melvaza.lemonvideolib.play.adapter.MenuAdapter;
import com.melvaza.lemonvideolib.movie.adapter.SportsAdapter;
import com.melvaza.lemonvideolib.common.bean.MoviesBean;
import com.melvaza.lemonvideolib.play.bean.FindCondition;
import com.melvaza.lemonvideolib.movie.dao.MovieJsonDao;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.PlayUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.melvaza.lemonvideolib.utils.StringUtils;
import com.lanririo.horizontalscrollmenu.Groups;
import com.lanririo.horizontalscrollmenu.HorizontalScrollMenu;
import com.pplive.videoplayer.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description:查看全部
 */
public class VipActivity extends BaseActivity {

    private LinearLayout ll_top_back_id, ll_top_rig_id;//回退、搜索按钮
    private LinearLayout lemon_ll_vip_main, lemon_ll_data, lemon_error;//正常、错误页面
    private TextView tv_top_compile_title;//标题
    private ImageView lemon_iv_seek;
    private LinearLayout lemon_ll_load_anim;
    private ImageView lemon_iv_load_anim;
    private LinearLayout lemon_ll_menu, lemon_menu_ll_id, lemon_menu_ll_id2;//筛选条件
    private HorizontalScrollMenu lemon_hsm_container, lemon_hsm_container1, lemon_hsm_container2,
            lemon_hsm_container3, lemon_hsm_container4;//筛选
    private AnimationDrawable animationDrawable;
    private Button fa_customization_id;

    private MenuAdapter adapter1;

    private PullToRefreshGridView lemon_pull_refresh_grid;
    private HeaderGridView mGridView;

    /**
     * Filter values sent by loadMovie; each starts as "0", and getMovieData overwrites one of them
     * per menu pick.
     */
    private String areasId = "0";//地区
    private String genreIds = "0";//类型
    private String groupId = "0";//群组
    private String chargeMethod = "0";//收费
    private String year = "0";//年份
    /**
     * Video type sent with both requests; initialized replaces it with the MOVIE_NAME_TYPE extra
     * when that extra is present, and loadMovie uses it to pick the adapter that receives the
     * list.
     */
    private String type = "1";//type
    /**
     * Page sent to the server; it is reset to 1 for pull-down refreshes and filter changes, and
     * incremented before each pull-up load.
     */
    private int currentPage = 1; //当前页

    /**
     * Only one of these two adapters is attached to the grid: SportsAdapter for types "6" and "8",
     * FilmAdapter for the other handled types. loadMovie must push data to the attached one.
     */
    private FilmAdapter filmAdapter;
    private SportsAdapter filmAdapter2;
    /**
     * Shared list handed to whichever adapter is attached; loadMovie clears it on a reset and
     * appends every page, and item clicks index into it.
     */
    private List<MoviesBean> filmList = new ArrayList<>();

    /**
     * Decides how a "vip" pick in getMovieData sets chargeMethod: "0" takes the picked id, while
     * "1" and "2" force that value; initialized sets "2" for the MOVIE_PARAM_VIP extra and "0" for
     * other names.
     */
    private String isShowVip = "0";
    /**
     * Parsed filter conditions, stored by getFindCondition and read by loadMovie to build the
     * genre, area and group menus.
     */
    private FindCondition condition;

    /**
     * True until the first setAdapter call, so the filter menus are built from the first
     * successful non-null page and later reloads leave them alone.
     */
    private boolean isMenu = true;
    /**
     * Set to true only for the MOVIE_NAME extra "7".
     */
    private boolean isRecommend = false;

    /**
     * Serves both as the grid column count and as the offset subtracted from a clicked position to
     * reach filmList, treating the header as one full row of this many cells. Every branch that
     * sets the columns also sets this field, so the two values stay equal.
     */
    private int number = 3;//headview的个数

    @Override
    protected int getLayoutId() {
        return R.layout.lemon_activity_movie_vip;
    }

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
        // This menu sits in the activity layout, not in the grid header, and is menu index 1 in
        // setAdapter; it is configured with setConView(false, true), unlike the four header menus.
        lemon_hsm_container = (HorizontalScrollMenu) findViewById(R.id.lemon_hsm_container);
        lemon_hsm_container.setSwiped(false);
        lemon_hsm_container.setConView(false, true);
        fa_customization_id = (Button) findViewById(R.id.fa_customization_id);

        // The filter header is inflated without a parent and added to the grid as a header view,
        // so it scrolls with the items; lemon_ll_menu inside it stays hidden until loadMovie gets
        // its first usable reply.
        View viewMenu = View.inflate(getContext(), R.layout.lemon_common_movie_top, null);
        //menu
        lemon_ll_menu = (LinearLayout) viewMenu.findViewById(R.id.lemon_ll_menu);
        lemon_ll_menu.setVisibility(View.GONE);
        lemon_menu_ll_id = (LinearLayout) viewMenu.findViewById(R.id.lemon_menu_ll_id);
        lemon_menu_ll_id2 = (LinearLayout) viewMenu.findViewById(R.id.lemon_menu_ll_id2);
        lemon_hsm_container1 = (HorizontalScrollMenu) viewMenu.findViewById(R.id.lemon_hsm_container1);
        lemon_hsm_container2 = (HorizontalScrollMenu) viewMenu.findViewById(R.id.lemon_hsm_container2);
        lemon_hsm_container3 = (HorizontalScrollMenu) viewMenu.findViewById(R.id.lemon_hsm_container3);
        lemon_hsm_container4 = (HorizontalScrollMenu) viewMenu.findViewById(R.id.lemon_hsm_container4);
        lemon_pull_refresh_grid = (PullToRefreshGridView) findViewById(R.id.lemon_pull_refresh_grid);
        // Headers, adapters, column counts and item clicks all go to this inner grid, not to the
        // pull-to-refresh wrapper.
        mGridView = lemon_pull_refresh_grid.getRefreshableView();
        lemon_hsm_container1.setSwiped(false);
        lemon_hsm_container1.setConView(false, false);
        lemon_hsm_container2.setSwiped(false);
        lemon_hsm_container2.setConView(false, false);
        lemon_hsm_container3.setSwiped(false);
        lemon_hsm_container3.setConView(false, false);
        lemon_hsm_container4.setSwiped(false);
        lemon_hsm_container4.setConView(false, false);
        mGridView.addHeaderView(viewMenu);
    }

    @Override
    protected void initialized() {
        // MOVIE_NAME chooses the charge mode and title; MOVIE_NAME_TYPE is applied afterwards, so
        // when both are set its title, adapter and column count win.
        String movieName = getIntent().getStringExtra("MOVIE_NAME");
        String types = getIntent().getStringExtra("MOVIE_NAME_TYPE");
        // Default title, kept when neither extra changes it.
        tv_top_compile_title.setText(getString(R.string.lemon_recommend_name));
        if (!StringUtils.isBlank(movieName)) {
            // The VIP name fixes isShowVip and chargeMethod to "2" and hides lemon_menu_ll_id. The
            // name "7" keeps chargeMethod "0" and sets isRecommend. Any other non-blank name shows
            // that row. Each branch attaches a FilmAdapter built with the default type "1".
            if (movieName.equals("MOVIE_PARAM_VIP")) {
                isShowVip = "2";
                tv_top_compile_title.setText(getString(R.string.lemon_yiyuan));
                chargeMethod = "2";
                lemon_menu_ll_id.setVisibility(View.GONE);
                filmAdapter = new FilmAdapter(getContext(), filmList, type);
                mGridView.setAdapter(filmAdapter);
                number = 3;
                mGridView.setNumColumns(number);
            } else if (movieName.equals("7")) {
                isShowVip = "0";
                isRecommend = true;
                tv_top_compile_title.setText(getString(R.string.lemon_recommend_name));
                chargeMethod = "0";
                lemon_menu_ll_id.setVisibility(View.GONE);
                filmAdapter = new FilmAdapter(getContext(), filmList, type);
                mGridView.setAdapter(filmAdapter);
                number = 3;
                mGridView.setNumColumns(number);
            } else {
                isShowVip = "0";
                chargeMethod = "0";
                lemon_menu_ll_id.setVisibility(View.VISIBLE);
                filmAdapter = new FilmAdapter(getContext(), filmList, type);
                mGridView.setAdapter(filmAdapter);
                number = 3;
                mGridView.setNumColumns(number);
            }
        }
        // A non-blank type hides the customization button and replaces type. Types "2", "4", "5"
        // and "9" get a new FilmAdapter in 3 columns, and "6" and "8" get a SportsAdapter in 2
        // columns. Any other value shows the button again and keeps whatever adapter the
        // MOVIE_NAME branch attached.
        if (!StringUtils.isBlank(types)) {
            fa_customization_id.setVisibility(View.GONE);
            type = types;
            if (types.equals("2")) {
                lemon_menu_ll_id.setVisibility(View.GONE);
                tv_top_compile_title.setText(getString(R.string.lemon_tv));
                filmAdapter = new FilmAdapter(getContext(), filmList, type);
                mGridView.setAdapter(filmAdapter);
                number = 3;
                mGridView.setNumColumns(number);
                // TV
            } else if (types.equals("4")) {
                lemon_menu_ll_id.setVisibility(View.GONE);
                tv_top_compile_title.setText(getString(R.string.lemon_variety));
                filmAdapter = new FilmAdapter(getContext(), filmList, type);
                mGridView.setAdapter(filmAdapter);
                number = 3;
                mGridView.setNumColumns(number);
                //综艺
            } else if (types.equals("5")) {
                lemon_menu_ll_id.setVisibility(View.GONE);
                tv_top_compile_title.setText(getString(R.string.lemon_donghua));
                filmAdapter = new FilmAdapter(getContext(), filmList, type);
                mGridView.setAdapter(filmAdapter);
                number = 3;
                mGridView.setNumColumns(number);
            //动画
            } else if (types.equals("6")) {
                lemon_menu_ll_id.setVisibility(View.GONE);
                tv_top_compile_title.setText(getString(R.string.lemon_sport));
                filmAdapter2 = new SportsAdapter(getContext(), filmList, type);
                mGridView.setAdapter(filmAdapter2);
                // With 2 columns, number becomes 2, so clicked positions are shifted by 2 instead
                // of 3.
                number = 2;
                mGridView.setNumColumns(number);
            //体育
            } else if (types.equals("8")) {
                lemon_menu_ll_id.setVisibility(View.GONE);
                tv_top_compile_title.setText(getString(R.string.lemon_gaoxiao));
                filmAdapter2 = new SportsAdapter(getContext(), filmList, type);
                mGridView.setAdapter(filmAdapter2);
                number = 2;
                mGridView.setNumColumns(number);
              //搞笑
            } else if (types.equals("9")) {
                lemon_menu_ll_id.setVisibility(View.GONE);
                tv_top_compile_title.setText(getString(R.string.lemon_qingzi));
                filmAdapter = new FilmAdapter(getContext(), filmList, type);
                mGridView.setAdapter(filmAdapter);
                number = 3;
                mGridView.setNumColumns(number);
              //亲子
            } else {
                fa_customization_id.setVisibility(View.VISIBLE);
            }
        }

        // Puts the screen in its loading state before any request, so the animation shows until
        // the first reply or error.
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
                Bundle bundle = new Bundle();
                // The search screen receives the type and charge method current at click time, so
                // a later filter pick changes what the next search sends.
                bundle.putString("type", type);
                bundle.putString("chargeMethod", chargeMethod);
                startActivity(SearchActivity.class, bundle);
            }
        });

        // Fetching conditions has to come first: its success handler starts page 1, and loadMovie
        // later reads the condition it stores.
        getFindCondition();

        onClick();

    }

    /**
     * 点击事件监听
     */
    private void onClick() {
        //刷新
        lemon_pull_refresh_grid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // Pull-down starts over at page 1 and replaces the list.
                currentPage = 1;
                loadMovie(true);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // Pull-up advances the page before loading and appends the result; for example,
                // after page 2 the request asks for page 3.
                currentPage++;
                loadMovie(false);
            }
        });
        //item点击
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicked positions include the header cells, so with 3 columns the first video,
                // at position 3, maps to filmList index 0. A null entry shows a toast instead of
                // starting playback.
                if (filmList != null) {
                    MoviesBean filmBean = filmList.get(position - number);
                    if (filmBean != null) {
                        PlayUtils.playUtils(VipActivity.this, filmBean.getVideoTypeId(), filmBean.getVideoId(), filmBean.getOrigin());
                    } else {
                        PromptManager.showToast(getContext(), getString(R.string.lemon_video_msg));
                    }
                }
            }
        });
        //定制
        fa_customization_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromptManager.toOrder(VipActivity.this);
            }
        });
    }

    /**
     * Loading state: shows the animation panel and hides both content panels. The ImageView
     * background must be an AnimationDrawable for the cast to succeed.
     */
    public void startAnim() {
        lemon_ll_load_anim.setVisibility(View.VISIBLE);
        lemon_ll_vip_main.setVisibility(View.GONE);
        lemon_ll_data.setVisibility(View.GONE);
        animationDrawable = (AnimationDrawable) lemon_iv_load_anim.getBackground();
        animationDrawable.start();
    }

    /**
     * Reverses startAnim, but leaves the error panel as it is. The null check covers a call made
     * before startAnim has stored the drawable.
     */
    public void stopAnim() {
        lemon_ll_load_anim.setVisibility(View.GONE);
        lemon_ll_vip_main.setVisibility(View.VISIBLE);
        lemon_ll_data.setVisibility(View.VISIBLE);
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * Stores one filter value chosen by key: "gerens", "areas", "groups", "year" or "vip". Any
     * other key changes nothing but still reloads. Every call restarts at page 1 and replaces the
     * list; for example, getMovieData("year", id) sets year and sends currentPage 1.
     */
    public void getMovieData(String type, String id) {
        if (type.equals("gerens")) {
            genreIds = id;
        } else if (type.equals("areas")) {
            areasId = id;
        } else if (type.equals("groups")) {
            groupId = id;
        } else if (type.equals("year")) {
            year = id;
        } else if (type.equals("vip")) {
            //0时按所选收费方式，1和2时收费方式固定
            if ("0".equals(isShowVip)) {
                chargeMethod = id;
            } else if ("1".equals(isShowVip)) {
                chargeMethod = "1";
            } else if ("2".equals(isShowVip)) {
                chargeMethod = "2";
            }
        }
        currentPage = 1;
        loadMovie(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unless the error page is showing, stopping the animation here also makes the content
        // views visible again, so on return the screen does not stay on the loading state.
        if (lemon_error.getVisibility() != View.VISIBLE) {
            stopAnim();
        } else if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * 获取筛选条件
     */
    public void getFindCondition() {
        // 获取参数
        RequestParams params = HttpUtils.getParams(getContext(), "http://video.example/Media/Videos/CombQueryConditions");
        // Conditions are requested for the current type, so initialized sets type before calling
        // this.
        params.addParameter("type", type);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Only a non-null condition starts the first page load; a null result starts
                    // no load.
                    condition = MovieJsonDao.analyGetVideoCombInfo(result);
                    if (condition != null) {
                        currentPage = 1;
                        loadMovie(true);
                    }
                } catch (JSONException e) {
                    // A parse failure ends the animation and then shows the error page, which
                    // hides the content panels that stopAnim just made visible.
                    stopAnim();
                    PromptManager.showLongToast(getContext(), "service_data_error");
                    showErrorPage();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any failure shows the error page; the network toast appears only for an
                // HttpException.
                showErrorPage();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 主题adapter适配
     */
    public void setAdapter(List<Groups> groupsList, int menuIndex) {
        // Cleared on every call, even when the menu ends up hidden, so later loads skip rebuilding
        // the menus.
        isMenu = false;
        // A list needs at least two options to be shown; null, empty or single-option lists hide
        // that menu. Index 1 is the activity-layout container with 16f, 10dp and 10dp; indices 2
        // to 5 are header containers with 15f, 7dp and 4dp; any other index changes nothing.
        if (groupsList != null && groupsList.size() > 1) {
            // Each shown menu gets its own new MenuAdapter bound to this activity; adapter1 holds
            // only the latest one.
            adapter1 = new MenuAdapter(groupsList, VipActivity.this);
            switch (menuIndex) {
                case 1:
                    lemon_hsm_container.setAdapter(adapter1, 16f, DisplayUtil.dip2px(getContext(), 10.0), DisplayUtil.dip2px(getContext(), 10.0));
                    lemon_hsm_container.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    lemon_hsm_container1.setAdapter(adapter1, 15f, DisplayUtil.dip2px(getContext(), 7.0), DisplayUtil.dip2px(getContext(), 4.0));
                    lemon_hsm_container1.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    lemon_hsm_container2.setAdapter(adapter1, 15f, DisplayUtil.dip2px(getContext(), 7.0), DisplayUtil.dip2px(getContext(), 4.0));
                    lemon_hsm_container2.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    lemon_hsm_container3.setAdapter(adapter1, 15f, DisplayUtil.dip2px(getContext(), 7.0), DisplayUtil.dip2px(getContext(), 4.0));
                    lemon_hsm_container3.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    lemon_hsm_container4.setAdapter(adapter1, 15f, DisplayUtil.dip2px(getContext(), 7.0), DisplayUtil.dip2px(getContext(), 4.0));
                    lemon_hsm_container4.setVisibility(View.VISIBLE);
                    break;
            }
        } else { // 隐藏
            switch (menuIndex) {
                case 1:
                    lemon_hsm_container.setVisibility(View.GONE);
                    break;
                case 2:
                    lemon_hsm_container1.setVisibility(View.GONE);
                    break;
                case 3:
                    lemon_hsm_container2.setVisibility(View.GONE);
                    break;
                case 4:
                    lemon_hsm_container3.setVisibility(View.GONE);
                    break;
                case 5:
                    lemon_hsm_container4.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 首页推荐条目或更多条目
     */
    public void loadMovie(final boolean reset) {
        // 获取参数
        RequestParams params = HttpUtils.getParams(getContext(), "http://video.example/Media/Videos/CombSearch");
        // Every filter field and the page go out on each request, so a load always reflects the
        // latest picks. vipLevel comes from preferences, with "1" used when none is stored.
        params.addParameter("areaId", areasId);
        params.addParameter("genreId", genreIds);
        params.addParameter("groupId", groupId);
        params.addParameter("chargeMethod", chargeMethod);//收费对象
        String vipLevel = PreferenceUtils.getString(getContext(), "VIPLEVEL", "1");
        params.addParameter("vipLevel", vipLevel);
        params.addParameter("year", year);
        params.addParameter("type", type);
        params.addParameter("currentPage", currentPage);
        // The same constant is parsed as an int below to detect a short, final page.
        params.addParameter("pageSize", AppConstant.PAGESIZE);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The animation and the refresh indicator end before parsing, so both stop whether
                // or not the reply parses.
                stopAnim();
                lemon_pull_refresh_grid.onRefreshComplete();
                try {
                    List<MoviesBean> filmBeanList = MovieJsonDao.analySearchByComb(result);
                    if (filmBeanList != null) {
                        // Menus are built from the first non-null list: genre, area, year, group
                        // and charge menus go to indices 1 to 5. This step reads condition, which
                        // getFindCondition has stored.
                        if (isMenu) {
                            lemon_ll_menu.setVisibility(View.VISIBLE);
                            setAdapter(condition.getGerens(), 1);
                            setAdapter(condition.getAreas(), 2);
                            setAdapter(MovieJsonDao.getFindYear(), 3);
                            setAdapter(condition.getGroups(), 4);
                            setAdapter(MovieJsonDao.getVip(type), 5);
                        }
                        // A reset drops the old items. An appended page shorter than PAGESIZE
                        // shows a toast but is still added; with a page size of 20, a page of 7
                        // items is appended after the toast.
                        if (reset) {
                            filmList.clear();
                        } else {
                            if (filmBeanList.size() < Integer.parseInt(AppConstant.PAGESIZE)) {
                                PromptManager.showToast(getContext(), getString(R.string.lemon_bu));
                            }
                        }
                        filmList.addAll(filmBeanList);
                        // The list goes to the adapter that matches type; a type outside these
                        // seven values leaves the grid unchanged.
                        if (type.equals("1")) {
                            filmAdapter.setDate(filmList);
                        } else if (type.equals("2")) {
                            filmAdapter.setDate(filmList);
                        } else if (type.equals("4")) {
                            filmAdapter.setDate(filmList);
                        } else if (type.equals("5")) {
                            filmAdapter.setDate(filmList);
                        } else if (type.equals("6")) {
                            filmAdapter2.setDate(filmList);
                        } else if (type.equals("8")) {
                            filmAdapter2.setDate(filmList);
                        } else if (type.equals("9")) {
                            filmAdapter.setDate(filmList);
                        }
                    } else {// 没有数据的时候
                        // A null list clears filmList on a reset or shows a toast when paging. The
                        // adapter is then chosen by type: "6" or "8" against every other value.
                        if (reset) {
                            filmList.clear();
                        } else {
                            PromptManager.showToast(getContext(), getString(R.string.lemon_bu));
                        }
                        if (type.equals("6") || type.equals("8")) {
                            filmAdapter2.setDate(filmList);
                        } else {
                            filmAdapter.setDate(filmList);
                        }
                    }
                } catch (JSONException e) {
                    // stopAnim has already run above, so the error page here replaces the content
                    // that was just shown.
                    PromptManager.showLongToast(getContext(), "service_data_error");
                    showErrorPage();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Ends the refresh indicator just as the success path does, then leaves only the
                // error page on screen.
                showErrorPage();
                lemon_pull_refresh_grid.onRefreshComplete();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 错误界面
     */
    public void showErrorPage() {
        // Only the error panel stays visible; this hides the loading panel without calling stop on
        // the animation, and onStop stops it while this page is showing.
        lemon_error.setVisibility(View.VISIBLE);
        lemon_ll_load_anim.setVisibility(View.GONE);
        lemon_ll_vip_main.setVisibility(View.GONE);
        lemon_ll_data.setVisibility(View.GONE);
    }

    /**
     * 隐藏错误界面
     */
    public void hideErrorPage() {
        // Runs before loading starts: hides the error panel and enters the loading state through
        // startAnim.
        lemon_error.setVisibility(View.GONE);
        startAnim();
    }
}
