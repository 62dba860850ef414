/*
 * Keeps a video container at a fixed size in portrait and stretches it to the full window in
 * landscape by writing the size straight into its own layout params. The portrait size is captured
 * from the first measure pass after layout, or given through setSize, and is restored whenever the
 * device returns to portrait. Both onMeasure and onConfigurationChanged apply the same rule, but
 * only when the view was created while the screen was in portrait.
 */
package com.melvaza.lemonvideolib.play.media;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melvaza.lemonvideolib.utils.DisplayUtils;

public class MyVideoRelativeLayout extends RelativeLayout {
    private Context mContext;
    private int mWith;
    private int mHight;
    /**
     * Fixed at construction. When it is false (the view was created in landscape), neither
     * onMeasure nor onConfigurationChanged touches the layout params.
     */
    private boolean mFristScreen;

    public MyVideoRelativeLayout(Context context) {
        super(context);
        initView(context);
    }

    public MyVideoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    /**
     * 判断是否是竖屏显示
     */
    public boolean isScreenOriatationPortrait() {
        return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private void initView(Context context) {
        mContext = context;

       //判断初始屏幕状态
        if (isScreenOriatationPortrait()) {
            mFristScreen = true;
        } else {
            mFristScreen = false;
        }
    }

    private LayoutParams lp;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mFristScreen) {
            if (lp == null) {
                lp = (LayoutParams) getLayoutParams();
            }

            // getWidth and getHeight stay 0 until the first layout, so the capture is retried on
            // each measure until both are non-zero, for example 360x203 once laid out. After that
            // the values are kept, and only setSize changes them.
            if (mWith == 0 || mHight == 0) {
                mWith = getWidth();
                mHight = getHeight();
            }

            if (mWith != 0 && mHight != 0) {
                if (!isScreenOriatationPortrait()) {
                    lp.width = DisplayUtils.getWindowWidth(mContext);
                    lp.height = DisplayUtils.getWindowHeight(mContext);
                } else {
                    lp.width = mWith;
                    lp.height = mHight;
                }
            }
        }
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        if (mFristScreen) {
            // Resizes for the new orientation before super runs, so the next layout pass already
            // sees the full-window size or the restored size.
            LayoutParams lp = (LayoutParams) getLayoutParams();
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                lp.width = mWith;
                lp.height = mHight;
            } else {
                lp.width = DisplayUtils.getWindowWidth(mContext);
                lp.height = DisplayUtils.getWindowHeight(mContext);
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    public void setVideoToFront(ViewGroup viewGroup) {
        // Has an effect only when the group passed in is this view's parent, in which case the
        // view moves on top of its siblings.
        viewGroup.bringChildToFront(this);
    }

    /**
     * Values set here before the first measure stop onMeasure from reading the laid-out size,
     * since the capture only runs while either value is 0.
     */
    public void setSize(int w, int h) {
        mWith = w;
        mHight = h;
    }
}
