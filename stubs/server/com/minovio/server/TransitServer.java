/*
 * Stands for the transit server the app reaches through ApiUrls.baseUrl (the rbi/... endpoints and
 * the avatar upload) and for the weather service (GET /telematics/v3/weather): a small working
 * replacement bound to 127.0.0.1 that keeps its state in memory (TransitState, seeded from
 * stubs/server/seed.json). Its SMS gateway stand-in writes each message to the log and keeps it in
 * a list that tests read with smsMessages().
 * Start: java -cp <classes>:<gson.jar> com.minovio.server.TransitServer <port> [seed file]
 */
package com.minovio.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.minovio.server.TransitState.Child;
import com.minovio.server.TransitState.Coupon;
import com.minovio.server.TransitState.Line;
import com.minovio.server.TransitState.Order;
import com.minovio.server.TransitState.Quote;
import com.minovio.server.TransitState.Station;
import com.minovio.server.TransitState.User;
import com.minovio.server.TransitState.Weather;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TransitServer {

	/**
	 * Without an end point, a line is listed when its nearest boarding stop is within NEAR_KM of
	 * the start. With both points, both stops must be within MATCH_KM; their sum is then at most
	 * 10 km, so NEAR_KM never drops such a line.
	 */
	private static final double NEAR_KM = 20, MATCH_KM = 5;
	/**
	 * Indexed by DayOfWeek.getValue() - 1, so Monday (1) maps to the first entry.
	 */
	private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

	private final TransitState st;
	private final List<String> sms = new ArrayList<>();
	private final Map<String, String> captchas = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private HttpServer http;

	public TransitServer() throws Exception {
		this("stubs/server/seed.json");
	}

	/** Loads the seed from a file path. */
	public TransitServer(String seedPath) throws Exception {
		st = new TransitState(seedPath);
	}

	/** Binds 127.0.0.1 on the port (0 = any free port). */
	public TransitServer start(int port) throws IOException {
		// A backlog of 0 lets the system pick its default.
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		// One context for "/" sends every path, avatars included, through exchange.
		http.createContext("/", this::exchange);
		http.start();
		return this;
	}

	private int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	/** Texts the SMS gateway stand-in has sent, oldest first. */
	public synchronized List<String> smsMessages() {
		return new ArrayList<>(sms);
	}

	public static void main(String[] args) throws Exception {
		TransitServer server = new TransitServer(args.length > 1 ? args[1] : "stubs/server/seed.json")
				.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(server.baseUrl());
	}

	private void exchange(HttpExchange ex) throws IOException {
		byte[] body;
		String type = "application/json; charset=UTF-8";
		try {
			// Runs of slashes are collapsed, so a base URL ending in "/" joined to "/rbi/..."
			// still matches: "//rbi/user/user_login.do" becomes "/rbi/user/user_login.do".
			String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
			Map<String, String> p = new HashMap<>();
			// The query is read before the body, so a body field replaces a query field of the
			// same name.
			form(ex.getRequestURI().getRawQuery(), p);
			form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			// The captcha map, the SMS list and the state are plain collections, so they are read
			// and changed only under this lock. smsMessages takes the same lock.
			synchronized (this) {
				// "/upload/head/42.jpg" becomes the key "42". A path with no stored image falls
				// through to route.
				byte[] image = path.startsWith("/upload/head/") ? st.images.get(path.replaceAll(".*/|\\.jpg$", "")) : null;
				if (image != null) {
					type = "image/jpeg";
				}
				body = image != null ? image : gson.toJson(route(path, p)).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			body = gson.toJson(fail("服务器繁忙，请稍后再试")).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	/** Form or query fields; a bare name counts as "". */
	private static void form(String s, Map<String, String> p) {
		// Empty parts such as "a=1&&b=2" are skipped. "a=b=c" gives a the value "b=c". A repeated
		// name keeps its last value.
		for (String part : s == null ? new String[0] : s.split("&")) {
			int i = part.indexOf('=');
			if (!part.isEmpty()) {
				p.put(URLDecoder.decode(i < 0 ? part : part.substring(0, i), StandardCharsets.UTF_8),
						i < 0 ? "" : URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
	}

	/** A JSON object from name, value pairs; a null value becomes "". */
	private static Map<String, Object> map(Object... kv) {
		// Insertion order is kept, so the JSON fields come out in argument order. kv must have an
		// even length, or the last name throws.
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		}
		return m;
	}

	private static Map<String, Object> reply(String status, String msg, Object... kv) {
		// status and msg come first. A kv pair named status or msg would replace them.
		Map<String, Object> m = map("status", status, "msg", msg);
		m.putAll(map(kv));
		return m;
	}

	private static Map<String, Object> ok(String msg, Object... kv) {
		return reply("1", msg, kv);
	}

	private static Map<String, Object> fail(String msg) {
		return reply("0", msg);
	}

	private static <T> List<T> page(List<T> all, Map<String, String> p) {
		// pageNO is 1-based. A missing or non-numeric field keeps the default for that field and
		// for any field after it, so a bad pageNO also drops pageCount.
		int no = 1, count = 10;
		try {
			no = Math.max(1, Integer.parseInt(p.get("pagination.pageNO")));
			count = Math.max(1, Integer.parseInt(p.get("pagination.pageCount")));
		} catch (RuntimeException e) {
			// default page
		}
		// The long product avoids int overflow on huge page numbers. Example: pageNO 3 with
		// pageCount 10 starts at 20, and a page past the end is empty.
		int from = (int) Math.min(all.size(), (long) (no - 1) * count);
		// Copied, because subList is only a view of all.
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
	}

	/**
	 * An empty value keeps the current one, so a field can't be cleared by this route.
	 */
	private static String or(String value, String current) {
		return value.isEmpty() ? current : value;
	}

	private Map<String, Object> route(String path, Map<String, String> q) {
		// Only get is overridden: a missing field reads as "", so every check below tests isEmpty
		// rather than null.
		Map<String, String> p = new HashMap<String, String>(q) {
			@Override
			public String get(Object key) {
				return getOrDefault(key, "");
			}
		};
		String phone = p.get("passport");
		switch (path) {
			case "/telematics/v3/weather":
				return weather(p.get("location"));
			case "/rbi/user/user_check.do":
				return phone.isEmpty() ? fail("请输入手机号")
						: st.user(phone) != null ? fail("该手机号已注册") : ok("该手机号可以注册");
			case "/rbi/user/user_captcha.do": {
				boolean known = st.user(phone) != null;
				// type "1" asks for a code for a registered phone, as for a password reset. Any
				// other type asks for one for a new phone.
				if (phone.isEmpty() || "1".equals(p.get("type")) != known) {
					return fail(phone.isEmpty() ? "请输入手机号" : known ? "该手机号已注册" : "该手机号未注册");
				}
				// Zero-padded to six digits: 4821 becomes "004821". A new request replaces the
				// phone's earlier code.
				String code = String.format("%06d", random.nextInt(1000000));
				captchas.put(phone, code);
				String text = "【Minovio】您的验证码是" + code + "，10分钟内有效。";
				sms.add(text);
				System.out.println("SMS to " + phone + ": " + text);
				return ok("验证码已发送，请注意查收");
			}
			case "/rbi/user/user_checkCaptcha.do":
				return captchaOk(p) ? ok("验证成功") : fail("验证码错误");
			case "/rbi/user/user_register.do": {
				if (!captchaOk(p)) {
					return fail("验证码错误");
				} else if (st.user(phone) != null) {
					return fail("该手机号已注册");
				} else if (p.get("password").isEmpty()) {
					return fail("请输入密码");
				}
				User u = new User();
				u.id = st.newId();
				u.passport = phone;
				u.password = p.get("password");
				u.name = p.get("name");
				u.sex = "0";
				u.image = "default";
				// These fields start as "" rather than null, so login replies and or() never meet
				// a null.
				u.startStation = u.startLongitude = u.startLatitude = u.endStation = u.endLongitude = u.endLatitude = "";
				st.seed.users.add(u);
				// Each code works for only one registration or one reset.
				captchas.remove(phone);
				return ok("注册成功", "name", u.name, "passport", u.passport, "password", u.password, "id", u.id,
						"sex", u.sex);
			}
			case "/rbi/user/user_forgetPassword.do": {
				User u = st.user(phone);
				// An unknown phone gives the same answer as a wrong code.
				if (!captchaOk(p) || u == null) {
					return fail("验证码错误");
				} else if (p.get("password").isEmpty()) {
					return fail("请输入新密码");
				}
				u.password = p.get("password");
				captchas.remove(phone);
				return ok("密码重置成功，请登录");
			}
			case "/rbi/user/user_login.do": {
				User u = st.user(phone);
				if (u == null) {
					return fail("该手机号未注册");
				} else if (!u.password.equals(p.get("password"))) {
					return fail("密码错误");
				}
				return ok("登录成功", "name", u.name, "passport", u.passport, "password", u.password, "id", u.id,
						"sex", u.sex, "startStation", u.startStation, "startLongitude", u.startLongitude,
						"startLatitude", u.startLatitude, "endStation", u.endStation, "endLongitude", u.endLongitude,
						"endLatitude", u.endLatitude, "image", u.image);
			}
			case "/rbi/user/user_reset.do": {
				User u = auth(p);
				if (u == null) {
					return fail("旧密码错误");
				} else if (p.get("newPassword").isEmpty()) {
					return fail("请输入新密码");
				}
				u.password = p.get("newPassword");
				return ok("密码修改成功", "password", u.password);
			}
			case "/upload/uploadHeadBase64.do": {
				User u = null;
				// Upload signs in by id and password, not by passport. If several users match, the
				// last one wins.
				for (User each : st.seed.users) {
					if (each.id.equals(p.get("id")) && each.password.equals(p.get("password"))) {
						u = each;
					}
				}
				if (u == null) {
					return fail("请先登录");
				}
				try {
					// The MIME decoder skips line breaks inside the Base64 text.
					st.images.put(u.id, Base64.getMimeDecoder().decode(p.get("imageBase64")));
				} catch (IllegalArgumentException e) {
					return fail("图片格式有误");
				}
				// The URL points back at this server, where exchange serves the stored bytes.
				u.image = baseUrl() + "upload/head/" + u.id + ".jpg";
				return ok("头像上传成功", "image", u.image);
			}
			case "/rbi/line/line_listByDistance.do":
				return nearLines(p);
			case "/rbi/line/line_getById.do": {
				Line l = st.line(p.get("lineId"));
				if (l == null) {
					return fail("线路不存在");
				}
				return ok("获取成功", "list", Collections.singletonList(map("lineStartName", l.lineStartName,
						"lineEndName", l.lineEndName, "mileage", l.mileage, "oneFee", l.price, "lineCode", l.lineCode,
						"maxSeat", l.maxSeat, "stations", l.stations)));
			}
			case "/rbi/line/line_getByIdAndDistance.do":
				return matchStations(p);
			case "/rbi/user/once_price.do": {
				Line l = st.line(p.get("id"));
				return l == null ? fail("线路不存在") : ok("获取成功", "price", l.price, "weekPrice", l.weekPrice,
						"monthPrice", l.monthPrice, "limitPrice", l.limitPrice, "weekReturnPrice", l.weekReturnPrice,
						"monthReturnPrice", l.monthReturnPrice, "limitReturnPrice", l.limitReturnPrice);
			}
			case "/rbi/line/specialDate_list.do": {
				List<Map<String, Object>> list = new ArrayList<>();
				// Covers 1 January of this year to the end of next year.
				LocalDate d = LocalDate.now().withDayOfYear(1);
				for (LocalDate end = d.plusYears(2); d.isBefore(end); d = d.plusDays(1)) {
					if (TransitState.holiday(d)) {
						list.add(map("date", d.toString(), "type", "1"));
					}
				}
				return ok("获取成功", "list", list);
			}
			case "/rbi/line/specialDate_limit.do": {
				LocalDate d = TransitState.parseDate(p.get("date"));
				return d == null ? fail("日期格式有误")
						: ok(TransitState.limitDigits(d).isEmpty() ? "不限行" : TransitState.limitDigits(d));
			}
			default:
				break;
		}
		// Every path not handled above needs passport and password.
		User u = auth(p);
		if (u == null) {
			return fail("请先登录");
		}
		return userRoute(path, p, u);
	}

	private Map<String, Object> userRoute(String path, Map<String, String> p, User u) {
		Set<String> collected = st.collections.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
		// An empty "ids" gives the list [""], not an empty list.
		List<String> ids = Arrays.asList(p.get("ids").split(","));
		List<Map<String, Object>> applies = st.applies.computeIfAbsent(u.id, k -> new ArrayList<>());
		switch (path) {
			case "/rbi/user/user_updateUserAndUserInfo.do":
				u.name = or(p.get("name"), u.name);
				u.sex = or(p.get("sex"), u.sex);
				u.startStation = or(p.get("startStation"), u.startStation);
				u.startLongitude = or(p.get("startLongitude"), u.startLongitude);
				u.startLatitude = or(p.get("startLatitude"), u.startLatitude);
				u.endStation = or(p.get("endStation"), u.endStation);
				u.endLongitude = or(p.get("endLongitude"), u.endLongitude);
				u.endLatitude = or(p.get("endLatitude"), u.endLatitude);
				return ok("保存成功");
			case "/rbi/user/user_index.do":
				return index(u);
			case "/rbi/user/collection_exist.do":
				// Not collected answers status "2", not "0".
				return collected.contains(p.get("lineId")) ? ok("已收藏") : reply("2", "未收藏");
			case "/rbi/user/collection_add.do":
				if (st.line(p.get("lineId")) == null) {
					return fail("线路不存在");
				}
				collected.add(p.get("lineId"));
				return ok("收藏成功");
			case "/rbi/user/collection_delete.do":
				collected.removeAll(ids);
				return ok("已取消收藏");
			case "/rbi/user/collection_list.do": {
				List<Map<String, Object>> list = new ArrayList<>();
				for (String id : collected) {
					list.add(nearLine(st.line(id)));
				}
				return list.isEmpty() ? fail("暂时没有收藏") : ok("获取成功", "list", list);
			}
			case "/rbi/user/order_count.do":
			case "/rbi/user/order_add.do":
				return order(path.endsWith("order_add.do"), p, u);
			case "/rbi/user/order_list.do": {
				String today = LocalDate.now().toString();
				List<Map<String, Object>> list = new ArrayList<>();
				for (Order o : st.orders) {
					String last = o.childList.get(o.childList.size() - 1).date;
					// status "1" lists orders whose last ride day is before today; any other value
					// lists current and future orders. ISO date strings compare in date order.
					if (o.userId.equals(u.id) && ("1".equals(p.get("status")) == (last.compareTo(today) < 0))) {
						Map<String, Object> m = orderMap(o);
						m.put("status", o.status);
						// Inserted at the front, so the newest order comes first; paging is
						// applied after filtering.
						list.add(0, m);
					}
				}
				list = page(list, p);
				return list.isEmpty() ? fail("暂时没有相关订单") : ok("获取成功", "list", list);
			}
			case "/rbi/user/order_getById.do": {
				Order o = ownOrder(u, p.get("id"));
				if (o == null) {
					return fail("订单不存在");
				}
				Map<String, Object> m = ok("获取成功");
				m.putAll(orderMap(o));
				return m;
			}
			case "/rbi/user/order_delete.do": {
				Order o = ownOrder(u, p.get("id"));
				// Only unpaid orders (status "1") can be deleted.
				if (o == null || !"1".equals(o.status)) {
					return fail(o == null ? "订单不存在" : "已支付的订单不能删除");
				}
				st.orders.remove(o);
				return ok("订单已删除");
			}
			case "/rbi/user/coupon_list.do": {
				List<Coupon> list = new ArrayList<>();
				for (Coupon c : st.coupons) {
					// Used coupons (status "2") are listed whatever their end date. Others are
					// listed only through validityEndDate, inclusive.
					if (c.userId.equals(u.id) && c.status.equals(p.get("status")) && ("2".equals(c.status)
							|| c.validityEndDate.compareTo(LocalDate.now().toString()) >= 0)) {
						list.add(c);
					}
				}
				return list.isEmpty() ? fail("暂无优惠券") : ok("获取成功", "list", list);
			}
			case "/rbi/user/coupon_add.do": {
				String error = p.get("code").isEmpty() ? "请输入优惠码" : st.redeem(u, p.get("code"));
				return error != null ? fail(error) : ok("优惠券添加成功");
			}
			case "/rbi/user/custom_addStation.do":
				return st.line(p.get("custom.lineId")) == null ? fail("线路不存在") : ok("站点申请已提交");
			case "/rbi/user/custom_add.do": {
				Map<String, Object> a = map("id", st.newId(), "status", "1");
				for (Map.Entry<String, String> e : p.entrySet()) {
					if (e.getKey().startsWith("custom.")) {
						// A "custom.x" field is stored as "x".
						a.put(e.getKey().substring(7), e.getValue());
					}
				}
				applies.add(0, a);
				return ok("申请已提交，请耐心等待");
			}
			case "/rbi/user/custom_list.do": {
				List<Map<String, Object>> list = new ArrayList<>();
				for (Map<String, Object> a : applies) {
					if (a.get("status").equals(p.get("status"))) {
						list.add(a);
					}
				}
				list = page(list, p);
				return !list.isEmpty() ? ok("获取成功", "list", list)
						: fail("2".equals(p.get("status")) ? "不存在已开通申请的线路" : "不存在申请中的线路");
			}
			case "/rbi/user/custom_delete.do":
				applies.removeIf(a -> ids.contains(a.get("id")));
				return ok("删除成功");
			case "/rbi/user/custom_getById.do":
				for (Map<String, Object> a : applies) {
					if (a.get("id").equals(p.get("id"))) {
						return ok("获取成功", "list", Collections.singletonList(a));
					}
				}
				return fail("申请不存在");
			case "/rbi/conductor/have_brush.do":
				// The key allows one boarding per user, line and day.
				return st.boardings.contains(u.id + "|" + p.get("lineId") + "|" + LocalDate.now())
						? fail("今日已上车") : ok("未上车");
			case "/rbi/conductor/record_brush.do": {
				String key = u.id + "|" + p.get("lineId") + "|" + LocalDate.now();
				if (st.boardings.contains(key)) {
					return fail("今日已上车");
				}
				// Boarding needs a paid order (status "2") with a ride day today whose legs
				// include the line.
				for (Order o : st.orders) {
					for (Child c : o.childList) {
						if (o.userId.equals(u.id) && "2".equals(o.status) && c.date.equals(LocalDate.now().toString())) {
							for (Line l : st.legs(o, c.type)) {
								if (l.id.equals(p.get("lineId"))) {
									st.boardings.add(key);
									return ok("上车成功，祝您旅途愉快");
								}
							}
						}
					}
				}
				return fail("您今天没有该线路的有效车票");
			}
			default:
				return fail("接口不存在");
		}
	}

	private User auth(Map<String, String> p) {
		User u = st.user(p.get("passport"));
		return u != null && u.password.equals(p.get("password")) ? u : null;
	}

	private boolean captchaOk(Map<String, String> p) {
		String code = captchas.get(p.get("passport"));
		return code != null && code.equals(p.get("captcha"));
	}

	private Order ownOrder(User u, String id) {
		for (Order o : st.orders) {
			if (o.userId.equals(u.id) && o.id.equals(id)) {
				return o;
			}
		}
		return null;
	}

	private Map<String, Object> nearLine(Line l) {
		return map("id", l.id, "returnId", l.returnId, "lineType", l.lineType, "lineStartName", l.lineStartName,
				"lineEndName", l.lineEndName, "startTime", l.stations.get(0).time,
				"endTime", l.stations.get(l.stations.size() - 1).time);
	}

	/** Lines near the start point; with an end point too, the lines that ride from one to the other. */
	private Map<String, Object> nearLines(Map<String, String> p) {
		String sLon = p.get("startLongitude"), sLat = p.get("startLatitude");
		String eLon = p.get("endLongitude"), eLat = p.get("endLatitude");
		// Comparing a point with itself gives Double.MAX_VALUE only when km can't use the
		// coordinates, which here means no start position.
		if (TransitState.km(sLon, sLat, sLon, sLat) == Double.MAX_VALUE) {
			return fail("未获取到您的位置");
		}
		boolean both = TransitState.km(eLon, eLat, eLon, eLat) != Double.MAX_VALUE;
		Map<Line, Double> found = new HashMap<>();
		for (Line l : st.seed.lines) {
			double d = TransitState.dist(TransitState.nearest(l, true, sLon, sLat), sLon, sLat);
			if (both) {
				// to-work lines board near the start (home), off-work lines near the end (work)
				boolean go = "1".equals(l.lineType);
				String bLon = go ? sLon : eLon, bLat = go ? sLat : eLat, aLon = go ? eLon : sLon, aLat = go ? eLat : sLat;
				double b = TransitState.dist(TransitState.nearest(l, true, bLon, bLat), bLon, bLat);
				double a = TransitState.dist(TransitState.nearest(l, false, aLon, aLat), aLon, aLat);
				d = b <= MATCH_KM && a <= MATCH_KM ? a + b : Double.MAX_VALUE;
			}
			if (d <= NEAR_KM) {
				found.put(l, d);
			}
		}
		List<Line> lines = new ArrayList<>(found.keySet());
		// Nearest first. Equal distances keep HashMap order.
		lines.sort(Comparator.comparingDouble(found::get));
		List<Map<String, Object>> list = new ArrayList<>();
		for (Line l : page(lines, p)) {
			list.add(nearLine(l));
		}
		return ok("获取成功", "list", list);
	}

	/** The line's stops nearest home and work, on its to-work and its off-work line. */
	private Map<String, Object> matchStations(Map<String, String> p) {
		Line l = st.line(p.get("lineId"));
		String hLon = p.get("startLongitude"), hLat = p.get("startLatitude");
		String wLon = p.get("endLongitude"), wLat = p.get("endLatitude");
		if (l == null) {
			return fail("线路不存在");
		} else if (TransitState.km(hLon, hLat, wLon, wLat) == Double.MAX_VALUE) {
			return fail("请先设置居住和工作位置");
		}
		Line go = st.toWork(l), back = st.offWork(l);
		return ok("匹配成功", "startStation", stop(go, true, hLon, hLat), "endStation", stop(go, false, wLon, wLat),
				"returnStartStation", stop(back, true, wLon, wLat), "returnEndStation", stop(back, false, hLon, hLat));
	}

	private static String stop(Line l, boolean boarding, String lon, String lat) {
		Station s = l == null ? null : TransitState.nearest(l, boarding, lon, lat);
		// s is read only when the distance is within MATCH_KM, so this relies on dist being above
		// that for a null stop. No stop in reach gives "".
		return TransitState.dist(s, lon, lat) <= MATCH_KM ? s.station : "";
	}

	/** order_count (quote) and order_add (store an unpaid order, spending a coupon). */
	private Map<String, Object> order(boolean add, Map<String, String> p, User u) {
		Line l = st.line(p.get("order.lineId"));
		if (l == null) {
			return fail("线路不存在");
		}
		String style = p.get("style"), number = p.get("number");
		// A non-empty number is remembered per user, and style "4" without one reuses it.
		if (!number.isEmpty()) {
			st.limitNumbers.put(u.id, number);
		} else if ("4".equals(style)) {
			number = st.limitNumbers.getOrDefault(u.id, "");
		}
		String from = p.get("order.fromDate"), to = p.get("order.toDate");
		// count and add compute the same quote, so the stored price matches the quoted one. Only
		// add applies a coupon.
		Quote q = st.quote(l, style, p.get("type"), from, to, p.get("strDate"), p.get("strType"), number);
		if (q.error != null) {
			return fail(q.error);
		}
		if (!add) {
			List<String> dates = new ArrayList<>();
			for (Child c : q.days) {
				dates.add(c.date);
			}
			return ok("查询成功", "pay", TransitState.money(q.pay), "countDay", String.valueOf(q.days.size()), "date", dates);
		}
		Coupon coupon = null;
		// Only an unused, unexpired coupon of this user counts; if several match, the last one
		// wins.
		for (Coupon c : st.coupons) {
			if (c.id.equals(p.get("couponId")) && c.userId.equals(u.id) && "1".equals(c.status)
					&& c.validityEndDate.compareTo(LocalDate.now().toString()) >= 0) {
				coupon = c;
			}
		}
		if (!p.get("couponId").isEmpty() && coupon == null) {
			return fail("优惠券不可用");
		}
		Order o = st.addOrder(u.id, l, style, p.get("type"), from, to, q, p.get("order.getOnStation"),
				p.get("order.getOffStation"), p.get("order.returnGetOnStation"), p.get("order.returnGetOffStation"));
		if (coupon != null) {
			coupon.status = "2";
			// The cut never goes below zero: pay 30 with a coupon of 50 gives 0.
			o.pay = TransitState.money(q.pay.subtract(TransitState.num(coupon.value)).max(BigDecimal.ZERO));
		}
		return ok("订单提交成功", "orderId", o.id, "pay", o.pay);
	}

	private Map<String, Object> orderMap(Order o) {
		Line l = st.line(o.lineId);
		return map("id", o.id, "type", o.type, "lineStartName", l.lineStartName,
				"lineEndName", l.lineEndName, "fromDate", o.fromDate, "toDate", o.toDate, "countDay", o.countDay,
				"pay", o.pay, "getOnStation", o.getOnStation, "getOffStation", o.getOffStation,
				"returnGetOnStation", o.returnGetOnStation, "returnGetOffStation", o.returnGetOffStation,
				"homeTime", o.homeTime, "workTime", o.workTime, "childList", o.childList);
	}

	/** The home ride card: the user's next paid ride day from today, on the leg due next. */
	private Map<String, Object> index(User u) {
		String today = LocalDate.now().toString();
		Order order = null;
		Child day = null;
		for (Order o : st.orders) {
			for (Child c : o.childList) {
				// Finds the earliest paid ride day on or after today across all the user's orders.
				if (o.userId.equals(u.id) && "2".equals(o.status) && c.date.compareTo(today) >= 0
						&& (day == null || c.date.compareTo(day.date) < 0)) {
					order = o;
					day = c;
				}
			}
		}
		if (order == null) {
			return fail("暂无乘车信息");
		}
		List<Line> legs = st.legs(order, day.type);
		Line l = legs.get(0);
		String code = day.type;
		// On the ride day, once the first leg's last stop time has passed, the card moves to the
		// second leg.
		if (legs.size() > 1 && day.date.equals(today)
				&& LocalTime.now().isAfter(LocalTime.parse(l.stations.get(l.stations.size() - 1).time))) {
			l = legs.get(1);
		}
		// With type "3", the first leg uses the return stations.
		boolean goLeg = l == legs.get(0) && !"3".equals(code);
		Station on = TransitState.station(l, goLeg ? order.getOnStation : order.returnGetOnStation);
		// A stop not found on the line (-1) falls back to the first stop.
		int i = Math.max(0, l.stations.indexOf(on));
		// Four times start at the boarding stop, moved back so four still fit. Example: 10 stops
		// with i = 8 gives stops 6 to 9. Lines with fewer than four stops pad with "".
		int first = Math.max(0, Math.min(i, l.stations.size() - 4));
		String[] times = new String[4];
		for (int k = 0; k < 4; k++) {
			times[k] = first + k < l.stations.size() ? l.stations.get(first + k).time : "";
		}
		return ok("获取成功", "lineStartName", l.lineStartName, "lineEndName", l.lineEndName,
				"arriveTime", l.stations.get(i).time, "lateTime", "准点", "arriveStation", l.stations.get(i).station,
				"time1", times[0], "time2", times[1], "time3", times[2], "time4", times[3], "lineCode", l.lineCode,
				"type", code, "lineId", l.id, "returnId", l.returnId, "lineType", l.lineType,
				"driverCall", l.driverCall, "ticketStatus", day.date.equals(today) ? "1" : "0");
	}

	/** Baidu-shaped weather of a city for today and the next three days, from the seeded forecast. */
	private Map<String, Object> weather(String city) {
		List<Weather> days = st.seed.weather.get(city);
		if (days == null) {
			// Tries the name as given, then with "市" appended.
			days = st.seed.weather.get(city + "市");
		}
		if (days == null || days.isEmpty()) {
			return fail("暂无该城市的天气信息");
		}
		LocalDate today = LocalDate.now();
		List<Map<String, Object>> data = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			LocalDate d = today.plusDays(i);
			// Picks the entry by epoch day modulo the list size, so a given date always gets the
			// same entry and the seed repeats.
			Weather w = days.get((int) (d.toEpochDay() % days.size()));
			String date = WEEK[d.getDayOfWeek().getValue() - 1];
			if (i == 0) {
				int low = Integer.parseInt(w.low), high = Integer.parseInt(w.high);
				// Peaks at high at 14:00 and falls off linearly by the hour distance from 14.
				// Example: low 10, high 24 at 07:00 gives 10 + 14 × 0.5 = 17. low and high must be
				// integer strings.
				long now = Math.round(low + (high - low) * (1 - Math.abs(LocalTime.now().getHour() - 14) / 14.0));
				date += " " + d.format(DateTimeFormatter.ofPattern("MM月dd日")) + " (实时：" + now + "℃)";
			}
			data.add(map("date", date, "dayPictureUrl", baseUrl() + "images/weather/day/" + w.picture + ".png",
					"nightPictureUrl", baseUrl() + "images/weather/night/" + w.picture + ".png",
					"weather", w.weather, "wind", w.wind, "temperature", w.high + " ~ " + w.low + "℃"));
		}
		// Here status and msg both hold "success", unlike the "1"/"0" replies of the other paths.
		return reply("success", "success", "error", "0", "date", today.toString(), "results",
				Collections.singletonList(map("currentCity", city, "weather_data", data)));
	}
}
