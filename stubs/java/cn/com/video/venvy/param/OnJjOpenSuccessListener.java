// Stand-in for the Venvy (聚界) player SDK: cn.com.video.venvy.param.OnJjOpenSuccessListener,
// told when JjVideoView has opened a video and plays it.
package cn.com.video.venvy.param;

public interface OnJjOpenSuccessListener {
    void onJjOpenSuccess();
}
