/*
 * Stand-in for Baidu Mobile Statistics' com.baidu.mobstat.StatService (the served mtj-sdk fails to
 * load on Java 17 with a VerifyError). Only the static call the built code makes; it records
 * nothing and sends nothing out of the app.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	public static void onEvent(Context context, String eventId, String label, int acc) {
	}
}
