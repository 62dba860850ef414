// Stand-in for the Venvy (聚界) player SDK: cn.com.video.venvy.param.OnJjBufferStartListener,
// told when JjVideoView starts buffering.
package cn.com.video.venvy.param;

public interface OnJjBufferStartListener {
    void onJjBufferStartListener(int what);
}
