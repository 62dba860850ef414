// Stand-in for the Venvy (聚界) player SDK: cn.com.video.venvy.param.OnJjBufferingUpdateListener,
// told the buffered percentage while JjVideoView buffers.
package cn.com.video.venvy.param;

public interface OnJjBufferingUpdateListener {
    void onJjBufferingUpdate(int percent);
}
