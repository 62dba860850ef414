/*
 * Turns JSON response strings into beans for the special and video lists, and into a Result for
 * submissions. Each parser reads the top-level "Data" field. The list parsers then read an array
 * of objects and copy named string fields into new beans, prefixing image paths with a fixed host
 * where needed. A missing key or malformed JSON surfaces as a JSONException to the caller. A blank
 * input string yields an empty or default result without any parsing.
 */
package com.melvaza.lemonvideolib.special.dao;

import com.melvaza.lemonvideolib.movie.bean.FilmBean;
import com.melvaza.lemonvideolib.special.bean.Result;
import com.melvaza.lemonvideolib.special.bean.SpecialBean;
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  专题首页JSON解析类
 */
public class SpecialJsonDao {

    public SpecialJsonDao() {

    }

    /**
     * 解析数据
     * @param result
     * @throws JSONException
     */
    public static   boolean analyMainHotDate(String result,List<SpecialBean> specialBeanList) throws JSONException {
        if(!StringUtils.isBlank(result)){
            JSONObject  obj=new JSONObject(result);
            String data=obj.getString("Data");
            if (StringUtils.jsonDateIsBlank(data)) {
                return true;
            }
            // Data holds the array as text, so it is parsed a second time into a JSONArray.
            JSONArray da = new JSONArray(data);
            for(int i = 0; i < da.length(); i++) {
                SpecialBean specialBean = new SpecialBean();
                // Every key is read with getString, so an element missing any of these fields
                // aborts the parse with a JSONException, leaving the items added so far in the
                // caller's list.
                specialBean.setId(da.getJSONObject(i).getString("Id"));
                // PicturePath and Url are prefixed with the image host.
                specialBean.setPicturePath("http://images.example:8088/"+da.getJSONObject(i).getString("PicturePath"));
                specialBean.setTitle(da.getJSONObject(i).getString("Title"));
                specialBean.setAddTime(da.getJSONObject(i).getString("AddTime"));
                specialBean.setContent(da.getJSONObject(i).getString("Content"));
                specialBean.setHot(da.getJSONObject(i).getString("Hot"));
                specialBean.setUrl("http://images.example:8088/"+da.getJSONObject(i).getString("Url"));
                specialBean.setDuration(da.getJSONObject(i).getString("Duration"));
                specialBeanList.add(specialBean);
            }
        }
        return false;
    }

    /**
     * Returns a fresh list, which is empty for blank input or blank Data. Unlike the hot parser,
     * the title comes from "GroupTitle", the duration slot holds "VideoTypeId", and no Url is set.
     */
    public static List<SpecialBean> analyMainSpecialDate(String result) throws JSONException {
        List<SpecialBean> specialBeanList=new ArrayList<>();
        if(!StringUtils.isBlank(result)){
            JSONObject obj=new JSONObject(result);
            String data=obj.getString("Data");
            if (StringUtils.jsonDateIsBlank(data)) {
                return specialBeanList;
            }
            JSONArray da = new JSONArray(data);
            for(int i = 0; i < da.length(); i++) {
                SpecialBean specialBean = new SpecialBean();
                specialBean.setId(da.getJSONObject(i).getString("Id"));
                specialBean.setPicturePath("http://images.example:8088/"+da.getJSONObject(i).getString("PicturePath"));
                specialBean.setTitle(da.getJSONObject(i).getString("GroupTitle"));
                specialBean.setAddTime(da.getJSONObject(i).getString("AddTime"));
                specialBean.setContent(da.getJSONObject(i).getString("Content"));
                specialBean.setDuration(da.getJSONObject(i).getString("VideoTypeId"));
                specialBean.setHot(da.getJSONObject(i).getString("Hot"));
                specialBeanList.add(specialBean);
            }
        }
        return specialBeanList;
    }
    /**
     * 动画的
     */
    public static List<FilmBean> analyMainDonghuoDate(String result) throws JSONException {
        List<FilmBean> specialBeanList=new ArrayList<>();
        if(!StringUtils.isBlank(result)){
            JSONObject obj=new JSONObject(result);
            String data=obj.getString("Data");
            JSONObject VideoBriefs=new JSONObject(data);
            String videoBriefs= VideoBriefs.getString("VideoBriefs");
            if (StringUtils.jsonDateIsBlank(videoBriefs)) {
                return specialBeanList;
            }
            JSONArray da = new JSONArray(videoBriefs);
            for(int i = 0; i < da.length(); i++) {
                FilmBean filmBean = new FilmBean();
                filmBean.setId(da.getJSONObject(i).getString("VideoId"));
                filmBean.setMovieName(da.getJSONObject(i).getString("VideoName"));
                filmBean.setTitle(da.getJSONObject(i).getString("Title"));
                filmBean.setvIPLevel(da.getJSONObject(i).getString("VIPLevel"));
                filmBean.setVideoTypeId(da.getJSONObject(i).getString("VideoTypeId"));
                filmBean.setStartTime(da.getJSONObject(i).getString("AddTime"));
                filmBean.setHot(da.getJSONObject(i).getString("Hot"));
                // The VideoSources string is stored as the origin and also decides whether the
                // picture path gets the host prefix. It is a substring test, so a value such as
                // "16" matches as well as "6".
                String org1= da.getJSONObject(i).getString("VideoSources");
                filmBean.setOrigin(org1);
                // 来源含 "6" 时图片地址已是完整路径
                if(org1.contains("6")){
                    filmBean.setPicturePath(da.getJSONObject(i).getString("PicturePath"));
                }else{
                    filmBean.setPicturePath("http://images.example:8088/"+da.getJSONObject(i).getString("PicturePath"));
                }
                specialBeanList.add(filmBean);
            }
        }
        return specialBeanList;
    }


    /**
     * 解析提交后返回的数据
     * @param result
     * @return
     */
    public static Result analySubmitData(String result) throws JSONException {
        Result result1=new Result();
        if(!StringUtils.isBlank(result)){
            JSONObject obj=new JSONObject(result);
            String data=obj.getString("Data");
            String returnMsg=obj.getString("ReturnMsg");
            result1.setMsg(returnMsg);
            if (!StringUtils.jsonDateIsBlank(data) && data.equals("true")) {
                result1.setIsSu(true);
            }
        }
        return result1;
    }

}
