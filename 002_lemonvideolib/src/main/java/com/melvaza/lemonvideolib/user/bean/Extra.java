package com.melvaza.lemonvideolib.user.bean;

/**
 * 推送附加数据: the PushJson of a message, read with Gson. No field of it is read by the app.
 */
public class Extra {
}
