/*
 * Turns JSON response text from the server into beans for the special-feature screens. Each method
 * parses the top-level object, reads its "Data" member as a string and parses that string again as
 * an array or object. It then copies named fields one by one into SpecialBean, MoviesBean or
 * Result instances. The two SpecialBean parsers prefix paths with the "ResourceSite" preference,
 * so the Context passed in decides the host. A missing key makes getString throw JSONException,
 * which each method passes up to its caller.
 */
package com.melvaza.lemonvideolib.special.dao;

import android.content.Context;

import com.melvaza.lemonvideolib.common.bean.MoviesBean;
import com.melvaza.lemonvideolib.special.bean.Result;
import com.melvaza.lemonvideolib.special.bean.SpecialBean;
import com.melvaza.lemonvideolib.utils.PreferenceUtils2;
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialJsonDao {
    /**
     * Appends one SpecialBean per element of the "Data" array to the caller's list without
     * clearing it, so callers must empty the list before a reload or the items repeat. Returns
     * true only when "Data" is judged blank by StringUtils.jsonDateIsBlank; a blank result string
     * or a parsed array both give false.
     */
    public static boolean analyMainHotDate(Context context, String result,
                                           List<SpecialBean> specialBeanList) throws JSONException {

        // Read once per call, before parsing, so every bean from this response gets the same host
        // prefix.
        String resourcesite = PreferenceUtils2.getString(context,
                "ResourceSite", "http://media.example:8088/");

        if (!StringUtils.isBlank(result)) {
            JSONObject obj = new JSONObject(result);

            String data = obj.getString("Data");
            if (!StringUtils.jsonDateIsBlank(data)) {
                JSONArray da = new JSONArray(data);
                for (int i = 0; i < da.length(); i++) {
                    SpecialBean specialBean = new SpecialBean();
                    specialBean.setId(da.getJSONObject(i).getString("Id"));

                    specialBean.setPicturePath(resourcesite
                            + da.getJSONObject(i).getString("PicturePath"));
                    specialBean.setTitle(da.getJSONObject(i).getString("Title"));
                    specialBean.setAddTime(da.getJSONObject(i).getString(
                            "AddTime"));
                    specialBean.setContent(da.getJSONObject(i).getString(
                            "Content"));
                    specialBean.setHot(da.getJSONObject(i).getString("Hot"));
                    specialBean.setUrl(resourcesite + da.getJSONObject(i).getString("Url"));
                    specialBean.setDuration(da.getJSONObject(i).getString("Duration"));

                    specialBeanList.add(specialBean);
                }
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * Unlike analyMainHotDate, this builds and returns a fresh list, which is empty when result or
     * "Data" is blank. The title comes from "GroupTitle" and the duration slot holds
     * "VideoTypeId".
     */
    public static List<SpecialBean> analyMainSpecialDate(Context context,
                                                         String result) throws JSONException {

        String resourcesite = PreferenceUtils2.getString(context,
                "ResourceSite", "http://media.example:8088/");
        List<SpecialBean> specialBeanList = new ArrayList<SpecialBean>();
        if (!StringUtils.isBlank(result)) {
            JSONObject obj = new JSONObject(result);

            String data = obj.getString("Data");
            if (!StringUtils.jsonDateIsBlank(data)) {
                JSONArray da = new JSONArray(data);
                for (int i = 0; i < da.length(); i++) {
                    SpecialBean specialBean = new SpecialBean();
                    specialBean.setId(da.getJSONObject(i).getString("Id"));

                    specialBean.setPicturePath(resourcesite
                            + da.getJSONObject(i).getString("PicturePath"));
                    specialBean.setTitle(da.getJSONObject(i).getString(
                            "GroupTitle"));
                    specialBean.setAddTime(da.getJSONObject(i).getString(
                            "AddTime"));
                    specialBean.setContent(da.getJSONObject(i).getString(
                            "Content"));
                    specialBean.setDuration(da.getJSONObject(i).getString(
                            "VideoTypeId"));
                    specialBean.setHot(da.getJSONObject(i).getString("Hot"));
                    specialBeanList.add(specialBean);
                }
            }
        }

        return specialBeanList;
    }

    /**
     * Here "Data" is an object whose "VideoBriefs" member holds the array. getString returns the
     * nested object as JSON text, which is then parsed again. PicturePath is stored as sent, with
     * no ResourceSite prefix.
     */
    public static List<MoviesBean> analyMainDonghuoDate(String result) throws JSONException {

        List<MoviesBean> specialBeanList = new ArrayList<MoviesBean>();
        if (!StringUtils.isBlank(result)) {
            JSONObject obj = new JSONObject(result);

            String data = obj.getString("Data");

            JSONObject VideoBriefs = new JSONObject(data);
            String videoBriefs = VideoBriefs.getString("VideoBriefs");
            if (!StringUtils.jsonDateIsBlank(videoBriefs)) {
                JSONArray da = new JSONArray(videoBriefs);

                for (int i = 0; i < da.length(); i++) {
                    MoviesBean filmBean = new MoviesBean();
                    filmBean.setVideoId(da.getJSONObject(i).getString("VideoId"));
                    filmBean.setVideoName(da.getJSONObject(i).getString(
                            "VideoName"));
                    filmBean.setTitle(da.getJSONObject(i).getString("Title"));
                    filmBean.setVIPLevel(da.getJSONObject(i).getString(
                            "VIPLevel"));
                    filmBean.setVideoTypeId(da.getJSONObject(i).getString(
                            "VideoTypeId"));
                    filmBean.setAddTime(da.getJSONObject(i).getString("AddTime"));
                    filmBean.setHot(da.getJSONObject(i).getString("Hot"));
                    filmBean.setIsNew(da.getJSONObject(i).getString("IsNew"));
                    filmBean.setPicturePath(da.getJSONObject(i).getString(
                            "PicturePath"));
                    specialBeanList.add(filmBean);
                }
            }
        }

        return specialBeanList;
    }

    /**
     * When result is non-blank, the Result always gets the "ReturnMsg" text. The success flag is
     * set only when "Data" reads exactly "true"; Android's getString turns a JSON boolean true
     * into that same string. Otherwise the flag keeps Result's default.
     */
    public static Result analySubmitData(String result) throws JSONException {
        Result result1 = new Result();

        if (!StringUtils.isBlank(result)) {

            JSONObject obj = new JSONObject(result);

            String data = obj.getString("Data");
            String returnMsg = obj.getString("ReturnMsg");

            result1.setMsg(returnMsg);
            if (!StringUtils.jsonDateIsBlank(data)) {

                if (data.equals("true")) {
                    result1.setIsSu(true);
                }

            }
        }

        return result1;
    }

}
