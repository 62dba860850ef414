/*
 * Turns JSON response text from the video backend into bean objects, and builds filter-option
 * lists for browsing, search, detail, comment and playback views. Each member is a static method
 * that takes the raw response string, so calls share no state and need no order. Most parsers
 * first check the input with StringUtils.isBlank and parse it with org.json. They then take a
 * wrapper key such as Data, Movie or Banners and return null when StringUtils.jsonDateIsBlank
 * judges it empty. A required key that is missing makes the org.json getter throw JSONException,
 * which every parser passes on to its caller. Relative image paths get a fixed image host
 * prepended, unless they already start with http or, in the film list parsers, unless the sources
 * string contains a 6.
 */
package com.melvaza.lemonvideolib.movie.dao;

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
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.StringUtils;
import com.lanririo.horizontalscrollmenu.Groups;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieJsonDao {
    /**
     * Log tag taken from the class's simple name, so it follows a rename of the class.
     */
    public static String TAG = MovieJsonDao.class.getSimpleName();

    /**
     * @Description解析组合查询条件
     */
    public static FindCondition analyGetVideoCombInfo(String result) throws JSONException {
        if (!StringUtils.isBlank(result)) {
            FindCondition findCondition = new FindCondition();
            JSONObject d = new JSONObject(result);
            String groups = d.getString("Groups");
            String areas = d.getString("Areas");
            String gerens = d.getString("Genres");
            if (!StringUtils.jsonDateIsBlank(groups)) {
                JSONArray group = new JSONArray(groups);
                List<Groups> groupsList = new ArrayList<Groups>();

                // The type string is set on every entry of the list, the 全部 one included, so each
                // entry carries the filter dimension it belongs to.
                Groups groups2 = new Groups();
                groups2.setId("0");
                groups2.setGroupName("全部");
                groups2.setType("groups");
                groupsList.add(groups2);

                for (int i = 0; i < group.length(); i++) {
                    Groups groups1 = new Groups();
                    groups1.setGroupName(group.getJSONObject(i).getString("GroupName"));
                    // Group ids come from GroupId, while the area and genre lists below read Id.
                    groups1.setId(group.getJSONObject(i).getString("GroupId"));
                    groups1.setType("groups");
                    groupsList.add(groups1);
                }

                findCondition.setGroups(groupsList);
            }

            if (!StringUtils.jsonDateIsBlank(areas)) {
                JSONArray area = new JSONArray(areas);
                List<Groups> groupsList = new ArrayList<Groups>();
                Groups groups2 = new Groups();
                groups2.setId("0");
                groups2.setGroupName("全部");
                groups2.setType("areas");
                groupsList.add(groups2);

                for (int i = 0; i < area.length(); i++) {
                    Groups groups1 = new Groups();
                    groups1.setGroupName(area.getJSONObject(i).getString("AreaName"));
                    groups1.setId(area.getJSONObject(i).getString("Id"));
                    groups1.setType("areas");
                    groupsList.add(groups1);
                }

                findCondition.setAreas(groupsList);
            }

            if (!StringUtils.jsonDateIsBlank(gerens)) {
                JSONArray geren = new JSONArray(gerens);
                List<Groups> groupsList = new ArrayList<Groups>();

                Groups groups2 = new Groups();
                groups2.setId("0");
                groups2.setGroupName("全部");
                // The genre list is tagged gerens, spelled as in the setter rather than as the
                // Genres key.
                groups2.setType("gerens");
                groupsList.add(groups2);

                for (int i = 0; i < geren.length(); i++) {
                    Groups groups1 = new Groups();
                    // Genre names come from TypeName rather than a Genre-named key.
                    groups1.setGroupName(geren.getJSONObject(i).getString("TypeName"));
                    groups1.setId(geren.getJSONObject(i).getString("Id"));
                    groups1.setType("gerens");
                    groupsList.add(groups1);
                }

                findCondition.setGerens(groupsList);
            }

            return findCondition;
        }
        return null;
    }

    /*
     * 组装年份数据
     */
    public static List<Groups> getFindYear() {
        List<Groups> groupsList = new ArrayList<Groups>();
        int newYear = DateUtils.getYear();

        Groups groups = new Groups();
        groups.setId("0");
        groups.setGroupName("全部");
        groups.setType("year");
        groupsList.add(groups);

        // The bound newYear - 11 is exclusive, which gives eleven years counting the current one.
        for (int i = newYear; i > newYear - 11; i--) {
            Groups groups2 = new Groups();
            groups2.setId(i + "");
            groups2.setGroupName(i + "");
            groups2.setType("year");
            groupsList.add(groups2);
        }

        //更早
        Groups groups3 = new Groups();
        // The 更早 entry always comes last, after the oldest listed year.
        groups3.setId("1");
        groups3.setGroupName("更早");
        groups3.setType("year");
        groupsList.add(groups3);

        return groupsList;
    }


    /**
     * @Description查詢影片
     */
    public static List<MoviesBean> analySearchByComb(String result) throws JSONException {
        List<MoviesBean> list = new ArrayList<>();
        if (!StringUtils.isBlank(result)) {
            JSONObject obj = new JSONObject(result);
            String data = obj.getString("Data");

            if (StringUtils.jsonDateIsBlank(data)) {
                return null;
            }

            JSONObject VideoBriefs = new JSONObject(data);
            String videoBriefs = VideoBriefs.getString("VideoBriefs");
            if (StringUtils.jsonDateIsBlank(videoBriefs)) return null;
            JSONArray da = new JSONArray(videoBriefs);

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

                // VideoSources is kept as the origin string and also picks the picture branch;
                // contains is a substring test, so values such as 16 or 1,6 also take the
                // unprefixed branch.
                String org1 = da.getJSONObject(i).getString("VideoSources");
                moviesBean.setOrigin(org1);
                // As in the home-page parsers, PicturePath is prefixed with the image host unless
                // the sources contain a 6.
                if (org1.contains("6")) {
                    moviesBean.setPicturePath(da.getJSONObject(i).getString("PicturePath"));
                } else {
                    moviesBean.setPicturePath("http://images.example:8088/" + da.getJSONObject(i).getString("PicturePath"));
                }
                list.add(moviesBean);
            }
            return list;
        }
        return null;
    }

    /**
     * Returns the VIP filter options in a fixed order: 全部 with id 0, 免费 with id 1 and VIP with id
     * 2, all typed vip, in a new list on each call.
     */
    public static List<Groups> getVip(String type) {

        List<Groups> groupsList = new ArrayList<Groups>();

        DateUtils.getYear();

        Groups groups = new Groups();
        groups.setId("0");
        groups.setGroupName("全部");
        groups.setType("vip");
        groupsList.add(groups);

        Groups groups1 = new Groups();
        groups1.setId("1");
        groups1.setGroupName("免费");
        groups1.setType("vip");
        groupsList.add(groups1);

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

    /*
     * 解析电影详情
     */
    public static MovieDetail jsonToMovieDetail(String result) throws JSONException {
        if (!StringUtils.isBlank(result)) {
            MovieDetail movieDetail = new MovieDetail();
            JSONObject jsonObject = new JSONObject(result);

            //是否可以播放
            if (result.contains("Enable")) {
                movieDetail.setEnable(jsonObject.getBoolean("Enable"));
            }

            //是否可以开启vip
            if (result.contains("IsSupported")) {
                movieDetail.setIsSupport(jsonObject.getBoolean("IsSupported"));
            }

            String data = jsonObject.getString("Movie");
            if (StringUtils.jsonDateIsBlank(data)) return null;

            JSONObject object = new JSONObject(data);
            movieDetail.setId(object.getString("Id"));
            movieDetail.setMovieName(object.getString("MovieName"));
            movieDetail.setVideoGenreIds(object.getString("VideoGenreIds"));
            movieDetail.setVideoGenres(object.getString("VideoGenres"));
            movieDetail.setVideoAreaId(object.getString("VideoAreaId"));
            movieDetail.setVideoAreaName(object.getString("VideoAreaName"));
            movieDetail.setVideoLanguageId(object.getString("VideoLanguageId"));
            movieDetail.setVideoLanguageName(object.getString("VideoLanguageName"));
            movieDetail.setDirector(object.getString("Director"));
            movieDetail.setStarring(object.getString("Starring"));
            movieDetail.setDuration(object.getString("Duration"));
            movieDetail.setReleaseYear(object.getString("ReleaseYear"));

            // Two forms of the picture are kept: the host-prefixed URL for display and the raw
            // relative path. Unlike the list parsers, the prefix is added here without any check.
            movieDetail.setPicturePath("http://images.example:8088/" + object.getString("PicturePath"));
            movieDetail.setRelativePicturePath(object.getString("PicturePath"));

            movieDetail.setDescription(object.getString("Description"));
            movieDetail.setVIPLevel(object.getInt("VIPLevel"));
            movieDetail.setHot(object.getString("Hot"));
            movieDetail.setScore(Double.parseDouble(object.getString("Score")));
            movieDetail.setCommentCount(object.getInt("CommentCount"));

            // The MovieSources key must exist, but its content may be judged empty, in which case
            // no source list is set.
            String movieSources = object.getString("MovieSources");
            if (!StringUtils.jsonDateIsBlank(movieSources)) {
                JSONArray array = new JSONArray(movieSources);
                List<MovieSource> sourceList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    MovieSource source = new MovieSource();
                    source.setMovieId(array.getJSONObject(i).getString("MovieId"));
                    source.setOriginId(array.getJSONObject(i).getString("OriginId"));
                    String realSource = array.getJSONObject(i).getString("RealSource");
                    // A blank RealSource leaves the source's real URL unset, but the source is
                    // still added to the list.
                    if (StringUtils.isNotBlank(realSource)) {
                        // A RealSource that contains seg is parsed as JSON text with a seg array,
                        // and only the first element's furl is kept; for example
                        // {"seg":[{"furl":"a"},{"furl":"b"}]} gives a. Any other non-blank value
                        // is used as the URL as it stands. The seg test is a substring check on
                        // the raw text.
                        if (realSource.contains("seg")) {
                            JSONObject js = new JSONObject(realSource);
                            String seg = js.getString("seg");
                            JSONArray s = new JSONArray(seg);
                            source.setRealSource(s.getJSONObject(0).getString("furl"));
                        } else {
                            source.setRealSource(realSource);
                        }
                    }
                    sourceList.add(source);
                }
                movieDetail.setMovieSources(sourceList);
            }
            return movieDetail;
        }
        return null;
    }

    /*
         *  解析下单返回的参数
     */
    public static String analyOrder(String result) throws JSONException {
        if (!StringUtils.isBlank(result)) {
            JSONObject obj = new JSONObject(result);
            String data = obj.getString("Data");
            if (StringUtils.jsonDateIsBlank(data)) {
                return null;
            }
            return data;
        }
        return null;
    }

    /*
     * 解析首页推荐
     */
    public static List<FilmBean> analyMainHotDate(String result) throws JSONException {
        List<FilmBean> filmBeanList = new ArrayList<>();
        if (!StringUtils.isBlank(result)) {
            JSONObject obj = new JSONObject(result);
            String data = obj.getString("Data");
            if (!StringUtils.jsonDateIsBlank(data)) {
                JSONArray da = new JSONArray(data);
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

                    String org1 = da.getJSONObject(i).getString("VideoSources");
                    filmBean.setOrigin(org1);
                    // Same picture rule as the search parser: any 6 in VideoSources keeps
                    // PicturePath as given, otherwise the image host is prepended.
                    if (org1.contains("6")) {
                        filmBean.setPicturePath(da.getJSONObject(i).getString("PicturePath"));
                    } else {
                        filmBean.setPicturePath("http://images.example:8088/" + da.getJSONObject(i).getString("PicturePath"));
                    }
                    filmBeanList.add(filmBean);
                }
            }
        }

        return filmBeanList;

    }

    /**
     * @Description解析你可能喜欢的电影
     */
    public static List<FilmBean> jsonToMayLikeMovies(String result) throws JSONException {
        List<FilmBean> list = new ArrayList<>();
        if (!StringUtils.isBlank(result)) {
            JSONObject obj = new JSONObject(result);
            String data = obj.getString("Data");

            if (StringUtils.jsonDateIsBlank(data)) {
                return null;
            }

            JSONArray da = new JSONArray(data);

            for (int i = 0; i < da.length(); i++) {
                FilmBean filmBean = new FilmBean();
                filmBean.setId(da.getJSONObject(i).getString("VideoId"));
                filmBean.setMovieName(da.getJSONObject(i).getString("VideoName"));
                filmBean.setTitle(da.getJSONObject(i).getString("Title"));

                String org1 = da.getJSONObject(i).getString("VideoSources");
                filmBean.setOrigin(org1);
                if (org1.contains("6")) {
                    filmBean.setPicturePath(da.getJSONObject(i).getString("PicturePath"));
                } else {
                    filmBean.setPicturePath("http://images.example:8088/" + da.getJSONObject(i).getString("PicturePath"));
                }

                // The check is made on each item, so an item without Hot is skipped.
                if (da.getJSONObject(i).has("Hot")) {
                    filmBean.setHot(da.getJSONObject(i).getString("Hot"));
                }
                filmBean.setVideoTypeId(da.getJSONObject(i).getString("VideoTypeId"));
                filmBean.setvIPLevel(da.getJSONObject(i).getString("VIPLevel"));
                filmBean.setIsNew(da.getJSONObject(i).getBoolean("IsNew"));
                list.add(filmBean);
            }
            return list;
        }
        return null;
    }

    /**
     * @Description首页Banner位
     */
    public static List<PagerItem> jsonToVideoBanner(String result) throws JSONException {
        List<PagerItem> list = new ArrayList<>();
        if (!StringUtils.isBlank(result)) {
            JSONObject obj = new JSONObject(result);
            String data = obj.getString("Banners");

            if (StringUtils.jsonDateIsBlank(data)) {
                return null;
            }

            JSONArray da = new JSONArray(data);

            for (int i = 0; i < da.length(); i++) {
                PagerItem pagerItem = new PagerItem();
                pagerItem.setApi_adress(da.getJSONObject(i).getString("AndroidCode"));
                pagerItem.setDesc(da.getJSONObject(i).getString("Content"));
                String url = da.getJSONObject(i).getString("AdvertPath");
                // startsWith("http") also accepts https. A blank path falls to the else branch and
                // yields the bare host prefix.
                if (StringUtils.isNotBlank(url) && url.startsWith("http")) {
                    pagerItem.setImageUrl(url);
                } else {
                    pagerItem.setImageUrl("http://images.example:8088/" + url);
                }

                pagerItem.setName(da.getJSONObject(i).getString("Title"));
                pagerItem.setParam_key_value(da.getJSONObject(i).getString("Remark"));
                pagerItem.setPosition(i);
                list.add(pagerItem);
            }
            return list;
        }
        return null;
    }

    /**
     * @Description 视频栏目
     */
    public static List<VideoColumn> jsonToVideoColumns(String result) throws JSONException {
        List<VideoColumn> columns = new ArrayList<>();
        if (StringUtils.isNotBlank(result)) {
            JSONObject obj = new JSONObject(result);
            String data = obj.getString("Columns");

            if (StringUtils.jsonDateIsBlank(data)) {
                return null;
            }

            JSONArray array = new JSONArray(data);

            for (int i = 0; i < array.length(); i++) {
                VideoColumn column = new VideoColumn();
                column.setId(array.getJSONObject(i).getString("ColumnId"));
                column.setTitle(array.getJSONObject(i).getString("Title"));
                column.setVideoTypeId(array.getJSONObject(i).getInt("VideoTypeId"));
                String videos = array.getJSONObject(i).getString("Videos");
                // A new list per column, so the videos of one column never carry over into the
                // next.
                List<VideoBean> videoBeanList = new ArrayList<>();
                if (!StringUtils.jsonDateIsBlank(videos)) {
                    JSONArray arrayVideo = new JSONArray(videos);
                    for (int j = 0; j < arrayVideo.length(); j++) {
                        VideoBean video = new VideoBean();
                        video.setVideoId(arrayVideo.getJSONObject(j).getString("VideoId"));
                        video.setVideoName(arrayVideo.getJSONObject(j).getString("VideoName"));
                        video.setVideoTypeId(arrayVideo.getJSONObject(j).getInt("VideoTypeId"));
                        String img = arrayVideo.getJSONObject(j).getString("PicturePath");
                        // Absolute URLs pass through unchanged; anything else, blank included,
                        // gets the image host prepended.
                        if (StringUtils.isNotBlank(img) && img.startsWith("http")) {
                            video.setPicturePath(img);
                        } else {
                            video.setPicturePath("http://images.example:8088/" + img);
                        }

                        String title = arrayVideo.getJSONObject(j).getString("Title");
                        // A blank title is skipped, leaving the bean's title unset.
                        if (StringUtils.isNotBlank(title)) {
                            video.setTitle(title);
                        }
                        // VIPLevel and Hot are read with getInt here, whereas the FilmBean parsers
                        // read them as strings.
                        video.setVIPLevel(arrayVideo.getJSONObject(j).getInt("VIPLevel"));
                        video.setIsNew(arrayVideo.getJSONObject(j).getBoolean("IsNew"));
                        video.setHot(arrayVideo.getJSONObject(j).getInt("Hot"));

                        videoBeanList.add(video);
                    }
                    column.setVideos(videoBeanList);
                }
                columns.add(column);
            }
            return columns;
        }
        return null;
    }

    /**
     * @Description 解析视频栏目的图文混排列表
     */
    public static List<VideoBean> jsonToVideoColumnItems(String result) throws JSONException {
        List<VideoBean> videoBeanList = new ArrayList<>();
        if (StringUtils.isNotBlank(result)) {
            JSONObject obj = new JSONObject(result);
            String data = obj.getString("Data");

            if (StringUtils.jsonDateIsBlank(data)) {
                return null;
            }

            JSONObject obj2 = new JSONObject(data);
            String briefs = obj2.getString("VideoBriefs");
            if (StringUtils.jsonDateIsBlank(briefs)) {
                return null;
            }

            JSONArray array = new JSONArray(briefs);

            for (int i = 0; i < array.length(); i++) {
                VideoBean video = new VideoBean();
                video.setVideoId(array.getJSONObject(i).getString("VideoId"));
                video.setVideoName(array.getJSONObject(i).getString("VideoName"));
                video.setVideoTypeId(array.getJSONObject(i).getInt("VideoTypeId"));
                String img = array.getJSONObject(i).getString("PicturePath");
                if (StringUtils.isNotBlank(img) && img.startsWith("http")) {
                    video.setPicturePath(img);
                } else {
                    video.setPicturePath("http://images.example:8088/" + img);
                }

                String title = array.getJSONObject(i).getString("Title");
                if (StringUtils.isNotBlank(title)) {
                    video.setTitle(title);
                }
                video.setVIPLevel(array.getJSONObject(i).getInt("VIPLevel"));
                video.setIsNew(array.getJSONObject(i).getBoolean("IsNew"));
                video.setHot(array.getJSONObject(i).getInt("Hot"));

                videoBeanList.add(video);
            }

            return videoBeanList;
        }

        return null;
    }

    /**
     * @Description获取影片评论
     */
    public static List<MovieTalk> jsonToMovieTalks(String result) throws JSONException {
        List<MovieTalk> list = new ArrayList<MovieTalk>();
        if (!StringUtils.isBlank(result)) {
            JSONObject obj = new JSONObject(result);
            String data = obj.getString("Data");
            if (StringUtils.jsonDateIsBlank(data)) {
                return null;
            }
            JSONArray da = new JSONArray(data);

            for (int i = 0; i < da.length(); i++) {
                MovieTalk talk = new MovieTalk();
                talk.setId(da.getJSONObject(i).getString("Id"));
                talk.setUserId(da.getJSONObject(i).getString("UserId"));
                talk.setNickName(da.getJSONObject(i).getString("NickName"));
                String imgs = da.getJSONObject(i).getString("HeadImgUrl");
                if (StringUtils.isNotBlank(imgs) && imgs.startsWith("http")) {
                    talk.setHeadImgUrl(imgs);
                } else {
                    talk.setHeadImgUrl("http://images.example:8088/" + imgs);
                }

                talk.setVideoId(da.getJSONObject(i).getString("VideoId"));
                talk.setVideoTypeId(da.getJSONObject(i).getString("VideoTypeId"));
                talk.setSupports(da.getJSONObject(i).getString("Supports"));
                talk.setContent(da.getJSONObject(i).getString("Content"));
                // Supports is kept as a string, while IsSupport must be a JSON boolean.
                talk.setIsSupport(da.getJSONObject(i).getBoolean("IsSupport"));
                // The setter runs only for a non-blank value, so a blank Reply leaves the field
                // unset; the Reply key itself must still exist.
                if (StringUtils.isNotBlank(da.getJSONObject(i).getString("Reply"))) {
                    talk.setReply(da.getJSONObject(i).getString("Reply"));
                }

                String comments = da.getJSONObject(i).getString("CommentInComments");
                // Replies are attached only when CommentInComments is judged non-empty; otherwise
                // the talk gets no comment list.
                if (!StringUtils.jsonDateIsBlank(comments)) {
                    JSONArray commentsArry = new JSONArray(comments);
                    List<Comment> commentList = new ArrayList<>();
                    for (int j = 0; j < commentsArry.length(); j++) {
                        Comment comment = new Comment();
                        comment.setId(commentsArry.getJSONObject(j).getString("Id"));
                        comment.setVideoCommentId(commentsArry.getJSONObject(j).getString("VideoCommentId"));
                        comment.setFromUserId(commentsArry.getJSONObject(j).getString("FromUserId"));
                        comment.setFromUserNickName(commentsArry.getJSONObject(j).getString("FromUserNickName"));
                        // Nested comment avatars are prefixed with the image host unless already
                        // absolute, as with the top-level HeadImgUrl.
                        String fromImg = commentsArry.getJSONObject(j).getString("FromUserHeadImgUrl");
                        comment.setFromUserHeadImgUrl(StringUtils.isNotBlank(fromImg) && fromImg.startsWith("http") ? fromImg : "http://images.example:8088/" + fromImg);
                        comment.setToUserId(commentsArry.getJSONObject(j).getString("ToUserId"));
                        comment.setToUserNickName(commentsArry.getJSONObject(j).getString("ToUserNickName"));
                        String toImg = commentsArry.getJSONObject(j).getString("ToUserHeadImgUrl");
                        comment.setToUserHeadImgUrl(StringUtils.isNotBlank(toImg) && toImg.startsWith("http") ? toImg : "http://images.example:8088/" + toImg);
                        comment.setContent(commentsArry.getJSONObject(j).getString("Content"));
                        commentList.add(comment);
                    }
                    talk.setCommentInComments(commentList);
                }
                list.add(talk);
            }
            return list;

        }
        return null;
    }

    /**
     * @Description热词(热门搜索)
     */
    public static List<SearchReSouBean> jsonToHOTWORDS(String result) throws JSONException {
        List<SearchReSouBean> list = new ArrayList<SearchReSouBean>();
        if (!StringUtils.isBlank(result)) {
            JSONObject obj = new JSONObject(result);
            String data = obj.getString("Data");

            if (StringUtils.jsonDateIsBlank(data)) {
                return null;
            }

            JSONArray da = new JSONArray(data);

            for (int i = 0; i < da.length(); i++) {
                SearchReSouBean filmBean = new SearchReSouBean();
                filmBean.setKeyword(da.getJSONObject(i).getString("Keyword"));
                filmBean.setVideoId(da.getJSONObject(i).getString("VideoId"));
                filmBean.setVideoTypeId(da.getJSONObject(i).getString("VideoTypeId"));
                list.add(filmBean);
            }
            return list;
        }
        return null;
    }

    /*
    * 解析连续剧详情
    */
    public static SerialsDetail jsonToSerialsDetail(String result) throws JSONException {
        if (!StringUtils.isBlank(result)) {
            SerialsDetail serialsDetail = new SerialsDetail();
            JSONObject jsonObject = new JSONObject(result);

            //是否可以开启vip
            if (result.contains("IsSupported")) {
                serialsDetail.setIsSupport(jsonObject.getBoolean("IsSupported"));
            }

            String data = jsonObject.getString("Serial");
            if (StringUtils.jsonDateIsBlank(data)) return null;

            JSONObject object = new JSONObject(data);
            serialsDetail.setId(object.getString("Id"));
            serialsDetail.setSerialName(object.getString("SerialName"));
            serialsDetail.setTitle(object.getString("Title"));
            serialsDetail.setTotalEpisodes(object.getInt("TotalEpisodes"));
            serialsDetail.setLastEpisode(object.getInt("LastEpisode"));
            serialsDetail.setVideoGenreIds(object.getString("VideoGenreIds"));
            serialsDetail.setVideoGenres(object.getString("VideoGenres"));
            serialsDetail.setVideoAreaId(object.getString("VideoAreaId"));
            serialsDetail.setVideoAreaName(object.getString("VideoAreaName"));
            serialsDetail.setVideoLanguageId(object.getString("VideoLanguageId"));
            serialsDetail.setVideoLanguageName(object.getString("VideoLanguageName"));
            serialsDetail.setDirector(object.getString("Director"));
            serialsDetail.setStarring(object.getString("Starring"));
            serialsDetail.setReleaseYear(object.getString("ReleaseYear"));
            serialsDetail.setPicturePath(object.getString("PicturePath"));
            serialsDetail.setRelativePicturePath(object.getString("PicturePath"));
            serialsDetail.setDescription(object.getString("Description"));
            serialsDetail.setHot(object.getString("Hot"));
            serialsDetail.setScore(object.getDouble("Score"));

            // The guard tests the Serial object's text, so a missing SerialEpisodes key is passed
            // over instead of making getString throw.
            if (data.contains("SerialEpisodes")) {
                String episodes = object.getString("SerialEpisodes");
                if (!StringUtils.jsonDateIsBlank(episodes)) {
                    JSONArray arry = new JSONArray(episodes);
                    List<SerialEpisode> episodeList = new ArrayList<>();
                    for (int i = 0; i < arry.length(); i++) {
                        SerialEpisode episode = new SerialEpisode();
                        episode.setId(arry.getJSONObject(i).getString("Id"));
                        episode.setTagName(arry.getJSONObject(i).getString("TagName"));
                        // SerialIndex is read as an int; the episodes keep the array's order and
                        // are not sorted by it.
                        episode.setSerialIndex(arry.getJSONObject(i).getInt("SerialIndex"));
                        episode.setOrigin(arry.getJSONObject(i).getString("Origin"));
                        episode.setSerialId(arry.getJSONObject(i).getString("SerialId"));
                        episodeList.add(episode);
                    }

                    serialsDetail.setSerialEpisodes(episodeList);
                }
            }

            return serialsDetail;
        }
        return null;
    }

    /*
    * 解析综艺详情
    */
    public static SerialsDetail jsonToVarietyDetail(String result) throws JSONException {
        if (!StringUtils.isBlank(result)) {
            SerialsDetail serialsDetail = new SerialsDetail();
            JSONObject jsonObject = new JSONObject(result);

            //是否可以开启vip
            if (result.contains("IsSupported")) {
                serialsDetail.setIsSupport(jsonObject.getBoolean("IsSupported"));
            }

            String data = jsonObject.getString("Variety");
            if (StringUtils.jsonDateIsBlank(data)) return null;

            JSONObject object = new JSONObject(data);
            serialsDetail.setId(object.getString("Id"));
            serialsDetail.setSerialName(object.getString("SerialName"));
            serialsDetail.setTitle(object.getString("Title"));
            serialsDetail.setTotalEpisodes(object.getInt("TotalEpisodes"));
            serialsDetail.setLastEpisode(object.getInt("LastEpisode"));
            serialsDetail.setVideoGenreIds(object.getString("VideoGenreIds"));
            serialsDetail.setVideoGenres(object.getString("VideoGenres"));
            serialsDetail.setVideoAreaId(object.getString("VideoAreaId"));
            serialsDetail.setVideoAreaName(object.getString("VideoAreaName"));
            serialsDetail.setVideoLanguageId(object.getString("VideoLanguageId"));
            serialsDetail.setVideoLanguageName(object.getString("VideoLanguageName"));
            serialsDetail.setDirector(object.getString("Director"));
            serialsDetail.setStarring(object.getString("Starring"));
            serialsDetail.setReleaseYear(object.getString("ReleaseYear"));
            serialsDetail.setPicturePath(object.getString("PicturePath"));
            serialsDetail.setRelativePicturePath(object.getString("PicturePath"));
            serialsDetail.setDescription(object.getString("Description"));
            serialsDetail.setHot(object.getString("Hot"));
            serialsDetail.setScore(object.getDouble("Score"));

            return serialsDetail;
        }
        return null;
    }

    /**
     * Copies the Data array into SerialEpisodes, adding Title and PictureUrl to the fields read by
     * jsonToSerialsDetail. Returns null for blank input or empty Data, and an empty list for an
     * empty array.
     */
    public static List<SerialEpisode> jsonToEpisodeList(String result) throws JSONException {
        if (StringUtils.isNotBlank(result)) {
            List<SerialEpisode> episodeList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(result);

            String data = jsonObject.getString("Data");
            if (StringUtils.jsonDateIsBlank(data)) return null;

            JSONArray arry = new JSONArray(data);
            for (int i = 0; i < arry.length(); i++) {
                SerialEpisode episode = new SerialEpisode();
                episode.setId(arry.getJSONObject(i).getString("Id"));
                episode.setTagName(arry.getJSONObject(i).getString("TagName"));
                episode.setSerialIndex(arry.getJSONObject(i).getInt("SerialIndex"));
                episode.setOrigin(arry.getJSONObject(i).getString("Origin"));
                episode.setSerialId(arry.getJSONObject(i).getString("SerialId"));

                // The check scans the whole Data text, not just this item, so once any item
                // mentions Title, every item must carry that key or getString throws.
                if (data.contains("Title")) {
                    episode.setTitle(arry.getJSONObject(i).getString("Title"));
                }

                // PictureUrl is required on each item and is stored as given, without the image
                // host.
                episode.setPicture(arry.getJSONObject(i).getString("PictureUrl"));

                episodeList.add(episode);
            }

            return episodeList;
        }

        return null;
    }

    /*
    *
    * 解析单集详情
    */
    public static EpisodeDetail jsonToSingleEpisode(String result) throws JSONException {
        if (!StringUtils.isBlank(result)) {
            EpisodeDetail episode = new EpisodeDetail();
            JSONObject jsonObject = new JSONObject(result);

            String data = jsonObject.getString("Data");
            if (StringUtils.jsonDateIsBlank(data)) return null;

            JSONObject object = new JSONObject(data);
            episode.setId(object.getString("Id"));
            episode.setOrigin(object.getString("Origin"));
            episode.setUrl(object.getString("Url"));
            String realSource = object.getString("RealSource");
            // Origin 6 is an exact string match here, unlike the contains checks in the list
            // parsers; for it, RealSource is stored unchanged, even when blank. Other origins
            // expect RealSource as JSON text with a seg array, and only the first segment's furl
            // is kept.
            if (episode.getOrigin().equals("6")) {
                episode.setRealSource(realSource);
            } else {
                if (!StringUtils.isBlank(realSource)) {
                    JSONObject js = new JSONObject(realSource);
                    String seg = js.getString("seg");
                    JSONArray s = new JSONArray(seg);
                    episode.setRealSource(s.getJSONObject(0).getString("furl"));
                    LogUtils.i("解析jason", episode.getRealSource());
                }
            }

            episode.setUpdateTime(object.getString("UpdateTime"));

            String adverts = object.getString("Adverts");
            // Adverts are optional. Each advert needs all seven keys, and AdvertType, Duration and
            // PlayOpportunity are read as ints.
            if (!StringUtils.jsonDateIsBlank(adverts)) {
                JSONArray advertsArry = new JSONArray(adverts);
                List<Advert> advertList = new ArrayList<>();
                for (int i = 0; i < advertsArry.length(); i++) {
                    Advert advert = new Advert();
                    advert.setId(advertsArry.getJSONObject(i).getString("Id"));
                    advert.setTitle(advertsArry.getJSONObject(i).getString("Title"));
                    advert.setAdvertType(advertsArry.getJSONObject(i).getInt("AdvertType"));
                    advert.setAdvertPath(advertsArry.getJSONObject(i).getString("AdvertPath"));
                    advert.setUrl(advertsArry.getJSONObject(i).getString("Url"));
                    advert.setDuration(advertsArry.getJSONObject(i).getInt("Duration"));
                    advert.setPlayOpportunity(advertsArry.getJSONObject(i).getInt("PlayOpportunity"));
                    advertList.add(advert);
                }

                episode.setAdverts(advertList);
            }

            return episode;
        }
        return null;
    }

    /*
     *
     * 解析单集详情
     */
    public static EpisodeDetail jsonToSingleEpisode2(String result) throws JSONException {
        if (!StringUtils.isBlank(result)) {
            EpisodeDetail episode = new EpisodeDetail();
            JSONObject jsonObject = new JSONObject(result);

            String data = jsonObject.getString("Data");
            if (StringUtils.jsonDateIsBlank(data)) return null;

            JSONObject object = new JSONObject(data);

            String realSources = object.getString("RealSources");
            // The raw RealSources text is logged before parsing, so it is logged even when the
            // parsing below throws.
            LogUtils.i("SerialsDetailActivity", "realSources--->>" + realSources);
            if (!StringUtils.jsonDateIsBlank(realSources)) {
                JSONArray sourceArray = new JSONArray(realSources);
                List<String> realSourceList = new ArrayList<>();
                for (int i = 0; i < sourceArray.length(); i++) {
                    JSONObject jsonObject1 = new JSONObject(sourceArray.getString(i));
                    String seg = jsonObject1.getString("seg");
                    JSONArray s = new JSONArray(seg);
                    realSourceList.add(s.getJSONObject(0).getString("furl"));
                }

                episode.setRealSourceList(realSourceList);
            }

            return episode;
        }
        return null;
    }

    /*
     *
    * 解析影片解析
    */
    public static List<MovieSource> jsonToVideoAnalysis(String result) throws JSONException {
        if (!StringUtils.jsonDateIsBlank(result)) {
            List<MovieSource> sourceList = new ArrayList<>();
            JSONArray array = new JSONArray(result);
            if (array.length() <= 0) return null;
            for (int i = 0; i < array.length(); i++) {
                MovieSource source = new MovieSource();
                source.setMovieId(array.getJSONObject(i).getString("MovieId"));
                source.setOriginId(array.getJSONObject(i).getString("OriginId"));
                String realSource = array.getJSONObject(i).getString("RealSource");
                if (StringUtils.isNotBlank(realSource)) {
                    JSONObject js = new JSONObject(realSource);
                    String seg = js.getString("seg");
                    JSONArray s = new JSONArray(seg);
                    source.setRealSource(s.getJSONObject(0).getString("furl"));
                }
                sourceList.add(source);
            }
            return sourceList;
        }
        return null;
    }

    /**
     * @Description单集解析
     */
    public static List<MovieSource> jsonToEpisodeAnalysis(String result) throws JSONException {
        if (!StringUtils.isBlank(result)) {
            List<MovieSource> sourceList = new ArrayList<>();
            MovieSource source = new MovieSource();

            // start > 0 excludes index 0, so text that begins with pptv goes to the http branch.
            // The pptv slice drops only the last character: in a 10-character text with pptv at
            // index 1, characters 1 to 8 are kept.
            int start = result.indexOf("pptv");
            if (start > 0) {
                source.setRealSource(result.substring(start, result.length() - 1));
            } else {
                if (result.indexOf("http") > 0) {
                    // The http slice drops the last six characters: with http at index 4 in a
                    // 40-character text, characters 4 to 33 are kept. If http begins within the
                    // last six characters, substring throws StringIndexOutOfBoundsException.
                    source.setRealSource(result.substring(result.indexOf("http"), result.length() - 6));
                }
            }
            sourceList.add(source);
            return sourceList;
        }
        return null;
    }
}
