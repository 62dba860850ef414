// Stand-in for the Venvy (聚界) player SDK: cn.com.video.venvy.param.JjVideoRelativeLayout, the
// RelativeLayout that holds a JjVideoView. The SDK draws its own layer over the given layout; the
// stand-in has no such layer and only keeps the layout it was given.
package cn.com.video.venvy.param;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class JjVideoRelativeLayout extends RelativeLayout {

    private RelativeLayout mFrontLayout;

    public JjVideoRelativeLayout(Context context) {
        super(context);
    }

    public JjVideoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJjToFront(RelativeLayout layout) {
        mFrontLayout = layout;
    }
}
