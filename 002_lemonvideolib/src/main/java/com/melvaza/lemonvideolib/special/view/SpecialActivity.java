/*
 * Shows a special-feature screen with an auto-scrolling banner and two grids of videos, each grid
 * filled from its own paged request. initialized and the pull-to-refresh handler fire the same
 * three requests: the banner, list type "1" into specialBeanList for the lemon_main_tv_wuye grid,
 * and list type "2" into specialBeanList2 for the lemon_main_gv_live grid. A loading animation
 * covers the content until a list response arrives. stopAnim then reveals the content, while
 * showErrorPage replaces both the animation and the content with the error view. A grid click
 * reads the bean at the clicked position from the list bound to that grid and opens playback with
 * its id and address.
 */
package com.melvaza.lemonvideolib.special.view;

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
import com.melvaza.lemonvideolib.common.dao.ApiJsonDao;
import com.melvaza.lemonvideolib.common.myview.MyGridView;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshBase;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshScrollView;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.special.adapter.SpecialAdapter;
import com.melvaza.lemonvideolib.special.bean.SpecialBean;
import com.melvaza.lemonvideolib.special.dao.SpecialJsonDao;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.ralvolia.widget.infiniteviewpager.InfiniteViewPager;
import com.ralvolia.widget.infiniteviewpager.indicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

//特别策划
public class SpecialActivity extends BaseActivity {
    private static final String TAG = SpecialActivity.class.getSimpleName();
    private LinearLayout ll_top_back_id;
    private TextView tv_top_compile_title;
    private ImageView lemon_iv_seek, lemon_iv_load_anim;
    /**
     * Each list callback calls onRefreshComplete on this wrapper, which ends the refresh state
     * started by a pull gesture.
     */
    PullToRefreshScrollView mPullRefreshScrollView;
    ScrollView mScrollView;
    InfiniteViewPager mViewPager;
    LinePageIndicator mLineIndicator;// 实时显示那一页的指示;
    private BannerAdapter pagerAdapter;
    private LinearLayout lemon_error;
    private LinearLayout lemon_ll_load_anim, lemon_ll_vip_main;

    private AnimationDrawable animationDrawable;
    private MyGridView lemon_main_gv_live, lemon_main_tv_wuye;
    /**
     * Filled by list type "1" and shown in lemon_main_tv_wuye. This same instance is handed to
     * each new SpecialAdapter, so clearing it also empties what that adapter reads.
     */
    private List<SpecialBean> specialBeanList = new ArrayList<SpecialBean>();
    /**
     * Filled by list type "2" and shown in lemon_main_gv_live, whose click handler reads it by
     * position.
     */
    private List<SpecialBean> specialBeanList2 = new ArrayList<SpecialBean>();
    private LinearLayout lemon_wuye_tv_more, lemon_wuye_pro_more;

    @Override
    protected int getLayoutId() {
        return R.layout.lemon_activity_special;
    }

    @Override
    protected void setupViews() {
        ll_top_back_id = (LinearLayout) findViewById(R.id.ll_top_back_id);
        tv_top_compile_title = (TextView) findViewById(R.id.tv_top_compile_title);
        lemon_iv_seek = (ImageView) findViewById(R.id.lemon_iv_seek);

        tv_top_compile_title.setText(getString(R.string.lemon_type_name));
        lemon_iv_seek.setImageResource(R.drawable.lemon_shipin);

        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        mScrollView = mPullRefreshScrollView.getRefreshableView();
        lemon_ll_vip_main = (LinearLayout) findViewById(R.id.lemon_ll_vip_main);

        lemon_ll_load_anim = (LinearLayout) findViewById(R.id.lemon_ll_load_anim);
        lemon_iv_load_anim = (ImageView) findViewById(R.id.lemon_iv_load_anim);

        mViewPager = (InfiniteViewPager) findViewById(R.id.viewpager);
        mLineIndicator = (LinePageIndicator) findViewById(R.id.indicator);

        lemon_error = (LinearLayout) findViewById(R.id.lemon_error);
        lemon_wuye_pro_more = (LinearLayout) findViewById(R.id.lemon_wuye_pro_more);
        lemon_wuye_tv_more = (LinearLayout) findViewById(R.id.lemon_wuye_tv_more);
        lemon_main_gv_live = (MyGridView) findViewById(R.id.lemon_main_gv_wuye);
        lemon_main_tv_wuye = (MyGridView) findViewById(R.id.lemon_main_tv_wuye);

        // The adapter is built with "2", the same value getBannerDate sends as the banner
        // position; its items arrive later through setDataList.
        pagerAdapter = new BannerAdapter(this, "2");
        mViewPager.setAdapter(pagerAdapter);

        // 5 * 1000L is 5000 milliseconds between automatic page turns.
        mViewPager.setAutoScrollTime(5 * 1000L);
        mViewPager.startAutoScroll();// 启动滚动

        // The indicator is attached after the pager has its adapter, so it follows the same pages.
        mLineIndicator.setViewPager(mViewPager);
        onClick();
    }

    private void onClick() {
        ll_top_back_id.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });

        lemon_iv_seek.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity("SPECIAL_VIDEO_ACTION");
            }
        });

        // The "TYPE" extra carries the same list type values that getTenement sends: "1" here and
        // "2" for the other section.
        lemon_wuye_tv_more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE", "1");
                startActivity(SpecialListActivity.class, bundle);
            }
        });

        lemon_wuye_pro_more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("TYPE", "2");
                startActivity(SpecialListActivity.class, bundle);
            }
        });

        mPullRefreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // Both lists are cleared before refetching because analyMainHotDate
                        // appends to them; without this, each refresh would repeat the previous
                        // items.
                        if (specialBeanList2 != null) {
                            specialBeanList2.clear();
                        }
                        if (specialBeanList != null) {
                            specialBeanList.clear();
                        }
                        getBannerDate();
                        // The list requests always ask for page "1", so a refresh reloads only the
                        // first page of each section.
                        getTenement("1", "1");
                        getTenement("2", "1");
                    }
                });
        lemon_main_gv_live.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Reads from specialBeanList2, the list bound to this grid. PLAY_ID and
                // PLAY_ADDRESS carry the bean's id and its ResourceSite-prefixed Url.
                SpecialBean specialBean = specialBeanList2.get(position);
                if (specialBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("PLAY_ID", specialBean.getId());
                    bundle.putString("PLAY_ADDRESS", specialBean.getUrl());
                    startActivity("PLAY_WUYE_ACTION", bundle);
                } else {
                    PromptManager.showToast(getContext(),
                            getString(R.string.lemon_video_msg));
                }
            }
        });

        lemon_main_tv_wuye.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Same pattern for the other grid, which is backed by specialBeanList.
                SpecialBean specialBean = specialBeanList.get(position);
                if (specialBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("PLAY_ID", specialBean.getId());
                    bundle.putString("PLAY_ADDRESS", specialBean.getUrl());
                    startActivity("PLAY_WUYE_ACTION", bundle);
                } else {
                    PromptManager.showToast(getContext(),
                            getString(R.string.lemon_video_msg));
                }
            }
        });
    }

    @Override
    protected void initialized() {
        // hideErrorPage starts the loading animation before any request is sent, so the content
        // stays hidden until a list response arrives.
        hideErrorPage();
        getBannerDate();
        getTenement("1", "1");
        getTenement("2", "1");
    }

    /**
     * Fetches banner items with position "2". A failure stops the animation and shows a toast only
     * for HttpException, but never shows the error page. Success fills the pager and leaves the
     * animation running.
     */
    public void getBannerDate() {
        String url = "http://api.example/v2/Media/Adverts/Banners";
        RequestParams params = HttpUtils.getParams(getContext(), url);
        params.addBodyParameter("position", "2");
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                stopAnim();
                if (ex instanceof HttpException) {

                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, result);
                try {
                    // A null list leaves the pager's current items in place; bad JSON shows a
                    // toast instead.
                    List<PagerItem> list = ApiJsonDao.analyBanner(SpecialActivity.this, result);
                    if (list != null) {
                        pagerAdapter.setDataList(list);
                    }
                } catch (JSONException e) {
                    PromptManager.showLongToast(getContext(), "service_data_error");
                }
            }

        });
    }

    /**
     * Requests one page of the given list type: type "1" asks for 4 items and any other type for
     * 6. type is final so the callback can choose which list and grid to fill.
     */
    private void getTenement(final String type, String currentPage) {
        String url = "http://api.example/v2//Media/Selfs/GetSelfVideosByType";
        RequestParams params = HttpUtils.getParams(getContext(), url);
        params.addBodyParameter("type", type);
        params.addBodyParameter("currentPage", currentPage);
        if ("1".equals(type)) {
            params.addBodyParameter("pageSize", "4");
        } else {
            params.addBodyParameter("pageSize", "6");
        }
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure on either list request shows the error page in place of the loading
                // view and the content, even if the other request succeeded. Both branches show
                // the same toast.
                showErrorPage();
                mPullRefreshScrollView.onRefreshComplete();
                if (ex instanceof HttpException) {

                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                } else {
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                // The loading view is hidden before parsing, so the content appears even when
                // parsing then fails.
                stopAnim();
                mPullRefreshScrollView.onRefreshComplete();
                try {
                    if ("1".equals(type)) {
                        // The boolean returned by analyMainHotDate is not used. The grid gets a
                        // new adapter only when the list ends up non-empty; otherwise it keeps the
                        // adapter it already had.
                        SpecialJsonDao.analyMainHotDate(SpecialActivity.this,
                                result, specialBeanList);
                        if (specialBeanList != null && specialBeanList.size() > 0) {
                            SpecialAdapter adapter = new SpecialAdapter(
                                    getContext(), specialBeanList);
                            lemon_main_tv_wuye.setAdapter(adapter);
                        }
                    } else {
                        SpecialJsonDao.analyMainHotDate(SpecialActivity.this,
                                result, specialBeanList2);
                        if (specialBeanList2 != null
                                && specialBeanList2.size() > 0) {
                            SpecialAdapter adapter = new SpecialAdapter(
                                    getContext(), specialBeanList2);
                            lemon_main_gv_live.setAdapter(adapter);
                        }
                    }
                } catch (JSONException e) {
                    PromptManager.showLongToast(getContext(), getString(R.string.lemon_wuye_error_msg));
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        // Both lists are emptied after super.onDestroy.
        super.onDestroy();
        if (specialBeanList2 != null)
            specialBeanList2.clear();
        if (specialBeanList != null)
            specialBeanList.clear();
    }

    /**
     * The error view replaces both the loading view and the content.
     */
    public void showErrorPage() {
        lemon_error.setVisibility(View.VISIBLE);
        lemon_ll_load_anim.setVisibility(View.GONE);
        lemon_ll_vip_main.setVisibility(View.GONE);
    }

    public void hideErrorPage() {
        lemon_error.setVisibility(View.GONE);
        startAnim();
    }

    /**
     * The load image's background must be an AnimationDrawable, or the cast throws
     * ClassCastException. The drawable is kept in a field so stopAnim can stop it.
     */
    public void startAnim() {
        lemon_ll_load_anim.setVisibility(View.VISIBLE);
        lemon_ll_vip_main.setVisibility(View.GONE);
        animationDrawable = (AnimationDrawable) lemon_iv_load_anim.getBackground();
        animationDrawable.start();
    }

    /**
     * The null check covers a call made before startAnim has stored the drawable.
     */
    public void stopAnim() {
        lemon_ll_load_anim.setVisibility(View.GONE);
        lemon_ll_vip_main.setVisibility(View.VISIBLE);
        if (animationDrawable != null)
            animationDrawable.stop();
    }
}
