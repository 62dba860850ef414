/*
 * Converts server JSON replies into app beans: a list of banner items (PagerItem) and a logged-in
 * User. Both methods read the reply's "Data" field and return null when the reply or that field is
 * blank by StringUtils; otherwise they build objects from it. A missing key read with getString
 * throws JSONException to the caller and no partial result is returned. Banner image URLs are
 * built by joining a preference-stored resource-site base with each item's path.
 */
package com.melvaza.lemonvideolib.common.dao;

import android.content.Context;

import com.melvaza.lemonvideolib.common.bean.PagerItem;
import com.melvaza.lemonvideolib.common.bean.User;
import com.melvaza.lemonvideolib.utils.PreferenceUtils2;
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json 解析
 *
 */
public class ApiJsonDao {

	public static List<PagerItem> analyBanner(Context context, String result)
			throws JSONException {
		// Base for image URLs, read from preferences with a built-in default; it is joined to each
		// path with plain concatenation and no separator.
		String resourcesite = PreferenceUtils2.getString(context,
				"ResourceSite",
				"http://img.example:8088/");
		List<PagerItem> list = new ArrayList<PagerItem>();
		if (!StringUtils.isBlank(result)) {
			JSONObject obj = new JSONObject(result);
			String data = obj.getString("Data");
			// "Data" arrives as a JSON-encoded string and is parsed a second time below.
			if (StringUtils.jsonDateIsBlank(data)) {
				return null;
			}

			JSONArray da = new JSONArray(data);
			for (int i = 0; i < da.length(); i++) {
				PagerItem pagerItem = new PagerItem();
				pagerItem.setApi_adress(da.getJSONObject(i).getString(
						"AndroidCode"));
				pagerItem.setDesc(da.getJSONObject(i).getString("Content"));
				pagerItem.setImageUrl(resourcesite
						+ da.getJSONObject(i).getString("AdvertPath"));
				pagerItem.setName(da.getJSONObject(i).getString("Title"));
				pagerItem.setParam_key_value(da.getJSONObject(i).getString(
						"Remark"));
				// Position equals the array index, so the first banner gets 0.
				pagerItem.setPosition(i);
				list.add(pagerItem);
			}

		} else {
			// A blank reply gives null, not an empty list, so callers must check for null.
			return null;
		}

		return list;
	}

	/** 用户登陆解析 */
	public static User analyUserLogin(String result) throws JSONException {
		if (!StringUtils.isBlank(result)) {
			User user = new User();
			JSONObject obj = new JSONObject(result);
			String data = obj.getString("Data");

			// 返回判断
			if (StringUtils.jsonDateIsBlank(data)) {
				return null;
			}

			// Unlike the banner reply, "Data" here holds a single object, not an array.
			JSONObject obj2 = new JSONObject(data);

			user.setId(obj2.getString("Id"));
			user.setImgUrl(obj2.getString("HeadImgUrl"));
			user.setMobile(obj2.getString("Mobile"));
			user.setNickName(obj2.getString("NickName"));
			user.setRealName(obj2.getString("RealName"));
			user.setVipLevel(obj2.getString("VIPLevel"));
			user.setExpirationTime(obj2.getString("ExpirationTime"));
			user.setIsPPTV(obj2.getString("IsPPTV"));
			user.setPPTVPassword(obj2.getString("PPTVPassword"));
			user.setBirthDay(obj2.getString("BirthDay"));
			user.setAddress(obj2.getString("Address"));
			// HeadImgUrl fills both imgUrl and headImgUrl.
			user.setHeadImgUrl(obj2.getString("HeadImgUrl"));
			// 支付方式fee
			String methods = obj2.getString("ChargeMethods");
			// "ChargeMethods" must still exist, since getString throws on a missing key, but a
			// blank value leaves chargeMethods unset.
			if (!StringUtils.jsonDateIsBlank(methods)) {
				Map<String, String> map = new HashMap<String, String>();
				JSONArray da = new JSONArray(methods);
				// Builds a map from Id to Fee; if two entries share an Id, the later Fee replaces
				// the earlier one.
				for (int i = 0; i < da.length(); i++) {
					map.put(da.getJSONObject(i).getString("Id"), da
							.getJSONObject(i).getString("Fee"));
				}
				user.setChargeMethods(map);
			}
			return user;

		} else {

			return null;
		}

	}

}
