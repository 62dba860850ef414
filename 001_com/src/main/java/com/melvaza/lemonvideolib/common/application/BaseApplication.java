/*
 * Keeps a static list of open BaseActivity instances, at most one per class, and finishes each
 * through defaultFinish when the application terminates. getInstance returns the object stored in
 * onCreate, or constructs one directly if onCreate has not yet run.
 */
package com.melvaza.lemonvideolib.common.application;

import android.app.Activity;
import android.app.Application;

import com.melvaza.lemonvideolib.common.view.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class BaseApplication extends Application {

    private static ArrayList<BaseActivity> activitys = new ArrayList<>();

    // 单一实例
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }


    public void addActivity(BaseActivity activity) {
        String className = activity.getClass().getName();
        Iterator<BaseActivity> iterator = activitys.iterator();
        while (iterator.hasNext()) {
            Activity at = iterator.next();
            // Removal goes through the iterator so the list can shrink mid-loop. A finishing
            // activity or an older one of the same class is dropped, and the new activity is
            // appended afterwards.
            if (at.isFinishing() || className.equals(at.getClass().getName())) {
                iterator.remove();
            }
        }
        activitys.add(activity);
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
        for (BaseActivity activity : activitys) {
            activity.defaultFinish();
        }
    }

    // 获取单一实例
    public static BaseApplication getInstance() {
        if (null == instance) {
            instance = new BaseApplication();
        }
        return instance;
    }
}
