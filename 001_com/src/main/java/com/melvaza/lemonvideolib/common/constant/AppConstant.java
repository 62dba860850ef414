/*
 * Gathers shared constants as implicit public static final interface fields: key names, video
 * category and charge-method codes, page sizes, and banner, progress and level codes. Most codes
 * are strings compared as text, while the BID, page, JJType and int charge-method groups are ints,
 * and watchTime is a long. Several codes reuse the same value across groups.
 */
package com.melvaza.lemonvideolib.common.constant;

public interface AppConstant {
    String DES_KEY = "YOUR_DES_KEY";
    String VIDEOKEY = "video_type";
    String VIDEO = "video";
    String WATCH = "watch";
    String SHARE = "share";

    String SHARE_DATA = "share_data";
    String CUSTOM_DATA = "custom_data";

    /*--视频分类Type---*/
    String MOVIE_TYPE_GROUPS = "groups";
    String MOVIE_TYPE_AREAS = "areas";
    String MOVIE_TYPE_GERENS = "gerens";
    String MOVIE_TYPE_YEAR = "year";
    String MOVIE_TYPE_VIP = "vip";
    /**
     * Same "0" as MOVIE_TYPE_SPECIAL below, so comparing a value with either constant matches
     * both.
     */
    String MOVIE_TYPE_ALL = "0";
    /**
     * Page size is kept as a string here and again as the int PAGESIZE_VARIETY; both are 30, so
     * changing one means changing the other.
     */
    String PAGESIZE = "30";
    int PAGESIZE_VARIETY = 30;

    //电影
    String MOVIE_TYPE = "1";
    //电视剧
    String MOVIE_TYPE_TV = "2";
    //综艺
    String MOVIE_TYPE_VARIETY = "4";
    //动画
    String MOVIE_TYPE_DONGHUO = "5";
    //体育
    String MOVIE_TYPE_SPORT = "6";
    //搞笑
    String MOVIE_TYPE_FUNNY = "8";
    //教育
    String MOVIE_TYPE_PARENTING = "9";
    //专题电影
    String MOVIE_TYPE_SPECIAL = "0";
    //推荐电影
    String MOVIE_TYPE_RECOMMEND = "7";

    /*---收费方式---*/
    String CHARGEMETHOD_0 = "0";
    String CHARGEMETHOD_1 = "1";
    String CHARGEMETHOD_2 = "2";
    String CHARGEMETHOD_3 = "3";

    /*--BID-- */
    int BID_ALL = 0;
    int BID_WEISHI = 1;
    int BID_YANGSHI = 2;
    int BID_DIFANG = 3;
    int BID_CIBN = 4;
    int BID_TESETAI = 5;
    int BID_OTHERS = 6;

    //其他
    String MOVIE_TYPE_OTHER = "6";

    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000, computed as an int constant and
     * widened to long.
     */
    long watchTime = 5 * 60 * 1000;

    //购买类型
    String BUY_SINGLE_MOVIE = "BUY_SINGLE_MOVIE";
    String BUY_WHOLE_SERIALS = "BUY_WHOLE_SERIALS";
    String BUY_ONEDAY_MOVIE = "BUY_ONEDAY_MOVIE";
    String PAYFOR_CUSTOMIZE = "PAYFOR_CUSTOMIZE";

    //商品旁边的可能喜欢的影片（影片详情跟播放页）
    String MAYLIKEMOVIESCOUNT = "10";

    //轮播图位置控制
    String BANNER1 = "1";
    String BANNER2 = "2";
    String BANNER3 = "3";

    //达人秀视频
    String VIDEOTYPE1 = "1";
    String VIDEOTYPE2 = "2";

    /*预定进度*/
    String PROGRESS1 = "1";
    String PROGRESS2 = "2";
    String PROGRESS3 = "3";

    String VIDEO_SOURCE = "6";

    //收费方式
    int CHARGEMETHOD_SINGLEMOVIE = 2;//单片包月
    int CHARGEMETHOD_ALLDAYMOVIE = 3;//单片按次
    int CHARGEMETHOD_WHOLESERIALS = 4;//整部电视剧
    int CHARGEMETHOD_CUSTOMIZE = 5;//定制服务

    //会员等级
    String VIPLEVEL_1 = "1";//基础会员
    String VIPLEVEL_2 = "2";//高级会员
    String VIPLEVEL_3 = "3";//PPTV会员

    //Feetype 收费方式
    String CHARGEMETHODID_1 = "1";
    String CHARGEMETHODID_2 = "2";
    /**
     * From here the suffix no longer matches the value: ids 3 to 7 hold "9" to "13", the same
     * strings as PreferenceName.FEEID3 to FEEID7.
     */
    String CHARGEMETHODID_3 = "9";
    String CHARGEMETHODID_4 = "10";
    String CHARGEMETHODID_5 = "11";
    String CHARGEMETHODID_6 = "12";
    String CHARGEMETHODID_7 = "13";

    //联系我们
    String CALLPHONE = "4000-000-000";

    int JJType_FamousWebset = 0;
    //PPTV渠道
    int JJType_LocalService = 3;

    //PPTV 观影渠道
    String PPTV_TUNNEL = "2374";


    /*---传递影片列表标题---*/
    String MOVIES_NAME = "MOVIES_NAME";

    /**
     * Same string as PreferenceName.ISPPTV; changing one without the other makes them differ.
     */
    String IsPPTV = "ISPPTV";

    /*--A B C 三个等级对应免看广告的天数---*/
    String USERGREAD_A = "A";
    String USERGREAD_B = "B";
    String USERGREAD_C = "C";
    //所有人都看广告
    String NODAY = "NODAY";

    int PAGE_MOVIE_MAIN = 1;

    int PAGE_MOVIE_PPTV = 2;

    //默认为扫描进入
    int PAGE_MOVIE_MOREN = 10;

    //轮播图显示的推荐TITLE
    String LEMON_RECOMMEND = "2";

}
