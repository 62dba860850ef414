package com.melvaza.lemonvideolib.common.constant;

public interface ApiMethod {

    //获取Banner图
    String BANNERS = "Media/Adverts/Banners";


//检验并修改用户信息
    String CHECKANDUPDATEUSER="Media/Users/CheckAndUpdateUser";

    //电视台
    String TVs="Media/TVs";
    String TVType="Media/TVs/TVType";

//获取综合查询的字段
    String GETVIDEOCOMBINFO="Media/Videos/CombQueryConditions";

//综合查询
    String SEARCHBYCOMB="Media/Videos/CombSearch";
    //根据片名搜索影片
    String SEARCHBYNAME = "/Media/Movies/SearchByName";

    //意见反馈
    String FEEDBACK = "Media/Users/Feedback";
    
    //获取意见反馈分类
    String FEEDBACKOPTIONS = "/Media/Users/FeedbackOptions";

    //async 获取我预约过的影片
    String EXPECTVIDEOS = "/Media/Videos/ExpectVideos";

    //async 获取个人预约列表
    String GETPERSONALVIDEOS = "/Media/Movies/PersonalMovies";

    //async 获取预约进度信息
    String GETORDERPROGRESSINFO = "/Media/Videos/VideoExpectProgress";

    //async 预约影片
    String ORDERVIDEOS = "/Media/Videos/OrderVideos";

    //async 影片详情
    String MOVIEDETAIL = "Media/Movies/Detail";

    //async 付费获取单个影片信息
    String PAYFORSINGLEVIDEO = "/Media/Users/PayForSingleVideo";

    //async 获取热门电视台
    String HOTTVS = "/Media/TVs/HotTVs";

    //async 获取热门电视剧列表
    String GETHOTSERIALS = "/Media/Serials/HotSerials";

    //async 热门原创影片
    String GETHOTSELFVIDEOS = "/Media/Selfs/GetHotSelfVideos";

    //async 可能喜欢的影片
    String MAYLIKEMOVIES = "Media/Movies/GetMoviesByGenres";

    //async 查询评论
    String VIDEOCOMMENTS = "Media/Videos/VideoComments";

    //async 添加评论
    String ADDCOMMENT = "Media/Videos/AddComment";

    //async 添加二级评论
    String ADDCOMMENTINCOMMENT = "Media/Videos/AddCommentInComment";

    //async 评论点赞
    String COMMENTSUPPORT = "Media/Videos/CommentSupport";

    //async 可能喜欢的电视剧
    String MAYLIKESERIALS = "Media/Serials/GetSerialsByGenres";

    //async 电视剧详情
    String SERIALSDETAIL = "Media/Serials/Detail";

    //async 选集详情
    String EPISODEDETAIL = "Media/Serials/SingleSerialEpisode";

    //async 综艺节目详情
    String VARIETYDETAIL = "Media/Serials/VarietyDetail";

    //async 综艺节目播放页数
    String VARIETYEPISODES = "Media/Serials/VarietyEpisode";

    //async 获取微站观看历史
    String GETPERSONALWATCHHISTORYVIDEOS = "/Media/Videos/PersonalWatchHistories";

    //async 获取购买历史记录
    String BOUGHTHISTORIES = "/Media/Users/PersonalBoughtHistories";

    //async 获取微站内的原创影片观看记录
    String GETSELFVIDEOSBYSHARERID = "/Media/Selfs/GetSelfVideosBySharerId";

    //async 删除观看历史记录
    String DELETEPERSONALWATCHHISTORY = "/Media/Videos/DeletePersonalHistories";

    //async 删除微站内原创影片观看历史
    String DELETESHARESELFS = "/Media/Selfs/DeleteShareSelfs";

    //async 添加原创影片
    String ADDVIDEOS = "/Media/Selfs/AddVideos";

    //async 我的原创影片
    String GETSELFVIDEOSBYTYPE = "/Media/Selfs/GetSelfVideosByType";

    //offline 获取影片分类界面
    String SPECIALGROUPS = "/Media/Videos/SpecialGroups";

    //offline 获取影片分类下的影片
    String SPECIALVIDEOS = "/Media/Videos/SpecialVideos";

    //async 热搜关键词提示
    String HOTWORDS = "/Media/Videos/HotWords";

    //async 根据关键词搜索影片
    String KEYWORDSEARCH = "/Media/Videos/KeywordSearch";

    //第三方支付
    String PAYFORONEDAY = "Media/Pay/ForThirdPart";

    //添加观看时间
    String ADDWATCHTIME = "/Media/Videos/AddVideoWatchHistory";


    //根据影片ID获取影片PPTV资源,并修改观看次数
    String MOVIEANALYSIS = "Media/Movies/MovieAnalysis";
    //根据电视剧ID获取PPTV资源,并修改观看次数
    String SERIALANALYSIS = "Media/Serials/SerialAnalysis";
    //判断用户会员是否到期 是否是临界值
    String MEMBERSHIPEXPIRED="/Media/Users/MembershipExpired";
    //注册pptv账号
    String REGISTERPPTV="/Media/Users/UpdatePPTVPwd";
    //判断影片是否下架
    String ISUNSHELVETOORIGIN="/Media/Videos/IsUnShelveToOrigin";
    //判断影片是否是PPTV影片
    String HASMOVIES="/Media/Movies/HasMovies";
    //用户登录
    String LOGIN = "/Media/Users/Login";
    //发送验证码
    String SMSCODE = "/Media/Users/SmsCode";
    //注册
    String REGISTER = "/Media/Users/Register";
    //判断用户是否是首次进入App
    String ISFIRSTVISITED ="/Media/Users/IsFirstVisited";
    //修改密码
    String MODIFYPASSWORD = "/Media/Users/ModifyPassword";
}
