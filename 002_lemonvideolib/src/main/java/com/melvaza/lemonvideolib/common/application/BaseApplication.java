/*
 * Tracks open BaseActivity instances in a static list and initialises xUtils when the process
 * starts. It finishes every tracked activity in onTerminate and deletes cache files when memory
 * runs low. getInstance returns the object set in onCreate.
 */
package com.melvaza.lemonvideolib.common.application;

import android.app.Activity;
import android.app.Application;

import com.melvaza.lemonvideolib.common.view.BaseActivity;
import com.melvaza.lemonvideolib.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;

import org.xutils.x;

public class BaseApplication extends Application
{
	/**
	 * Static, so it outlives any one activity; addActivity keeps at most one entry per concrete
	 * class name.
	 */
	private static ArrayList<com.melvaza.lemonvideolib.common.view.BaseActivity> activitys = new ArrayList<com.melvaza.lemonvideolib.common.view.BaseActivity>();
    private static BaseApplication instance;

	@Override
	public void onCreate()
	{
		super. onCreate();
		instance = this;
		x.Ext .init(this);
		x.Ext .setDebug(false);
	}
	/**
	 * 添加Activity到容器中（同类的旧Activity会先从容器中移除）
	 */
	public void addActivity(com.melvaza.lemonvideolib.common.view.BaseActivity activity)
	{
		String className = activity.getClass().getName();
		// Matching is by class name, not identity, so a new instance of the same screen replaces
		// the old entry. The break right after remove ends the for-each before the changed list is
		// iterated again.
		for (Activity at:activitys)
		{
			if (className.equals(at.getClass().getName()))
			{
				activitys.remove(at);
				break;
			}
		}
		activitys.add(activity);

	}
	/**
	 * 从容器中移除Activity（同一个Activity在容器中只会存在一个）
	 */
	public void removeActivity(com.melvaza.lemonvideolib.common.view.BaseActivity activity)
	{
		// Removes the first entry of the same class, even when it is a different instance from the
		// one passed.
		String className = activity.getClass().getName();
		for (int i = 0; i < activitys.size(); i++)
		{
			com.melvaza.lemonvideolib.common.view.BaseActivity at = activitys.get(i);
			if (className.equals(at.getClass().getName()))
			{
				activitys.remove(at);
				break;
			}
		}
	}
	@Override
	public void onTerminate()
	{
		super.onTerminate();
		for (int i = 0; i < activitys.size(); i++)
		{
			com.melvaza.lemonvideolib.common.view.BaseActivity baseActivity = activitys.get(i);
			if (baseActivity != null)
			{
				baseActivity.defaultFinish();
			}
		}
	}
	
	/** 获取当前Application实例引用 */
	public static BaseApplication getInstance()
	{
		if (null == instance)
		{
			instance = new BaseApplication();
		}
		return instance;
	}
	
	/**系统内存低于一定阀值的时候*/
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		LogUtils.i("BaseApplication", "内存溢出onLowMemory");
		clear();
	}

	/**
	 * 系统内存警告回调，只记录当前的内存级别
	 */
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		LogUtils.i("BaseApplication", "内存级别"+level);
	}
	public void clear() {
		// 清空application下默认的cache目录
		File[] files = getCacheDir().listFiles();
		// Only direct children are deleted, and File.delete leaves any directory that still has
		// contents.
		for (File f : files) {
			// 删除文件
			f.delete();
		}
	}
}
