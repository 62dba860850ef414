/*
 * Matches channels in a JSON response against a DChannel array by the JSON "Name" field.
 * analyLiveData builds Channel beans for the list adapter in DChannel array order.
 * analyMainLiveDate renames the matching DChannel objects in place to their NickName and collects
 * them in JSON entry order. Both do nothing when the response is blank or StringUtils judges its
 * "Data" field empty, and a missing field throws JSONException.
 */
package com.melvaza.lemonvideolib.livetv.dao;

import com.melvaza.lemonvideolib.livetv.bean.Channel;
import com.melvaza.lemonvideolib.utils.StringUtils;
import com.starschina.types.DChannel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveJsonDao {

    /**
     * Results are appended to resultList, which is not cleared first; a DChannel whose name
     * matches no JSON entry produces no Channel.
     */
    public static void analyLiveData(ArrayList<Channel> resultList, DChannel[] channellist, String result) throws JSONException {
        if (!StringUtils.isBlank(result)) {
            JSONObject obj = new JSONObject(result);
            String data = obj.getString("Data");
            if (!StringUtils.jsonDateIsBlank(data)) {
                JSONArray da = new JSONArray(data);
                for (int i = 0; i < channellist.length; i++) {
                    // One Channel per DChannel, filled from the JSON entry and the DChannel and
                    // added inside the inner loop for each JSON entry with the same Name.
                    Channel ch = new Channel();
                    for (int j = 0; j < da.length(); j++) {
                        DChannel dChannel = channellist[i];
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
                            // This changes the caller's DChannel, so the caller's array sees the
                            // rename and later JSON entries are compared against the new NickName.
                            dChannel.name = da.getJSONObject(i).getString("NickName");
                            resultList.add(dChannel);
                        }
                    }
                }
            }
        }
    }
}
