/*
 * Parses JSON response strings whose payload sits in a top-level "Data" field, turning it into
 * bean lists, a string or a string list. Every method follows the same path: blank input, or a
 * Data value that StringUtils.jsonDateIsBlank judges blank, returns null; otherwise Data is read
 * as text and parsed again, or split. A missing key or malformed JSON throws JSONException to the
 * caller. A null return therefore means no data, while an exception means the data did not have
 * the expected shape. The methods keep no state and can be called in any order.
 */
package com.melvaza.lemonvideolib.user.dao;

import com.melvaza.lemonvideolib.user.bean.PurchaseBean;
import com.melvaza.lemonvideolib.user.bean.ShareBean;
import com.melvaza.lemonvideolib.user.bean.WatchRecordBean;
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json数据解析
 */

public class ApiJsonDao {

    //获取个人的购买记录
    public static List<PurchaseBean> GETPERSONALBUYHISTORYVIDEOS(String DataJson) throws JSONException {
        // The list is returned only after the Data check passes; blank input or blank Data gives
        // null, not an empty list, so callers must test for null.
        List<PurchaseBean> searchByNameBeans = new ArrayList<PurchaseBean>();
        if (!StringUtils.isBlank(DataJson)) {
            JSONObject jsonObject = new JSONObject(DataJson);
            String jsondata = jsonObject.getString("Data");
            if (StringUtils.jsonDateIsBlank(jsondata)) {
                return null;
            }
            // Each element must carry all six keys. A single missing key throws JSONException and
            // discards the whole list, and a Data value that is not a JSON array throws here as
            // well.
            JSONArray parse = new JSONArray(jsondata);
            for (int i = 0; i < parse.length(); i++) {
                PurchaseBean searchByNameBean = new PurchaseBean();

                searchByNameBean.setTitle(parse.getJSONObject(i).getString("Title"));
                searchByNameBean.setId(parse.getJSONObject(i).getString("Id"));
                searchByNameBean.setChargeMethodId(parse.getJSONObject(i).getString("ChargeMethodId"));
                searchByNameBean.setTotalFee(parse.getJSONObject(i).getString("TotalFee"));
                searchByNameBean.setStartTime(parse.getJSONObject(i).getString("StartTime"));
                searchByNameBean.setEndTime(parse.getJSONObject(i).getString("EndTime"));
                searchByNameBeans.add(searchByNameBean);
            }
            return searchByNameBeans;
        }
        return null;
    }

    //获取个人的观看记录
    public static List<WatchRecordBean> GETPERSONALWATCHHISTORYVIDEOS(String DataJson) throws JSONException {
        // Same null rules as the purchase history: blank input or blank Data returns null rather
        // than this empty list.
        List<WatchRecordBean> searchByNameBeans = new ArrayList<WatchRecordBean>();
        if (!StringUtils.isBlank(DataJson)) {
            JSONObject jsonObject = new JSONObject(DataJson);
            String jsondata = jsonObject.getString("Data");
            if (StringUtils.jsonDateIsBlank(jsondata)) {
                return null;
            }
            JSONArray parse = new JSONArray(jsondata);
            for (int i = 0; i < parse.length(); i++) {
                WatchRecordBean searchByNameBean = new WatchRecordBean();
                searchByNameBean.setVideoId(parse.getJSONObject(i).getString("VideoId"));
                searchByNameBean.setId(parse.getJSONObject(i).getString("Id"));
                searchByNameBean.setVideoTypeId(parse.getJSONObject(i).getString("VideoTypeId"));
                String videoSources = parse.getJSONObject(i).getString("VideoSources");
                searchByNameBean.setVideoSources(videoSources);
                // VideoSources is matched by substring, so any value containing the character 6,
                // such as "6" or "16", keeps PicturePath as given. All other values get the path
                // appended to the fixed image host prefix; for example, VideoSources "2" with
                // PicturePath "a/b.jpg" yields the prefix followed by "a/b.jpg".
                if (videoSources.contains("6")) {
                    searchByNameBean.setPicturePath(parse.getJSONObject(i).getString("PicturePath"));
                } else {
                    searchByNameBean.setPicturePath("http://img.example:8088/" + parse.getJSONObject(i).getString("PicturePath"));
                }
                searchByNameBean.setTitle(parse.getJSONObject(i).getString("Title"));
                searchByNameBean.setSerialEpisodeId(parse.getJSONObject(i).getString("SerialEpisodeId"));
                searchByNameBean.setWatchTime(parse.getJSONObject(i).getString("WatchTime"));
                searchByNameBean.setAddTime(parse.getJSONObject(i).getString("AddTime"));
                // One missing key among the nine read for an element throws JSONException, and no
                // partial list is returned.
                searchByNameBeans.add(searchByNameBean);
            }
            return searchByNameBeans;
        }
        return null;
    }

    //获取视频分享的列表
    public static List<ShareBean> GETSELFVIDEOSBYSHARERID(String DataJson) throws JSONException {
        List<ShareBean> searchByNameBeans = new ArrayList<ShareBean>();
        if (!StringUtils.isBlank(DataJson)) {
            JSONObject jsonObject = new JSONObject(DataJson);
            String jsondata = jsonObject.getString("Data");
            if (StringUtils.jsonDateIsBlank(jsondata)) {
                return null;
            }
            JSONArray parse = new JSONArray(jsondata);
            for (int i = 0; i < parse.length(); i++) {
                ShareBean searchByNameBean = new ShareBean();
                searchByNameBean.setId(parse.getJSONObject(i).getString("Id"));
                searchByNameBean.setTitle(parse.getJSONObject(i).getString("Title"));
                // Unlike the watch history, every share picture path gets the image host prefix,
                // with no check on the source.
                searchByNameBean.setPicturePath("http://img.example:8088/" + parse.getJSONObject(i).getString("PicturePath"));
                searchByNameBean.setDuration(parse.getJSONObject(i).getString("Duration"));
                searchByNameBean.setHot(parse.getJSONObject(i).getString("Hot"));
                searchByNameBean.setUrl(parse.getJSONObject(i).getString("Url"));
                searchByNameBean.setContent(parse.getJSONObject(i).getString("Content"));
                searchByNameBean.setAddTime(parse.getJSONObject(i).getString("AddTime"));
                searchByNameBeans.add(searchByNameBean);
            }
            return searchByNameBeans;
        }
        return null;
    }

    //取出Data字段的内容
    public static String analy(String DataJson) throws JSONException {
        // Returns the raw Data text for callers that parse it themselves; it is null on blank
        // input or blank Data.
        String jsondata;
        if (!StringUtils.isBlank(DataJson)) {
            JSONObject jsonObject = new JSONObject(DataJson);
            jsondata = jsonObject.getString("Data");
            if (StringUtils.jsonDateIsBlank(jsondata)) {
                return null;
            }
            return jsondata;
        }
        return null;
    }

    //获取反馈选项
    public static List<String> feedbackoptions(String DataJson) throws JSONException {
        List<String> searchByNameBeans = new ArrayList<String>();
        if (!StringUtils.isBlank(DataJson)) {
            JSONObject jsonObject = new JSONObject(DataJson);
            String jsondata = jsonObject.getString("Data");
            if (StringUtils.jsonDateIsBlank(jsondata)) {
                return null;
            }
            // Strips all quotes and brackets and then splits on commas, so a Data of ["a","b"]
            // becomes [a, b]. Option text that itself contains a comma, quote or bracket gets
            // split or altered, and spaces after commas are kept.
            jsondata = jsondata.replaceAll("\"", "");
            jsondata = jsondata.replaceAll("\\[", "");
            jsondata = jsondata.replaceAll("]", "");
            String[] split = jsondata.split(",");
            // Arrays.asList gives a fixed-size list backed by the split array, so callers cannot
            // add or remove options.
            searchByNameBeans = Arrays.asList(split);
            return searchByNameBeans;
        }
        return null;
    }

    //会员过期时间
    public static String MembershipExpired(String DataJson) throws JSONException {
        String ExpirationTime = null;
        if (!StringUtils.isBlank(DataJson)) {
            JSONObject jsonObject = new JSONObject(DataJson);
            String jsondata = jsonObject.getString("Data");
            if (StringUtils.jsonDateIsBlank(jsondata)) {
                return null;
            }
            // Data must be a JSON object with an ExpirationTime key; the value comes back as a
            // string and is not parsed as a date.
            JSONObject parse = new JSONObject(jsondata);
            ExpirationTime = parse.getString("ExpirationTime");
            return ExpirationTime;
        }
        return null;
    }
}
