package com.melvaza.lemonvideolib.user.view;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.login.AgreementActivity;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils2;
import com.melvaza.lemonvideolib.utils.PromptManager;
import com.melvaza.lemonvideolib.utils.StringUtils;

import org.xutils.x;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_top_back_title;
	private RelativeLayout lemon_watch_the_record_statement, lemon_watch_the_record_fookeed, lemon_watch_the_record_huancun,
			lemon_watch_the_record_agreement;
	private boolean isNoPush, mUpdate;

	@Override
	protected int getLayoutId() {
		return R.layout.lemon_activity_setting;
	}

	@Override
	protected void setupViews() {
		lemon_watch_the_record_statement = (RelativeLayout) findViewById(R.id.lemon_watch_the_record_statement);
		lemon_watch_the_record_fookeed = (RelativeLayout) findViewById(R.id.lemon_watch_the_record_fookeed);
		lemon_watch_the_record_huancun = (RelativeLayout) findViewById(R.id.lemon_watch_the_record_huancun);
		lemon_watch_the_record_agreement = (RelativeLayout) findViewById(R.id.lemon_watch_the_record_agreement);
		
		tv_top_back_title = (TextView) findViewById(R.id.tv_top_back_title);

		mUpdate = PreferenceUtils2.getBoolean(getContext(), "update");
	}

	@Override
	protected void initialized() {
		findViewById(R.id.ll_top_back_id).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_top_back_title.setText("设置");

		lemon_watch_the_record_statement.setOnClickListener(this);
		lemon_watch_the_record_fookeed.setOnClickListener(this);
		lemon_watch_the_record_huancun.setOnClickListener(this);
		lemon_watch_the_record_agreement.setOnClickListener(this);

		isNoPush = PreferenceUtils2.getBoolean(getContext(), "isNoPush", false);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.lemon_watch_the_record_statement) {//版权声明
			startActivity(StatementActivity.class);
		} else if (id == R.id.lemon_watch_the_record_agreement) {//用户协议
			startActivity(AgreementActivity.class);
		} else if (id == R.id.lemon_watch_the_record_fookeed) {//反馈
			// Unlike the purchase screen, this reads the user id from preferences at click time,
			// so a sign-in is seen immediately.
			if (StringUtils.isBlank(PreferenceUtils.getString(getContext(), "USERID"))) {
				PromptManager.whetherToLogIn(this);
			} else {
				startActivity(FeedBackActivity.class);
			}
		} else if (id == R.id.lemon_watch_the_record_huancun) {//缓存
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Declared final so the inner button listeners below can dismiss it.
			final AlertDialog mAlertDialog = builder.create();

			LayoutInflater inflater = LayoutInflater.from(this);
			// Inflated with no parent, so the layout's root layout parameters are not applied. The
			// window sets the final size.
			View view = inflater.inflate(R.layout.lemon_dingzhi_dialog, (ViewGroup) null);
			TextView no = (TextView) view.findViewById(R.id.lemon_qusousuo);
			TextView yes = (TextView) view.findViewById(R.id.lemon_jixudingzhi);
			TextView lemon_dialog_tv_message = (TextView) view.findViewById(R.id.lemon_dialog_tv_message);
			TextView lemon_dialog_tv_title = (TextView) view.findViewById(R.id.lemon_dialog_tv_title);

			no.setText("取消");
			yes.setText("确定");
			lemon_dialog_tv_title.setText("清空提示");
			lemon_dialog_tv_message.setText("您是否要清空缓存?");

			no.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mAlertDialog.dismiss();
				}
			});

			yes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only the image loader's cached files are cleared. The success toast appears
					// right after the call returns.
					x.image().clearCacheFiles();
					PromptManager.showToast(getContext(), "清空成功");
					mAlertDialog.dismiss();
				}
			});
			mAlertDialog.show();
			// Must come after show(). The dialog builds its own content when first shown and would
			// overwrite a view set earlier.
			mAlertDialog.getWindow().setContentView(view);
		}
	}
}
