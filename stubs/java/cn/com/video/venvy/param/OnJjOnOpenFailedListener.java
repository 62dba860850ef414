// Stand-in for the Venvy (聚界) player SDK: cn.com.video.venvy.param.OnJjOnOpenFailedListener,
// told when JjVideoView cannot open a video.
package cn.com.video.venvy.param;

public interface OnJjOnOpenFailedListener {
    boolean onJjOpenFailed(int what, int extra);
}
