// Stand-in for the Venvy (聚界) player SDK: cn.com.video.venvy.param.OnJjCompletionListener,
// told when JjVideoView reaches the end of a video.
package cn.com.video.venvy.param;

public interface OnJjCompletionListener {
    void onJjCompletion();
}
