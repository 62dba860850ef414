/*
 * Turns JSON response text from the video service into the app's beans: filter groups, movie,
 * serial and variety details, video lists and columns, banners, comments, hot words and play
 * sources. It also builds fixed option lists for the year and VIP filters. Every method is static
 * and none keeps state between calls, so calls can come in any order. Most parsers follow one
 * path: blank input gives null, then the top-level object is parsed, a named field is read as a
 * string, and that string is checked with StringUtils.jsonDateIsBlank. If it is not blank, it is
 * parsed again as an array or object and its fields are copied into beans. Each method that takes
 * a Context uses it only to read the "ResourceSite" preference, which is the base put in front of
 * relative image paths.
 */
package com.melvaza.lemonvideolib.play.dao;

import android.content.Context;

import com.melvaza.lemonvideolib.common.bean.MoviesBean;
import com.melvaza.lemonvideolib.common.bean.PagerItem;
import com.melvaza.lemonvideolib.play.bean.Advert;
import com.melvaza.lemonvideolib.play.bean.Comment;
import com.melvaza.lemonvideolib.play.bean.EpisodeDetail;
import com.melvaza.lemonvideolib.play.bean.FilmBean;
import com.melvaza.lemonvideolib.play.bean.FindCondition;
import com.melvaza.lemonvideolib.play.bean.MovieDetail;
import com.melvaza.lemonvideolib.play.bean.MovieSource;
import com.melvaza.lemonvideolib.play.bean.MovieTalk;
import com.melvaza.lemonvideolib.play.bean.SearchReSouBean;
import com.melvaza.lemonvideolib.play.bean.SerialEpisode;
import com.melvaza.lemonvideolib.play.bean.SerialsDetail;
import com.melvaza.lemonvideolib.play.bean.VideoBean;
import com.melvaza.lemonvideolib.play.bean.VideoColumn;
import com.melvaza.lemonvideolib.utils.DateUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils2;
import com.melvaza.lemonvideolib.utils.StringUtils;
import com.lanririo.horizontalscrollmenu.Groups;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless collection of parsers. A missing key makes JSONObject.getString, getInt, getBoolean or
 * getDouble throw JSONException, and that exception goes straight to the caller because no method
 * here catches it.
 */
public class MovieJsonDao {
    /**
     * Log tag built from the simple class name; nothing in this class reads it.
     */
    public static String TAG = MovieJsonDao.class.getSimpleName();


    /**
     * Builds the sort, area and genre filter groups from one response. Returns null only for blank
     * input. Otherwise it returns a FindCondition, and each of its three lists is set only when
     * the matching field is not blank.
     */
    public static FindCondition analyGetVideoCombInfo(String result) throws JSONException {

        // Blank input skips all parsing and falls through to the null return at the end.
        if (!StringUtils.isBlank(result)) {
            FindCondition findCondition = new FindCondition();

            // All three keys must be present, even if their values are blank, because getString
            // throws JSONException for an absent key before any list is built.
            JSONObject d = new JSONObject(result);
            // Each field is read as a string and parsed again as a JSONArray later, so a blank or
            // empty value can be caught before array parsing.
            String sorts = d.getString("Sorts");
            String areas = d.getString("Areas");
            String gerens = d.getString("Genres");


            // Sort groups get no "全部" entry, unlike areas and genres, so the sorts list holds
            // exactly one Groups per array element.
            if (!StringUtils.jsonDateIsBlank(sorts)) {
                JSONArray sort = new JSONArray(sorts);

                List<Groups> sortsList = new ArrayList<>();
                for (int i = 0; i < sort.length(); i++) {
                    Groups groups = new Groups();
                    // The SortGroup text becomes the display name and SortRuleId becomes the id,
                    // both as strings.
                    groups.setGroupName(sort.getJSONObject(i).getString("SortGroup"));
                    groups.setId(sort.getJSONObject(i).getString("SortRuleId"));
                    groups.setType("sorts");
                    sortsList.add(groups);
                }
                // When Sorts is blank this setter is never called, so the FindCondition keeps
                // whatever default its sorts field has.
                findCondition.setSorts(sortsList);
            }
            // Area list: a synthetic "全部" entry with id "0" comes first, then one entry per
            // element. For example, two areas give a list of three.
            if (!StringUtils.jsonDateIsBlank(areas)) {
                JSONArray area = new JSONArray(areas);

                List<Groups> groupsList = new ArrayList<>();
                // The leading entry's id "0" is set here, not taken from the response; a selection
                // handler can tell it apart from real area ids only if the server never uses "0".
                Groups groupsall = new Groups();
                groupsall.setId("0");
                groupsall.setGroupName("全部");
                groupsall.setType("areas");
                groupsList.add(groupsall);
                // Each element must be an object with AreaName and Id, or getJSONObject/getString
                // throws JSONException and nothing is returned.
                for (int i = 0; i < area.length(); i++) {
                    Groups groups = new Groups();
                    groups.setGroupName(area.getJSONObject(i).getString("AreaName"));
                    groups.setId(area.getJSONObject(i).getString("Id"));
                    groups.setType("areas");
                    groupsList.add(groups);
                }
                // Set only inside this branch, so a blank Areas field leaves the area list unset
                // rather than holding just the "全部" entry.
                findCondition.setAreas(groupsList);
            }
            // Genre list, built the same way as the area list: a "全部" entry with id "0", then
            // TypeName/Id pairs, all with type "gerens".
            if (!StringUtils.jsonDateIsBlank(gerens)) {
                JSONArray geren = new JSONArray(gerens);
                List<Groups> groupsList = new ArrayList<>();
                // The genre list's own "全部" entry carries type "gerens", so it can be told apart
                // from the area list's entry with the same id "0".
                Groups groupsall = new Groups();
                groupsall.setId("0");
                groupsall.setGroupName("全部");
                groupsall.setType("gerens");
                groupsList.add(groupsall);
                for (int i = 0; i < geren.length(); i++) {
                    Groups groups = new Groups();
                    groups.setGroupName(geren.getJSONObject(i).getString("TypeName"));
                    groups.setId(geren.getJSONObject(i).getString("Id"));
                    groups.setType("gerens");
                    groupsList.add(groups);
                }
                findCondition.setGerens(groupsList);
            }
            // Returned even when all three fields were blank, in which case none of its lists were
            // set.
            return findCondition;
        }

        // Only reached when result is blank.
        return null;
    }

    /**
     * Builds the year filter with no network data. For a current year Y it yields "全部" (id "0"),
     * then Y, Y-1, …, Y-10 (eleven entries, each with the year as both id and name), then "更早" (id
     * "1"). That is thirteen entries in all.
     */
    public static List<Groups> getFindYear() {
        List<Groups> groupsList = new ArrayList<>();
        // The current year from DateUtils sets the top of the range, so the list moves forward
        // each calendar year.
        int newYear = DateUtils.getYear();
        Groups groupsall = new Groups();
        groupsall.setId("0");
        groupsall.setGroupName("全部");
        groupsall.setType("year");
        groupsList.add(groupsall);
        // The loop stops before newYear - 11, so the oldest year listed is newYear - 10. For
        // example, with newYear = 30 it covers 30 down to 20.
        for (int i = newYear; i > newYear - 11; i--) {
            Groups groups = new Groups();
            groups.setId(i + "");
            groups.setGroupName(i + "");
            groups.setType("year");
            groupsList.add(groups);
        }
        // The closing "更早" entry uses id "1", which cannot clash with a four-digit year id.
        Groups post = new Groups();
        post.setId("1");
        post.setGroupName("更早");
        post.setType("year");
        groupsList.add(post);
        return groupsList;
    }




    /**
     * Parses a combined-filter search result into MoviesBean items. Returns null for blank input
     * or a blank VideoBriefs field. Otherwise it returns a list, which is empty when the array is
     * empty.
     */
    public static List<MoviesBean> analySearchByComb(Context context, String result) throws JSONException {

        // Created before the blank check but only returned when result is not blank.
        List<MoviesBean> list = new ArrayList<>();
        if (!StringUtils.isBlank(result)) {

            JSONObject obj = new JSONObject(result);
            // VideoBriefs must exist as a key; its string value is checked before it is parsed as
            // an array.
            String posts = obj.getString("VideoBriefs");


            // A blank VideoBriefs value gives null, not an empty list, so callers must handle both
            // null and an empty list.
            if (StringUtils.jsonDateIsBlank(posts)) {
                return null;
            } else {
                JSONArray da = new JSONArray(posts);

                for (int i = 0; i < da.length(); i++) {
                    MoviesBean moviesBean = new MoviesBean();
                    moviesBean.setVideoId(da.getJSONObject(i).getString("VideoId"));
                    moviesBean.setVideoName(da.getJSONObject(i).getString("VideoName"));
                    moviesBean.setTitle(da.getJSONObject(i).getString("Title"));
                    moviesBean.setVIPLevel(da.getJSONObject(i).getString("VIPLevel"));
                    moviesBean.setVideoTypeId(da.getJSONObject(i).getString("VideoTypeId"));
                    moviesBean.setAddTime(da.getJSONObject(i).getString("AddTime"));

                    moviesBean.setHot(da.getJSONObject(i).getString("Hot"));
                    moviesBean.setIsNew(da.getJSONObject(i).getString("IsNew"));
                    // An absolute path (one that starts with "http") is kept as is. Any other path
                    // is treated as relative to the resource site.
                    String imgStr = da.getJSONObject(i).getString("PicturePath");
                    if (imgStr.startsWith("http")) {
                        moviesBean.setPicturePath(imgStr);
                    } else {
                        // The preference is read again for each item with a relative path, and the
                        // default base is used when "ResourceSite" has not been stored. For
                        // example, "a/b.jpg" becomes the stored base followed directly by
                        // "a/b.jpg", with no separator added.
                        String resourcesite = PreferenceUtils2.getString(context, "ResourceSite", "http://img.example:8088/");
                        moviesBean.setPicturePath(resourcesite + imgStr);
                    }

                    list.add(moviesBean);
                }
            }
            // Returned in the same order as the VideoBriefs array.
            return list;
        }
        // Only reached when result is blank.
        return null;
    }

    /**
     * Builds the VIP filter: "全部" (id "0"), "免费" (id "1") and "VIP" (id "2"), all with type "vip".
     * Given the shown branches, the list is the same for any type argument.
     */
    public static List<Groups> getVip(String type) {

        List<Groups> groupsList = new ArrayList<>();
        DateUtils.getYear();
        Groups groupsall = new Groups();
        groupsall.setId("0");
        groupsall.setGroupName("全部");
        groupsall.setType("vip");
        groupsList.add(groupsall);

        // Id "1" marks the free option.
        Groups groups1 = new Groups();
        groups1.setId("1");
        groups1.setGroupName("免费");
        groups1.setType("vip");
        groupsList.add(groups1);

        // Id "2" marks the VIP option; its name is set in the branch below.
        Groups groups3 = new Groups();
        groups3.setId("2");
        if ("1".equals(type)) {
            groups3.setGroupName("VIP");
        } else {
            groups3.setGroupName("VIP");
        }
        groups3.setType("vip");
        groupsList.add(groups3);

        return groupsList;

    }

    /**
     * Parses a movie detail response into a MovieDetail with adverts, metadata and play sources.
     * Returns null when result is blank or the Movie field is blank.
     */
    public static MovieDetail jsonToMovieDetail(Context context, String result) throws JSONException {

        // Read before the blank check, so the preference lookup happens even for blank input.
        String resourcesite = PreferenceUtils2.getString(context, "ResourceSite", "http://img.example:8088/");

        if (!StringUtils.isBlank(result)) {

            MovieDetail movieDetail = new MovieDetail();
            JSONObject js = new JSONObject(result);

            // The test is a substring search on the raw text, not a key check. Enable is read with
            // getBoolean only when that text appears anywhere in the response; otherwise it is
            // left unset.
            if (result.contains("Enable")) {
                movieDetail.setEnable(js.getBoolean("Enable"));

            }
            // Adverts must be present as a key; its value may be blank, in which case no advert
            // list is set.
            String adv = js.getString("Adverts");

            // Each advert needs Id, AdvertType, AdvertPath, Url and Duration. AdvertType and
            // Duration are read as ints.
            if (!StringUtils.jsonDateIsBlank(adv)) {
                JSONArray advArry = new JSONArray(adv);

                List<Advert> advertList = new ArrayList<>();

                for (int i = 0; i < advArry.length(); i++) {
                    Advert advert = new Advert();
                    advert.setId(advArry.getJSONObject(i).getString("Id"));
                    advert.setAdvertType(advArry.getJSONObject(i).getInt("AdvertType"));
                    advert.setAdvertPath(advArry.getJSONObject(i).getString("AdvertPath"));
                    advert.setUrl(advArry.getJSONObject(i).getString("Url"));
                    advert.setDuration(advArry.getJSONObject(i).getInt("Duration"));
                    advertList.add(advert);
                }
                movieDetail.setAdverts(advertList);
            }


            // The Movie object is parsed after the adverts. If Movie is blank the method returns
            // null, and any adverts already parsed are dropped with it.
            String data = js.getString("Movie");

            // A blank Movie field returns null even though the MovieDetail already holds adverts
            // and maybe Enable.
            if (StringUtils.jsonDateIsBlank(data)) {
                return null;
            } else {
                JSONObject obj = new JSONObject(data);
                movieDetail.setId(obj.getString("Id"));
                movieDetail.setMovieName(obj.getString("MovieName"));
                movieDetail.setVideoGenreIds(obj.getString("VideoGenreIds"));
                movieDetail.setVideoGenres(obj.getString("VideoGenres"));
                movieDetail.setVideoAreaId(obj.getString("VideoAreaId"));
                movieDetail.setVideoAreaName(obj.getString("VideoAreaName"));
                movieDetail.setVideoLanguageId(obj.getString("VideoLanguageId"));
                movieDetail.setVideoLanguageName(obj.getString("VideoLanguageName"));
                movieDetail.setDirector(obj.getString("Director"));
                movieDetail.setStarring(obj.getString("Starring"));
                movieDetail.setDuration(obj.getString("Duration"));
                movieDetail.setReleaseYear(obj.getString("ReleaseYear"));
                // The base is always put in front here, with no "http" check, unlike the list
                // parsers. The next line keeps the raw value as the relative path.
                movieDetail.setPicturePath(resourcesite + obj.getString("PicturePath"));
                // Keeps the server's unprefixed path, for example "p/1.jpg", next to the prefixed
                // display URL.
                movieDetail.setRelativePicturePath(obj.getString("PicturePath"));
                movieDetail.setDescription(obj.getString("Description"));
                // VIPLevel is read as an int here, while the list parsers store it as a string.
                movieDetail.setVIPLevel(obj.getInt("VIPLevel"));
                movieDetail.setHot(obj.getString("Hot"));
                // Score arrives as a string and is parsed with Double.parseDouble. A non-numeric
                // value such as "" throws NumberFormatException, which is not a JSONException.
                movieDetail.setScore(Double.parseDouble(obj.getString("Score")));

                // MovieSources is optional in value but required as a key. When it is blank the
                // detail has no source list set.
                String movSour = obj.getString("MovieSources");

                if (!StringUtils.jsonDateIsBlank(movSour)) {
                    JSONArray movSourArry = new JSONArray(movSour);

                    List<MovieSource> movieSourceList = new ArrayList<>();

                    for (int i = 0; i < movSourArry.length(); i++) {
                        MovieSource movieSource = new MovieSource();
                        movieSource.setRealSource(movSourArry.getJSONObject(i).getString("RealSource"));
                        movieSource.setHasWaterMark(movSourArry.getJSONObject(i).getBoolean("HasWaterMark"));
                        movieSourceList.add(movieSource);
                    }
                    movieDetail.setMovieSources(movieSourceList);
                }

            }

            // Reached only when Movie was not blank; the returned object holds adverts, metadata
            // and sources together.
            return movieDetail;

        }

        return null;
    }


    /**
     * Returns the Data field of the response as a raw string, or null when the input or Data is
     * blank.
     */
    public static String analyOrder(String result) throws JSONException {


        if (!StringUtils.isBlank(result)) {
            JSONObject obj = new JSONObject(result);
            // Data is returned as text without further parsing, so the caller decides how to read
            // it.
            String store = obj.getString("Data");

            if (StringUtils.jsonDateIsBlank(store)) {
                return null;
            } else {
                return store;
            }
        }
        return null;


    }

    /**
     * Parses the main hot list into FilmBean items. Unlike most parsers here, it never returns
     * null: blank input or blank Data gives an empty list.
     */
    public static List<FilmBean> analyMainHotDate(Context context, String result) throws JSONException {

        // The base is read once before the loop and shared by every item.
        String resourcesite = PreferenceUtils2.getString(context, "ResourceSite", "http://img.example:8088/");
        List<FilmBean> filmBeanList = new ArrayList<>();
        if (!StringUtils.isBlank(result)) {

            JSONObject obj = new JSONObject(result);
            // Data is read with getString, so the key must exist even when its value is blank.
            String posts = obj.getString("Data");
            // A blank Data value skips the loop and leaves the list empty.
            if (!StringUtils.jsonDateIsBlank(posts)) {
                JSONArray da = new JSONArray(posts);


                for (int i = 0; i < da.length(); i++) {
                    FilmBean filmBean = new FilmBean();
                    filmBean.setId(da.getJSONObject(i).getString("VideoId"));
                    filmBean.setMovieName(da.getJSONObject(i).getString("VideoName"));
                    filmBean.setTitle(da.getJSONObject(i).getString("Title"));
                    filmBean.setvIPLevel(da.getJSONObject(i).getString("VIPLevel"));
                    filmBean.setVideoTypeId(da.getJSONObject(i).getString("VideoTypeId"));
                    filmBean.setStartTime(da.getJSONObject(i).getString("AddTime"));
                    filmBean.setIsNew(da.getJSONObject(i).getString("IsNew"));
                    filmBean.setHot(da.getJSONObject(i).getString("Hot"));
                    // VideoSources is stored as the item's origin and also decides, in the test
                    // below, whether the picture path gets the resource base.
                    String VideoSources = da.getJSONObject(i).getString("VideoSources");
                    filmBean.setOrigin(VideoSources);
                    if (VideoSources.contains("6")) {
                        // picture path is already absolute for this source
                        filmBean.setPicturePath(da.getJSONObject(i).getString("PicturePath"));
                    } else {
                        filmBean.setPicturePath(resourcesite + da.getJSONObject(i).getString("PicturePath"));
                    }
                    filmBeanList.add(filmBean);
                }
            }
        }
        // An empty list, not null, covers blank input, blank Data and an empty array alike.
        return filmBeanList;
    }

    /**
     * Parses the "may like" recommendations into FilmBean items. Returns null for blank input or
     * blank Data, and otherwise a list in array order.
     */
    public static List<FilmBean> jsonToMayLikeMovies(Context context, String result) throws JSONException {

        String resourcesite = PreferenceUtils2.getString(context, "ResourceSite", "http://img.example:8088/");
        List<FilmBean> filmList = new ArrayList<>();

        if (!StringUtils.isBlank(result)) {
            JSONObject obj = new JSONObject(result);
            String data = obj.getString("Data");
            // A blank Data value returns null here, while analyMainHotDate returns an empty list
            // in the same case.
            if (StringUtils.jsonDateIsBlank(data)) {
                return null;
            } else {
                JSONArray da = new JSONArray(data);

                for (int i = 0; i < da.length(); i++) {
                    FilmBean filmBean = new FilmBean();

                    filmBean.setId(da.getJSONObject(i).getString("VideoId"));
                    filmBean.setMovieName(da.getJSONObject(i).getString("VideoName"));
                    filmBean.setTitle(da.getJSONObject(i).getString("Title"));
                    // As in the search parser, a path starting with "http" is used as is and any
                    // other path is prefixed with the resource base.
                    String imgPath = da.getJSONObject(i).getString("PicturePath");
                    if (imgPath.startsWith("http")) {
                        filmBean.setPicturePath(imgPath);
                    } else {
                        filmBean.setPicturePath(resourcesite + imgPath);
                    }
                    if (da.getJSONObject(i).has("Hot")) {// the "Hot" field may be absent
                        // The check is made on each item, so an item without Hot is skipped.
                        filmBean.setHot(da.getJSONObject(i).getString("Hot"));
                    }
                    filmBean.setVideoTypeId(da.getJSONObject(i).getString("VideoTypeId"));
                    filmBean.setvIPLevel(da.getJSONObject(i).getString("VIPLevel"));
                    // IsNew is read as a boolean here, while analyMainHotDate reads it as a
                    // string. A string value such as "1" would make getBoolean throw
                    // JSONException.
                    filmBean.setIsNew(da.getJSONObject(i).getBoolean("IsNew"));
                    filmList.add(filmBean);
                }
            }

            // The list may be empty when Data is an empty array.
            return filmList;
        }
        return null;
    }

    /**
     * Parses the Banners field into PagerItem slides. Returns null for blank input or blank
     * Banners.
     */
    public static List<PagerItem> jsonToVideoBanner(Context context, String result) throws JSONException {

        String resourcesite = PreferenceUtils2.getString(context, "ResourceSite", "http://img.example:8088/");
        List<PagerItem> pagerItemList = new ArrayList<>();
        if (!StringUtils.isBlank(result)) {
            JSONObject obj = new JSONObject(result);
            // Banners must be present as a key, and the items come from its array.
            String data = obj.getString("Banners");
            if (StringUtils.jsonDateIsBlank(data)) {
                return null;
            } else {
                JSONArray da = new JSONArray(data);

                for (int i = 0; i < da.length(); i++) {
                    PagerItem pagerItem = new PagerItem();

                    // AndroidCode is copied to the item's api address and Remark, below, to its
                    // parameter value; both are copied as plain strings.
                    pagerItem.setApi_adress(da.getJSONObject(i).getString("AndroidCode"));
                    pagerItem.setDesc(da.getJSONObject(i).getString("Content"));
                    String imgUrl = da.getJSONObject(i).getString("AdvertPath");
                    // The isNotBlank check comes first, so an empty AdvertPath takes the else
                    // branch and the image URL becomes just the resource base.
                    if (StringUtils.isNotBlank(imgUrl) && imgUrl.startsWith("http")) {
                        pagerItem.setImageUrl(imgUrl);
                    } else {
                        pagerItem.setImageUrl(resourcesite + imgUrl);
                    }
                    pagerItem.setName(da.getJSONObject(i).getString("Title"));
                    pagerItem.setParam_key_value(da.getJSONObject(i).getString("Remark"));
                    // Position is the array index, so the first banner is 0 and the positions
                    // always match list order.
                    pagerItem.setPosition(i);
                    pagerItemList.add(pagerItem);
                }
            }

            // Items keep server order, which is why the index works as the position.
            return pagerItemList;
        }
        return null;
    }

    /**
     * Parses home-page columns, each with its nested videos. Returns null for blank input or a
     * blank Columns field.
     */
    public static List<VideoColumn> jsonToVideoColumns(Context context, String result) throws JSONException {
        String resourcesite = PreferenceUtils2.getString(context, "ResourceSite", "http://img.example:8088/");
        List<VideoColumn> videoColumnList = new ArrayList<>();

        if (StringUtils.isNotBlank(result)) {
            JSONObject jsonObject = new JSONObject(result);
            // Columns must exist as a key, and its value is parsed as an array of column objects.
            String columnData = jsonObject.getString("Columns");

            // This early return means an empty list is only returned when Columns is a non-blank
            // empty array.
            if (StringUtils.jsonDateIsBlank(columnData)) {
                return null;
            }
            JSONArray recommendArry = new JSONArray(columnData);
            for (int i = 0; i < recommendArry.length(); i++) {
                VideoColumn videoColumn = new VideoColumn();
                videoColumn.setId(recommendArry.getJSONObject(i).getString("ColumnId"));
                videoColumn.setTitle(recommendArry.getJSONObject(i).getString("Title"));
                // VideoTypeId is read as an int for both columns and their videos.
                videoColumn.setVideoTypeId(recommendArry.getJSONObject(i).getInt("VideoTypeId"));

                String videosData = recommendArry.getJSONObject(i).getString("Videos");

                // A new list is made for each column, so videos never leak from one column to the
                // next.
                List<VideoBean> videoList = new ArrayList<VideoBean>();
                // A column with a blank Videos field is still added, but without any video list
                // set.
                if (!StringUtils.jsonDateIsBlank(videosData)) {
                    JSONArray videosArry = new JSONArray(videosData);

                    for (int j = 0; j < videosArry.length(); j++) {
                        VideoBean videoBean = new VideoBean();
                        videoBean.setVideoId(videosArry.getJSONObject(j).getString("VideoId"));
                        videoBean.setVideoName(videosArry.getJSONObject(j).getString("VideoName"));
                        videoBean.setVideoTypeId(videosArry.getJSONObject(j).getInt("VideoTypeId"));
                        String imgUrl = videosArry.getJSONObject(j).getString("PicturePath");
                        if (StringUtils.isNotBlank(imgUrl) && imgUrl.startsWith("http")) {
                            videoBean.setPicturePath(imgUrl);
                        } else {
                            videoBean.setPicturePath(resourcesite + imgUrl);
                        }
                        String tt = videosArry.getJSONObject(j).getString("Title");
                        // Title is set only when it is not blank, so a blank title leaves the
                        // bean's default in place.
                        if (StringUtils.isNotBlank(tt)) {
                            videoBean.setTitle(tt);
                        }
                        videoBean.setVIPLevel(videosArry.getJSONObject(j).getInt("VIPLevel"));
                        videoBean.setIsNew(videosArry.getJSONObject(j).getBoolean("IsNew"));
                        videoBean.setHot(videosArry.getJSONObject(j).getInt("Hot"));
                        videoList.add(videoBean);
                    }
                    // Set only when Videos was not blank; an empty array still sets an empty list.
                    videoColumn.setVideos(videoList);
                }
                // Each column is added whether or not it has videos.
                videoColumnList.add(videoColumn);
            }
            return videoColumnList;
        }
        return null;
    }

    /**
     * Parses a paged column listing: Data is an object whose VideoBriefs array holds the videos.
     * Returns null if the input, Data or VideoBriefs is blank.
     */
    public static List<VideoBean> jsonToVideoColumnItems(Context context, String result) throws JSONException {
        String resourcesite = PreferenceUtils2.getString(context, "ResourceSite", "http://img.example:8088/");
        List<VideoBean> videoList = new ArrayList<VideoBean>();
        if (StringUtils.isNotBlank(result)) {

            JSONObject jsonObject = new JSONObject(result);

            // Data here is an object, not an array, so it is parsed in two steps: Data first, then
            // VideoBriefs inside it.
            String videosStr = jsonObject.getString("Data");

            if (StringUtils.jsonDateIsBlank(videosStr)) {
                return null;
            }
            // If Data is not valid object text, this line throws JSONException.
            JSONObject videosObj = new JSONObject(videosStr);

            // VideoBriefs is checked on its own, so a present Data with blank VideoBriefs also
            // gives null.
            String videosData = videosObj.getString("VideoBriefs");
            if (StringUtils.jsonDateIsBlank(videosData)) {
                return null;
            }
            JSONArray listArry = new JSONArray(videosData);
            // Fields are copied the same way as the nested videos in jsonToVideoColumns, including
            // the "http" check on the picture path and the skip for a blank title.
            for (int i = 0; i < listArry.length(); i++) {
                VideoBean videoBean = new VideoBean();
                videoBean.setVideoId(listArry.getJSONObject(i).getString("VideoId"));
                videoBean.setVideoName(listArry.getJSONObject(i).getString("VideoName"));
                videoBean.setVideoTypeId(listArry.getJSONObject(i).getInt("VideoTypeId"));
                String imgUrl = listArry.getJSONObject(i).getString("PicturePath");
                if (StringUtils.isNotBlank(imgUrl) && imgUrl.startsWith("http")) {
                    videoBean.setPicturePath(imgUrl);
                } else {
                    videoBean.setPicturePath(resourcesite + imgUrl);
                }
                String tt = listArry.getJSONObject(i).getString("Title");
                if (StringUtils.isNotBlank(tt)) {
                    videoBean.setTitle(tt);
                }
                videoBean.setVIPLevel(listArry.getJSONObject(i).getInt("VIPLevel"));
                videoBean.setIsNew(listArry.getJSONObject(i).getBoolean("IsNew"));
                videoBean.setHot(listArry.getJSONObject(i).getInt("Hot"));
                videoList.add(videoBean);
            }
            return videoList;
        }
        return null;
    }

    /**
     * Parses the comment list. Each top-level comment may carry replies in CommentInComments.
     * Returns null for blank input or blank Data.
     */
    public static List<MovieTalk> jsonToMovieTalks(Context context, String result) throws JSONException {
        String resourcesite = PreferenceUtils2.getString(context, "ResourceSite", "http://img.example:8088/");
        List<MovieTalk> movieTalkList = new ArrayList<>();

        if (!StringUtils.isBlank(result)) {
            JSONObject obj = new JSONObject(result);
            String data = obj.getString("Data");
            if (StringUtils.jsonDateIsBlank(data)) {
                return null;
            } else {
                JSONArray da = new JSONArray(data);

                for (int i = 0; i < da.length(); i++) {
                    MovieTalk movieTalk = new MovieTalk();
                    movieTalk.setId(da.getJSONObject(i).getString("Id"));
                    movieTalk.setUserId(da.getJSONObject(i).getString("UserId"));
                    movieTalk.setNickName(da.getJSONObject(i).getString("NickName"));
                    // The head image URL is used as is when it starts with "http". Any other
                    // value, including blank, gets the resource base in front.
                    String imgUrl = da.getJSONObject(i).getString("HeadImgUrl");
                    if (StringUtils.isNotBlank(imgUrl) && imgUrl.startsWith("http")) {
                        movieTalk.setHeadImgUrl(imgUrl);
                    } else {
                        movieTalk.setHeadImgUrl(resourcesite + imgUrl);
                    }
                    movieTalk.setVideoId(da.getJSONObject(i).getString("VideoId"));
                    movieTalk.setVideoTypeId(da.getJSONObject(i).getString("VideoTypeId"));
                    movieTalk.setContent(da.getJSONObject(i).getString("Content"));
                    movieTalk.setSupports(da.getJSONObject(i).getString("Supports"));
                    movieTalk.setIsSupport(da.getJSONObject(i).getBoolean("IsSupport"));
                    // Reply is read twice, once for the check and once for the value. A blank
                    // reply leaves the field unset, but the key must still exist.
                    if (StringUtils.isNotBlank(da.getJSONObject(i).getString("Reply"))) {
                        movieTalk.setReply(da.getJSONObject(i).getString("Reply"));
                    }

                    // Nested replies are optional in value. A blank field leaves the comment with
                    // no reply list.
                    String commentsss = da.getJSONObject(i).getString("CommentInComments");

                    if (!StringUtils.jsonDateIsBlank(commentsss)) {
                        JSONArray commentssArry = new JSONArray(commentsss);

                        List<Comment> commentList = new ArrayList<>();

                        for (int j = 0; j < commentssArry.length(); j++) {
                            Comment comment = new Comment();
                            comment.setId(commentssArry.getJSONObject(j).getString("Id"));
                            comment.setVideoCommentId(commentssArry.getJSONObject(j).getString("VideoCommentId"));
                            comment.setFromUserId(commentssArry.getJSONObject(j).getString("FromUserId"));
                            comment.setFromUserNickName(commentssArry.getJSONObject(j).getString("FromUserNickName"));
                            // Head image URLs of nested replies always get the resource base, with
                            // no "http" check, unlike the top-level comment's head image.
                            comment.setFromUserHeadImgUrl(resourcesite + commentssArry.getJSONObject(j).getString("FromUserHeadImgUrl"));
                            comment.setToUserId(commentssArry.getJSONObject(j).getString("ToUserId"));
                            comment.setToUserNickName(commentssArry.getJSONObject(j).getString("ToUserNickName"));
                            comment.setToUserHeadImgUrl(resourcesite + commentssArry.getJSONObject(j).getString("ToUserHeadImgUrl"));
                            comment.setContent(commentssArry.getJSONObject(j).getString("Content"));
                            commentList.add(comment);
                        }
                        movieTalk.setCommentInComments(commentList);
                    }

                    movieTalkList.add(movieTalk);
                }
            }
            // Top-level comments keep server order, and each one's replies keep theirs.
            return movieTalkList;
        }
        return null;
    }

    /**
     * Parses hot search keywords into SearchReSouBean items, each holding a keyword and the video
     * id and type it points to. Returns null for blank input or blank Data.
     */
    public static List<SearchReSouBean> jsonToHOTWORDS(String result) throws JSONException {

        List<SearchReSouBean> pagerItemList = new ArrayList<>();
        if (!StringUtils.isBlank(result)) {
            JSONObject obj = new JSONObject(result);
            String data = obj.getString("Data");
            if (StringUtils.jsonDateIsBlank(data)) {
                return null;
            } else {
                JSONArray da = new JSONArray(data);
                for (int i = 0; i < da.length(); i++) {
                    SearchReSouBean filmBean = new SearchReSouBean();

                    // All three fields are read as strings, and each key must exist in every
                    // element.
                    filmBean.setKeyword(da.getJSONObject(i).getString("Keyword"));
                    filmBean.setVideoId(da.getJSONObject(i).getString("VideoId"));
                    filmBean.setVideoTypeId(da.getJSONObject(i).getString("VideoTypeId"));

                    pagerItemList.add(filmBean);
                }
            }

            return pagerItemList;
        }
        return null;
    }

    /**
     * Parses a serial detail from the Serial field, together with adverts. Returns null for blank
     * input or a blank Serial field.
     */
    public static SerialsDetail jsonToSerialsDetail(String result) throws JSONException {

        if (!StringUtils.isBlank(result)) {
            SerialsDetail serialsDetail = new SerialsDetail();
            JSONObject jsonObject = new JSONObject(result);
            // Adverts are parsed the same way as in jsonToMovieDetail, and before the main object,
            // so a blank Serial field still drops them.
            String adv = jsonObject.getString("Adverts");

            if (!StringUtils.jsonDateIsBlank(adv)) {
                JSONArray advArry = new JSONArray(adv);

                List<Advert> advertList = new ArrayList<>();

                for (int i = 0; i < advArry.length(); i++) {
                    Advert advert = new Advert();
                    advert.setId(advArry.getJSONObject(i).getString("Id"));
                    advert.setAdvertType(advArry.getJSONObject(i).getInt("AdvertType"));
                    advert.setAdvertPath(advArry.getJSONObject(i).getString("AdvertPath"));
                    advert.setUrl(advArry.getJSONObject(i).getString("Url"));
                    advert.setDuration(advArry.getJSONObject(i).getInt("Duration"));
                    advertList.add(advert);
                }
                serialsDetail.setAdverts(advertList);
            }

            // This method differs from jsonToVarietyDetail only in reading Serial instead of
            // Variety.
            String data = jsonObject.getString("Serial");
            if (StringUtils.jsonDateIsBlank(data)) {
                return null;
            } else {
                JSONObject obj = new JSONObject(data);

                serialsDetail.setId(obj.getString("Id"));
                serialsDetail.setSerialName(obj.getString("SerialName"));
                serialsDetail.setTitle(obj.getString("Title"));
                serialsDetail.setTotalEpisodes(obj.getInt("TotalEpisodes"));
                serialsDetail.setLastEpisode(obj.getInt("LastEpisode"));
                serialsDetail.setVideoGenreIds(obj.getString("VideoGenreIds"));
                serialsDetail.setVideoGenres(obj.getString("VideoGenres"));
                serialsDetail.setVideoAreaId(obj.getString("VideoAreaId"));
                serialsDetail.setVideoAreaName(obj.getString("VideoAreaName"));
                serialsDetail.setVideoLanguageId(obj.getString("VideoLanguageId"));
                serialsDetail.setVideoLanguageName(obj.getString("VideoLanguageName"));
                serialsDetail.setDirector(obj.getString("Director"));
                serialsDetail.setStarring(obj.getString("Starring"));
                serialsDetail.setReleaseYear(obj.getString("ReleaseYear"));
                // Unlike jsonToMovieDetail, no resource base is added here; the display path and
                // the relative path get the same raw value.
                serialsDetail.setPicturePath(obj.getString("PicturePath"));
                serialsDetail.setRelativePicturePath(obj.getString("PicturePath"));
                serialsDetail.setDescription(obj.getString("Description"));
                serialsDetail.setHot(obj.getString("Hot"));
                // Score is read with getDouble here, while jsonToMovieDetail parses it from a
                // string.
                serialsDetail.setScore(obj.getDouble("Score"));
            }

            // Returned only when Serial was not blank.
            return serialsDetail;
        }

        return null;

    }

    /**
     * Parses the Variety field, with adverts, into the same SerialsDetail type and field layout
     * used for serials.
     */
    public static SerialsDetail jsonToVarietyDetail(String result) throws JSONException {

        if (!StringUtils.isBlank(result)) {
            SerialsDetail serialsDetail = new SerialsDetail();
            JSONObject jsonObject = new JSONObject(result);
            String adv = jsonObject.getString("Adverts");

            if (!StringUtils.jsonDateIsBlank(adv)) {
                JSONArray advArry = new JSONArray(adv);

                List<Advert> advertList = new ArrayList<>();

                for (int i = 0; i < advArry.length(); i++) {
                    Advert advert = new Advert();
                    advert.setId(advArry.getJSONObject(i).getString("Id"));
                    advert.setAdvertType(advArry.getJSONObject(i).getInt("AdvertType"));
                    advert.setAdvertPath(advArry.getJSONObject(i).getString("AdvertPath"));
                    advert.setUrl(advArry.getJSONObject(i).getString("Url"));
                    advert.setDuration(advArry.getJSONObject(i).getInt("Duration"));
                    advertList.add(advert);
                }
                serialsDetail.setAdverts(advertList);
            }

            // Only the top-level key differs from jsonToSerialsDetail; the inner field names read
            // are the same.
            String data = jsonObject.getString("Variety");
            if (StringUtils.jsonDateIsBlank(data)) {
                return null;
            } else {
                JSONObject obj = new JSONObject(data);

                serialsDetail.setId(obj.getString("Id"));
                serialsDetail.setSerialName(obj.getString("SerialName"));
                serialsDetail.setTitle(obj.getString("Title"));
                serialsDetail.setTotalEpisodes(obj.getInt("TotalEpisodes"));
                serialsDetail.setLastEpisode(obj.getInt("LastEpisode"));
                serialsDetail.setVideoGenreIds(obj.getString("VideoGenreIds"));
                serialsDetail.setVideoGenres(obj.getString("VideoGenres"));
                serialsDetail.setVideoAreaId(obj.getString("VideoAreaId"));
                serialsDetail.setVideoAreaName(obj.getString("VideoAreaName"));
                serialsDetail.setVideoLanguageId(obj.getString("VideoLanguageId"));
                serialsDetail.setVideoLanguageName(obj.getString("VideoLanguageName"));
                serialsDetail.setDirector(obj.getString("Director"));
                serialsDetail.setStarring(obj.getString("Starring"));
                serialsDetail.setReleaseYear(obj.getString("ReleaseYear"));
                serialsDetail.setPicturePath(obj.getString("PicturePath"));
                serialsDetail.setRelativePicturePath(obj.getString("PicturePath"));
                serialsDetail.setDescription(obj.getString("Description"));
                serialsDetail.setHot(obj.getString("Hot"));
                serialsDetail.setScore(obj.getDouble("Score"));
            }

            return serialsDetail;
        }

        return null;

    }

    /**
     * Parses episodes from the Data array. serialName is used only as a fallback title. Returns
     * null for blank input or blank Data.
     */
    public static List<SerialEpisode> jsonToEpisodeList(String result, String serialName) throws JSONException {
        if (StringUtils.isNotBlank(result)) {
            List<SerialEpisode> serialEpisodeList = new ArrayList<>();

            JSONObject jsonObject = new JSONObject(result);
            String data = jsonObject.getString("Data");

            // A blank Data returns null, while an empty array returns an empty list.
            if (StringUtils.jsonDateIsBlank(data)) {
                return null;
            }
            JSONArray arry = new JSONArray(data);
            for (int i = 0; i < arry.length(); i++) {
                SerialEpisode episode = new SerialEpisode();
                episode.setId(arry.getJSONObject(i).getString("Id"));
                episode.setTagName(arry.getJSONObject(i).getString("TagName"));
                // SerialIndex is read as an int. The list keeps server order and is not sorted by
                // this index.
                episode.setSerialIndex(arry.getJSONObject(i).getInt("SerialIndex"));
                episode.setSerialId(arry.getJSONObject(i).getString("SerialId"));
                // Example of the fallback below: Data with one element whose Title is "" and
                // serialName "X" gives a single episode titled "X". With two untitled episodes,
                // both keep their blank titles.
                String title = arry.getJSONObject(i).getString("Title");
                // a single untitled episode takes the serial's name
                if (StringUtils.isBlank(title) && arry.length() == 1 && StringUtils.isNotBlank(serialName)) {
                    episode.setTitle(serialName);
                } else {
                    episode.setTitle(title);
                }
                // PictureUrl is stored as is, with no resource base added.
                episode.setPicture(arry.getJSONObject(i).getString("PictureUrl"));

                serialEpisodeList.add(episode);
            }
            return serialEpisodeList;
        }
        return null;
    }


    /**
     * Parses one episode's play source from the Data object into an EpisodeDetail. Returns null
     * for blank input or blank Data.
     */
    public static EpisodeDetail jsonToSingleEpisode2(String result) throws JSONException {
        if (!StringUtils.isBlank(result)) {
            EpisodeDetail episode = new EpisodeDetail();
            JSONObject jsonObject = new JSONObject(result);
            // Data here is a single object holding RealSource and HasWaterMark, not an array.
            String data = jsonObject.getString("Data");
            if (StringUtils.jsonDateIsBlank(data)) {
                return null;
            }
            // Both keys must exist, or getString/getBoolean throws JSONException.
            JSONObject object = new JSONObject(data);
            episode.setRealSource(object.getString("RealSource"));
            episode.setHasWaterMark(object.getBoolean("HasWaterMark"));
            return episode;
        }
        return null;
    }

    /**
     * Parses a bare JSON array of play sources, not one wrapped in an object. Returns null for a
     * blank string or an empty array.
     */
    public static List<MovieSource> jsonToVideoAnalysis(String result) throws JSONException {

        // The whole input goes through jsonDateIsBlank here, instead of the isBlank check used
        // elsewhere.
        if (!StringUtils.jsonDateIsBlank(result)) {

            List<MovieSource> list = new ArrayList<>();
            JSONArray videoArry = new JSONArray(result);
            // An empty array gives null rather than an empty list.
            if (videoArry.length() > 0) {
                for (int i = 0; i < videoArry.length(); i++) {

                    MovieSource source = new MovieSource();
                    source.setHasWaterMark(videoArry.getJSONObject(i).getBoolean("HasWaterMark"));
                    source.setRealSource(videoArry.getJSONObject(i).getString("RealSource"));

                    list.add(source);
                }

                return list;
            }
            // Reached when the array parsed but held no elements.
            return null;
        }

        return null;
    }

    /**
     * Pulls a play address out of raw text, not JSON. It always returns a one-element list for
     * non-blank input, even when no address was found.
     */
    public static List<MovieSource> jsonToEpisodeAnalysis(String result) throws JSONException {

        // Blank input returns null. Any other input, JSON or not, goes on to the text search.
        if (!StringUtils.isBlank(result)) {

            List<MovieSource> list = new ArrayList<>();

            MovieSource source = new MovieSource();
            // extract the play address embedded in the returned text
            int pptv = result.indexOf("pptv");


            // A match must start after index 0 to be used. The address then runs from "pptv" up
            // to, but not including, the last character. For example, with length 20 and "pptv" at
            // 5, the result is substring(5, 19).
            if (pptv > 0) {
                // Cutting off one trailing character assumes the text ends with one wrapper
                // character after the address.
                source.setRealSource(result.substring(pptv, result.length() - 1));
            } else {
                int http = result.indexOf("http");

                if (http > 0) {
                    // Without a "pptv" match, the address runs from the first "http" to six
                    // characters before the end. For example, with length 40 and "http" at 3, the
                    // result is substring(3, 34).
                    source.setRealSource(result.substring(result.indexOf("http"), result.length() - 6));
                }
            }

            // The source is added whether or not either marker was found, so with no match the
            // list holds a MovieSource whose real source was never set.
            list.add(source);
            return list;
        }

        return null;
    }

    public static MovieSource jsonToSerialAnalysis(String result) throws JSONException {
        if (!StringUtils.isBlank(result)) {
            MovieSource movieSource = new MovieSource();
            return movieSource;
        }

        return null;
    }


}
