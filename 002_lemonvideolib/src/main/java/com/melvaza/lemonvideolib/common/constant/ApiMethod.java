/*
 * Relative endpoint paths, grouped under comments by screen, with no host; the base lives in
 * ApiAddress.APIURL. Every constant is a String. Some paths start with '/' and some do not, and
 * several endpoints appear twice, the second copy with a 2 suffix and a leading slash. The code
 * that joins a path to a base must therefore handle both forms.
 */
package com.melvaza.lemonvideolib.common.constant;

/**
 * api接口地址
 */
public interface ApiMethod {
	
	//注册类***********************************************************************************************************
	public static final String BANNERS="Media/Adverts/Banners";//获取广告
	/**
	 * GETVIDEOCOMBINFO and SEARCHBYCOMB form the combined search: one path returns the filter
	 * conditions and the other runs the search.
	 */
	public static final String GETVIDEOCOMBINFO="/Media/CombQueryConditions";//首页组合搜索筛选条件（新）
	public static final String SEARCHBYCOMB="/Media/CombSearch";//首页组合搜索（新）
	/**
	 * No leading slash, unlike most paths here; BANNERS above has the same form.
	 */
	public static final String CHECKANDUPDATEUSER="Media/Users/CheckAndUpdateUser";//获取注册渠道

	
	//注册类***********************************************************************************************************
	public static final String TVs="/Media/TVs";//根据distinctcode规则获取地域信息和tv图片

	//前台页面类***********************************************************************************************************
	public static final String SEARCHBYNAME="/Media/Movies/SearchByName";//根据名字搜索对应的影片
	/**
	 * EXPECTVIDEOS and ORDERVIDEOS point at different paths even though their trailing comments
	 * read the same.
	 */
	public static final String EXPECTVIDEOS="/Media/Videos/ExpectVideos";//获取最新视频列表
	public static final String GETPERSONALVIDEOS="/Media/Movies/PersonalMovies";//获取用户订阅影片列表
	public static final String GETORDERPROGRESSINFO="/Media/Videos/VideoExpectProgress";//获取订阅影片进度信息

	//写真类***********************************************************************************************************
	public static final String ORDERVIDEOS="/Media/Videos/OrderVideos";//获取最新视频列表

	//详情播放页面***********************************************************************************************************
	public static final String MOVIEDETAIL="/Media/App/Detail/Movie";//获取影片详细信息
	public static final String PAYFORSINGLEVIDEO="/Media/Users/PayForSingleVideo";//影片扣费

	//更多热门电影剧目***********************************************************************************************************
	public static final String HOTTVS="/Media/TVs/HotTVs";//获取热门地域和台标
	public static final String GETHOTSERIALS="/Media/Serials/HotSerials";//获取热门电视剧
	public static final String GETHOTSELFVIDEOS="/Media/Selfs/GetHotSelfVideos";//获取hotour在线影片信息
	/**
	 * Movies and serials have separate guess-you-like paths; AppConstant.MAYLIKEMOVIESCOUNT holds
	 * the requested count, "10", as a string.
	 */
	public static final String MAYLIKEMOVIES="/Media/Movies/GetMoviesByGenres";//获取猜你喜欢电影列表

	//评论区接口************************************************************************************************
	public static final String VIDEOCOMMENTS="/Media/Videos/VideoComments";//获取评论列表
	public static final String ADDCOMMENT="/Media/Videos/AddComment";//视频评论无须登陆
	public static final String ADDCOMMENTINCOMMENT="/Media/Videos/AddCommentInComment";//评论的评论无须登陆，以评论的父亲节点为标准
	/**
	 * Another path without a leading slash, although its siblings VIDEOCOMMENTS and ADDCOMMENT
	 * both start with one.
	 */
	public static final String COMMENTSUPPORT="Media/Videos/CommentSupport";//评论踩顶
		
	//详情播放页（电视剧）***********************************************************************************************************
	public static final String MAYLIKESERIALS="/Media/Serials/GetSerialsByGenres";//获取电视剧、短视频猜你喜欢列表
	public static final String SERIALSDETAIL="Media/App/Detail/Serial";//获取电视剧或者短视频播放序列详情
	/**
	 * Same path as SERIALSDETAIL with a leading slash added; keep both in step if the endpoint
	 * changes.
	 */
	public static final String SERIALSDETAIL2="/Media/App/Detail/Serial";//获取电视剧或者短视频播放序列详情
	public static final String VARIETYDETAIL2="/Media/App/Detail/Variety";//获取综艺播放序列详情
	public static final String EPISODEDETAIL="Media/Serials/SingleSerialEpisode";//获取短视频、综艺、动画的单集详情
	/**
	 * Leading-slash form of EPISODEDETAIL, naming the same resource.
	 */
	public static final String EPISODEDETAIL2="/Media/Serials/SingleSerialEpisode";//获取短视频、综艺、动画的单集详情
	/**
	 * VARIETYDETAIL is not the slash-less twin of VARIETYDETAIL2. It names
	 * Media/Serials/VarietyDetail, while VARIETYDETAIL2 names Media/App/Detail/Variety, two
	 * different resources.
	 */
	public static final String VARIETYDETAIL="Media/Serials/VarietyDetail"; //获取综艺详情
	public static final String VARIETYEPISODES="/Media/Serials/VarietyEpisodes"; //获取综艺期信息
	
	//历史浏览记录***********************************************************************************************************
	public static final String GETPERSONALWATCHHISTORYVIDEOS="/Media/Videos/PersonalWatchHistories";//获取最新浏览历史列表
	public static final String BOUGHTHISTORIES="/Media/Users/PersonalBoughtHistories";//获取最新购买历史列表
	public static final String GETSELFVIDEOSBYSHARERID="/Media/Selfs/GetSelfVideosBySharerId";//根据Id获取用户私有影片
	public static final String DELETEPERSONALWATCHHISTORY="/Media/Videos/DeletePersonalHistories";//删除播放历史记录
	public static final String DELETESHARESELFS="/Media/Selfs/DeleteShareSelfs";//删除hotour在线影片
	public static final String ADDVIDEOS="/Media/Selfs/AddVideos";//增加私有视频
	public static final String GETSELFVIDEOSBYTYPE="/Media/Selfs/GetSelfVideosByType";//根据Id获取用户购买的视频
	
	//专题***********************************************************************************************************
	public static final String SPECIALGROUPS="/Media/Videos/SpecialGroups";//获取专辑名以及每个专辑下前三个视频（图片)
	public static final String SPECIALVIDEOS="/Media/SpecialVideos";//获取包括专辑的影片列表
	
	//搜索***********************************************************************************************************
	public static final String HOTWORDS="/Media/Videos/HotWords";//获取热门关键词
	public static final String KEYWORDSEARCH="/Media/Videos/KeywordSearch";//根据关键字获取影片
	
	//点播支付***********************************************************************************************************
	public static final String PAYFORONEDAY="Media/Pay/ForApp"; //购买24H包以及该产品的父产品
	
	//上传观看记录
	public static final String ADDWATCHTIME="/Media/Videos/AddVideoWatchHistory"; //上传观看记录
	
	//根据影片Id获取电影剧目信息
	public static final String MOVIEANALYSIS="/Media/Movies/MovieAnalysis";//根据影片Id获取电影剧目信息
	//根据电视剧Id获取所有集数
	public static final String SERIALANALYSIS="Media/Serials/SerialAnalysis";//根据电视剧Id获取所有集数
	/**
	 * Leading-slash form of SERIALANALYSIS; both name the same resource.
	 */
	public static final String SERIALANALYSIS2="/Media/Serials/SerialAnalysis";//根据电视剧Id获取所有集数
	//意见反馈
	public static final String FEEDBACK="Media/Users/Feedback";//意见反馈
	//反馈信息查询接口
	public static final String FEEDBACKOPTIONS="/Media/Users/FeedbackOptions";//反馈信息查询接口
	
	//获取是否开通过收费套餐
	public static final String MEMBERSHIPEXPIRED="/Media/Users/MembershipExpired";
	
	//注册PPTV
	public static final String REGISTERPPTV="/Media/Users/UpdatePPTVPwd";
	
	//判断影片是否已结束延期播放
	public static final String ISUNSHELVETOORIGIN="/Media/Videos/IsUnShelveToOrigin";
	
	//检测个人中心影片下面是否有电影
	public static final String HASMOVIES="/Media/Movies/HasMovies";
	
	
	//*****************//修改、注册、登录
	public static final String ISFIRSTVISITED="/Media/Users/IsFirstVisited";// 全网首次访问
	public static final String MODIFYPASSWORD="/Media/Users/ModifyPassword";// 修改密码
	public static final String REGISTER="/Media/Users/Register";// 注册
	public static final String LOGIN="/Media/Users/Login";// 登录
	public static final String SMSCODE="/Media/Users/SmsCode";// 发送短信验证码
	
	//栏目
	public static final String FAVORITES="/Media/Videos/Favorites"; //根据UserId获取当前用户收藏集合
	public static final String VIDEOCOLUMNS="/Media/VideoColumns"; //获取栏目列表信息
	public static final String VIDEOCOLUMNITEMS="/Media/Videos/VideoColumnItems"; //获取栏目里的影片集合
	public static final String ADDFAVORITE="/Media/Videos/AddFavorite"; //添加收藏信息
	
	public static final String UPDATEUSERINFO="/Media/Users/UpdateUserInfo"; //更新用户信息
	public static final String DELETEFAVORITES="/Media/Videos/DeleteFavorites"; //删除用户收藏信息
	
	//绑定手机
	public static final String BINDDEVICE="/Media/TVs/BindDevice";// 绑定设备

	/**
	 * A path, not a full URL. It sits in the same App/Android/YM directory as the upgrade
	 * descriptor in ApiAddress.UPDATRURL, so the host that serves the file depends on what it is
	 * joined to.
	 */
	public static final String UPDATE="/App/Android/YM/app-release.apk";

	//推送
	public static final String PUSHES="/Media/Videos/Pushes";// 获取推送消息（新）
	
	public static final String CHECKFAVORITE="/Media/Videos/CheckFavorite";
	public static final String INDEX="/Media/Index";
	
	/**
	 * Slash-less, like CHECKANDUPDATEUSER and FEEDBACK.
	 */
	public static final String GETCHANNEL="Media/Users/GetChannel";
	
}
