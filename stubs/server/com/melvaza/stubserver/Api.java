// Part of the stand-in for the app's backend server (which can't be had): see StubServer.
package com.melvaza.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The endpoints of the stand-in backend (part of the stand-in server, see StubServer), one small
 * handler each over one generic JSON state. Answers follow what the client's dao code parses:
 * {ReturnCode, ReturnMsg, Data} by default, the payload keys at the top level for the "unwrapped"
 * endpoints (Media/Index, CombQueryConditions, CombSearch, VideoColumns, App/Detail/*,
 * SpecialVideos, 001's Movies/Detail and Serials/Detail), a bare array for MovieAnalysis. The /v2
 * paths (002) take ReturnCode 100 as success, 001's paths (no /v2) take 1 and some other forms.
 */
final class Api {
	private static final String DATE = "yyyy-MM-dd HH:mm";

	final JsonObject st;
	/** Files uploaded through Selfs/AddVideos, by their path under ResourceSite. */
	private final Map<String, byte[]> uploads = new HashMap<>();
	private final Map<Integer, byte[]> pngs = new HashMap<>();
	private final Map<String, Function<Req, Object>> routes = new HashMap<>();
	private final Random random = new Random();

	Api(JsonObject seed) {
		st = seed;
		for (String k : new String[] {"users", "comments", "favorites", "histories", "feedbacks", "expects",
				"orders", "payOrders", "selfVideos"}) {
			if (!st.has(k)) {
				st.add(k, new JsonArray());
			}
		}
		for (String k : new String[] {"smsCodes", "seq"}) {
			if (!st.has(k)) {
				st.add(k, new JsonObject());
			}
		}
		daysAgoToDates(st);

		// 首页与频道
		on("media/users/getchannel", this::getChannel);
		on("media/index", this::index);
		on("media/adverts/banners", r -> ok(r, "", banners(r.i("position", 1))));
		on("media/users/checkandupdateuser", this::checkAndUpdateUser);
		// 分类、专栏、筛选、搜索
		on("media/videocolumns", this::videoColumns);
		on("media/videos/videocolumnitems", this::videoColumnItems);
		on("media/combqueryconditions", r -> combQuery(r, false));
		on("media/videos/combqueryconditions", r -> combQuery(r, true));
		on("media/combsearch", r -> unwrapped(r, obj("VideoBriefs", combSearch(r))));
		on("media/videos/combsearch", r -> ok(r, "", obj("VideoBriefs", combSearch(r))));
		on("media/videos/hotwords", this::hotWords);
		on("media/videos/keywordsearch", r -> ok(r, "", search(r, r.s("keyWord"), false)));
		on("media/movies/searchbyname", r -> ok(r, "", search(r, r.s("movieName"), true)));
		// 详情与片源
		on("media/app/detail/movie", r -> movieDetail(r, r.s("movieId")));
		on("media/movies/detail", r -> movieDetail(r, r.s("id")));
		on("media/movies/movieanalysis", this::movieAnalysis);
		on("media/movies/getmoviesbygenres", r -> mayLike(r, 1, 7, 6, 8, 9));
		on("media/serials/getserialsbygenres", r -> mayLike(r, 2, 15, 16, 4, 5));
		on("media/app/detail/serial", r -> serialDetail(r, r.s("serialId"), "Serial", false));
		on("media/app/detail/variety", r -> serialDetail(r, r.s("varietyId"), "Variety", false));
		on("media/serials/detail", r -> serialDetail(r, r.s("id"), "Serial", true));
		on("media/serials/varietydetail", r -> serialDetail(r, r.s("id"), "Serial", false));
		on("media/serials/varietyepisodes", r -> episodes(r, r.s("varietyId")));
		on("media/serials/varietyepisode", r -> episodes(r, r.s("id")));
		on("media/serials/singleserialepisode", this::singleEpisode);
		on("media/serials/serialanalysis", this::serialAnalysis);
		// 评论
		on("media/videos/videocomments", this::videoComments);
		on("media/videos/addcomment", this::addComment);
		on("media/videos/addcommentincomment", this::addCommentInComment);
		on("media/videos/commentsupport", this::commentSupport);
		// 收藏与观看记录
		on("media/videos/checkfavorite", this::checkFavorite);
		on("media/videos/addfavorite", this::addFavorite);
		on("media/videos/favorites", this::favorites);
		on("media/videos/deletefavorites", r -> ok(r, "", delete("favorites", r) > 0));
		on("media/videos/addvideowatchhistory", this::addHistory);
		on("media/videos/personalwatchhistories", this::histories);
		on("media/videos/deletepersonalhistories", r -> ok(r, "", delete("histories", r)));
		// 用户
		on("media/users/smscode", this::smsCode);
		on("media/users/register", this::register);
		on("media/users/login", this::login);
		on("media/users/modifypassword", this::modifyPassword);
		on("media/users/feedbackoptions", r -> ok(r, "", st.get("feedbackOptions")));
		on("media/users/feedback", this::feedback);
		// 直播
		on("media/tvs", this::tvs);
		on("thinko/channels", this::thinkoChannels);
		// 专题、自拍
		on("media/videos/specialgroups", this::specialGroups);
		on("media/specialvideos", this::specialVideos);
		on("media/selfs/getselfvideosbytype", this::selfVideos);
		on("media/selfs/addvideos", this::addVideos);
		// 定制
		on("media/users/isfirstvisited", this::isFirstVisited);
		on("media/movies/hasmovies", this::hasMovies);
		on("media/videos/expectvideos", this::expectVideos);
		on("media/videos/ordervideos", this::orderVideos);
		on("media/movies/personalmovies", this::personalMovies);
		on("media/videos/videoexpectprogress", this::expectProgress);
		// 支付
		on("media/pay/forapp", this::pay);
	}

	private void on(String path, Function<Req, Object> h) {
		routes.put(path, h);
	}

	/** JsonElement = JSON answer, String = text answer, byte[] = file, null = 404. */
	Object serve(Req r) {
		String under = r.path.startsWith("res/") ? r.path.substring(4) : null;
		if (under != null && uploads.containsKey(under)) {
			return uploads.get(under);
		}
		// Any picture path, and any other path under res/ that is neither an upload nor a video,
		// gets a generated one-colour placeholder PNG here rather than a stored file; a resource
		// site that holds real pictures returns the picture itself.
		if (r.path.matches(".*\\.(png|jpe?g|gif|webp|bmp)$") || under != null && !r.path.matches(".*\\.(mp4|m3u8|flv)$")) {
			return png(r.path.hashCode());
		}
		Function<Req, Object> h = routes.get(r.path);
		return h == null ? null : h.apply(r);
	}

	// ---------------------------------------------------------------- 首页、频道、用户交接

	private Object getChannel(Req r) {
		JsonObject d = new JsonObject();
		d.addProperty("HasAdvert", bool(cfg(), "HasAdvert"));
		d.addProperty("ResourceSite", str(cfg(), "ResourceSite"));
		return ok(r, "", d);
	}

	private Object index(Req r) {
		JsonObject o = new JsonObject();
		o.add("Banners", banners(1));
		o.add("Movies", top(1, 6));
		o.add("Serials", top(2, 6));
		o.add("Varieties", top(15, 6));
		o.add("Comics", top(16, 6));
		o.add("ShortVideos", top(7, 4));
		JsonArray groups = new JsonArray();
		sorted(all("specialGroups"), NEWEST).forEach(g -> groups.add(group(g)));
		o.add("SpecialGroups", groups);
		return unwrapped(r, o);
	}

	private JsonArray top(int type, int n) {
		JsonArray a = new JsonArray();
		sorted(videos(v -> num(v, "VideoTypeId") == type), HOT).stream().limit(n).forEach(v -> a.add(brief(v)));
		return a;
	}

	private JsonArray banners(int position) {
		JsonArray a = new JsonArray();
		for (JsonObject b : all("banners")) {
			if (num(b, "BannerTypeId") == position) {
				a.add(b.deepCopy());
			}
		}
		return a;
	}

	private Object checkAndUpdateUser(Req r) {
		String mobile = r.s("Mobile");
		if (mobile == null) {
			return fail(r, "缺少手机号", null);
		}
		JsonObject u = find("users", "Mobile", mobile);
		if (u == null) {
			u = newUser(mobile);
		}
		if (r.s("NickName") != null) {
			u.addProperty("NickName", r.s("NickName"));
		}
		if (r.s("HeadImgUrl") != null) {
			u.addProperty("HeadImgUrl", r.s("HeadImgUrl"));
		}
		return ok(r, "", userJson(u));
	}

	// ---------------------------------------------------------------- 专栏、筛选、搜索

	private Object videoColumns(Req r) {
		int type = r.i("type", 1);
		JsonObject o = new JsonObject();
		o.add("Banners", banners(type == 2 ? 12 : type == 1 ? 10 : -1));
		JsonArray cols = new JsonArray();
		for (JsonObject c : all("columns")) {
			if (num(c, "VideoTypeId") == type) {
				JsonObject col = new JsonObject();
				col.add("ColumnId", c.get("ColumnId"));
				col.add("Title", c.get("Title"));
				col.addProperty("VideoTypeId", type);
				JsonArray vs = new JsonArray();
				columnVideos(c).stream().limit(6).forEach(v -> vs.add(brief(v)));
				col.add("Videos", vs);
				cols.add(col);
			}
		}
		o.add("Columns", cols);
		return unwrapped(r, o);
	}

	private List<JsonObject> columnVideos(JsonObject c) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement id : c.getAsJsonArray("VideoIds")) {
			JsonObject v = video(id.getAsString());
			if (v != null && !bool(v, "Customizable")) {
				l.add(v);
			}
		}
		return l;
	}

	private Object videoColumnItems(Req r) {
		JsonObject c = find("columns", "ColumnId", r.s("columnId"));
		if (c == null) {
			return fail(r, "专栏不存在", null);
		}
		JsonArray a = new JsonArray();
		columnVideos(c).forEach(v -> a.add(brief(v)));
		return ok(r, "", obj("VideoBriefs", page(a, r, 30)));
	}

	private Object combQuery(Req r, boolean old) {
		int type = r.i("type", 0);
		JsonObject o = new JsonObject();
		JsonArray sorts = new JsonArray();
		for (JsonObject s : all("sorts")) {
			sorts.add(obj("SortGroup", s.get("SortGroup"), "SortRuleId", s.get("SortRuleId")));
		}
		JsonArray groups = new JsonArray();
		for (JsonObject g : all("specialGroups")) {
			groups.add(obj("GroupName", g.get("GroupTitle"), "GroupId", g.get("Id")));
		}
		JsonArray areas = new JsonArray();
		for (JsonObject a : all("areas")) {
			areas.add(obj("AreaName", a.get("AreaName"), "Id", a.get("Id")));
		}
		JsonArray genres = new JsonArray();
		for (JsonObject g : all("genres")) {
			if (type == 0 || ints(g.getAsJsonArray("VideoTypeIds")).contains(type)) {
				genres.add(obj("TypeName", g.get("TypeName"), "Id", g.get("Id")));
			}
		}
		o.add(old ? "Groups" : "Sorts", old ? groups : sorts);
		o.add("Areas", areas);
		o.add("Genres", genres);
		return unwrapped(r, o);
	}

	/** 筛选: type, areaId, genreId, year (0 全部, 1 更早 = over ten years old), chargeMethod, sortRule, 001 groupId; null when nothing matches. */
	private JsonArray combSearch(Req r) {
		int type = r.i("type", 0), area = r.i("areaId", 0), genre = r.i("genreId", 0);
		int year = r.i("year", 0), charge = r.i("chargeMethod", 0), group = r.i("groupId", 0);
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		Set<Integer> inGroup = new HashSet<>();
		JsonObject g = find("specialGroups", "Id", String.valueOf(group));
		if (g != null) {
			inGroup.addAll(ints(g.getAsJsonArray("VideoIds")));
		}
		List<JsonObject> l = videos(v -> (type == 0 || num(v, "VideoTypeId") == type)
				&& (area == 0 || num(v, "AreaId") == area)
				&& (genre == 0 || ints(v.getAsJsonArray("GenreIds")).contains(genre))
				&& (year == 0 || (year == 1 ? num(v, "ReleaseYear") < thisYear - 10 : num(v, "ReleaseYear") == year))
				&& (charge == 0 || (charge == 1 ? num(v, "VIPLevel") <= 1 : num(v, "VIPLevel") >= 2))
				&& (group == 0 || inGroup.contains(num(v, "Id"))));
		JsonObject rule = find("sorts", "SortRuleId", r.s("sortRule"));
		String field = rule == null ? "Hot" : str(rule, "Field");
		Comparator<JsonObject> c = "AddTime".equals(field) ? Comparator.comparing((JsonObject v) -> nz(str(v, "AddTime")))
				: Comparator.comparingDouble((JsonObject v) -> dbl(v, field));
		if (rule == null || bool(rule, "Desc")) {
			c = c.reversed();
		}
		if (l.isEmpty()) {
			return null;
		}
		JsonArray a = new JsonArray();
		sorted(l, c).forEach(v -> a.add(brief(v)));
		return page(a, r, 30);
	}

	private Object hotWords(Req r) {
		int type = r.i("type", 0);
		JsonArray a = new JsonArray();
		for (JsonObject w : all("hotWords")) {
			JsonObject v = video(str(w, "VideoId"));
			if (v != null && (type == 0 || num(v, "VideoTypeId") == type) && a.size() < r.i("count", 10)) {
				a.add(obj("Keyword", w.get("Keyword"), "VideoId", v.get("Id"), "VideoTypeId", v.get("VideoTypeId")));
			}
		}
		return ok(r, "", a);
	}

	/** KeywordSearch over the public catalogue (the /v2 form: only the types 002 opens), SearchByName over the on-demand (Customizable) one. */
	private JsonArray search(Req r, String word, boolean customizable) {
		int type = r.i("type", 0);
		String w = word == null ? "" : word.toLowerCase();
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject v : all("videos")) {
			if (bool(v, "Customizable") == customizable && !w.isEmpty() && (type == 0 || num(v, "VideoTypeId") == type)
					&& (!r.v2 || customizable || Arrays.asList(1, 2, 7, 15, 16).contains(num(v, "VideoTypeId")))
					&& (str(v, "Name") + "\n" + str(v, "Title") + "\n" + str(v, "Starring") + "\n" + str(v, "Director"))
					.toLowerCase().contains(w)) {
				l.add(v);
			}
		}
		JsonArray a = new JsonArray();
		sorted(l, HOT).forEach(v -> {
			JsonObject b = brief(v);
			b.addProperty("Director", str(v, "Director"));
			b.addProperty("Starring", str(v, "Starring"));
			a.add(b);
		});
		return page(a, r, 30);
	}

	// ---------------------------------------------------------------- 详情、片源

	/** 002 App/Detail/Movie (movieId) and 001 Movies/Detail (id), for film-like types (001 adds 6 sport, 8 funny, 9 kids). Counts a view. */
	private Object movieDetail(Req r, String id) {
		JsonObject v = video(id);
		if (v != null && !Arrays.asList(1, 7, 6, 8, 9).contains(num(v, "VideoTypeId"))) {
			v = null;
		}
		boolean personal = "true".equalsIgnoreCase(r.s("isPersonal"));
		JsonObject o = new JsonObject();
		o.addProperty("Enable", !personal || (v != null && paidFor(r.s("userId"), str(v, "Id"))));
		o.addProperty("IsSupported", false);
		o.add("Adverts", adverts());
		if (v == null) {
			o.add("Movie", JsonNull.INSTANCE);
			return unwrapped(r, o);
		}
		v.addProperty("Hot", num(v, "Hot") + 1);
		JsonObject m = detailCommon(v);
		m.addProperty("MovieName", str(v, "Name"));
		m.add("Duration", v.get("Duration"));
		m.addProperty("VIPLevel", num(v, "VIPLevel"));
		if (!r.v2) {
			m.addProperty("CommentCount", filter(all("comments"), c -> str(c, "VideoId").equals(id)).size());
		}
		if (bool(v, "NeedAnalysis")) {
			m.add("MovieSources", JsonNull.INSTANCE);
		} else {
			JsonArray srcs = new JsonArray();
			for (JsonObject s : sources(v)) {
				JsonObject x = obj("RealSource", s.get("RealSource"), "HasWaterMark", s.get("HasWaterMark"));
				x.add("MovieId", v.get("Id"));
				x.addProperty("OriginId", "1");
				srcs.add(x);
			}
			m.add("MovieSources", srcs);
		}
		o.add("Movie", m);
		return unwrapped(r, o);
	}

	private JsonObject detailCommon(JsonObject v) {
		JsonObject m = new JsonObject();
		m.add("Id", v.get("Id"));
		StringBuilder ids = new StringBuilder(), names = new StringBuilder();
		for (int g : ints(v.getAsJsonArray("GenreIds"))) {
			JsonObject genre = find("genres", "Id", String.valueOf(g));
			ids.append(ids.length() > 0 ? "," : "").append(g);
			names.append(names.length() > 0 ? "/" : "").append(genre == null ? "" : str(genre, "TypeName"));
		}
		JsonObject area = find("areas", "Id", str(v, "AreaId"));
		JsonObject lang = find("languages", "Id", str(v, "LanguageId"));
		m.addProperty("VideoGenreIds", ids.toString());
		m.addProperty("VideoGenres", names.toString());
		m.add("VideoAreaId", v.get("AreaId"));
		m.addProperty("VideoAreaName", area == null ? "" : str(area, "AreaName"));
		m.add("VideoLanguageId", v.get("LanguageId"));
		m.addProperty("VideoLanguageName", lang == null ? "" : str(lang, "Name"));
		for (String k : new String[] {"Director", "Starring", "ReleaseYear", "PicturePath", "Description", "Title"}) {
			m.addProperty(k, nz(str(v, k)));
		}
		m.addProperty("Hot", num(v, "Hot"));
		m.addProperty("Score", dbl(v, "Score"));
		return m;
	}

	/** A movie's sources with RealSource = MediaSite + Path (default path video/<Id>.mp4). */
	private List<JsonObject> sources(JsonObject v) {
		List<JsonObject> l = new ArrayList<>();
		JsonArray a = v.getAsJsonArray("Sources");
		if (a == null || a.size() == 0) {
			a = new JsonArray();
			a.add(obj("Path", "video/" + str(v, "Id") + ".mp4", "HasWaterMark", false));
		}
		for (JsonElement e : a) {
			JsonObject s = e.getAsJsonObject();
			l.add(obj("RealSource", str(cfg(), "MediaSite") + str(s, "Path"), "HasWaterMark", bool(s, "HasWaterMark")));
		}
		return l;
	}

	private Object movieAnalysis(Req r) {
		JsonArray a = new JsonArray();
		JsonObject v = video(r.s("movieId"));
		if (v != null) {
			for (JsonObject s : sources(v)) {
				if (r.v2) {
					a.add(s);
				} else {
					a.add(obj("MovieId", v.get("Id"), "OriginId", "1", "RealSource", seg(str(s, "RealSource"))));
				}
			}
		}
		return a;
	}

	/** 001's seg form of a source: {"seg":[{"furl":url}]} as JSON text. */
	private static String seg(String url) {
		return obj("seg", arr(obj("furl", url))).toString();
	}

	private Object mayLike(Req r, Integer... types) {
		List<Integer> ts = Arrays.asList(types);
		Set<Integer> genres = new HashSet<>();
		for (String g : nz(r.s("genreIds")).split(",")) {
			if (g.trim().matches("\\d+")) {
				genres.add(Integer.parseInt(g.trim()));
			}
		}
		List<JsonObject> l = videos(v -> ts.contains(num(v, "VideoTypeId"))
				&& !Collections.disjoint(genres, ints(v.getAsJsonArray("GenreIds"))));
		JsonArray a = new JsonArray();
		sorted(l, HOT).forEach(v -> a.add(brief(v)));
		return ok(r, "", page(a, r, 10));
	}

	/** 002 App/Detail/Serial|Variety and 001 Serials/Detail|VarietyDetail, for episode types (001 adds 4 variety, 5 anime). Counts a view. */
	private Object serialDetail(Req r, String id, String key, boolean withEpisodes) {
		JsonObject v = video(id);
		int type = v == null ? 0 : num(v, "VideoTypeId");
		JsonObject o = new JsonObject();
		o.addProperty("IsSupported", false);
		o.add("Adverts", adverts());
		if (!Arrays.asList(2, 15, 16, 4, 5).contains(type)) {
			o.add(key, JsonNull.INSTANCE);
			return unwrapped(r, o);
		}
		v.addProperty("Hot", num(v, "Hot") + 1);
		JsonObject s = detailCommon(v);
		s.addProperty("SerialName", str(v, "Name"));
		int last = 0;
		JsonArray eps = new JsonArray();
		for (JsonObject e : episodeList(v)) {
			last = Math.max(last, num(e, "SerialIndex"));
			eps.add(obj("Id", e.get("Id"), "TagName", e.get("TagName"), "SerialIndex", e.get("SerialIndex"),
					"Origin", "1", "SerialId", v.get("Id")));
		}
		s.addProperty("TotalEpisodes", Math.max(num(v, "TotalEpisodes"), last));
		s.addProperty("LastEpisode", last);
		if (withEpisodes) {
			s.add("SerialEpisodes", eps);
		}
		o.add(key, s);
		return unwrapped(r, o);
	}

	private List<JsonObject> episodeList(JsonObject v) {
		JsonArray a = v.getAsJsonArray("Episodes");
		return a == null ? new ArrayList<>() : objects(a);
	}

	/** VarietyEpisodes (002, varietyId) / VarietyEpisode (001, id): newest episode first, paged. */
	private Object episodes(Req r, String id) {
		JsonObject v = video(id);
		if (v == null) {
			return fail(r, "视频不存在", null);
		}
		JsonArray a = new JsonArray();
		sorted(episodeList(v), Comparator.comparingInt((JsonObject e) -> num(e, "SerialIndex")).reversed())
				.forEach(e -> a.add(obj("Id", e.get("Id"), "TagName", e.get("TagName"), "SerialIndex", e.get("SerialIndex"),
						"SerialId", v.get("Id"), "Title", nz(str(e, "Title")), "PictureUrl", nz(str(e, "PictureUrl")),
						"Origin", "1")));
		return ok(r, "", page(a, r, 30));
	}

	/** The episode of a serial by (serialId, index = SerialIndex), or by 001's episodeId. */
	private JsonObject episode(Req r) {
		JsonObject v = video(r.s("serialId"));
		for (JsonObject s : v != null ? Collections.singletonList(v) : all("videos")) {
			for (JsonObject e : episodeList(s)) {
				if (v != null ? num(e, "SerialIndex") == r.i("index", -1) : str(e, "Id").equals(r.s("episodeId"))) {
					return e;
				}
			}
		}
		return null;
	}

	private String episodeUrl(JsonObject e) {
		return str(cfg(), "MediaSite") + str(e, "Path");
	}

	private Object singleEpisode(Req r) {
		JsonObject e = episode(r);
		if (e == null) {
			return fail(r, "剧集不存在", null);
		}
		if (r.v2) {
			return ok(r, "", obj("RealSource", episodeUrl(e), "HasWaterMark", bool(e, "HasWaterMark")));
		}
		JsonObject d = obj("Id", e.get("Id"), "Origin", "1", "Url", episodeUrl(e), "RealSource", seg(episodeUrl(e)));
		d.addProperty("UpdateTime", nz(str(e, "UpdateTime")));
		d.add("Adverts", adverts());
		return ok(r, "", d);
	}

	/**
	 * Read by 001 as plain text: the URL is cut from "http" to six characters before the end, so the
	 * answer ends with the URL, the closing '"}' and four spaces. 002 only tests for a non-blank body.
	 */
	private Object serialAnalysis(Req r) {
		JsonObject e = episode(r);
		if (e == null) {
			return fail(r, "剧集不存在", null);
		}
		return "{\"ReturnCode\":" + (r.v2 ? 100 : 1) + ",\"ReturnMsg\":\"\",\"Data\":\"" + episodeUrl(e) + "\"}    ";
	}

	private JsonElement adverts() {
		JsonArray a = st.getAsJsonArray("adverts");
		return bool(cfg(), "HasAdvert") && a != null && a.size() > 0 ? a.deepCopy() : JsonNull.INSTANCE;
	}

	// ---------------------------------------------------------------- 评论

	private Object videoComments(Req r) {
		String vid = nz(r.s("videoId")), uid = r.s("userId");
		JsonArray a = new JsonArray();
		for (JsonObject c : sorted(filter(all("comments"), c -> str(c, "VideoId").equals(vid)), NEWEST)) {
			JsonObject u = user(str(c, "UserId"));
			JsonObject o = obj("Id", c.get("Id"), "UserId", c.get("UserId"), "NickName", u == null ? "" : str(u, "NickName"));
			o.addProperty("HeadImgUrl", u == null || blank(str(u, "HeadImgUrl")) ? "head/default.png" : str(u, "HeadImgUrl"));
			o.add("VideoId", c.get("VideoId"));
			o.add("VideoTypeId", c.get("VideoTypeId"));
			o.addProperty("Content", str(c, "Content"));
			o.addProperty("Reply", nz(str(c, "Reply")));
			o.addProperty("AddTime", str(c, "AddTime"));
			Set<String> sup = strings(c.getAsJsonArray("Supporters"));
			o.addProperty("Supports", sup.size());
			o.addProperty("IsSupport", sup.contains(uid));
			JsonArray replies = new JsonArray();
			for (JsonObject s : objects(c.getAsJsonArray("Replies"))) {
				JsonObject from = user(str(s, "FromUserId")), to = user(str(s, "ToUserId"));
				JsonObject x = obj("Id", s.get("Id"), "VideoCommentId", c.get("Id"), "FromUserId", s.get("FromUserId"));
				x.addProperty("FromUserNickName", from == null ? "" : str(from, "NickName"));
				x.addProperty("FromUserHeadImgUrl", avatar(from));
				x.add("ToUserId", s.get("ToUserId"));
				x.addProperty("ToUserNickName", to == null ? "" : str(to, "NickName"));
				x.addProperty("ToUserHeadImgUrl", avatar(to));
				x.addProperty("Content", str(s, "Content"));
				x.addProperty("AddTime", str(s, "AddTime"));
				replies.add(x);
			}
			o.add("CommentInComments", replies.size() > 0 ? replies : JsonNull.INSTANCE);
			a.add(o);
		}
		return ok(r, "", page(a, r, 10));
	}

	/** Reply avatars always get the ResourceSite prefix on the client: send a relative path. */
	private static String avatar(JsonObject u) {
		String h = u == null ? null : str(u, "HeadImgUrl");
		return blank(h) || h.startsWith("http") ? "head/default.png" : h;
	}

	private Object addComment(Req r) {
		JsonObject u = user(r.s("UserId")), v = video(r.s("VideoId"));
		if (u == null) {
			return fail(r, "请先登录", false);
		}
		if (v == null || r.s("Content") == null) {
			return fail(r, v == null ? "视频不存在" : "评论内容不能为空", false);
		}
		JsonObject c = record("comments");
		c.add("VideoId", v.get("Id"));
		c.add("VideoTypeId", v.get("VideoTypeId"));
		c.add("UserId", u.get("Id"));
		c.addProperty("Content", r.s("Content"));
		c.addProperty("Reply", "");
		c.add("Supporters", new JsonArray());
		c.add("Replies", new JsonArray());
		return ok(r, "评论成功", true);
	}

	private Object addCommentInComment(Req r) {
		JsonObject c = find("comments", "Id", r.s("VideoCommentId")), from = user(r.s("FromUserId"));
		if (from == null) {
			return fail(r, "请先登录", false);
		}
		if (c == null || r.s("Content") == null) {
			return fail(r, c == null ? "评论不存在" : "回复内容不能为空", false);
		}
		List<JsonObject> replies = new ArrayList<>();
		all("comments").forEach(x -> replies.addAll(objects(x.getAsJsonArray("Replies"))));
		JsonObject s = obj("Id", nextId("replies", replies), "FromUserId", from.get("Id"));
		JsonObject to = user(r.s("ToUserId"));
		s.add("ToUserId", to == null ? c.get("UserId") : to.get("Id"));
		s.addProperty("Content", r.s("Content"));
		s.addProperty("AddTime", now());
		c.getAsJsonArray("Replies").add(s);
		return ok(r, "回复成功", true);
	}

	/** Toggles the user's support of a comment; with an explicit IsSupport (001 POST) sets it. */
	private Object commentSupport(Req r) {
		JsonObject c = find("comments", "Id", r.s("videoCommentId")), u = user(r.s("userId"));
		if (c == null || u == null) {
			return fail(r, u == null ? "请先登录" : "评论不存在", false);
		}
		Set<String> sup = strings(c.getAsJsonArray("Supporters"));
		String id = str(u, "Id");
		boolean want = r.s("IsSupport") != null ? Boolean.parseBoolean(r.s("IsSupport")) : !sup.contains(id);
		if (want) {
			sup.add(id);
		} else {
			sup.remove(id);
		}
		JsonArray a = new JsonArray();
		sup.forEach(a::add);
		c.add("Supporters", a);
		return ok(r, want ? "点赞成功" : "已取消", true);
	}

	// ---------------------------------------------------------------- 收藏、观看记录

	private Object checkFavorite(Req r) {
		return ok(r, "", findFavorite(r.s("userId"), r.s("videoId")) != null);
	}

	private JsonObject findFavorite(String uid, String vid) {
		for (JsonObject f : all("favorites")) {
			if (str(f, "UserId").equals(uid) && str(f, "VideoId").equals(vid)) {
				return f;
			}
		}
		return null;
	}

	private Object addFavorite(Req r) {
		JsonObject u = user(r.s("UserId")), v = video(r.s("VideoId"));
		if (u == null || v == null) {
			return fail(r, u == null ? "请先登录" : "视频不存在", null);
		}
		JsonObject f = findFavorite(str(u, "Id"), str(v, "Id"));
		if (f == null) {
			f = record("favorites");
			f.add("UserId", u.get("Id"));
			f.add("VideoId", v.get("Id"));
			f.add("VideoTypeId", v.get("VideoTypeId"));
		}
		return ok(r, "收藏成功", f.get("Id"));
	}

	private Object favorites(Req r) {
		String uid = nz(r.s("userId"));
		JsonArray a = new JsonArray();
		for (JsonObject f : sorted(filter(all("favorites"), f -> str(f, "UserId").equals(uid)), NEWEST)) {
			JsonObject v = video(str(f, "VideoId"));
			if (v != null) {
				JsonObject o = obj("Id", f.get("Id"), "VideoId", v.get("Id"), "VideoTypeId", v.get("VideoTypeId"));
				o.addProperty("VideoName", str(v, "Name"));
				o.addProperty("Title", nz(str(v, "Title")));
				o.addProperty("PicturePath", str(v, "PicturePath"));
				o.addProperty("AddTime", str(f, "AddTime"));
				a.add(o);
			}
		}
		return ok(r, "", page(a, r, 10));
	}

	/** Deletes the records whose ids the body (a JSON array) lists; returns how many went. */
	private int delete(String key, Req r) {
		Set<String> ids = new HashSet<>();
		if (r.body != null && r.body.isJsonArray()) {
			r.body.getAsJsonArray().forEach(e -> ids.add(e.getAsString()));
		}
		JsonArray a = st.getAsJsonArray(key);
		int n = 0;
		for (int i = a.size() - 1; i >= 0; i--) {
			if (ids.contains(str(a.get(i).getAsJsonObject(), "Id"))) {
				a.remove(i);
				n++;
			}
		}
		return n;
	}

	/** One record per (user, video): the latest watch time, episode and time. */
	private Object addHistory(Req r) {
		JsonObject u = user(r.s("UserId")), v = video(r.s("VideoId"));
		if (u == null || v == null) {
			return fail(r, u == null ? "请先登录" : "视频不存在", r.v2 ? JsonNull.INSTANCE : new JsonPrimitive(false));
		}
		JsonObject h = null;
		for (JsonObject x : all("histories")) {
			if (str(x, "UserId").equals(str(u, "Id")) && str(x, "VideoId").equals(str(v, "Id"))) {
				h = x;
			}
		}
		if (h == null) {
			h = record("histories");
			h.add("UserId", u.get("Id"));
			h.add("VideoId", v.get("Id"));
			h.add("VideoTypeId", v.get("VideoTypeId"));
		}
		h.addProperty("WatchTime", (long) dbl(obj("W", r.s("WatchTime")), "W"));
		h.addProperty("EpisodeIndex", r.i("VideoIndex", 0));
		h.addProperty("SerialEpisodeId", r.s("SerialEpisodeId") != null ? r.s("SerialEpisodeId")
				: r.s("VideoIndex") != null ? r.s("VideoIndex") : "");
		h.addProperty("IsPersonal", Boolean.parseBoolean(r.s("isPersonal")));
		h.addProperty("AddTime", now());
		h.addProperty("Seq", nextId("writes"));
		return r.v2 ? ok(r, "", h.get("Id")) : ok(r, "", true);
	}

	private Object histories(Req r) {
		String uid = nz(r.s("userId"));
		JsonArray a = new JsonArray();
		for (JsonObject h : sorted(filter(all("histories"), h -> str(h, "UserId").equals(uid)), NEWEST)) {
			JsonObject v = video(str(h, "VideoId"));
			if (v != null) {
				JsonObject o = obj("Id", h.get("Id"), "VideoId", v.get("Id"), "VideoTypeId", v.get("VideoTypeId"));
				o.addProperty("Title", str(v, "Name"));
				o.addProperty("PicturePath", str(v, "PicturePath"));
				o.add("SerialEpisodeId", h.get("SerialEpisodeId"));
				o.add("WatchTime", h.get("WatchTime"));
				o.addProperty("AddTime", str(h, "AddTime"));
				o.addProperty("VideoSources", "[1]");
				a.add(o);
			}
		}
		return ok(r, "", page(a, r, 10));
	}

	// ---------------------------------------------------------------- 用户

	/** Keeps the code the app made (the text of msg before '('), or makes one; "delivers" it by logging. */
	private Object smsCode(Req r) {
		String mobile = r.s("mobile");
		if (mobile == null || !mobile.matches("1\\d{10}")) {
			return fail(r, "手机号格式不正确", false);
		}
		String msg = r.s("msg"), code;
		if (msg != null && msg.indexOf('(') > 0) {
			code = msg.substring(0, msg.indexOf('(')).trim();
		} else {
			code = String.valueOf(10000 + random.nextInt(90000));
			msg = code + "(验证码)请填写该验证码，本验证码15分钟内使用有效。";
		}
		JsonObject s = obj("Code", code, "Expires", System.currentTimeMillis() + 15 * 60 * 1000L, "Msg", msg);
		st.getAsJsonObject("smsCodes").add(mobile, s);
		System.out.println("[stub-server] SMS to " + mobile + ": " + msg);
		return ok(r, "验证码已发送", true);
	}

	/** Null when the code is the one SmsCode last received for the mobile and is unexpired, else why not. */
	private String checkCode(String mobile, String code) {
		JsonObject s = mobile == null ? null : st.getAsJsonObject("smsCodes").getAsJsonObject(mobile);
		if (s == null || code == null || !code.equals(str(s, "Code"))) {
			return "验证码错误";
		}
		if (s.get("Expires").getAsLong() < System.currentTimeMillis()) {
			return "验证码已过期";
		}
		return null;
	}

	private Object register(Req r) {
		String mobile = r.s("mobile"), pwd = r.s("password");
		String why = checkCode(mobile, r.s("smsCode"));
		if (why == null && find("users", "Mobile", mobile) != null) {
			why = "该手机号已注册";
		}
		if (why == null && !goodPassword(pwd)) {
			why = "密码不能为空并且要包含数字和字母";
		}
		if (why != null) {
			return fail(r, why, null);
		}
		st.getAsJsonObject("smsCodes").remove(mobile);
		JsonObject u = newUser(mobile);
		u.addProperty("PasswordHash", sha256(pwd));
		return ok(r, "注册成功", u.get("Id"));
	}

	private static boolean goodPassword(String pwd) {
		return pwd != null && pwd.matches(".*[A-Za-z].*") && pwd.matches(".*\\d.*");
	}

	private Object login(Req r) {
		JsonObject u = find("users", "Mobile", r.s("mobile"));
		if (u == null || r.s("password") == null || !sha256(r.s("password")).equals(str(u, "PasswordHash"))) {
			return fail(r, "手机号或密码错误", null);
		}
		return ok(r, "登录成功", userJson(u));
	}

	private Object modifyPassword(Req r) {
		String mobile = r.s("mobile"), pwd = r.s("newpwd");
		String why = checkCode(mobile, r.s("smsCode"));
		JsonObject u = find("users", "Mobile", mobile);
		if (why == null && u == null) {
			why = "该手机号未注册";
		}
		if (why == null && !goodPassword(pwd)) {
			why = "密码不能为空并且要包含数字和字母";
		}
		if (why != null) {
			return fail(r, why, false);
		}
		st.getAsJsonObject("smsCodes").remove(mobile);
		u.addProperty("PasswordHash", sha256(pwd));
		return ok(r, "密码修改成功", true);
	}

	private Object feedback(Req r) {
		if (r.s("Content") == null) {
			return fail(r, "反馈内容不能为空", 0);
		}
		JsonObject f = record("feedbacks");
		f.addProperty("UserId", r.s("UserId"));
		f.addProperty("Content", r.s("Content"));
		return ok(r, "感谢反馈", f.get("Id"));
	}

	private JsonObject newUser(String mobile) {
		JsonObject u = record("users");
		u.addProperty("Mobile", mobile);
		u.addProperty("NickName", "檬娃" + mobile.substring(Math.max(0, mobile.length() - 4)));
		for (String k : new String[] {"RealName", "HeadImgUrl", "ExpirationTime", "PPTVPassword", "BirthDay", "Address"}) {
			u.addProperty(k, "");
		}
		u.addProperty("VIPLevel", 1);
		u.addProperty("IsPPTV", false);
		u.addProperty("Visited", false);
		return u;
	}

	private JsonObject userJson(JsonObject u) {
		JsonObject o = new JsonObject();
		for (String k : new String[] {"Id", "Mobile", "NickName", "RealName", "HeadImgUrl", "VIPLevel", "ExpirationTime",
				"IsPPTV", "PPTVPassword", "BirthDay", "Address"}) {
			o.add(k, u.has(k) ? u.get(k) : new JsonPrimitive(""));
		}
		JsonArray cm = new JsonArray();
		all("chargeMethods").forEach(c -> cm.add(obj("Id", c.get("Id"), "Fee", c.get("Fee"))));
		o.add("ChargeMethods", cm);
		return o;
	}

	// ---------------------------------------------------------------- 直播

	private Object tvs(Req r) {
		int type = r.i("type", 0);
		JsonArray a = new JsonArray();
		for (JsonObject c : all("channels")) {
			if (type == 0 || num(c, "TypeId") == type) {
				a.add(obj("Id", c.get("Id"), "Name", c.get("Name"), "NickName", c.get("NickName"), "TypeId", c.get("TypeId"),
						"Hot", c.get("Hot")));
			}
		}
		return ok(r, "", a);
	}

	/** For the live-TV SDK stand-in: every channel with its pictures and the programmes on now and next. */
	private Object thinkoChannels(Req r) {
		String now = new SimpleDateFormat("HH:mm").format(new Date()), site = str(cfg(), "ResourceSite");
		JsonArray a = new JsonArray();
		for (JsonObject c : all("channels")) {
			List<JsonObject> epg = sorted(objects(c.getAsJsonArray("Epg")), Comparator.comparing((JsonObject e) -> str(e, "Start")));
			int cur = epg.size() - 1;
			for (int i = 0; i < epg.size(); i++) {
				if (str(epg.get(i), "Start").compareTo(now) <= 0) {
					cur = i;
				}
			}
			JsonObject o = obj("Id", c.get("Id"), "Name", c.get("Name"), "Icon", site + str(c, "Icon"),
					"CaptureImg", site + str(c, "CaptureImg"));
			o.addProperty("CurrentEpg", epg.isEmpty() ? "" : str(epg.get(cur), "Name"));
			o.addProperty("NextEpg", epg.isEmpty() ? "" : str(epg.get((cur + 1) % epg.size()), "Name"));
			o.addProperty("Url", str(cfg(), "MediaSite") + "live/" + str(c, "Id") + ".m3u8");
			o.add("TypeId", c.get("TypeId"));
			o.add("Epg", c.get("Epg"));
			a.add(o);
		}
		return ok(r, "", a);
	}

	// ---------------------------------------------------------------- 专题、自拍

	private static JsonObject group(JsonObject g) {
		JsonObject o = new JsonObject();
		for (String k : new String[] {"Id", "GroupTitle", "PicturePath", "Content", "VideoTypeId", "Hot", "AddTime"}) {
			o.add(k, g.get(k));
		}
		return o;
	}

	private Object specialGroups(Req r) {
		JsonArray a = new JsonArray();
		sorted(all("specialGroups"), NEWEST).forEach(g -> a.add(group(g)));
		return ok(r, "", page(a, r, 10));
	}

	private Object specialVideos(Req r) {
		JsonObject g = find("specialGroups", "Id", r.s("specialGroupId"));
		if (g == null) {
			return fail(r, "专题不存在", null);
		}
		int type = r.i("videoTypeId", 0);
		JsonObject o = obj("Id", g.get("Id"), "Title", g.get("GroupTitle"), "PicturePath", g.get("PicturePath"));
		o.add("Content", g.get("Content"));
		JsonArray a = new JsonArray();
		for (JsonElement id : g.getAsJsonArray("VideoIds")) {
			JsonObject v = video(id.getAsString());
			if (v != null && (type == 0 || num(v, "VideoTypeId") == type)) {
				a.add(brief(v));
			}
		}
		o.add("Specials", a.size() > 0 ? a : JsonNull.INSTANCE);
		return unwrapped(r, o);
	}

	private Object selfVideos(Req r) {
		int type = r.i("type", 1);
		JsonArray a = new JsonArray();
		for (JsonObject s : sorted(filter(all("selfVideos"), s -> num(s, "Type") == type), NEWEST)) {
			JsonObject o = new JsonObject();
			for (String k : new String[] {"Id", "Title", "Content", "PicturePath", "Url", "Duration", "Hot", "AddTime"}) {
				o.add(k, s.has(k) ? s.get(k) : new JsonPrimitive(""));
			}
			a.add(o);
		}
		return ok(r, "", page(a, r, 30));
	}

	/** Multipart: the video file (.mp4), its thumbnail (.jpg) and a text part json = {UserId, Title, Content, Duration}. */
	private Object addVideos(Req r) {
		JsonObject j = r.s("json") == null ? new JsonObject() : JsonParser.parseString(r.s("json")).getAsJsonObject();
		JsonObject u = user(str(j, "UserId"));
		String video = null, picture = null;
		for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
			String name = "self/" + f.getKey().replaceAll(".*[/\\\\]", "");
			uploads.put(name, f.getValue());
			if (name.endsWith(".mp4")) {
				video = name;
			} else {
				picture = name;
			}
		}
		String why = u == null ? "请先登录" : blank(str(j, "Title")) ? "标题不能为空" : blank(str(j, "Content")) ? "内容不能为空"
				: video == null ? "没有收到视频文件" : null;
		if (why != null) {
			return fail(r, why, false);
		}
		JsonObject s = record("selfVideos");
		s.add("UserId", u.get("Id"));
		s.addProperty("Type", 2);
		s.addProperty("Title", str(j, "Title"));
		s.addProperty("Content", str(j, "Content"));
		s.addProperty("PicturePath", picture == null ? "self/default.png" : picture);
		s.addProperty("Url", video);
		s.addProperty("Duration", nz(str(j, "Duration")));
		s.addProperty("Hot", 0);
		return ok(r, "提交成功", true);
	}

	// ---------------------------------------------------------------- 定制

	private Object isFirstVisited(Req r) {
		JsonObject u = user(r.s("userId"));
		if (u == null) {
			return fail(r, "请先登录", null);
		}
		boolean first = !bool(u, "Visited");
		u.addProperty("Visited", true);
		return ok(r, "", first);
	}

	/** 1 = in the public catalogue, 2 = in the on-demand (Customizable) catalogue, 3 = both, 4 = neither. */
	private Object hasMovies(Req r) {
		String name = nz(r.s("movieName")).toLowerCase();
		int bits = 0;
		for (JsonObject v : all("videos")) {
			if (!name.isEmpty() && str(v, "Name").toLowerCase().contains(name)) {
				bits |= bool(v, "Customizable") ? 2 : 1;
			}
		}
		return ok(r, "", String.valueOf(bits == 0 ? 4 : bits));
	}

	private Object expectVideos(Req r) {
		JsonObject u = user(r.s("UserId"));
		if (u == null || r.s("Name") == null) {
			return fail(r, u == null ? "请先登录" : "影片名不能为空", false);
		}
		JsonObject e = record("expects");
		e.add("UserId", u.get("Id"));
		e.addProperty("Title", r.s("Name"));
		e.addProperty("VideoTypeId", r.i("VideoTypeId", 1));
		e.addProperty("Description", nz(r.s("Description")));
		e.addProperty("ExpectSuggestion", "");
		e.addProperty("ExpectStateId", 1);
		return ok(r, "提交成功", true);
	}

	private Object orderVideos(Req r) {
		JsonObject u = user(r.s("UserId"));
		List<JsonObject> vs = new ArrayList<>();
		JsonElement ids = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject().get("Videos") : null;
		if (ids != null && ids.isJsonArray()) {
			for (JsonElement id : ids.getAsJsonArray()) {
				JsonObject v = video(id.getAsString());
				if (v != null && bool(v, "Customizable")) {
					vs.add(v);
				}
			}
		}
		if (u == null || vs.isEmpty()) {
			return fail(r, u == null ? "请先登录" : "没有选中可定制的影片", 0);
		}
		JsonObject o = record("orders");
		o.add("UserId", u.get("Id"));
		o.addProperty("Name", nz(r.s("Name")));
		o.addProperty("Description", nz(r.s("Description")));
		o.addProperty("OrderTime", str(o, "AddTime"));
		Calendar end = Calendar.getInstance();
		end.add(Calendar.DAY_OF_MONTH, cfg().has("OrderDays") ? num(cfg(), "OrderDays") : 30);
		JsonArray items = new JsonArray();
		for (JsonObject v : vs) {
			items.add(obj("VideoId", v.get("Id"), "EndTime", new SimpleDateFormat(DATE).format(end.getTime()), "IsPaid", false));
		}
		o.add("Items", items);
		return ok(r, "定制成功", o.get("Id"));
	}

	private Object personalMovies(Req r) {
		String uid = nz(r.s("userId"));
		JsonArray a = new JsonArray();
		for (JsonObject o : sorted(filter(all("orders"), o -> str(o, "UserId").equals(uid)), NEWEST)) {
			for (JsonObject it : objects(o.getAsJsonArray("Items"))) {
				JsonObject v = video(str(it, "VideoId"));
				if (v != null) {
					JsonObject x = obj("Id", v.get("Id"), "MovieName", v.get("Name"), "Title", nz(str(v, "Title")));
					x.add("VideoTypeId", v.get("VideoTypeId"));
					x.add("PicturePath", v.get("PicturePath"));
					x.addProperty("Description", nz(str(v, "Description")));
					x.add("EndTime", it.get("EndTime"));
					x.add("OrderTime", o.get("OrderTime"));
					x.add("IsPaid", it.get("IsPaid"));
					a.add(x);
				}
			}
		}
		return ok(r, "", page(a, r, 30));
	}

	/** The user's requests; one still "submitted" moves to done once a video of that name is in the catalogue. */
	private Object expectProgress(Req r) {
		String uid = nz(r.s("userId"));
		JsonArray a = new JsonArray();
		for (JsonObject e : sorted(filter(all("expects"), e -> str(e, "UserId").equals(uid)), NEWEST)) {
			if (num(e, "ExpectStateId") == 1 && find("videos", "Name", str(e, "Title")) != null) {
				e.addProperty("ExpectStateId", 2);
			}
			JsonObject o = new JsonObject();
			for (String k : new String[] {"Id", "UserId", "Title", "VideoTypeId", "Description", "AddTime", "ExpectSuggestion",
					"ExpectStateId"}) {
				o.add(k, e.get(k));
			}
			a.add(o);
		}
		return ok(r, "", page(a, r, 30));
	}

	/** True only for a paid, unexpired order item of the user for the video (nothing here pays). */
	private boolean paidFor(String uid, String vid) {
		String now = now();
		for (JsonObject o : all("orders")) {
			if (str(o, "UserId").equals(uid)) {
				for (JsonObject it : objects(o.getAsJsonArray("Items"))) {
					if (str(it, "VideoId").equals(vid) && bool(it, "IsPaid") && str(it, "EndTime").compareTo(now) > 0) {
						return true;
					}
				}
			}
		}
		return false;
	}

	// ---------------------------------------------------------------- 支付

	/** Makes an unpaid order and returns its number; nothing in this server ever marks one paid. */
	private Object pay(Req r) {
		JsonObject u = user(r.s("userId")), v = video(r.s("videoId"));
		JsonObject cm = find("chargeMethods", "Id", r.s("chargemethod"));
		if (u == null || v == null || cm == null) {
			return fail(r, u == null ? "请先登录" : v == null ? "视频不存在" : "不支持的支付方式", null);
		}
		String no = "LM" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId("payOrders");
		JsonObject p = obj("TradeNo", no, "UserId", u.get("Id"), "VideoId", v.get("Id"));
		p.add("ChargeMethodId", cm.get("Id"));
		p.add("TotalFee", cm.get("Fee"));
		p.addProperty("Status", "unpaid");
		p.addProperty("AddTime", now());
		st.getAsJsonArray("payOrders").add(p);
		return ok(r, "", no);
	}

	// ---------------------------------------------------------------- 公用

	private JsonObject ok(Req r, String msg, Object data) {
		return obj("ReturnCode", r.v2 ? 100 : 1, "ReturnMsg", msg, "Data", data);
	}

	private JsonObject fail(Req r, String msg, Object data) {
		return obj("ReturnCode", 0, "ReturnMsg", msg, "Data", data);
	}

	/** The payload keys at the top level, with ReturnCode/ReturnMsg beside them. */
	private JsonObject unwrapped(Req r, JsonObject o) {
		o.addProperty("ReturnCode", r.v2 ? 100 : 1);
		o.addProperty("ReturnMsg", "");
		return o;
	}

	private JsonObject cfg() {
		return st.getAsJsonObject("config");
	}

	private List<JsonObject> all(String key) {
		JsonArray a = st.getAsJsonArray(key);
		return a == null ? new ArrayList<>() : objects(a);
	}

	private static List<JsonObject> objects(JsonArray a) {
		List<JsonObject> l = new ArrayList<>();
		if (a != null) {
			a.forEach(e -> l.add(e.getAsJsonObject()));
		}
		return l;
	}

	private static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> p) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject o : l) {
			if (p.test(o)) {
				out.add(o);
			}
		}
		return out;
	}

	private static List<JsonObject> sorted(List<JsonObject> l, Comparator<JsonObject> c) {
		List<JsonObject> out = new ArrayList<>(l);
		out.sort(c);
		return out;
	}

	/** Public catalogue videos (not the on-demand ones) that pass p. */
	private List<JsonObject> videos(Predicate<JsonObject> p) {
		return filter(all("videos"), v -> !bool(v, "Customizable") && p.test(v));
	}

	private JsonObject find(String key, String field, String value) {
		if (value == null) {
			return null;
		}
		for (JsonObject o : all(key)) {
			if (value.equals(str(o, field))) {
				return o;
			}
		}
		return null;
	}

	private JsonObject video(String id) {
		return find("videos", "Id", id);
	}

	private JsonObject user(String id) {
		return find("users", "Id", id);
	}

	/** Appends a new record with the next id of its collection, AddTime now and Seq (write order). */
	private JsonObject record(String key) {
		JsonObject o = new JsonObject();
		o.addProperty("Id", nextId(key));
		o.addProperty("AddTime", now());
		o.addProperty("Seq", nextId("writes"));
		st.getAsJsonArray(key).add(o);
		return o;
	}

	private int nextId(String key) {
		return nextId(key, all(key));
	}

	/** The next id of a collection: one more than the largest id it held when first asked. */
	private int nextId(String key, List<JsonObject> existing) {
		JsonObject seq = st.getAsJsonObject("seq");
		int n = 1;
		if (seq.has(key)) {
			n = seq.get(key).getAsInt();
		} else {
			for (JsonObject o : existing) {
				n = Math.max(n, num(o, "Id") + 1);
			}
		}
		seq.addProperty(key, n + 1);
		return n;
	}

	private JsonObject brief(JsonObject v) {
		JsonObject b = obj("VideoId", v.get("Id"), "VideoName", v.get("Name"), "Title", nz(str(v, "Title")));
		b.addProperty("VideoTypeId", num(v, "VideoTypeId"));
		b.addProperty("VIPLevel", num(v, "VIPLevel"));
		b.addProperty("Hot", num(v, "Hot"));
		b.addProperty("IsNew", isNew(v));
		b.addProperty("AddTime", str(v, "AddTime"));
		b.addProperty("PicturePath", str(v, "PicturePath"));
		// The origins of its sources in 001's "[6,3]" form; every source of this server is origin 1.
		b.addProperty("VideoSources", "[1]");
		return b;
	}

	private boolean isNew(JsonObject v) {
		try {
			Date added = new SimpleDateFormat(DATE).parse(str(v, "AddTime"));
			int days = cfg().has("NewDays") ? num(cfg(), "NewDays") : 30;
			return System.currentTimeMillis() - added.getTime() < days * 86400000L;
		} catch (ParseException | NullPointerException e) {
			return false;
		}
	}

	private static JsonArray page(JsonArray a, Req r, int def) {
		int size = r.i("pageSize", def), p = Math.max(1, r.i("currentPage", 1));
		if (size <= 0) {
			size = def;
		}
		JsonArray out = new JsonArray();
		for (int i = (p - 1) * size; i < Math.min(a.size(), p * size); i++) {
			out.add(a.get(i));
		}
		return out;
	}

	private static final Comparator<JsonObject> HOT = Comparator.comparingInt((JsonObject v) -> num(v, "Hot")).reversed();
	/** Newest first: AddTime, then write order, then id. */
	private static final Comparator<JsonObject> NEWEST = Comparator.comparing((JsonObject o) -> nz(str(o, "AddTime")))
			.thenComparingInt(o -> num(o, "Seq")).thenComparingInt(o -> num(o, "Id")).reversed();

	static String str(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int num(JsonObject o, String k) {
		return (int) dbl(o, k);
	}

	static double dbl(JsonObject o, String k) {
		try {
			return Double.parseDouble(str(o, k));
		} catch (NumberFormatException | NullPointerException e) {
			return 0;
		}
	}

	static boolean bool(JsonObject o, String k) {
		return "true".equalsIgnoreCase(str(o, k));
	}

	private static Set<Integer> ints(JsonArray a) {
		Set<Integer> s = new HashSet<>();
		if (a != null) {
			a.forEach(e -> s.add(e.getAsInt()));
		}
		return s;
	}

	private static Set<String> strings(JsonArray a) {
		Set<String> s = new java.util.LinkedHashSet<>();
		if (a != null) {
			a.forEach(e -> s.add(e.getAsString()));
		}
		return s;
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}

	private static String now() {
		return new SimpleDateFormat(DATE).format(new Date());
	}

	/** A JSON object from key, value pairs (values: JsonElement, String, Number, Boolean or null). */
	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.add((String) kv[i], json(kv[i + 1]));
		}
		return o;
	}

	static JsonArray arr(Object... items) {
		JsonArray a = new JsonArray();
		for (Object x : items) {
			a.add(json(x));
		}
		return a;
	}

	private static JsonElement json(Object x) {
		if (x == null) {
			return JsonNull.INSTANCE;
		}
		if (x instanceof JsonElement) {
			return (JsonElement) x;
		}
		if (x instanceof Number) {
			return new JsonPrimitive((Number) x);
		}
		if (x instanceof Boolean) {
			return new JsonPrimitive((Boolean) x);
		}
		return new JsonPrimitive(x.toString());
	}

	/** Seed times may be given as a number of days ago (keeps "new" badges and ordering fresh). */
	private static void daysAgoToDates(JsonElement e) {
		if (e.isJsonArray()) {
			e.getAsJsonArray().forEach(Api::daysAgoToDates);
		} else if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
				JsonElement v = x.getValue();
				if ((x.getKey().equals("AddTime") || x.getKey().equals("UpdateTime")) && v.isJsonPrimitive()
						&& v.getAsJsonPrimitive().isNumber()) {
					Calendar c = Calendar.getInstance();
					c.add(Calendar.MINUTE, (int) -(v.getAsDouble() * 24 * 60));
					x.setValue(new JsonPrimitive(new SimpleDateFormat(DATE).format(c.getTime())));
				} else {
					daysAgoToDates(v);
				}
			}
		}
	}

	static String sha256(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A plain 120x160 PNG in one colour chosen by the path's hash. */
	private byte[] png(int hash) {
		int rgb = 0x404040 | (hash & 0xBFBFBF);
		return pngs.computeIfAbsent(rgb, c -> {
			int w = 120, h = 160;
			byte[] rows = new byte[h * (1 + w * 3)];
			for (int y = 0, i = 0; y < h; y++) {
				rows[i++] = 0;
				for (int x = 0; x < w; x++) {
					rows[i++] = (byte) (c >> 16);
					rows[i++] = (byte) (c >> 8);
					rows[i++] = (byte) (int) c;
				}
			}
			Deflater d = new Deflater();
			d.setInput(rows);
			d.finish();
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			while (!d.finished()) {
				z.write(buf, 0, d.deflate(buf));
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
			chunk(out, "IHDR", new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		});
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		int n = data.length;
		long c = crc.getValue();
		out.write(new byte[] {(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
		out.write(t, 0, 4);
		out.write(data, 0, n);
		out.write(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
	}
}
