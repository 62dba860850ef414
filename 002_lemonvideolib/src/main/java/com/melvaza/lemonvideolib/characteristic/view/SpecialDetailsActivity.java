/*
 * Shows one special album, with its description, its picture and a grid of its videos, and starts
 * playback when a video is tapped. setupViews reads the album id and type from the launching
 * intent's CHARACTER_ID and CHARACTER_TYPE extras, starts the loading animation and calls newData.
 * newData sends them as specialGroupId and videoTypeId, parses the reply with
 * ApiJsonDao.SPECIALVIDEOS and copies the album's entries into mList. The FilmAdapter and the
 * click listener share mList. A failed request or a failed parse shows the error layout in place
 * of the grid.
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
import com.melvaza.lemonvideolib.common.constant.AppConstant;
import com.melvaza.lemonvideolib.play.adapter.FilmAdapter;
import com.melvaza.lemonvideolib.characteristic.bean.SpecialDetailsBean;
import com.melvaza.lemonvideolib.common.bean.MoviesBean;
import com.melvaza.lemonvideolib.characteristic.dao.ApiJsonDao;
import com.melvaza.lemonvideolib.common.myview.MyGridView;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.ImageUtils;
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

/**
 * 特色专辑详情界面
 */
public class SpecialDetailsActivity extends BaseActivity {
    private String TAG = SpecialDetailsActivity.class.getSimpleName();
    private MyGridView mGridView;
    private FilmAdapter mSpecialDetailsAdapter;
    /**
     * The rows shown in the grid. The adapter is built on this list, and item clicks index it
     * directly by position.
     */
    private List<MoviesBean> mList = new ArrayList<MoviesBean>();
    /**
     * The entries of the latest parsed album, or null; they are only copied into mList.
     */
    private List<MoviesBean> mData = new ArrayList<MoviesBean>();
    private String mType;
    private String mId;
    /**
     * Cleared when a reply has fewer entries than AppConstant.PAGESIZE or has no entry list at
     * all.
     */
    private boolean hasMore = true;
    /**
     * Never changed in this class, so every successful reply clears mList before adding the new
     * rows.
     */
    private boolean pull = true;
    private ImageView lemon_iv_load_anim;
    private LinearLayout lemon_donghua_ll;
    private AnimationDrawable animationDrawable;
    private SpecialDetailsBean mBean;
    private ImageView lemon_special_feature_iv_tupian;
    private TextView lemon_special_feature_tv_jieshao;
    private TextView tv_top_back_title;// 标题
    private LinearLayout ll_top_back_id;// 返回
    private LinearLayout lemon_error;
    private String mJibie;
    private ImageOptions options;

    @Override
    protected int getLayoutId() {
        return R.layout.lemon_activity_special_details_main;
    }

    @Override
    protected void setupViews() {
        options = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.lemon_im_watch)
                .setFailureDrawableId(R.drawable.lemon_im_watch)
                .setUseMemCache(true)
                .setCircular(false)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setIgnoreGif(false)
                .build();
        mJibie = PreferenceUtils.getString(getContext(), "VIPLEVEL", "3");
        mGridView = (MyGridView) findViewById(R.id.lemon_pull_special_refresh_grid);
        lemon_special_feature_iv_tupian = (ImageView) findViewById(R.id.lemon_special_feature_iv_tupian);
        lemon_special_feature_tv_jieshao = (TextView) findViewById(R.id.lemon_special_feature_tv_jieshao);

        tv_top_back_title = (TextView) findViewById(R.id.tv_top_back_title);
        ll_top_back_id = (LinearLayout) findViewById(R.id.ll_top_back_id);
        lemon_donghua_ll = (LinearLayout) findViewById(R.id.lemon_donghua_ll);
        lemon_iv_load_anim = (ImageView) findViewById(R.id.lemon_iv_load_anim);
        animationDrawable = (AnimationDrawable) lemon_iv_load_anim.getBackground();
        lemon_error = (LinearLayout) findViewById(R.id.lemon_error);
        // When the intent or its extras are missing, mId and mType stay null, and newData still
        // adds them as query parameters.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // 特色专辑ID
                mId = (String) bundle.get("CHARACTER_ID");
                // 电影类型ID
                mType = (String) bundle.get("CHARACTER_TYPE");
            }
        }
        tv_top_back_title.setText(getString(R.string.lemon_special));
        // The animation stays visible until onSuccess calls stopAnim or a failure calls
        // showErrorPage. onFinished does nothing in this class.
        startAnim();
        newData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initialized() {
        // mType goes to the adapter as well as to the request. The same mList object is later
        // passed to setDate after each reply.
        mSpecialDetailsAdapter = new FilmAdapter(getContext(), mList, mType);
        mGridView.setAdapter(mSpecialDetailsAdapter);
        // 设置item监听
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (mList != null) {
                    // Grid positions have no offset, so position is the mList index. The entry's
                    // video type id and video id are what PlayUtils receives to start playback.
                    MoviesBean filmBean = mList.get(position);
                    if (filmBean != null) {
                        PlayUtils.playUtils(SpecialDetailsActivity.this, filmBean.getVideoTypeId(), filmBean.getVideoId());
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
        RequestParams params = HttpUtils.getParams(getContext(), "http://api.example/v2//Media/SpecialVideos");
        // 专辑id数据
        params.addQueryStringParameter("specialGroupId", mId);
        // 电影类型ID
        params.addQueryStringParameter("videoTypeId", mType);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Runs before parsing; if parsing then throws, the error page replaces the grid.
                    stopAnim();
                    // A blank reply gives a null mBean, which leaves the header text and picture
                    // unchanged and clears hasMore below.
                    mBean = ApiJsonDao.SPECIALVIDEOS(SpecialDetailsActivity.this, result);
                    if (mBean != null) {
                        lemon_special_feature_tv_jieshao.setText(mBean.getContent());
                        ImageUtils.showImage(lemon_special_feature_iv_tupian, mBean.getPicturePath(), options);
                    }
                    mData = mBean != null ? mBean.getSpecials() : null;
                    if (pull && mList != null) {
                        // 清除数据
                        mList.clear();
                    }
                    if (mData != null) {
                        // A short reply marks the end. When it has fewer entries than the parsed
                        // PAGESIZE constant, hasMore becomes false.
                        if (mData.size() < Integer.parseInt(AppConstant.PAGESIZE)) {
                            hasMore = false;
                        }
                        // The new entries are appended after the clear above, and then the adapter
                        // is given the whole list.
                        mList.addAll(mData);
                        mSpecialDetailsAdapter.setDate(mList);
                    } else {
                        hasMore = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showErrorPage();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Any failure replaces the grid and the animation with the error layout. Only an
                // HttpException also shows the network-error toast.
                showErrorPage();
                if (throwable instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) throwable;
                    httpEx.getCode();
                    PromptManager.showToast(SpecialDetailsActivity.this.getContext(), getString(R.string.lemon_net_error));
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void stopAnim() {
        // Shows the grid and hides the animation layout, stopping the drawable when the loading
        // image has one.
        mGridView.setVisibility(View.VISIBLE);
        lemon_donghua_ll.setVisibility(View.GONE);
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * 设置错误页面
     */
    public void showErrorPage() {
        lemon_error.setVisibility(View.VISIBLE);
        lemon_donghua_ll.setVisibility(View.GONE);
        mGridView.setVisibility(View.GONE);
    }

    /**
     * 动画开始，隐藏错误页面
     */
    public void startAnim() {
        // Needs animationDrawable, which setupViews assigns just before calling this method.
        mGridView.setVisibility(View.GONE);
        lemon_error.setVisibility(View.GONE);
        lemon_donghua_ll.setVisibility(View.VISIBLE);
        animationDrawable.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
