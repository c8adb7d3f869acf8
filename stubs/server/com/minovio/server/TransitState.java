/*
 * Part of the stand-in for the transit server (see TransitServer): the in-memory state seeded from
 * stubs/server/seed.json, and the rules the server applies to it (calendar, plate restriction,
 * prices and ride days, distances).
 */
package com.minovio.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TransitState {

	static class User {
		String id, passport, password, name, sex, image;
		String startStation, startLongitude, startLatitude, endStation, endLongitude, endLatitude;
	}

	static class Station {
		String station, time, address, longitude, latitude, type;
	}

	static class Line {
		String id, returnId, lineType, lineCode, lineStartName, lineEndName, mileage, maxSeat, driverCall;
		String price, weekPrice, monthPrice, limitPrice, weekReturnPrice, monthReturnPrice, limitReturnPrice;
		List<Station> stations;
	}

	static class CouponCode {
		String code, name, value;
		int validDays;
	}

	static class Coupon {
		String id, name, validityEndDate, couponsValue, status;
		transient String userId, code, value;
	}

	static class Child {
		String date, type;

		Child(String date, String type) {
			this.date = date;
			this.type = type;
		}
	}

	static class Order {
		String id, status, lineId, type, fromDate, toDate, getOnStation, getOffStation, returnGetOnStation,
				returnGetOffStation, homeTime, workTime, countDay, pay;
		List<Child> childList;
		transient String userId;
	}

	static class Weather {
		String weather, picture, high, low, wind;
	}

	static class SeedCoupon {
		String passport, code;
	}

	static class SeedOrder {
		String passport, lineId, style, tripType, code, number, status;
		String getOnStation, getOffStation, returnGetOnStation, returnGetOffStation;
		int[] dayOffsets;
		int fromDays, toDays;
	}

	static class Seed {
		List<User> users = new ArrayList<>();
		List<Line> lines = new ArrayList<>();
		List<CouponCode> couponCodes = new ArrayList<>();
		List<SeedCoupon> userCoupons = new ArrayList<>();
		List<SeedOrder> orders = new ArrayList<>();
		/** Line applications: the custom.* fields, status, and the passport of the user who applied. */
		List<Map<String, Object>> applies = new ArrayList<>();
		Map<String, List<Weather>> weather = new HashMap<>();
	}

	/** A quote: the ride days with their codes and the price, or an error text. */
	static class Quote {
		List<Child> days = new ArrayList<>();
		BigDecimal pay = BigDecimal.ZERO;
		String error;
	}

	final Seed seed;
	final List<Coupon> coupons = new ArrayList<>();
	final List<Order> orders = new ArrayList<>();
	/** Line applications per user id: the custom.* fields, id, status. */
	final Map<String, List<Map<String, Object>>> applies = new HashMap<>();
	final Map<String, Set<String>> collections = new HashMap<>();
	final Set<String> boardings = new LinkedHashSet<>();
	final Map<String, String> limitNumbers = new HashMap<>();
	final Map<String, byte[]> images = new HashMap<>();
	private int nextId = 1000;

	TransitState(String seedPath) throws Exception {
		try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(seedPath)), StandardCharsets.UTF_8)) {
			seed = new Gson().fromJson(r, Seed.class);
		}
		for (SeedCoupon sc : seed.userCoupons) {
			redeem(user(sc.passport), sc.code);
		}
		for (Map<String, Object> a : seed.applies) {
			String userId = user((String) a.remove("passport")).id;
			a.put("id", newId());
			applies.computeIfAbsent(userId, k -> new ArrayList<>()).add(a);
		}
		LocalDate today = LocalDate.now();
		for (SeedOrder so : seed.orders) {
			StringBuilder dates = new StringBuilder(), codes = new StringBuilder();
			for (int i = 0; so.dayOffsets != null && i < so.dayOffsets.length; i++) {
				dates.append(i > 0 ? "," : "").append(today.plusDays(so.dayOffsets[i]));
				codes.append(i > 0 ? "," : "").append(so.code);
			}
			Line line = line(so.lineId);
			String from = today.plusDays(so.fromDays).toString(), to = today.plusDays(so.toDays).toString();
			Quote q = quote(line, so.style, so.tripType, from, to, dates.toString(), codes.toString(), str(so.number));
			if (q.error != null) {
				throw new IllegalStateException("seed order: " + q.error);
			}
			Order o = addOrder(user(so.passport).id, line, so.style, so.tripType, from, to, q, so.getOnStation,
					so.getOffStation, so.returnGetOnStation, so.returnGetOffStation);
			o.status = so.status;
		}
	}

	String newId() {
		return String.valueOf(nextId++);
	}

	static String str(String s) {
		return s == null ? "" : s;
	}

	User user(String passport) {
		for (User u : seed.users) {
			if (u.passport.equals(passport)) {
				return u;
			}
		}
		return null;
	}

	Line line(String id) {
		for (Line l : seed.lines) {
			if (l.id.equals(id)) {
				return l;
			}
		}
		return null;
	}

	/** The to-work line of a line's pair (itself if it is one), or null. */
	Line toWork(Line l) {
		return "1".equals(l.lineType) ? l : line(l.returnId);
	}

	/** The off-work line of a line's pair (itself if it is one), or null. */
	Line offWork(Line l) {
		return "2".equals(l.lineType) ? l : line(l.returnId);
	}

	static Station station(Line l, String name) {
		for (Station s : l.stations) {
			if (s.station.equals(name)) {
				return s;
			}
		}
		return null;
	}

	// ---------- calendar ----------

	/** Public holidays by a fixed rule: 1 Jan, 1-3 May, 1-7 Oct. */
	static boolean holiday(LocalDate d) {
		int m = d.getMonthValue(), day = d.getDayOfMonth();
		return (m == 1 && day == 1) || (m == 5 && day <= 3) || (m == 10 && day <= 7);
	}

	static boolean workday(LocalDate d) {
		return d.getDayOfWeek().getValue() <= 5 && !holiday(d);
	}

	/** Restricted plate tail digits on a date: Mon 1,6 Tue 2,7 Wed 3,8 Thu 4,9 Fri 5,0; "" if none. */
	static String limitDigits(LocalDate d) {
		if (!workday(d)) {
			return "";
		}
		int n = d.getDayOfWeek().getValue();
		return n + "," + (n + 5) % 10;
	}

	private static final Pattern DATE = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})");

	/** Reads yyyy-MM-dd, yyyy-M-d or yyyy年MM月dd日; null if none. */
	static LocalDate parseDate(String s) {
		Matcher m = DATE.matcher(str(s));
		if (!m.find()) {
			return null;
		}
		try {
			return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
					Integer.parseInt(m.group(3)));
		} catch (RuntimeException e) {
			return null;
		}
	}

	// ---------- prices and ride days ----------

	static BigDecimal num(String s) {
		try {
			return new BigDecimal(s);
		} catch (RuntimeException e) {
			return BigDecimal.ZERO;
		}
	}

	static String money(BigDecimal b) {
		return b.signum() == 0 ? "0" : b.stripTrailingZeros().toPlainString();
	}

	/** Price of one day ticket: code 1 to-work ride, 3 off-work ride, 2 both. */
	BigDecimal dayPrice(Line l, String code) {
		Line to = toWork(l), off = offWork(l);
		BigDecimal go = num((to != null ? to : l).price), back = num((off != null ? off : l).price);
		return "1".equals(code) ? go : "3".equals(code) ? back : go.add(back);
	}

	/**
	 * Ride days and price. Style 1 = the listed dates with their codes; 2 (week), 3 (month) = working
	 * days from..to; 4 = working days from..to on which plate tail {@code number} is restricted.
	 */
	Quote quote(Line l, String style, String tripType, String from, String to, String strDate, String strType,
			String number) {
		Quote q = new Quote();
		if ("1".equals(style)) {
			String[] ds = strDate.split(","), ts = strType.split(",");
			if (strDate.isEmpty() || ds.length != ts.length) {
				q.error = "请选择乘车日期";
				return q;
			}
			for (int i = 0; i < ds.length; i++) {
				LocalDate d = parseDate(ds[i]);
				if (d == null || !ts[i].matches("[123]")) {
					q.error = "乘车日期有误";
					return q;
				}
				q.days.add(new Child(d.toString(), ts[i]));
				q.pay = q.pay.add(dayPrice(l, ts[i]));
			}
		} else if (style.matches("[234]")) {
			LocalDate a = parseDate(from), b = parseDate(to);
			if (a == null || b == null || b.isBefore(a) || a.plusDays(366).isBefore(b)) {
				q.error = "乘车日期有误";
				return q;
			}
			if ("4".equals(style) && !number.matches("\\d")) {
				q.error = "请选择尾号";
				return q;
			}
			boolean round = "2".equals(tripType);
			String code = round ? "2" : "2".equals(l.lineType) ? "3" : "1";
			for (LocalDate d = a; !d.isAfter(b); d = d.plusDays(1)) {
				if (workday(d) && (!"4".equals(style) || limitDigits(d).contains(number))) {
					q.days.add(new Child(d.toString(), code));
				}
			}
			String per = "2".equals(style) ? (round ? l.weekReturnPrice : l.weekPrice)
					: "3".equals(style) ? (round ? l.monthReturnPrice : l.monthPrice)
					: (round ? l.limitReturnPrice : l.limitPrice);
			q.pay = num(per).multiply(BigDecimal.valueOf(round ? 2 : 1)).multiply(BigDecimal.valueOf(q.days.size()));
		} else {
			q.error = "票种有误";
			return q;
		}
		if (q.days.isEmpty()) {
			q.error = "所选时间内没有可乘车的日期";
		}
		return q;
	}

	/** Stores an unpaid order from a quote. */
	Order addOrder(String userId, Line l, String style, String tripType, String from, String to, Quote q,
			String on, String off, String returnOn, String returnOff) {
		Order o = new Order();
		o.id = newId();
		o.userId = userId;
		o.status = "1";
		o.lineId = l.id;
		o.type = "1".equals(style) ? "0" : "2".equals(tripType) ? "2" : "2".equals(l.lineType) ? "3" : "1";
		o.fromDate = "0".equals(o.type) ? "" : parseDate(from).toString();
		o.toDate = "0".equals(o.type) ? "" : parseDate(to).toString();
		o.getOnStation = str(on);
		o.getOffStation = str(off);
		o.returnGetOnStation = "3".equals(o.type) ? o.getOnStation : str(returnOn);
		o.returnGetOffStation = "3".equals(o.type) ? o.getOffStation : str(returnOff);
		Line go = toWork(l), back = offWork(l);
		Station s1 = "3".equals(o.type) ? null : station(go != null ? go : l, o.getOnStation), s2 = station(back != null ? back : l,
				o.returnGetOnStation);
		o.homeTime = s1 == null ? "" : s1.time;
		o.workTime = s2 == null ? "" : s2.time;
		o.childList = q.days;
		o.countDay = String.valueOf(q.days.size());
		o.pay = money(q.pay);
		orders.add(o);
		return o;
	}

	/** The lines an order rides on a day with the given code. */
	List<Line> legs(Order o, String code) {
		Line l = line(o.lineId), go = toWork(l), back = offWork(l);
		List<Line> legs = new ArrayList<>();
		if (!"3".equals(code)) {
			legs.add(go != null ? go : l);
		}
		if (!"1".equals(code)) {
			legs.add(back != null ? back : l);
		}
		return legs;
	}

	/** Redeems a coupon code for a user: the error text, or null. */
	String redeem(User u, String code) {
		CouponCode cc = null;
		for (CouponCode c : seed.couponCodes) {
			if (c.code.equalsIgnoreCase(code)) {
				cc = c;
			}
		}
		if (cc == null) {
			return "优惠码无效";
		}
		for (Coupon c : coupons) {
			if (c.userId.equals(u.id) && c.code.equals(cc.code)) {
				return "该优惠码已使用";
			}
		}
		Coupon c = new Coupon();
		c.id = newId();
		c.userId = u.id;
		c.code = cc.code;
		c.name = cc.name;
		c.value = cc.value;
		c.couponsValue = cc.value + "元";
		c.validityEndDate = LocalDate.now().plusDays(cc.validDays).toString();
		c.status = "1";
		coupons.add(c);
		return null;
	}

	// ---------- geometry ----------

	/** Distance in km between two bd09 points (haversine); MAX_VALUE if a value is missing. */
	static double km(String lon1, String lat1, String lon2, String lat2) {
		try {
			double a1 = Math.toRadians(Double.parseDouble(lat1)), a2 = Math.toRadians(Double.parseDouble(lat2));
			double dl = Math.toRadians(Double.parseDouble(lon2) - Double.parseDouble(lon1));
			double h = Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dl / 2), 2);
			return 12742 * Math.asin(Math.sqrt(h));
		} catch (RuntimeException e) {
			return Double.MAX_VALUE;
		}
	}

	/** The boarding (type "0") or alighting stop of a line nearest a point, or null. */
	static Station nearest(Line l, boolean boarding, String lon, String lat) {
		Station best = null;
		for (Station s : l.stations) {
			if ("0".equals(s.type) == boarding && (best == null
					|| km(lon, lat, s.longitude, s.latitude) < km(lon, lat, best.longitude, best.latitude))) {
				best = s;
			}
		}
		return best;
	}

	static double dist(Station s, String lon, String lat) {
		return s == null ? Double.MAX_VALUE : km(lon, lat, s.longitude, s.latitude);
	}
}
