/*
 * Parses server replies for video search, personal order history, request progress and messages,
 * plus a helper that returns the raw "Data" text. Each list method follows the same path: a blank
 * reply gives null; otherwise it parses the outer object and reads "Data", returns null when that
 * is blank, and else parses "Data" as a JSON array and maps each element to a bean in array order.
 * A missing required key, or an IsNew value that getBoolean cannot read, throws JSONException and
 * discards the whole list. The search and history parsers prefix image paths with the
 * resource-site base stored in preferences.
 */
package com.melvaza.lemonvideolib.customization.dao;

import android.content.Context;

import com.google.gson.Gson;
import com.melvaza.lemonvideolib.customization.bean.ListFragmentBean;
import com.melvaza.lemonvideolib.customization.bean.ProgressFragmentBean;
import com.melvaza.lemonvideolib.customization.bean.SearchByNameBean;
import com.melvaza.lemonvideolib.user.bean.Extra;
import com.melvaza.lemonvideolib.user.bean.MessageBean;
import com.melvaza.lemonvideolib.utils.PreferenceUtils2;
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiJsonDao {

    /**影片搜索展示*/
    public static List<SearchByNameBean> analySearchByName(Context context, String result) throws JSONException {

        // The list is created before the blank check but is returned only on the success path;
        // both null cases return early.
        List<SearchByNameBean> list = new ArrayList<SearchByNameBean>();
        String resourcesite = PreferenceUtils2.getString(context,
                "ResourceSite",
                "http://img.example:8088/");
        if (!StringUtils.isBlank(result)) {

            JSONObject obj = new JSONObject(result);
            String data = obj.getString("Data");

            //返回判断
            if (StringUtils.jsonDateIsBlank(data)) {
                return null;
            }
            JSONArray da = new JSONArray(data);

            for (int i = 0; i < da.length(); i++) {
                SearchByNameBean searchByNameBean = new SearchByNameBean();

                // The picture path is prefixed with the preference-stored base by plain
                // concatenation.
                searchByNameBean.setPicturePath(resourcesite + da.getJSONObject(i).getString("PicturePath"));
                searchByNameBean.setTitle(da.getJSONObject(i).getString("Title"));
                searchByNameBean.setDirector(da.getJSONObject(i).getString("Director"));
                searchByNameBean.setVideoId(da.getJSONObject(i).getString("VideoId"));
                searchByNameBean.setVideoName(da.getJSONObject(i).getString("VideoName"));
                searchByNameBean.setVideoTypeId(da.getJSONObject(i).getString("VideoTypeId"));
                searchByNameBean.setHot(da.getJSONObject(i).getString("Hot"));
                searchByNameBean.setVIPLevel(da.getJSONObject(i).getString("VIPLevel"));
                searchByNameBean.setStarring(da.getJSONObject(i).getString("Starring"));
                // optString makes VideoSources optional, giving "" when it is absent; every other
                // key here is required and throws if missing.
                searchByNameBean.setVideoSources(da.getJSONObject(i).optString("VideoSources"));
                // IsNew is the only field read as a boolean; a value getBoolean cannot convert
                // throws and fails the whole parse.
                searchByNameBean.setIsNew(da.getJSONObject(i).getBoolean("IsNew"));//isnew

                list.add(searchByNameBean);
            }

        } else {
            return null;
        }
        return list;

    }

    /**个性化点播历史记录解析*/
    public static List<ListFragmentBean> GetPersonalVideos(Context context, String result) throws JSONException {
        // This uses the same preference key and default as the search parser, so both build image
        // URLs alike.
        String resourcesite = PreferenceUtils2.getString(context,
                "ResourceSite",
                "http://img.example:8088/");
        List<ListFragmentBean> list = new ArrayList<ListFragmentBean>();
        if (!StringUtils.isBlank(result)) {

            JSONObject obj = new JSONObject(result);
            String data = obj.getString("Data");

            //返回判断
            if (StringUtils.jsonDateIsBlank(data)) {
                return null;
            }
            JSONArray da = new JSONArray(data);

            for (int i = 0; i < da.length(); i++) {
                ListFragmentBean searchByNameBean = new ListFragmentBean();
                searchByNameBean.setId(da.getJSONObject(i).getString("Id"));
                searchByNameBean.setMovieName(da.getJSONObject(i).getString("MovieName"));
                searchByNameBean.setTitle(da.getJSONObject(i).getString("Title"));
                searchByNameBean.setVideoTypeId(da.getJSONObject(i).getString("VideoTypeId"));
                searchByNameBean.setPicturePath(resourcesite + da.getJSONObject(i).getString("PicturePath"));
                searchByNameBean.setDescription(da.getJSONObject(i).getString("Description"));
                searchByNameBean.setEndTime(da.getJSONObject(i).getString("EndTime"));
                searchByNameBean.setOrderTime(da.getJSONObject(i).getString("OrderTime"));
                // IsPaid is kept as the raw string; no conversion to boolean is done.
                searchByNameBean.setIsPaid(da.getJSONObject(i).getString("IsPaid"));

                list.add(searchByNameBean);
            }

        } else {
            return null;
        }
        return list;
    }

    /**返回用户定制进度*/
    public static List<ProgressFragmentBean> GETORDERPROGRESSINFO(String result) throws JSONException {
        // There are no image fields here, so no Context or resource-site base is needed.
        List<ProgressFragmentBean> list = new ArrayList<ProgressFragmentBean>();
        if (!StringUtils.isBlank(result)) {

            JSONObject obj = new JSONObject(result);
            String data = obj.getString("Data");

            //返回判断
            if (StringUtils.jsonDateIsBlank(data)) {
                return null;
            }
            JSONArray da = new JSONArray(data);

            for (int i = 0; i < da.length(); i++) {
                ProgressFragmentBean searchByNameBean = new ProgressFragmentBean();
                searchByNameBean.setId(da.getJSONObject(i).getString("Id"));
                searchByNameBean.setUserId(da.getJSONObject(i).getString("UserId"));
                searchByNameBean.setTitle(da.getJSONObject(i).getString("Title"));
                searchByNameBean.setVideoTypeId(da.getJSONObject(i).getString("VideoTypeId"));
                searchByNameBean.setDescription(da.getJSONObject(i).getString("Description"));
                searchByNameBean.setAddTime(da.getJSONObject(i).getString("AddTime"));
                searchByNameBean.setExpectSuggestion(da.getJSONObject(i).getString("ExpectSuggestion"));
                searchByNameBean.setExpectStateId(da.getJSONObject(i).getString("ExpectStateId"));

                list.add(searchByNameBean);
            }

        } else {
            return null;
        }
        return list;
    }

    /**返回消息列表*/
    public static List<MessageBean> MessageListReturn(String result) throws JSONException {
        List<MessageBean> list = new ArrayList<MessageBean>();
        if (!StringUtils.isBlank(result)) {

            JSONObject obj = new JSONObject(result);
            String data = obj.getString("Data");
            //返回判断
            if (StringUtils.jsonDateIsBlank(data)) {
                return null;
            }
            JSONArray da = new JSONArray(data);

            for (int i = 0; i < da.length(); i++) {
                MessageBean bean = new MessageBean();
                bean.setId(da.getJSONObject(i).getString("Id"));
                // PushJson is JSON text nested inside the element and is decoded with Gson into
                // Extra; when it is blank, extra stays unset on the bean. A missing PushJson key
                // still throws.
                String pushJson = da.getJSONObject(i).getString("PushJson");
                if (StringUtils.isNotBlank(pushJson)) {
                    Gson gson = new Gson();
                    Extra extra = gson.fromJson(pushJson, Extra.class);
                    bean.setExtra(extra);
                }
                bean.setTitle(da.getJSONObject(i).getString("Title"));
                bean.setText(da.getJSONObject(i).getString("Text"));
                // The server's ImgType is stored as the bean's type.
                bean.setType(da.getJSONObject(i).getString("ImgType"));
                bean.setAddTime(da.getJSONObject(i).getString("AddTime"));
                list.add(bean);
            }

        } else {
            return null;
        }
        return list;
    }


    /**公用返回处理*/
    public static String analy(String result)
            throws JSONException {

        // Returns "Data" unparsed, so the caller decides whether it is an object, an array or a
        // scalar such as "true"; blank input or blank Data gives null.
        if (!StringUtils.isBlank(result)) {

            JSONObject obj = new JSONObject(result);
            String data = obj.getString("Data");

            //返回判断
            if (StringUtils.jsonDateIsBlank(data)) {
                return null;
            }
            return data;

        } else {
            return null;
        }
    }
}
