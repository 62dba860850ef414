package com.melvaza.lemonvideolib.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.view.BaseActivity;

/**
 * 用户协议界面: a static page showing the user agreement text of the string resource
 * lemon_agreement_content. Opened from the register page and from the settings page.
 */
public class AgreementActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.lemon_activity_agreement;
	}

	@Override
	protected void setupViews() {
		findViewById(R.id.ll_top_back_id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv_top_back_title = (TextView) findViewById(R.id.tv_top_back_title);
		tv_top_back_title.setText("用户协议");
		WebView webView = (WebView) findViewById(R.id.lemon_agreement_webview);
		webView.loadDataWithBaseURL(null, getString(R.string.lemon_agreement_content), "text/html", "utf-8", null);
	}

	@Override
	protected void initialized() {

	}
}
