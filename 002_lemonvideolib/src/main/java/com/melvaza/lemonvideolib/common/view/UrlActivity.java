package com.melvaza.lemonvideolib.common.view;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.utils.StringUtils;

/**
 * 网页界面: shows the web page named by the intent extra "url" (shop banners, advert images).
 * Links opened by the page stay in this screen; the title bar shows the page's title.
 */
public class UrlActivity extends BaseActivity {

	private WebView mWebView;
	private TextView tv_top_back_title;

	@Override
	protected int getLayoutId() {
		return R.layout.lemon_activity_url;
	}

	@Override
	protected void setupViews() {
		tv_top_back_title = (TextView) findViewById(R.id.tv_top_back_title);
		mWebView = (WebView) findViewById(R.id.lemon_url_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				if (StringUtils.isNotBlank(view.getTitle())) {
					tv_top_back_title.setText(view.getTitle());
				}
			}
		});
	}

	@Override
	protected void initialized() {
		findViewById(R.id.ll_top_back_id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String url = getIntent().getStringExtra("url");
		if (StringUtils.isNotBlank(url)) {
			mWebView.loadUrl(url);
		}
	}
}
