/*
 * Shows one video column as a paged, pull-to-refresh grid, using the type, column id and title
 * passed in the launching intent. initialized binds an empty ColumnAdapter and requests page 1.
 * Pulling down reloads page 1 and replaces the list, and pulling up requests the next page and
 * appends it. videoList mirrors the adapter's items, so tapping a cell can hand that video to
 * PlayUtils. A loading animation, the grid and an error panel share one area, and startAnim,
 * stopAnim and showErrorPage switch which of them is visible.
 */
package com.melvaza.lemonvideolib.play.view;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.myview.gridview.HeaderGridView;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshBase;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshGridView;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.play.adapter.ColumnAdapter;
import com.melvaza.lemonvideolib.play.bean.VideoBean;
import com.melvaza.lemonvideolib.play.dao.MovieJsonDao;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.NetUtil;
import com.melvaza.lemonvideolib.utils.PlayUtils;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 描述：更多精彩影片
 */
public class VideoMoreActivity extends BaseActivity {

    private String TAG = VideoMoreActivity.class.getSimpleName();

    private PullToRefreshGridView pullToRefreshGridView;

    private GridView mGridView;
    private List<VideoBean> videoList;
    private ColumnAdapter columnAdapter;

    /**
     * The default applies only until initialized runs, because there it is overwritten by the
     * VIDEO_TYPE extra.
     */
    private String videoType = "1";
    private String columnId;
    /**
     * Page number of the last request, starting at 1. Pull-down resets it to 1 and pull-up
     * advances it before the request is sent.
     */
    private int currentPage = 1;
    private int pageSize = 30;

    // 顶部返回和title栏
    private LinearLayout top_back_ll;
    private TextView top_main_title;

    // 主体
    private LinearLayout lemon_error; //错误页面
    private LinearLayout lemon_ll_load_anim; //动画根视图
    private ImageView lemon_iv_load_anim; //动画图片视图
    private LinearLayout main_content_layout; //主视图

    //动画
    private AnimationDrawable animationDrawable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_more;
    }

    @Override
    protected void setupViews() {
        //顶部返回和标题
        top_back_ll = (LinearLayout) findViewById(R.id.ll_top_back_id);
        top_main_title = (TextView) findViewById(R.id.tv_top_back_title);

        //主体
        lemon_error = (LinearLayout) findViewById(R.id.lemon_error);
        lemon_ll_load_anim = (LinearLayout) findViewById(R.id.lemon_ll_load_anim);
        lemon_iv_load_anim = (ImageView) findViewById(R.id.lemon_iv_load_anim);
        main_content_layout = (LinearLayout) findViewById(R.id.lemon_ll_data);
        pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_gridview);
        mGridView = pullToRefreshGridView.getRefreshableView();

        onClicks();
    }

    private void onClicks() {
        //顶部返回
        top_back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //下拉刷新
        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                //刷新
                currentPage = 1;
                // Passing true makes the success handler replace the adapter's data instead of
                // appending to it.
                getVideoColumnItems(true, columnId, currentPage, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                //加载
                currentPage = currentPage + 1;
                getVideoColumnItems(false, columnId, currentPage, pageSize);
            }
        });

        //Item点击
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index videoList, which is kept equal to the adapter's contents by
                // getVideoColumnItems.
                VideoBean videoBean =  videoList.get(position);
                if (videoBean != null) {
                    PlayUtils.playUtils(VideoMoreActivity.this,videoBean.getVideoTypeId() + "",videoBean.getVideoId());
                } else {
                    PromptManager.showToast(getContext(), getString(R.string.lemon_video_msg));
                }
            }
        });
    }

    @Override
    protected void initialized() {
        //获取从上个页面带入的参数
        videoType = getIntent().getStringExtra("VIDEO_TYPE");
        columnId = getIntent().getStringExtra("SPECIAL_COLUMN_ID");

        String title = getIntent().getStringExtra("SPECIAL_COLUMN_NAME");
        if (StringUtils.isNotBlank(title)) {
            //设置标题
            top_main_title.setText(title);
        }

        //绑定视图
        columnAdapter  = new ColumnAdapter(getContext());
        mGridView.setAdapter(columnAdapter);

        //请求数据
        hideErrorPage();
        // hideErrorPage has already started the loading animation. With a network but a blank
        // column id, no request is made and the animation keeps showing.
        if(NetUtil.isNetWorkConnected(getContext())) {
            if (StringUtils.isNotBlank(columnId)) {
                getVideoColumnItems(true, columnId, currentPage, pageSize);
            }
        } else {
            showErrorPage();
        }
    }

    public void startAnim() {
        lemon_ll_load_anim.setVisibility(View.VISIBLE);
        main_content_layout.setVisibility(View.GONE);
        // The frame animation is the image view's background drawable, so the layout must give it
        // an AnimationDrawable or this cast fails.
        animationDrawable = (AnimationDrawable) lemon_iv_load_anim.getBackground();
        animationDrawable.start();
    }

    /**
     * Stops the loading state whichever way a request ends. It closes the pull header, shows the
     * grid and stops the animation if startAnim ever created it.
     */
    public void stopAnim() {
        // 关闭刷新
        pullToRefreshGridView.onRefreshComplete();
        lemon_ll_load_anim.setVisibility(View.GONE);
        main_content_layout.setVisibility(View.VISIBLE);
        if(animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * 显示错误信息
     */
    public void showErrorPage() {
        // Hides both the loading animation and the grid, leaving only the error panel visible.
        lemon_error.setVisibility(View.VISIBLE);
        lemon_ll_load_anim.setVisibility(View.GONE);
        main_content_layout.setVisibility(View.GONE);
    }
    /**
     * 隐藏错误信息
     */
    public void hideErrorPage() {
        lemon_error.setVisibility(View.GONE);
        // Hiding the error always leads straight into the loading state, so callers use this just
        // before a request.
        startAnim();
    }


    /**
     * 影视专栏对应项
     */
    private void getVideoColumnItems(final boolean isRefresh, String columnId, int currentPage, int pageSize) {

        // The method's parameters shadow the currentPage and columnId fields. Within the callback,
        // the unqualified names refer to these arguments.
        RequestParams params = HttpUtils.getParams(this, "http://api.videoservice.example/v2//Media/Videos/VideoColumnItems");
        params.addParameter("type", videoType);
        params.addParameter("columnId", columnId);
        params.addParameter("currentPage", currentPage);
        params.addParameter("pageSize", pageSize);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(TAG, "影视专栏对应项返回：" + s);
                try {
                    List<VideoBean> list = MovieJsonDao.jsonToVideoColumnItems(VideoMoreActivity.this, s);
                    // An empty or null page leaves the grid and videoList unchanged and only shows
                    // a message.
                    if (list != null && list.size() > 0) {
                        if (isRefresh) {
                            videoList = list;
                            columnAdapter.setDate(videoList);
                        } else {
                            // The list returned by addItemLast is kept, so item clicks index the
                            // same items the adapter displays.
                            videoList = columnAdapter.addItemLast(list);
                        }
                    } else {
                        PromptManager.showToast(getContext(), getContext().getString(R.string.lemon_msg2));
                    }
                } catch (JSONException e) {
                    // A parse failure shows the error panel. onFinished still runs afterwards and
                    // keeps that panel in front.
                    stopAnim();
                    showErrorPage();
                    LogUtils.i(TAG, "JSON解析exception");
                    PromptManager.showToast(getContext(), getContext().getString(R.string.lemon_error1));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (!isRefresh) {
                    // Qualified with the outer instance because the parameter of the same name
                    // shadows the field. Only a failed load-more rolls back, since a refresh
                    // always asks for page 1.
                    VideoMoreActivity.this.currentPage--;
                }
                stopAnim();
                showErrorPage();
                pullToRefreshGridView.onRefreshComplete();
                PromptManager.showToast(getContext(), getContext().getString(R.string.lemon_error1));
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                stopAnim();
                showErrorPage();
                pullToRefreshGridView.onRefreshComplete();
                PromptManager.showToast(getContext(), getContext().getString(R.string.lemon_error1));
            }

            @Override
            public void onFinished() {
                // In xUtils this runs after every success, error or cancel. stopAnim makes the
                // grid visible again, so when the error panel is showing, showErrorPage hides the
                // grid once more.
                stopAnim();
                if (lemon_error.getVisibility() == View.VISIBLE) {
                    showErrorPage();
                }
                // 关闭刷新
                pullToRefreshGridView.onRefreshComplete();
            }
        });
    }

}
