/*
 * Matches a JSON reply against channel objects from the player SDK by equal name, where the
 * reply's "Data" field holds an array of objects with Name, NickName and TypeId. analyLiveData
 * builds new Channel beans from the matches, while analyMainLiveDate renames the matching DChannel
 * objects themselves. On a blank reply both leave the output list untouched, and both throw
 * JSONException on malformed JSON or a missing field.
 */
package com.melvaza.lemonvideolib.livetv.dao;

import com.melvaza.lemonvideolib.livetv.bean.Channel;
import com.melvaza.lemonvideolib.utils.StringUtils;
import com.starschina.types.DChannel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveJsonDao {

	/**
	 * Output follows the order of channellist, not of the JSON. Each DChannel gets one Channel
	 * object, which is added once for every entry whose Name equals its name, so an unmatched
	 * channel adds nothing.
	 */
	public static void analyLiveData(ArrayList<Channel> resultList, List<DChannel> channellist, String result) throws JSONException{

		if (!StringUtils.isBlank(result)) {
			JSONObject obj = new JSONObject(result);
			String data = obj.getString("Data");
			if (!StringUtils.jsonDateIsBlank(data)) {
				JSONArray da = new JSONArray(data);
				for (int i = 0; i < channellist.size(); i++) {
					Channel ch = new Channel();
					for (int j = 0; j < da.length(); j++) {
						DChannel dChannel = channellist.get(i);
						String name = da.getJSONObject(j).getString("Name");
						if (dChannel.name.equals(name)) {
							ch.setName(name);
							ch.setNickName(da.getJSONObject(j).getString("NickName"));
							ch.setTypeId(da.getJSONObject(j).getInt("TypeId"));
							ch.setShareImgUrl(dChannel.captureImg);
							ch.setIcon(dChannel.icon);
							ch.setExp(dChannel.currentEpg);
							ch.setNext(dChannel.nextEpg);
							ch.setId(dChannel.id);
							resultList.add(ch);
						}
					}
				}
			}
		}
	}
	/**
	 * Output follows the JSON order, and a DChannel is added once per matching entry.
	 */
	public static void analyMainLiveDate(String result, DChannel[] channellist, ArrayList<DChannel> resultList) throws JSONException {

		if (!StringUtils.isBlank(result)) {
			JSONObject obj = new JSONObject(result);
			String data = obj.getString("Data");
			if (!StringUtils.jsonDateIsBlank(data)) {
				JSONArray da = new JSONArray(data);
				for (int i = 0; i < da.length(); i++) {
					for (int j = 0; j < channellist.length; j++) {
						DChannel dChannel = channellist[j];
						String name = da.getJSONObject(i).getString("Name");
						if (dChannel.name.equals(name)) {
							// The DChannel is changed in place, so the caller's array sees the new
							// name and later entries compare against the NickName.
							dChannel.name = da.getJSONObject(i).getString("NickName");
							resultList.add(dChannel);
						}
					}
				}
			}
		}

	}
}
