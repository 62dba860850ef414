/*
 * Shows a grid of videos of one type, loaded page by page with GET requests, with pull-down to
 * refresh and pull-up to load the next page. setupViews reads the "TYPE" extra and picks the
 * title. initialized hides the error view, starts the loading animation and asks for page 1, so it
 * depends on setupViews having run first. Each reply is parsed into the shared specialBeanList,
 * and a new adapter is then set on the grid. Tapping an item starts a player activity with that
 * item's id and url.
 */
package com.melvaza.lemonvideolib.special.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.constant.AppConstant;
import com.melvaza.lemonvideolib.common.myview.gridview.HeaderGridView;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshBase;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshGridView;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.special.adapter.SpecialAdapter;
import com.melvaza.lemonvideolib.special.bean.SpecialBean;
import com.melvaza.lemonvideolib.special.dao.SpecialJsonDao;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.PromptManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

//专题列表
public class SpecialListActivity extends BaseActivity {

    private ImageView lemon_iv_load_anim;
    private LinearLayout lemon_error;
    private LinearLayout lemon_ll_load_anim;
    private LinearLayout lemon_ll_vip_main;
    /**
     * Set only in startAnim; stopAnim checks it for null because it may run before any animation
     * has started.
     */
    private AnimationDrawable animationDrawable;
    /**
     * The inner grid taken from the pull-to-refresh wrapper below; items and clicks are handled on
     * this view.
     */
    private GridView lemon_main_wuye;
    private PullToRefreshGridView mPullRefreshScrollView;
    /**
     * One-based number of the page asked for last, sent as text in the request.
     */
    private int currentPage = 1;


    private LinearLayout ll_top_back_id;
    private TextView tv_top_back_title;

    /**
     * Collects items across pages and is emptied only on pull-down, so pull-up pages add to what
     * is already shown.
     */
    private List<SpecialBean> specialBeanList = new ArrayList<SpecialBean>();

    private SpecialAdapter adapter;

    /**
     * Sent as the "type" request parameter; the value "1" picks one title, and any other value,
     * including null, picks the other.
     */
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.lemon_activity_special_list;
    }

    @Override
    protected void initialized() {
        hideErrorPage();
        // Asks for page 1 directly, which matches the starting value of currentPage.
        getTenement(true, type, "1");
    }

    @Override
    protected void setupViews() {
        type = getIntent().getStringExtra("TYPE");
        mPullRefreshScrollView = (PullToRefreshGridView) findViewById(R.id.lemon_main_wuye);
        lemon_main_wuye = mPullRefreshScrollView.getRefreshableView();
        ll_top_back_id = (LinearLayout) findViewById(R.id.ll_top_back_id);
        tv_top_back_title = (TextView) findViewById(R.id.tv_top_back_title);
        lemon_error = (LinearLayout) findViewById(R.id.lemon_error);
        lemon_ll_vip_main = (LinearLayout) findViewById(R.id.lemon_ll_vip_main);
        lemon_ll_load_anim = (LinearLayout) findViewById(R.id.lemon_ll_load_anim);
        lemon_iv_load_anim = (ImageView) findViewById(R.id.lemon_iv_load_anim);
        if ("1".equals(type)) {
            tv_top_back_title.setText(getString(R.string.lemon_wuye));
        } else {
            tv_top_back_title.setText(getString(R.string.lemon_wu_xiaoqu_name));
        }

        onClick();
    }

    private void onClick() {
        ll_top_back_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // Resetting the page and clearing the list before the request makes the reply
                // replace the grid. For example, after pages 1 to 3, a pull-down asks for page 1
                // again on an empty list.
                currentPage = 1;
                specialBeanList.clear();
                getTenement(true, type, currentPage + "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // Incremented before the request, so after page 2 a pull-up asks for page 3.
                currentPage++;
                getTenement(false, type, currentPage + "");
            }
        });

        lemon_main_wuye.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (specialBeanList != null) {
                    // The click position indexes the list directly, so the grid must show the list
                    // in the same order.
                    SpecialBean specialBean = specialBeanList.get(position);
                    if (specialBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("PLAY_ID", specialBean.getId());
                        bundle.putString("PLAY_ADDRESS", specialBean.getUrl());
                        // The player activity is reached by the action name, with the item's id
                        // and url under the PLAY_ID and PLAY_ADDRESS keys.
                        startActivity("PLAY_WUYE_ACTION", bundle);
                    } else {
                        PromptManager.showToast(getContext(), getString(R.string.lemon_video_msg));
                    }
                }
            }
        });
    }

    /**
     * Both page and type are passed as strings because they go into the request as body
     * parameters.
     */
    private void getTenement(final boolean isRefresh, String TYPE, String currentPage) {
        RequestParams params = HttpUtils.getParams(getContext(), "http://api.videoapp.example/v2//Media/Selfs/GetSelfVideosByType");
        params.addBodyParameter("type", TYPE);
        params.addBodyParameter("currentPage", currentPage);
        params.addBodyParameter("pageSize", AppConstant.PAGESIZE);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The loading view is swapped for the main layout as soon as any reply arrives,
                // before parsing.
                stopAnim();
                mPullRefreshScrollView.onRefreshComplete();
                try {
                    // The parser is handed the shared list to fill. Its boolean result decides
                    // whether the lemon_bu message is shown.
                    boolean isParam = SpecialJsonDao.analyMainHotDate(SpecialListActivity.this, s, specialBeanList);
                    // A new adapter over the whole list is built after each page. When the list is
                    // empty, no adapter is set and the grid keeps what it had.
                    if (specialBeanList != null && specialBeanList.size() > 0) {
                        adapter = new SpecialAdapter(getContext(), specialBeanList);
                        lemon_main_wuye.setAdapter(adapter);
                    }
                    if (isParam) {
                        PromptManager.showToast(getContext(), getString(R.string.lemon_bu));
                    }
                } catch (JSONException e) {
                    PromptManager.showLongToast(getContext(), getString(R.string.lemon_wuye_error_msg));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // The error view hides both the loading view and the main layout, and it also ends
                // the pull gesture.
                showErrorPage();
                mPullRefreshScrollView.onRefreshComplete();
                // Both branches show the same network message whatever the cause.
                if (throwable instanceof HttpException) {
                    HttpException ex = (HttpException) throwable;
                    ex.getCode();
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                } else {
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Can be used after a failed load. hideErrorPage reverses it and brings back the loading view.
     */
    public void showErrorPage() {
        lemon_error.setVisibility(View.VISIBLE);
        lemon_ll_load_anim.setVisibility(View.GONE);
        lemon_ll_vip_main.setVisibility(View.GONE);
    }

    public void hideErrorPage() {
        lemon_error.setVisibility(View.GONE);
        // Hiding the error view always brings back the loading animation; the main layout stays
        // hidden until stopAnim.
        startAnim();
    }

    public void startAnim() {
        lemon_ll_load_anim.setVisibility(View.VISIBLE);
        lemon_ll_vip_main.setVisibility(View.GONE);
        // The image's background must be an AnimationDrawable, otherwise this cast throws.
        animationDrawable = (AnimationDrawable) lemon_iv_load_anim
                .getBackground();
        animationDrawable.start();
    }

    /**
     * Shows the main layout and stops the animation, if one was started.
     */
    public void stopAnim() {
        lemon_ll_load_anim.setVisibility(View.GONE);
        lemon_ll_vip_main.setVisibility(View.VISIBLE);
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }
}
