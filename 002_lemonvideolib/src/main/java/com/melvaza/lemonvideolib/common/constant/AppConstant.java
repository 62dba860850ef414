/*
 * Shared constants: intent and extra key names, request parameter values, video type codes, charge
 * method ids, banner types, request codes and default display text. Most numeric codes are Strings
 * so they can go straight into request parameters or extras. BID_*, the charge method ints and the
 * page and scan codes are ints. The same digit often means different things in different groups,
 * so a value only makes sense together with the group it came from.
 */
package com.melvaza.lemonvideolib.common.constant;

/**
 * app常量信息
 */
public interface AppConstant {

	public static final String DES_KEY = "YOUR_DES_KEY";

	public static final String PLAY_KEY = "YOUR_PLAY_KEY";

	public static final String VIDEOKEY = "video_type";

	public static final String VIDEO = "video";

	public static final String WATCH = "watch";

	public static final String SHARE = "share";

	public static final String SHARE_DATA = "share_data";

	public static final String CUSTOM_DATA = "custom_data";

	// **********************************************************************************************
	public static final String MOVIE_TYPE_SORTS = "sorts";// 电影分类排序

	public static final String MOVIE_TYPE_GROUPS = "groups";// 电影提交风格

	public static final String MOVIE_TYPE_AREAS = "areas";// 电影分类地区

	public static final String MOVIE_TYPE_GERENS = "gerens";// 电影分类

	public static final String MOVIE_TYPE_YEAR = "year";// 电影发布年份
	
	public static final String MOVIE_TYPE_VIP = "vip";// VIP影片

	public static final String MOVIE_TYPE_ALL = "0";// 全部

	/**
	 * Kept as a String, like WATCHSIZE and MAYLIKEMOVIESCOUNT; parse it before doing any
	 * arithmetic with page counts.
	 */
	public static final String PAGESIZE = "30";// 页数

	
	
	public static final String WATCHSIZE = "10";// 评价时候用的 页数
	// **********************************************************************************************

	// ChargeMethodId 参数含义
	/*
	 * 电影单次点播 ChargeMethodId=1 电影24小时畅看 ChargeMethodId=2 电视剧一次性购买
	 * ChargeMethodId=3
	 */
	public static final String CHARGEMETHOD_0 = "0";// ChargeMethodId=0
													// 三个一次性购买

	public static final String CHARGEMETHOD_1 = "1";// ChargeMethodId=1
													// 电影单次点播

	public static final String CHARGEMETHOD_2 = "2";// ChargeMethodId=2
													// 电影24小时畅看

	public static final String CHARGEMETHOD_3 = "3";// ChargeMethodId=3
													// 电视剧一次性购买

	// ===========================================================电影分类
	public static final String MOVIE_TYPE = "1";// 电影

	/**
	 * MOVIE_TYPE "1" and MOVIE_TYPE_TV "2" hold the same values as VIDEOTYPE1 and VIDEOTYPE2
	 * further down.
	 */
	public static final String MOVIE_TYPE_TV = "2";// 电视剧

	public static final String MOVIE_TYPE_VARIETY = "4";// 综艺

	public static final String MOVIE_TYPE_DONGHUA = "5";// 动画

	public static final String MOVIE_TYPE_SPORT = "6";// 体育

	public static final String MOVIE_TYPE_FUNNY = "8";// 搞笑短视频

	public static final String MOVIE_TYPE_PARENTING = "9";// 育儿短视频

	/**
	 * Shares "0" with MOVIE_TYPE_ALL, so a type of "0" is read as one or the other only by
	 * context.
	 */
	public static final String MOVIE_TYPE_SPECIAL = "0"; //专题接口   type = 0 为专题

	public static final String MOVIE_TYPE_RECOMMEND = "7"; //推荐影片

	public static final String MOVIE_TYPE_ZY = "15";

	public static final String MOVIE_TYPE_DM = "16";

	// 电影引入的好莱坞，内地，海外BID
	public static final int BID_ALL = 0; // 0:全部

	public static final int BID_WEISHI = 1;// 1:卫视

	public static final int BID_YANGSHI = 2;// 2:央视

	public static final int BID_DIFANG = 3;// 3:各地方卫视

	public static final int BID_CIBN = 4;// 4:CIBN

	public static final int BID_TESETAI = 5;// 5:特色台》除了卫视，央视和CIBN的台

	public static final int BID_OTHERS = 6;// 6:其他

	/**
	 * Same value "6" as MOVIE_TYPE_SPORT and as BID_OTHERS, so a bare 6 does not say which is
	 * meant.
	 */
	public static final String MOVIE_TYPE_OTHER = "6";// 其他电影

	/**
	 * 5 × 60 × 1000 = 300000 milliseconds, five minutes between watch-record uploads; the product
	 * fits in an int before widening to long.
	 */
	public static final long watchTime = 5 * 60 * 1000;// 观看记录上传时间间隔

	// ===========================================收费
	// ==========================================

	public static final String BUY_SINGLE_MOVIE = "BUY_SINGLE_MOVIE";// 单次点播
																		// 根据AndroidCode去get相应的产品信息

	public static final String BUY_WHOLE_SERIALS = "BUY_WHOLE_SERIALS";// 整部电视剧购买

	public static final String BUY_ONEDAY_MOVIE = "BUY_ONEDAY_MOVIE";// 24小时畅看

	public static final String PAYFOR_CUSTOMIZE = "PAYFOR_CUSTOMIZE";// 定制

	public static final String MAYLIKEMOVIESCOUNT = "10";// 猜你喜欢请求10个

	// =================================轮播图对应的type============================================

	// 发现页轮播图type=1,电影轮播图type=10，电视剧轮播图type=12
	public static final String BANNER1 = "1";
	public static final String BANNER2 = "2";
	public static final String BANNER3 = "3";
	/**
	 * BANNER1 "1", BANNER4_MOVIE "10" and BANNER5_SERIALS "12" are the type strings
	 * MainBannerAdapter maps to click events; a banner of type "2" or "3" logs no event there.
	 */
	public static final String BANNER4_MOVIE = "10";
	public static final String BANNER5_SERIALS = "12";

	// ============================电影、电视剧====================================
	public static final String VIDEOTYPE1 = "1";// 电影

	public static final String VIDEOTYPE2 = "2";// 电视剧

	// ==========================影片、剧集的播放类型============================
	public static final String PROGRESS1 = "1";// 1:正片

	public static final String PROGRESS2 = "2";// 2:预告片

	public static final String PROGRESS3 = "3";// 3

	// ============================视频播放来源==============================
	public static final String VIDEO_SOURCE = "6";// 视频播放来源

	// ==========================收费方式============================
	//1：免费；2:点播；3：24点播；4：剧集月包；5：定制月包；6：定制季包；7：定制年包
	public static final int CHARGEMETHOD_SINGLEMOVIE = 2; // 单次点播2

	/**
	 * These ints follow the 1–7 list above, where 1 is free. Single viewing is 2 here but "1" in
	 * CHARGEMETHOD_1, and 24-hour viewing is 3 here but "2" in CHARGEMETHOD_2, so convert between
	 * the two schemes explicitly.
	 */
	public static final int CHARGEMETHOD_ALLDAYMOVIE = 3; // 24小时畅看3

	public static final int CHARGEMETHOD_WHOLESERIALS = 4; // 整部电视剧购买4

	public static final int CHARGEMETHOD_CUSTOMIZE = 5; // 定制5
	
	
	
	// ================================vip等级======================================
	public static final String VIPLEVEL_1 = "1";
	public static final String VIPLEVEL_2 = "2";
	public static final String VIPLEVEL_3 = "3";

	// ================================ChargeMethodId======================================
	public static final String CHARGEMETHODID_1 = "1";
	public static final String CHARGEMETHODID_2 = "2";
	/**
	 * From here the ids jump: CHARGEMETHODID_3 to _7 are "9" to "13", the same strings as
	 * PreferenceName.FEEID3 to FEEID7.
	 */
	public static final String CHARGEMETHODID_3 = "9";
	public static final String CHARGEMETHODID_4 = "10";
	public static final String CHARGEMETHODID_5 = "11";
	public static final String CHARGEMETHODID_6 = "12";
	public static final String CHARGEMETHODID_7 = "13";

	// 客服电话
	public static final String CALLPHONE = "4000-000-000";

	// 加加影视
	public static final int JJType_FamousWebset = 0; // JJ网站地址
	/**
	 * Both JJ types are ints, 0 and 3; values 1 and 2 have no constant here.
	 */
	public static final int JJType_LocalService = 3; // JJ本地搜索

	public static final String PPTV_TUNNEL = "2374"; // 渠道号

	public static final String MOVIES_NAME = "MOVIES_NAME"; // 影片名字
	public static final String IsPPTV = "ISPPTV"; // 是否PPTV
	
	/**
	 * USERGREAD_A to C match the A, B and C grades named in the comment on
	 * PreferenceName.USERGRADE.
	 */
	public static final String USERGREAD_A = "A";//新手用户
	public static final String USERGREAD_B = "B";//付费用户，可以看全集
	public static final String USERGREAD_C = "C";//只能看1-3集
	
	public static final String NODAY = "NODAY"; //没有分组期数
	
	public static final int PAGE_MOVIE_MAIN = 0x01; //电影
	public static final int PAGE_MOVIE_PPTV = 0x02; //电影
	/**
	 * 0x0A is 10, the default-play page code, distinct from the movie page codes 1 and 2.
	 */
	public static final int PAGE_MOVIE_MOREN = 0x0A; //默认播放
	
	public static final String LEMON_RECOMMEND = "2"; //推荐视频
	/**
	 * 0x200 is 512 and 0x300 below is 768, two distinct scan mode codes.
	 */
	public static final int REQUEST_SCAN_MODE_QRCODE_MODE = 0x200; //二维码扫描
	public static final String REQUEST_SCAN_MODE = "ScanMode"; //二维码扫描
	public static final int REQUEST_SCAN_MODE_ALL_MODE = 0x300; //二维码扫描
	public static final String LOGINTV = "LoginTV"; //Tv登录


	public static final String DEFAULTUSERNICKNAME = "檬娃"; //默认用户昵称
	public static final String DEFAULTUSErealNAME = "游客"; //默认用户姓名

	public static final String ISPUSH = "IsPush"; //是否是推送
	public static final String INTENT ="intent"; //传输字符传
	public static final String ACTIVITY = "activity"; //传transKeys

	public static final String ISRECOMMEND ="isRecommend"; //是否是推荐视频
	public static final String RECOMMEND ="Recommend"; //推荐视频

	public static final String TYPE ="type"; //视频类型
	public static final String ID ="Id"; //视频Id
	public static final String SELECTED ="Selected"; //视频Selected
	public static final String URL ="URL"; //URL
	public static final String CUSTOMIZED ="Customized"; //定制VIP

	public static final String APKName ="/lemon_video.apk"; //Apk名称
	public static final String ShareUrl ="http://a.app.qq.com/o/simple.jsp?pkgname=com.melvaza.lemonvideo"; //分享URL
	public static final String MessageContent ="(验证码)请填写该验证码，本验证码15分钟内使用有效。【影檬】"; //短信内容

	//跳转到h5专题页面
	public static final String BANNER_SPECIAL_KEY = "9ba882956e92bdd356234f2a0bac9331";

	//跳转到h5搜索页面
	public static final String BANNER_SEARCH_KEY = "075d6ac145e6c760d1b9c6fe8a6e50ec";

	//跳转到h5影片列表页面
	public static final String BANNER_VIEDOS_KEY = "0f9dffbfe42096dc1c6b71aad386969d";

	//跳转到电影详情页面
	public static final String BANNER_PLAY_MOVIE_KEY = "2950e078a5fe20bdbbf4a652ee2aa68b";

	//跳转到连续剧详情页面
	public static final String BANNER_PLAY_SERIALS_KEY = "d6117e57759ca4e1d09e41d7028a9866";

	public static final String URL_BANNER_ADVERTISEMENT = "https://h5.koudaitong.com/v2/home/1cz4hbnil?reft=1481161432006&spm=g276761880";

}
