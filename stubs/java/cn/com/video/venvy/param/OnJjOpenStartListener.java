// Stand-in for the Venvy (聚界) player SDK: cn.com.video.venvy.param.OnJjOpenStartListener,
// told when JjVideoView starts opening a video.
package cn.com.video.venvy.param;

public interface OnJjOpenStartListener {
    void onJjOpenStart(String message);
}
