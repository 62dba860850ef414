/*
 * Turns the JSON text of one special album into a SpecialDetailsBean: the album's title, picture,
 * content and id, plus a list of MoviesBean entries built from its Specials array. Every picture
 * path, the album's and each entry's, gets the ResourceSite value from PreferenceUtils2 as a
 * prefix.
 */
package com.melvaza.lemonvideolib.characteristic.dao;

import android.content.Context;

import com.melvaza.lemonvideolib.characteristic.bean.SpecialDetailsBean;
import com.melvaza.lemonvideolib.common.bean.MoviesBean;
import com.melvaza.lemonvideolib.utils.PreferenceUtils2;
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api数据解析方法
 */
public class ApiJsonDao {
    /**
     * Returns null when result is blank, and returns a bean without calling setSpecials when
     * Specials counts as blank. A missing key makes getString throw JSONException, and that
     * exception reaches the caller.
     */
    public static SpecialDetailsBean SPECIALVIDEOS(Context context, String result) throws JSONException {
        List<MoviesBean> list = new ArrayList<MoviesBean>();
        // This is the prefix for every picture path below. For example, a stored ResourceSite of
        // "R/" and a PicturePath of "a.jpg" give "R/a.jpg". The second argument is used when
        // nothing is stored.
        String resourcesite = PreferenceUtils2.getString(context, "ResourceSite",
                "http://images.example:8088/");
        SpecialDetailsBean bean = new SpecialDetailsBean();
        if (!StringUtils.isBlank(result)) {
            JSONObject jsonObject = new JSONObject(result);
            bean.setTitle(jsonObject.getString("Title"));
            bean.setPicturePath(resourcesite + jsonObject.getString("PicturePath"));
            bean.setContent(jsonObject.getString("Content"));
            bean.setId(jsonObject.getString("Id"));
            // The entry array arrives as a string and is parsed again with JSONArray below once it
            // passes the blank check.
            String Specials = jsonObject.getString("Specials");
            if (StringUtils.jsonDateIsBlank(Specials)) {
                return bean;
            }
            JSONArray specialsArray = new JSONArray(Specials);
            for (int i = 0; i < specialsArray.length(); i++) {
                MoviesBean pagerItem = new MoviesBean();
                pagerItem.setVideoId(specialsArray.getJSONObject(i).getString("VideoId"));
                pagerItem.setVideoName(specialsArray.getJSONObject(i).getString("VideoName"));
                pagerItem.setPicturePath(resourcesite + specialsArray.getJSONObject(i).getString("PicturePath"));
                pagerItem.setVideoTypeId(specialsArray.getJSONObject(i).getString("VideoTypeId"));
                pagerItem.setTitle(specialsArray.getJSONObject(i).getString("Title"));
                pagerItem.setAddTime(specialsArray.getJSONObject(i).getString("AddTime"));
                pagerItem.setVIPLevel(specialsArray.getJSONObject(i).getString("VIPLevel"));
                pagerItem.setHot(specialsArray.getJSONObject(i).getString("Hot"));
                pagerItem.setIsNew(specialsArray.getJSONObject(i).getString("IsNew"));
                list.add(pagerItem);
            }
            bean.setSpecials(list);
            return bean;
        }
        return null;

    }

}
