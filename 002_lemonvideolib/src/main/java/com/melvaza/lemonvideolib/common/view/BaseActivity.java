/*
 * Base screen that fixes the order of setup steps. onCreate registers the activity with
 * BaseApplication and asks for the layout id. It applies the status-bar handling around
 * setContentView, then calls setupViews and initialized in that order. onDestroy removes the
 * activity from the application again. Helpers start screens by class or action, with optional
 * extras, and close the page with or without a slide animation.
 */
package com.melvaza.lemonvideolib.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melvaza.lemonvideolib.common.application.BaseApplication;
import com.melvaza.lemonvideolib.utils.DisplayUtils;

/**
 * 所有页面的基类：onCreate里依次调用getLayoutId()、setupViews()、initialized()
 */
public abstract class BaseActivity extends Activity {

	protected Context mContext;

	/**
	 * 是否设置状态栏（透明状态栏，页面让出状态栏高度）；子类可在getLayoutId()里设为false
	 */
	protected boolean setStatusBar = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Paired with removeActivity in onDestroy, so the application's list holds only screens
		// that are still alive.
		BaseApplication.getInstance().addActivity(this);
		// getLayoutId is called before setStatusBar is read, so a subclass can switch the flag off
		// there.
		int layoutId = getLayoutId();
		if (setStatusBar) {
			DisplayUtils.setStatusBar(this);
		}
		// The status bar is set before the content and the window fit after it, so the layout
		// already exists when fitSystemWindow runs.
		setContentView(layoutId);
		if (setStatusBar) {
			DisplayUtils.fitSystemWindow(this);
		}
		// Views are looked up before initialized() runs, so data and listeners can rely on them.
		setupViews();
		initialized();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication.getInstance().removeActivity(this);
	}

	/**
	 * 布局文件Id
	 */
	protected abstract int getLayoutId();

	/**
	 * 查找控件
	 */
	protected abstract void setupViews();

	/**
	 * 初始化数据、设置监听
	 */
	protected abstract void initialized();

	public Context getContext() {
		return this;
	}

	public void startActivity(Class<?> cls) {
		startActivity(cls, null);
	}

	public void startActivity(Class<?> cls, Bundle extras) {
		Intent intent = new Intent(this, cls);
		// Null extras leave the intent with no extras.
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
	}

	public void startActivity(String action) {
		startActivity(action, null);
	}

	public void startActivity(String action, Bundle extras) {
		Intent intent = new Intent(action);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
	}

	/**
	 * 直接关闭页面（退出应用时BaseApplication对每个页面调用）
	 */
	public void defaultFinish() {
		// Calls super.finish() directly, so any finish() override in a subclass is skipped.
		super.finish();
	}

	/**
	 * 关闭页面，向右滑出
	 */
	public void finishRgToLeft() {
		super.finish();
		// Called right after finish() so that this slide replaces the default closing transition.
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
