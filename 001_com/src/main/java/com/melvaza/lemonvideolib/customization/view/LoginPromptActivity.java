/*
 * Shows a prompt for a user who is not logged in, reusing the customization tip title in its
 * header. The login button hands off to PromptManager.toLogIn with this page as context. The
 * cancel button and the back row both just finish the page.
 */
package com.melvaza.lemonvideolib.customization.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.utils.PromptManager;

//用户未登录弹出框
public class LoginPromptActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.lemon_activity_login_prompt;
	}

	@Override
	protected void setupViews() {
		// 登录
		Button lemong_dingzhi_denglu = (Button) findViewById(R.id.lemong_dingzhi_denglu);
		// 取消
		Button lemong_dingzhi_denglu_quxaio = (Button) findViewById(R.id.lemong_dingzhi_ui_denglu_quxiaoo);
		lemong_dingzhi_denglu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This listener does not finish the page itself, so whether the page stays open is
				// left to toLogIn.
				PromptManager.toLogIn(LoginPromptActivity.this);
			}
		});

		lemong_dingzhi_denglu_quxaio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		LinearLayout ll_top_back_id = (LinearLayout) findViewById(R.id.ll_top_back_id);
		ll_top_back_id.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView tv_top_back_title = (TextView) findViewById(R.id.tv_top_back_title);
		// Passing the resource id straight to setText shows the same text the other pages get
		// through getString.
		tv_top_back_title.setText(R.string.lemon_dingzhi_tishi);
	}

	@Override
	protected void initialized() {

	}
}
