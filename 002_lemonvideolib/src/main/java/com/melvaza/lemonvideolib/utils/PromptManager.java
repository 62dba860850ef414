/*
 * Shows the app's progress dialogs, toasts, and alert and confirm dialogs, and sends the user to
 * login or into the ordering flow. Two separate progress dialogs live in static fields: dialog, a
 * plain ProgressDialog rebuilt on every showProgressDialog, and dialog2, a CustomProgressDialog
 * created once and reused until stopProgressDialog clears it. showToast reuses one Toast and keeps
 * the last text and time to decide whether to show it again. The custom-layout dialogs are shown
 * first and then have their content view replaced; the two callback dialogs dismiss themselves
 * before calling the Cancallback method for the tapped button. toOrder checks the stored user id
 * and the network, then asks the server which ordering screen to open.
 */
package com.melvaza.lemonvideolib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.myview.dialog.CustomProgressDialog;
import com.melvaza.lemonvideolib.customization.view.CustomMovieActivity;
import com.melvaza.lemonvideolib.customization.view.CustomTipsActivity;
import com.melvaza.lemonvideolib.customization.view.LoginPromptActivity;
import com.melvaza.lemonvideolib.login.LoginActivity;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PromptManager {

    private static ProgressDialog dialog;
    protected static Toast toast = null;
    private static AlertDialog mAlertDialog;
    private static final boolean isShow = true;

    /**
     * 显示ProgressDialog
     *
     * @param context
     * @param str     文本内容
     */
    public static void showProgressDialog(Context context, String str) {
        // Closing first dismisses any earlier dialog still on screen before the field is pointed
        // at the new one.
        closeProgressDialog();
        dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.setMessage(str);
        dialog.show();
    }

    /**
     * 关闭ProgressDialog
     */
    public static void closeProgressDialog() {
        // The field stays set after dismissing, so a later call finds the old dialog not showing
        // and does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static  CustomProgressDialog dialog2;
    /**
     * Returns the shared dialog without showing it; the instance keeps the context of the call
     * that first created it until stopProgressDialog clears the field.
     */
    public static Dialog getDialog(Context context){
        if(dialog2==null){
            dialog2=CustomProgressDialog.createDialog(context);
            dialog2.hideText();
        }
        dialog2.setCancelable(false);
        return dialog2;
    }

    public static void startProgressDialog(Context context) {
        try {
            // Created lazily with this context; a later call with a different context reuses the
            // instance built earlier.
            if (dialog2 == null) {
                dialog2 = CustomProgressDialog.createDialog(context);
                dialog2.hideText();
            }
            dialog2.setCancelable(false);
            dialog2.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void startProgressDialog(Context context, String text) {
        try {
            // Unlike the one-argument overload, a dialog created here keeps its text visible, and
            // setMessage overwrites any earlier text on a reused instance.
            if (dialog2 == null) {
                dialog2 = CustomProgressDialog.createDialog(context);
            }
            dialog2.setMessage(text);
            dialog2.setCancelable(false);
            dialog2.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void stopProgressDialog() {
        if (dialog2 != null) {
            dialog2.dismiss();
            // Clearing the field makes the next start or getDialog build a fresh dialog with the
            // new context.
            dialog2 = null;
        }
    }

    /**
     * 显示ErrorDialog
     *
     * @param context
     * @param content 标题
     * @param msg     文本内容
     */
    public static void showErrorDialog(Context context, String content, String msg) {
        // The negative button has no listener, so tapping it only closes the dialog, and
        // setCancelable(false) stops back from closing it.
        new AlertDialog.Builder(context)
                .setTitle(content)
                .setCancelable(false)
                .setMessage(msg)
                .setNegativeButton(context.getString(R.string.lemon_is_positive), null)
                .show();
    }

    private static long firstTime=0;
    private static long lastTime=0;
    private static String oldMsg;

    /**
     * 显示Toast
     *
     * @param context
     * @param msg     文本内容
     */
    public static void showToast(Context context, String msg) {
       // The first call builds the shared Toast and shows it; later calls reuse it and change the
       // text only when msg differs from oldMsg.
       if (toast == null) {
           toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
           toast.show();
           firstTime = System.currentTimeMillis();
       } else {
           lastTime = System.currentTimeMillis();
           // msg must not be null on this path, since equals is called on it.
           if(msg.equals(oldMsg)){
               // A repeated message is shown again only if the clock has moved on since the time
               // kept from the previous call.
               if (lastTime - firstTime > 0) {
                   toast.show();
               }
           }else{
               oldMsg = msg;
               toast.setText(msg);
               toast.show();
           }
       }
        // Every call ends with firstTime holding lastTime, which the next repeated-message check
        // subtracts from the current time.
        firstTime = lastTime;
    }

    /**
     * 显示Toast
     *
     * @param context
     * @param resId   文本内容
     */
    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showLongToast(Context context, String msg) {
        // Not routed through the shared Toast, so long toasts can stack with each other and with
        // those from showToast.
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 关闭AlertDialog
     */
    public static void closeAlertDialog() {
        if (mAlertDialog != null) {
            mAlertDialog.hide();
        }
    }

    /**
     * 切换虚拟键盘的显示状态
     */
    public static void showSoftInputMethod(final Context context) {
        // new Handler() binds to the calling thread's looper, so this must be called from a thread
        // that has one, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
                // A zero delay still defers the toggle until the current message on that looper
                // has finished; toggleSoftInput flips the keyboard between shown and hidden rather
                // than forcing either state.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * 定制订单页面没有登陆提醒框
     *
     * @param context
     */
    public static void whetherToLogIn(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context); // 创建一个Dialog的建造者
        // This local variable is separate from the static mAlertDialog field, so closeAlertDialog
        // does not reach dialogs built here.
        final AlertDialog mAlertDialog = builder.create(); // 通过建造者创建Dialog对象
        LayoutInflater inflater = LayoutInflater.from(context); // 生成LayoutInflater实例
        View view = inflater.inflate(R.layout.lemon_dingzhi_dialog, null); // 将自定义布局文件转换为View对象
        final TextView no = (TextView) view.findViewById(R.id.lemon_qusousuo);
        final TextView yes = (TextView) view.findViewById(R.id.lemon_jixudingzhi);
        final TextView lemon_dialog_tv_message = (TextView) view.findViewById(R.id.lemon_dialog_tv_message);
        final TextView lemon_dialog_tv_title = (TextView) view.findViewById(R.id.lemon_dialog_tv_title);
        no.setText("取消");
        yes.setText("立即登录");
        lemon_dialog_tv_title.setText("登录提示");
        lemon_dialog_tv_message.setText("你当前还未登录，该功能只有登录才可使用");

        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Login is started from this context first, then the dialog is closed.
                PromptManager.toLogIn(context);
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog.show(); // 让Dialog显示在屏幕上
        // The content view is set after show because the dialog installs its own layout when first
        // shown, which would replace a view set earlier.
        mAlertDialog.getWindow().setContentView(view); // 为Dialog设置布局文件
    }

    /**
     * 出现回调的dialog
     *
     * @param context
     */

    public static void callbackDialog(final Context context, Boolean cancelable, String yes_, String no_, String title_, String content_, final PromptManager.Cancallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context); // 创建一个Dialog的建造者
        final AlertDialog mAlertDialog = builder.create(); // 通过建造者创建Dialog对象
        // cancelable is a Boolean unboxed here, so null throws; when true, back closes the dialog
        // without calling either callback method.
        mAlertDialog.setCancelable(cancelable);
        LayoutInflater inflater = LayoutInflater.from(context); // 生成LayoutInflater实例
        View view = inflater.inflate(R.layout.lemon_blank_dialog, null); // 将自定义布局文件转换为View对象
        final TextView lemon_qusousuo = (TextView) view.findViewById(R.id.lemon_blank_qusousuo);
        final TextView lemon_jixudingzhi = (TextView) view.findViewById(R.id.lemon_blank_jixudingzhi);
        final TextView lemon_dialog_tv_message = (TextView) view.findViewById(R.id.lemon_blank_dialog_tv_message);
        final TextView lemon_dialog_tv_title = (TextView) view.findViewById(R.id.lemon_blank_dialog_tv_title);
        lemon_jixudingzhi.setText(yes_);
        lemon_qusousuo.setText(no_);
        lemon_dialog_tv_title.setText(title_);
        lemon_dialog_tv_message.setText(content_);
        lemon_qusousuo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismissing before the callback lets the callback open another dialog or screen
                // without this one still showing.
                mAlertDialog.dismiss();
                callback.no();
            }
        });
        lemon_jixudingzhi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mAlertDialog.dismiss();
                callback.ok();
            }
        });

        mAlertDialog.show(); // 让Dialog显示在屏幕上
        mAlertDialog.getWindow().setContentView(view); // 为Dialog设置布局文件
    }

    /**
     * Single-button variant: only ok() is called from this dialog.
     */
    public static void callbackOkDialog(final Context context, Boolean cancelable, String yes_,  String title_, String content_, final PromptManager.Cancallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context); // 创建一个Dialog的建造者
        final AlertDialog mAlertDialog = builder.create(); // 通过建造者创建Dialog对象
        mAlertDialog.setCancelable(cancelable);
        LayoutInflater inflater = LayoutInflater.from(context); // 生成LayoutInflater实例
        View view = inflater.inflate(R.layout.lemon_customize_order_success_tip, null); // 将自定义布局文件转换为View对象
        final TextView lemon_jixudingzhi = (TextView) view.findViewById(R.id.lemon_yes_tv);
        final TextView lemon_dialog_tv_message = (TextView) view.findViewById(R.id.lemon_dialog_tv_message2);
        final TextView lemon_dialog_tv_title = (TextView) view.findViewById(R.id.lemon_dialog_tv_title);
        lemon_jixudingzhi.setText(yes_);
        lemon_dialog_tv_title.setText(title_);
        lemon_dialog_tv_message.setText(content_);
        lemon_jixudingzhi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mAlertDialog.dismiss();
                callback.ok();
            }
        });
        mAlertDialog.show(); // 让Dialog显示在屏幕上
        mAlertDialog.getWindow().setContentView(view); // 为Dialog设置布局文件
    }

    /**
     * Receives the button choice from callbackDialog and callbackOkDialog, always after the dialog
     * has been dismissed.
     */
    public interface Cancallback {
        void ok();
        void no();
    }

    /**
     * 跳转到登录页面
     *
     * @param context
     */
    public static void toLogIn(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    private static String userId;

    public static void toOrder(final Context context) {
        // Kept in a static field, so the request below reads the id captured by the most recent
        // call.
        userId = PreferenceUtils.getString(context, "USERID");

        // No stored user id means no one is logged in, so a prompt screen opens and no request is
        // made.
        if (StringUtils.isBlank(userId)) {
            Intent intent = new Intent();
            intent.setClass(context, LoginPromptActivity.class);
            context.startActivity(intent);
        } else {
            // Checked before the request so an offline device gets the toast without a network
            // call.
            if (!NetUtil.isNetWorkConnected(context)) {
                PromptManager.showToast(context, "当前网络不可用，请稍后再试");
                return;
            }
            RequestParams params = HttpUtils.getParams(context, "http://api.video-service.example/v2//Media/Users/IsFirstVisited");
            params.addQueryStringParameter("userId", userId);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        // A blank body does nothing: no screen opens and no toast is shown.
                        if (!StringUtils.isBlank(result)) {
                            JSONObject obj = new JSONObject(result);
                            // getString throws when "Data" is missing, which lands in the catch
                            // and shows the failure toast; a body that is not JSON does the same.
                            String data = obj.getString("Data");
                            if (data != null) {
                                // Only the exact string "true" opens CustomTipsActivity; "false"
                                // or any other value opens CustomMovieActivity.
                                if (data.equals("true")) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, CustomTipsActivity.class);
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(context, CustomMovieActivity.class);
                                    context.startActivity(intent);
                                }
                            }
                        }
                    } catch (Exception e) {
                        PromptManager.showToast(context, "请求失败，请稍后再试");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Any request error, not only lost connectivity, shows the same network toast.
                    PromptManager.showToast(context, "当前网络不可用，请稍后再试");
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    public static void showUnShelve(final Activity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.lemon_unshelve_tip));
        // The only button finishes the calling Activity, so the screen closes once the user
        // acknowledges the message.
        builder.setPositiveButton(context.getResources().getString(R.string.lemon_get_it), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                context.finish();
            }
        });
        builder.create().show();
    }
}
