/*
 * Turns JSON response strings from the user API into beans, lists or single strings. Every method
 * follows one pattern. A blank response yields null. Otherwise the top-level object is parsed and
 * its "Data" field read; a missing field throws JSONException to the caller. A Data value that the
 * StringUtils helper reports as blank also yields null. Only then is Data parsed as an array or
 * object and its named fields copied out, and the two history parsers also stamp each item with
 * the user id stored in preferences under "USERID".
 */
package com.melvaza.lemonvideolib.user.dao;

import android.content.Context;

import com.melvaza.lemonvideolib.common.bean.CollectMovie;
import com.melvaza.lemonvideolib.common.bean.MoviesLog;
import com.melvaza.lemonvideolib.common.bean.User;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiJsonDao {

	/**
	 * Each Data array element becomes one MoviesLog. getString throws JSONException if any named
	 * field is missing from any element, so one incomplete entry fails the whole parse instead of
	 * being skipped. If Data passes the blank check as an array with no elements, the result is an
	 * empty list, so callers can see either null or empty.
	 */
	public static List<MoviesLog> getPersonalWatchHistoryVideos(Context context, String result) throws JSONException {
		List<MoviesLog> list = new ArrayList<MoviesLog>();
		if (!StringUtils.isBlank(result)) {
			JSONObject obj = new JSONObject(result);
			String data = obj.getString("Data");
			if (StringUtils.jsonDateIsBlank(data)) {
				return null;
			} else {
				JSONArray da = new JSONArray(data);
				for (int i = 0; i < da.length(); i++) {
					MoviesLog searchByNameBean = new MoviesLog();
					searchByNameBean.setB1(da.getJSONObject(i).getString("Id"));
					searchByNameBean.setMovieId(da.getJSONObject(i).getString("VideoId"));
					searchByNameBean.setMovieType(da.getJSONObject(i).getString("VideoTypeId"));
					searchByNameBean.setMovieImage(da.getJSONObject(i).getString("PicturePath"));
					searchByNameBean.setMovieName(da.getJSONObject(i).getString("Title"));
					searchByNameBean.setSerialsPoint(da.getJSONObject(i).getString("SerialEpisodeId"));
					searchByNameBean.setWatchTime(da.getJSONObject(i).getString("WatchTime"));
					searchByNameBean.setAddTime(da.getJSONObject(i).getString("AddTime"));
					// The user id comes from local preferences, not from the response, so every
					// item in one call carries the same id.
					searchByNameBean.setUserId(PreferenceUtils.getString(context, "USERID"));
					list.add(searchByNameBean);
				}
				return list;
			}

		} else {
			return null;
		}
	}

	/**
	 * Returns the raw Data value as text without checking its type; the feedback submit handler
	 * parses it as an integer.
	 */
	public static String analy(String result) throws JSONException {
		if (!StringUtils.isBlank(result)) {
			JSONObject obj = new JSONObject(result);
			String data = obj.getString("Data");
			if (StringUtils.jsonDateIsBlank(data)) {
				return null;
			} else {
				return data;
			}

		} else {
			return null;
		}
	}

	/**
	 * 反馈选项
	 */
	public static List<String> feedbackoptions(String result) throws JSONException {
		// Data is reduced by string edits instead of a JSON parser. For example, ["Slow","No
		// sound"] loses its quotes and brackets, becomes Slow,No sound, and splits into two
		// entries. An option containing a comma, quote or bracket is therefore split or altered.
		List<String> list = new ArrayList<String>();
		if (!StringUtils.isBlank(result)) {
			JSONObject obj = new JSONObject(result);
			String data = obj.getString("Data");
			if (StringUtils.jsonDateIsBlank(data)) {
				return null;
			} else {
				data = data.replaceAll("\"", "");//去除双引号
				data = data.replaceAll("\\[", "");//去除左括号
				data = data.replaceAll("]", "");//去除右括号
				String[] arr = data.split(",");
				// Arrays.asList returns a fixed-size list backed by the array, so callers cannot
				// add or remove entries from it.
				list = Arrays.asList(arr);
				return list;
			}

		} else {
			return null;
		}
	}

	public static String MembershipExpired(String result) throws JSONException {
		String data1 = null;
		if (!StringUtils.isBlank(result)) {
			JSONObject obj = new JSONObject(result);
			String data = obj.getString("Data");
			if (StringUtils.jsonDateIsBlank(data)) {
				return null;
			} else {
				// Data must itself be a JSON object here; only ExpirationTime is read, and it is
				// returned as text with no date parsing.
				JSONObject obj2 = new JSONObject(data);
				data1 = obj2.getString("ExpirationTime");
				return data1;
			}

		} else {
			return null;
		}
	}


	/**
	 * The User created up front is discarded on both null paths, so callers get null rather than
	 * an empty bean.
	 */
	public static User PersomalInformationData(String result) throws JSONException {
		User bean = new User();
		if (!StringUtils.isBlank(result)) {
			JSONObject obj = new JSONObject(result);
			String data = obj.getString("Data");
			if (StringUtils.jsonDateIsBlank(data)) {
				return null;
			} else {
				JSONObject obj2 = new JSONObject(data);
				bean.setRealName(obj2.getString("RealName"));
				bean.setNickName(obj2.getString("NickName"));
				bean.setAddress(obj2.getString("Address"));
				bean.setHeadImgUrl(obj2.getString("HeadImgUrl"));
				bean.setBirthDay(obj2.getString("BirthDay"));
				return bean;
			}
		}
		return null;
	}


	/**
	 * Same shape as MembershipExpired, but it reads VIPLevel as text.
	 */
	public static String USERLEVEL(String result) throws JSONException {
		String data1 = null;
		if (!StringUtils.isBlank(result)) {
			JSONObject obj = new JSONObject(result);
			String data = obj.getString("Data");
			if (StringUtils.jsonDateIsBlank(data)) {
				return null;
			} else {
				JSONObject obj2 = new JSONObject(data);
				data1 = obj2.getString("VIPLevel");
				return data1;
			}

		} else {
			return null;
		}
	}

	/**
	 * Builds one CollectMovie per Data element in the same way as the watch history parser, but
	 * the item name comes from VideoName.
	 */
	public static List<CollectMovie> getPersonalBuyHistoryVideos(Context context, String result) throws JSONException {
		List<CollectMovie> list = new ArrayList<CollectMovie>();
		if (!StringUtils.isBlank(result)) {
			JSONObject obj = new JSONObject(result);
			String data = obj.getString("Data");
			if (StringUtils.jsonDateIsBlank(data)) {
				return null;
			} else {
				JSONArray da = new JSONArray(data);
				for (int i = 0; i < da.length(); i++) {
					CollectMovie searchByNameBean = new CollectMovie();
					searchByNameBean.setMovieId(da.getJSONObject(i).getString("VideoId"));
					searchByNameBean.setMovieType(da.getJSONObject(i).getString("VideoTypeId"));
					searchByNameBean.setMovieImage(da.getJSONObject(i).getString("PicturePath"));
					searchByNameBean.setAddTime(da.getJSONObject(i).getString("Title"));
					searchByNameBean.setB1(da.getJSONObject(i).getString("Id"));
					searchByNameBean.setAddTime(da.getJSONObject(i).getString("AddTime"));
					searchByNameBean.setMovieName(da.getJSONObject(i).getString("VideoName"));
					searchByNameBean.setUserId(PreferenceUtils.getString(context, "USERID"));
					list.add(searchByNameBean);
				}
				return list;
			}

		} else {
			return null;
		}
	}

}
