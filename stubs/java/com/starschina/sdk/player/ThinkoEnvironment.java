/*
 * Stand-in for the StarsChina/Thinko live-TV SDK's com.starschina.sdk.player.ThinkoEnvironment
 * (not served by any registry).
 *
 * setUp/tearDown open and close the SDK session; getChannelList outside a session throws
 * IllegalStateException. getChannelList fetches the channel list and programme guide on a
 * background thread with a GET of http://thinko.example/thinko/channels (the JVM proxy setting
 * sends it to the stand-in server), reading
 *   {"Data":[{"Id":1,"Name":"CCTV-1","Icon":"<url>","CaptureImg":"<url>",
 *             "CurrentEpg":"<programme>","NextEpg":"<programme>"}, ...]}
 * and answers once, later, on the main thread. If the fetch fails it logs and answers nothing.
 */
package com.starschina.sdk.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.starschina.types.DChannel;
import com.starschina.types.Epg;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ThinkoEnvironment {

	private static final String TAG = "ThinkoEnvironment";
	private static final String CHANNELS_URL = "http://thinko.example/thinko/channels";

	private static Context sContext;

	public interface OnGetChannelsListener {
		void getChannelList(ArrayList<DChannel> list);
	}

	public static void setUp(Context context) {
		sContext = context.getApplicationContext();
	}

	public static void tearDown() {
		sContext = null;
	}

	public static void getChannelList(final OnGetChannelsListener listener) {
		if (sContext == null) {
			throw new IllegalStateException("ThinkoEnvironment.setUp was not called");
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ArrayList<DChannel> list;
				try {
					list = parse(get(CHANNELS_URL));
				} catch (Exception e) {
					Log.w(TAG, "getChannelList failed", e);
					return;
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						listener.getChannelList(list);
					}
				});
			}
		}).start();
	}

	private static String get(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new java.io.IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static ArrayList<DChannel> parse(String json) throws Exception {
		JSONArray data = new JSONObject(json).getJSONArray("Data");
		ArrayList<DChannel> list = new ArrayList<DChannel>();
		for (int i = 0; i < data.length(); i++) {
			JSONObject o = data.getJSONObject(i);
			DChannel channel = new DChannel();
			channel.id = o.getInt("Id");
			channel.name = o.getString("Name");
			channel.icon = o.optString("Icon", null);
			channel.captureImg = o.optString("CaptureImg", null);
			channel.currentEpg = epg(o, "CurrentEpg");
			channel.nextEpg = epg(o, "NextEpg");
			list.add(channel);
		}
		return list;
	}

	private static Epg epg(JSONObject o, String key) throws Exception {
		if (o.isNull(key)) {
			return null;
		}
		Epg epg = new Epg();
		epg.name = o.getString(key);
		return epg;
	}
}
