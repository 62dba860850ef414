/*
 * Turns server JSON replies into app beans: a list of banner pager items, or a logged-in user with
 * a map of charge methods. Both methods unwrap the reply's "Data" field first and return null when
 * the input string or that field is judged blank. Missing keys make org.json throw JSONException,
 * which is passed on to the caller.
 */
package com.melvaza.lemonvideolib.common.dao;

import com.melvaza.lemonvideolib.common.bean.PagerItem;
import com.melvaza.lemonvideolib.common.bean.User;
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiJsonDao {
    /**
     * Returns null for blank input or blank Data, otherwise one item per array entry, so an empty
     * array yields an empty list. Position is the entry's index, e.g. the third entry gets 2.
     */
    public static List<PagerItem> analyBanner(String result) throws JSONException {
        List<PagerItem> list = new ArrayList<>();
        if (!StringUtils.isBlank(result)) {
            JSONObject obj = new JSONObject(result);
            String data = obj.getString("Data");
            if (StringUtils.jsonDateIsBlank(data))
                return null;
            JSONArray da = new JSONArray(data);
            for (int i = 0; i < da.length(); i++) {
                PagerItem pagerItem = new PagerItem();
                pagerItem.setApi_adress(da.getJSONObject(i).getString("AndroidCode"));
                pagerItem.setDesc(da.getJSONObject(i).getString("Content"));
                // The image URL is built by putting a fixed image-host prefix in front of the
                // relative AdvertPath.
                pagerItem.setImageUrl("http://images.example:8088/"+da.getJSONObject(i).getString("AdvertPath"));
                pagerItem.setName(da.getJSONObject(i).getString("Title"));
                pagerItem.setParam_key_value(da.getJSONObject(i).getString("Remark"));
                pagerItem.setPosition(i);
                list.add(pagerItem);
            }
            return list;
        }
        return null;
    }

    public static User analyUserLogin(String result) throws JSONException {

        if (!StringUtils.isBlank(result)) {
            // The User is created before Data is checked, but it is only returned once Data parses
            // as an object.
            User user = new User();
            JSONObject obj = new JSONObject(result);
            String data = obj.getString("Data");
            if (StringUtils.jsonDateIsBlank(data))
                return null;

            JSONObject obj2 = new JSONObject(data);
            user.setId(obj2.getString("Id"));
            // HeadImgUrl is stored twice: raw here as the image URL, and with the host prefix as
            // the head image URL below.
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
            user.setHeadImgUrl("http://images.example:8088/"+obj2.getString("HeadImgUrl"));

            // Charge methods are optional; when blank, setChargeMethods is never called and the
            // user keeps whatever default it has.
            String methods = obj2.getString("ChargeMethods");
            if(!StringUtils.jsonDateIsBlank(methods)){
                Map<String,String> map = new HashMap<>();
                JSONArray da = new JSONArray(methods);
                for(int i=0;i<da.length();i++){
                    // Keyed by Id with Fee as value, so a repeated Id keeps only the last Fee.
                    map.put(da.getJSONObject(i).getString("Id"),da.getJSONObject(i).getString("Fee"));
                }
                user.setChargeMethods(map);
            }

            return user;
        }
        return null;
    }
}
