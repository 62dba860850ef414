// Stand-in for the Venvy (聚界) player SDK: cn.com.video.venvy.param.OnJjBufferCompleteListener,
// told when JjVideoView has finished buffering.
package cn.com.video.venvy.param;

public interface OnJjBufferCompleteListener {
    void onJjBufferCompleteListener(int what);
}
