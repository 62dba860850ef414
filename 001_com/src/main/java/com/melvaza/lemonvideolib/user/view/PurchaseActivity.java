/*
 * Shows a menu that opens the records, feedback, statement and problem screens, or offers to dial
 * a support number. The flag is is refreshed in onStart from the stored USERID. onClick checks it
 * for the purchased videos, watch history, feedback and custom-record entries, and asks the user
 * to log in when no id is stored. The share and problem entries and the hotline dialog open
 * without that check. One click handler serves all rows and tells them apart by view id.
 */
package com.melvaza.lemonvideolib.user.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.customization.view.MyCustomRecordActivity;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.melvaza.lemonvideolib.utils.StringUtils;

public class PurchaseActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mWatch_the_record_buy_video;
    private RelativeLayout mWatch_the_record_watch;
    private RelativeLayout lemon_watch_the_record_feedback;
    private RelativeLayout lemon_watch_the_dingzhijilu;
    private RelativeLayout lemon_watch_the_record_share;
    private RelativeLayout lemon_watch_the_record_problem;
    private RelativeLayout lemon_watch_the_record_kefu;
    /**
     * 返回按钮
     */
    private LinearLayout ll_top_back_id;
    /**
     * 标题
     */
    private TextView tv_top_back_title;
    /**
     * 是否未登录
     */
    private boolean is = true;

    @Override
    protected int getLayoutId() {
        return R.layout.lemon_activity_purchase;
    }

    @Override
    protected void setupViews() {
        ll_top_back_id = (LinearLayout) findViewById(R.id.ll_top_back_id);
        tv_top_back_title = (TextView) findViewById(R.id.tv_top_back_title);
        mWatch_the_record_buy_video = (RelativeLayout) findViewById(R.id.lemon_watch_the_record_video);
        mWatch_the_record_watch = (RelativeLayout) findViewById(R.id.lemon_watch_the_record_watch);
        lemon_watch_the_record_feedback = (RelativeLayout) findViewById(R.id.lemon_watch_the_record_feedback);
        lemon_watch_the_dingzhijilu = (RelativeLayout) findViewById(R.id.lemon_watch_the_dingzhijilu);
        lemon_watch_the_record_share = (RelativeLayout) findViewById(R.id.lemon_watch_the_record_share);
        lemon_watch_the_record_problem = (RelativeLayout) findViewById(R.id.lemon_watch_the_record_problem);
        lemon_watch_the_record_kefu = (RelativeLayout) findViewById(R.id.lemon_watch_the_record_kefu);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible, so after the user returns from
        // logging in the flag matches the stored USERID without the screen being recreated.
        String USERID = PreferenceUtils.getString(getContext(), "USERID");
        if (StringUtils.isNotBlank(USERID)) {
            is = false;
        } else {
            is = true;
        }
    }

    @Override
    protected void initialized() {
        // Every row and the back button share this activity as their listener, and onClick
        // branches on the clicked view's id.
        tv_top_back_title.setText(getString(R.string.lemon_sharing_of_video));
        mWatch_the_record_buy_video.setOnClickListener(this);
        mWatch_the_record_watch.setOnClickListener(this);
        ll_top_back_id.setOnClickListener(this);
        lemon_watch_the_record_feedback.setOnClickListener(this);
        lemon_watch_the_dingzhijilu.setOnClickListener(this);
        lemon_watch_the_record_share.setOnClickListener(this);
        lemon_watch_the_record_problem.setOnClickListener(this);
        lemon_watch_the_record_kefu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The purchased-videos and watch-history rows open the same ShareRecordActivity. Only the
        // "video_type" extra differs, "video" or "watch", and the target screen chooses its
        // content from it.
        if (id == R.id.lemon_watch_the_record_video) {//已购视频
            if (is) {
                //判断是否需要登陆
                PromptManager.whetherToLogIn(this);
            } else {
                Bundle bundle1 = new Bundle();
                bundle1.putString("video_type", "video");
                startActivity(ShareRecordActivity.class, bundle1);
            }
        } else if (id == R.id.lemon_watch_the_record_watch) {//观看记录
            if (is) {
                PromptManager.whetherToLogIn(this);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("video_type", "watch");
                startActivity(ShareRecordActivity.class, bundle);
            }
        } else if (id == R.id.ll_top_back_id) {
            finish();
        } else if (id == R.id.lemon_watch_the_record_feedback) {//反馈
            if (is) {
                PromptManager.whetherToLogIn(this);
            } else {
                // No "MOVIES_NAME" extra is passed, so FeedBackActivity opens in general mode,
                // hides its option list and sends only the typed text.
                startActivity(FeedBackActivity.class);
            }
        } else if (id == R.id.lemon_watch_the_dingzhijilu) {//我的定制记录
            if (is) {
                PromptManager.whetherToLogIn(this);
            } else {
                startActivity(MyCustomRecordActivity.class);
            }

        } else if (id == R.id.lemon_watch_the_record_share) {//分享
            // The share row opens StatementActivity and needs no login.
            startActivity(StatementActivity.class);
        } else if (id == R.id.lemon_watch_the_record_problem) {//常见问题
            startActivity(ProblemActivity.class);
        } else if (id == R.id.lemon_watch_the_record_kefu) {//客服电话
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog is created from an empty builder and shown first. Its content view is
            // replaced afterwards, because AlertDialog sets up its own content while it is being
            // shown and would overwrite an earlier replacement.
            final AlertDialog mAlertDialog = builder.create();
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.lemon_dingzhi_dialog, null);
            TextView no = (TextView) view.findViewById(R.id.lemon_qusousuo);
            TextView yes = (TextView) view.findViewById(R.id.lemon_jixudingzhi);
            TextView lemon_dialog_tv_message = (TextView) view.findViewById(R.id.lemon_dialog_tv_message);
            TextView lemon_dialog_tv_title = (TextView) view.findViewById(R.id.lemon_dialog_tv_title);
            no.setText("取消");
            yes.setText("确定");
            lemon_dialog_tv_title.setText("拨打电话");
            lemon_dialog_tv_message.setText("您是否拨打号码：" + "4000-000-000");
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                }
            });
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number already filled in and leaves
                    // the call to the user. No call permission is needed.
                    Intent intent2 = new Intent(
                            Intent.ACTION_DIAL, Uri
                            .parse("tel:"
                                    + "4000-000-000"));
                    startActivity(intent2);
                }
            });
            mAlertDialog.show();
            mAlertDialog.getWindow().setContentView(view);
        }
    }
}
