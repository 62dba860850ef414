/*
 * Shows one special collection: a header picture and introduction above a grid of its videos, all
 * fetched in a single GET request. setupViews binds the views, reads the CHARACTER_ID and
 * CHARACTER_TYPE extras, shows the loading animation and starts the request. initialized wires the
 * adapter over mList, the grid's item clicks and the back button. The response callback parses the
 * body into mBean, fills the header and copies its specials into mList, the list that both the
 * adapter and the click handler read. The loading, grid and error states are switched by
 * startAnim, stopAnim and showErrorPage.
 */
package com.melvaza.lemonvideolib.characteristic.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.characteristic.adapter.SpecialDetailsAdapter;
import com.melvaza.lemonvideolib.characteristic.bean.SpecialDetailsBean;
import com.melvaza.lemonvideolib.characteristic.bean.SpecialSpecialsBean;
import com.melvaza.lemonvideolib.characteristic.dao.ApiJsonDao;
import com.melvaza.lemonvideolib.common.constant.AppConstant;
import com.melvaza.lemonvideolib.common.myview.MyGridView;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.PlayUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.PromptManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SpecialDetailsActivity extends BaseActivity {
    /**
     * Backing list for the grid: the adapter is built over it and item clicks index into it, so
     * grid positions map straight onto its entries.
     */
    private List<SpecialSpecialsBean> mList = new ArrayList<>();
    /**
     * Holds only the specials from the latest response; its items are then appended to mList.
     */
    private List<SpecialSpecialsBean> mData = new ArrayList<>();

    private TextView tv_top_back_title;
    private LinearLayout ll_top_back_id;
    private MyGridView mGridView;

    private SpecialDetailsAdapter mSpecialDetailsAdapter;
    private ImageView lemon_special_feature_iv_tupian;
    private TextView lemon_special_feature_tv_jieshao;
    private String mType;
    private String mId;
    private int currentPage = 1;
    /**
     * Cleared once a response brings fewer than a full page of items, or no list at all.
     */
    private boolean hasMore = true;
    /**
     * While true, each successful response clears mList first, so the grid shows only the newest
     * items instead of adding to the old ones.
     */
    private boolean pull = true;
    private ImageView lemon_iv_load_anim;
    private LinearLayout lemon_donghua_ll;
    private AnimationDrawable animationDrawable;
    private SpecialDetailsBean mBean;
    private LinearLayout lemon_error;
    private String mJibie;

    @Override
    protected int getLayoutId() {
        return R.layout.lemon_activity_special_details_main;
    }

    @Override
    protected void setupViews() {
        mJibie = PreferenceUtils.getString(getContext(), "VIPLEVEL");
        mGridView = (MyGridView) findViewById(R.id.lemon_pull_special_refresh_grid);
        lemon_special_feature_iv_tupian = (ImageView) findViewById(R.id.lemon_special_feature_iv_tupian);
        lemon_special_feature_tv_jieshao = (TextView) findViewById(R.id.lemon_special_feature_tv_jieshao);
        tv_top_back_title = (TextView) findViewById(R.id.tv_top_back_title);
        ll_top_back_id = (LinearLayout) findViewById(R.id.ll_top_back_id);
        lemon_donghua_ll = (LinearLayout) findViewById(R.id.lemon_donghua_ll);
        lemon_iv_load_anim = (ImageView) findViewById(R.id.lemon_iv_load_anim);
        // The loader image's background must be an AnimationDrawable, or this cast throws.
        animationDrawable = (AnimationDrawable) lemon_iv_load_anim.getBackground();
        lemon_error = (LinearLayout) findViewById(R.id.lemon_error);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // If present, both extras must be Strings, and they become the specialGroupId and
                // videoTypeId query parameters; with no extras both stay null.
                mId = (String) extras.get("CHARACTER_ID");
                mType = (String) extras.get("CHARACTER_TYPE");
            }
        }
        tv_top_back_title.setText(getString(R.string.lemon_special));
        // The loading state comes first, so the grid and error views stay hidden until a response
        // arrives.
        startAnim();
        newData();
    }

    @Override
    protected void initialized() {
        mSpecialDetailsAdapter = new SpecialDetailsAdapter(getContext(), mList);
        mGridView.setAdapter(mSpecialDetailsAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mList != null) {
                    // The position indexes mList directly because the adapter was built over that
                    // same list.
                    SpecialSpecialsBean filmBean = mList.get(position);
                    if (filmBean != null) {
                        // Playback gets the video's type id, video id and sources; a null entry
                        // shows a toast instead.
                        PlayUtils.playUtils(SpecialDetailsActivity.this, filmBean.getVideoTypeId(),
                                filmBean.getVideoId(), filmBean.getVideoSources());
                    } else {
                        PromptManager.showToast(getContext(), getString(R.string.lemon_video_msg));
                    }
                }
            }
        });
        ll_top_back_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void newData() {
        // Common parameters come from HttpUtils; the group, type and stored VIPLEVEL are then
        // added as query parameters.
        RequestParams params = HttpUtils.getParams(getContext(), "http://video.example//Media/Videos/SpecialVideos");
        params.addQueryStringParameter("specialGroupId", mId);
        params.addQueryStringParameter("videoTypeId", mType);
        params.addQueryStringParameter("vipLevel", PreferenceUtils.getString(getContext(), "VIPLEVEL"));
        // The GET is asynchronous, and onSuccess calls mSpecialDetailsAdapter, so that adapter
        // must exist by the time a response arrives.
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException cancelledException) {
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // Every failure shows the error page; only HTTP-level failures also show the
                // network-error toast.
                showErrorPage();// 失败
                if (throwable instanceof HttpException) {
                    HttpException httpEx = (HttpException) throwable;
                    httpEx.getCode();
                    PromptManager.showToast(getContext(), getString(R.string.lemon_net_error));
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // The animation is stopped before parsing; if parsing then throws
                    // JSONException, the error page replaces the grid.
                    stopAnim();
                    // A malformed body throws JSONException here, which the catch below turns into
                    // the error page.
                    mBean = ApiJsonDao.SPECIALVIDEOS(result);
                    if (mBean != null) {
                        lemon_special_feature_tv_jieshao.setText(mBean.getContent());
                        // The banner placeholder covers both loading and failure, and FIT_XY
                        // stretches the picture to fill the view.
                        ImageOptions options = new ImageOptions.Builder()
                                .setLoadingDrawableId(R.drawable.lemon_banner_def).setFailureDrawableId(R.drawable.lemon_banner_def)
                                .setUseMemCache(true).setCircular(false).setImageScaleType(ImageView.ScaleType.FIT_XY).setIgnoreGif(false).build();
                        x.image().bind(lemon_special_feature_iv_tupian, mBean.getPicturePath(), options);
                    }
                    mData = mBean.getSpecials();

                    if (pull) {
                        if (mList != null)
                            mList.clear();
                    }
                    if (mData != null) {
                        // fewer items than a full page means there is nothing more to load
                        if (mData.size() < Integer.parseInt(AppConstant.PAGESIZE))
                            hasMore = false;
                        // Items are appended to mList, and the adapter is handed that list again
                        // to redraw.
                        mList.addAll(mData);
                        mSpecialDetailsAdapter.setDate(mList);

                    } else {
                        // A response without a specials list also ends paging.
                        hasMore = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showErrorPage();
                }
            }
        });
    }

    /**
     * Shows the grid and hides the loader; the error layout is left as startAnim set it, which is
     * hidden.
     */
    private void stopAnim() {
        mGridView.setVisibility(View.VISIBLE);
        lemon_donghua_ll.setVisibility(View.GONE);
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * Replaces both the loader and the grid with the error layout; called from onError and when
     * parsing fails.
     */
    public void showErrorPage() {
        lemon_error.setVisibility(View.VISIBLE);
        lemon_donghua_ll.setVisibility(View.GONE);
        mGridView.setVisibility(View.GONE);
    }

    /**
     * Resets to the loading state by hiding the grid and error views and running the frame
     * animation.
     */
    public void startAnim() {
        mGridView.setVisibility(View.GONE);
        lemon_error.setVisibility(View.GONE);
        lemon_donghua_ll.setVisibility(View.VISIBLE);
        animationDrawable.start();
    }
}
