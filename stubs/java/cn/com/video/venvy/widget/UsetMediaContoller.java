// Stand-in for the Venvy (聚界) player SDK: cn.com.video.venvy.widget.UsetMediaContoller (name as
// the SDK spells it), the controller a screen gives its JjVideoView. The stand-in draws no
// controls; it keeps the two members the screens use: the back action (in portrait it closes the
// screen, in landscape it turns back to portrait) and the landscape/portrait switch.
package cn.com.video.venvy.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

public class UsetMediaContoller {

    private final Activity mActivity;

    public View.OnClickListener mBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setScreenlandscape(mActivity);
            } else {
                mActivity.finish();
            }
        }
    };

    public UsetMediaContoller(Activity activity) {
        mActivity = activity;
    }

    /** Landscape when the screen is not in landscape, portrait when it is. */
    public void setScreenlandscape(Activity activity) {
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
