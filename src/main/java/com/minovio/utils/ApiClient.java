/*
 * Single shared client that turns each request into a background thread. Some calls use a general
 * RequestThread, given a URL from ApiUrls, the parameters and an integer; others use a dedicated
 * thread class. Every thread started here receives this client, which lets it read context, along
 * with the caller's Handler. Several calls begin with userParams, which copies the saved phone
 * number and password from the "mydata" preferences. context must therefore have been set by an
 * earlier getInstance call with a non-null argument. Many methods are aliases that forward their
 * arguments unchanged.
 */
package com.minovio.utils;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/** 网络请求入口：每个方法启动对应的线程，结果以Bundle键"str"发给handler **/
public class ApiClient {

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static ApiClient instance;

	/** 最近一次传入的非空Context的Application Context **/
	Context context;

	private ApiClient() {
	}

	/**
	 * A null argument keeps whatever context is already stored. If nothing has been stored yet,
	 * context stays null and userParams and updatePassword pass that null to PreferencesUtils.
	 */
	public static ApiClient getInstance(Context context) {
		if (instance == null) {
			instance = new ApiClient();
		}
		if (context != null) {
			instance.context = context.getApplicationContext();
		}
		return instance;
	}

	/** 本地保存的帐号和密码 **/
	private List<NameValuePair> userParams() {
		// A new list is built on every call, so callers can append their own pairs, such as
		// lineId, without affecting other requests.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("passport",
				PreferencesUtils.getString(context, "mydata", "phonenum")));
		params.add(new BasicNameValuePair("password",
				PreferencesUtils.getString(context, "mydata", "password")));
		return params;
	}

	/** 登录 **/
	public void login(Handler handler, String account, String password) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("passport", account));
		params.add(new BasicNameValuePair("password", password));
		// The last RequestThread argument is 0 here. checkCollected and addCoupon pass 1, and
		// requestWeather passes 2 together with a pre-encoded string instead of a list.
		new RequestThread(this, ApiUrls.userLoginUrl, params, handler, 0).start();
	}

	/** 首页乘车信息 **/
	public void requestHomeData(Handler handler) {
		new AccountQueryThread(this, handler).start();
	}

	/**
	 * Both requestAfterLogin and requestRefresh end in the same AccountQueryThread request as
	 * requestHomeData.
	 */
	public void requestAfterLogin(Handler handler) {
		requestHomeData(handler);
	}

	public void requestRefresh(Handler handler) {
		requestHomeData(handler);
	}

	/** 天气 **/
	public void requestWeather(Handler handler, String city) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("location", city));
		params.add(new BasicNameValuePair("output", "json"));
		// Unlike the other calls, the parameters here are URL-encoded as UTF-8 and sent as one
		// string. For example, city 北京 becomes location=%E5%8C%97%E4%BA%AC&output=json.
		new RequestThread(this, ApiUrls.weatherUrl,
				URLEncodedUtils.format(params, "UTF-8"), handler, 2).start();
	}

	public void requestByPosition(Handler handler, String city) {
		requestWeather(handler, city);
	}

	/** 附近线路（只有起点） **/
	public void requestNearLines(Handler handler, String status, String type,
			String lineType, String longitude, String latitude, String pageNo,
			String pageCount) {
		// The end longitude and latitude are passed as empty strings, so the only difference from
		// queryMatchingLines is the missing end point.
		new NearLineQueryThread(this, status, type, lineType, longitude,
				latitude, "", "", pageNo, pageCount, handler).start();
	}

	public void queryNearbyLines(Handler handler, String status, String type,
			String lineType, String longitude, String latitude, String pageNo,
			String pageCount) {
		requestNearLines(handler, status, type, lineType, longitude, latitude,
				pageNo, pageCount);
	}

	/** 按起点和终点匹配线路 **/
	public void queryMatchingLines(Handler handler, String status, String type,
			String lineType, String startLongitude, String startLatitude,
			String endLongitude, String endLatitude, String pageNo,
			String pageCount) {
		new NearLineQueryThread(this, status, type, lineType, startLongitude,
				startLatitude, endLongitude, endLatitude, pageNo, pageCount,
				handler).start();
	}

	/** 手机号是否可注册 **/
	public void checkPhone(Handler handler, String phone) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("passport", phone));
		// Only the phone number is sent as passport, with no password.
		new RequestThread(this, ApiUrls.userCheckUrl, params, handler, 0).start();
	}

	public void sendCaptcha(Handler handler, String phone) {
		new SendCaptchaThread(this, phone, handler).start();
	}

	public void verifyCaptcha(Handler handler, String phone, String captcha) {
		new VerifyCaptchaThread(this, phone, captcha, handler).start();
	}

	/** 注册 **/
	public void register(Handler handler, String phone, String captcha,
			String name, String password, String inviteCode) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("passport", phone));
		params.add(new BasicNameValuePair("captcha", captcha));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("inviteCode", inviteCode));
		// inviteCode is always added to the form, so an empty code reaches the server as an empty
		// value rather than a missing field.
		new RequestThread(this, ApiUrls.userRegisterUrl, params, handler, 0).start();
	}

	/** 修改密码：password为旧密码 **/
	public void updatePassword(Handler handler, String oldPassword,
			String newPassword) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The account is read from the saved preferences, not taken from a parameter.
		params.add(new BasicNameValuePair("passport",
				PreferencesUtils.getString(context, "mydata", "phonenum")));
		params.add(new BasicNameValuePair("password", oldPassword));
		params.add(new BasicNameValuePair("newPassword", newPassword));
		new RequestThread(this, ApiUrls.userResetUrl, params, handler, 0).start();
	}

	public void updateName(Handler handler, String name) {
		new UpdateNameThread(this, name, handler).start();
	}

	public void updateSex(Handler handler, String sex) {
		new UpdateSexThread(this, sex, handler).start();
	}

	public void uploadUserImage(Handler handler, String imageBase64) {
		new UploadAvatarThread(this, imageBase64, handler).start();
	}

	/** 保存居住(home)或工作(work)位置 **/
	public void saveLocation(Handler handler, String address, String longitude,
			String latitude, String locationType) {
		// Any type other than "home", null included, is treated as work. "home" sends
		// startStation, startLongitude and startLatitude, while "work" sends endStation,
		// endLongitude and endLatitude.
		String prefix = "home".equals(locationType) ? "start" : "end";
		List<NameValuePair> params = userParams();
		params.add(new BasicNameValuePair(prefix + "Station", address));
		params.add(new BasicNameValuePair(prefix + "Longitude", longitude));
		params.add(new BasicNameValuePair(prefix + "Latitude", latitude));
		// The saved passport and password come first in the form, followed by the three location
		// pairs.
		new RequestThread(this, ApiUrls.updateUserUrl, params, handler, 0).start();
	}

	/** 线路详情 **/
	public void getLineById(Handler handler, String lineId) {
		new QueryLineThread(this, lineId, handler).start();
	}

	public void getLineDetails(Handler handler, String lineId) {
		getLineById(handler, lineId);
	}

	/** 是否已收藏 **/
	public void checkCollected(Handler handler, String lineId) {
		List<NameValuePair> params = userParams();
		params.add(new BasicNameValuePair("lineId", lineId));
		// This is one of the two calls that pass 1 as the last RequestThread argument.
		new RequestThread(this, ApiUrls.collectionExistUrl, params, handler, 1).start();
	}

	/**
	 * Reuses the same delete thread as deleteCollection, but with a single line id in place of an
	 * ids string.
	 */
	public void cancelCollect(Handler handler, String lineId) {
		new DeleteFavoritesThread(this, lineId, handler).start();
	}

	/** 收藏 **/
	public void addCollect(Handler handler, String lineId) {
		List<NameValuePair> params = userParams();
		params.add(new BasicNameValuePair("lineId", lineId));
		new RequestThread(this, ApiUrls.collectionAddUrl, params, handler, 0).start();
	}

	public void getCollections(Handler handler) {
		new FetchFavoritesThread(this, handler).start();
	}

	public void deleteCollection(Handler handler, String ids) {
		new DeleteFavoritesThread(this, ids, handler).start();
	}

	/** 按居住和工作位置匹配上下车站点 **/
	public void matchStations(Handler handler, String lineId,
			String homeLongitude, String homeLatitude, String workLongitude,
			String workLatitude) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("lineId", lineId));
		// Home coordinates are sent as the start point and work coordinates as the end point.
		params.add(new BasicNameValuePair("startLongitude", homeLongitude));
		params.add(new BasicNameValuePair("startLatitude", homeLatitude));
		params.add(new BasicNameValuePair("endLongitude", workLongitude));
		params.add(new BasicNameValuePair("endLatitude", workLatitude));
		new RequestThread(this, ApiUrls.lineGetByIdAndDistanceUrl, params,
				handler, 0).start();
	}

	/** 票价 **/
	public void getTicketPrices(Handler handler, String lineId) {
		new TicketPriceThread(this, lineId, handler).start();
	}

	/** 特殊日期 **/
	public void getSpecialDates(Handler handler) {
		// Sends an empty parameter list.
		new RequestThread(this, ApiUrls.specialDateListUrl,
				new ArrayList<NameValuePair>(), handler, 0).start();
	}

	public void requestSpecialDates(Handler handler) {
		getSpecialDates(handler);
	}

	/** 限行尾号，day为yyyy-MM-dd **/
	public void requestLimitInfo(Handler handler, String day) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("date", day));
		new RequestThread(this, ApiUrls.specialDateLimitUrl, params, handler, 0).start();
	}

	/** 计算订单天数和金额 **/
	public void requestOrderCount(Handler handler, String lineId, String fromDate,
			String toDate, String tripType, String ticketType, String dateList,
			String tripCodes, String remark) {
		new PreOrderQueryThread(this, lineId, fromDate, toDate, tripType,
				ticketType, dateList, tripCodes, remark, handler).start();
	}

	public void queryRideTime(Handler handler, String lineId, String fromDate,
			String toDate, String tripType, String ticketType, String dateList,
			String tripCodes, String number) {
		// The last argument, named number here, is forwarded into requestOrderCount's remark slot.
		requestOrderCount(handler, lineId, fromDate, toDate, tripType, ticketType,
				dateList, tripCodes, number);
	}

	/** 提交订单 **/
	public void submitOrder(Handler handler, String lineId, String fromDate,
			String toDate, String tripType, String fromStation,
			String toStation, String returnFromStation, String returnToStation,
			String couponId, String ticketType, String dateList,
			String tripCodes, String remark) {
		// SubmitOrderThread expects tripType after couponId, so the arguments are passed in a
		// different order from this method's own parameters.
		new SubmitOrderThread(this, lineId, fromDate, toDate, fromStation,
				toStation, returnFromStation, returnToStation, couponId,
				tripType, ticketType, dateList, tripCodes, remark, handler)
				.start();
	}

	public void getOrderList(Handler handler, String status, String pageNo,
			String pageCount) {
		new MyOrdersThread(this, status, pageNo, pageCount, handler).start();
	}

	public void getOrderDetail(Handler handler, String orderId) {
		new OrderDetailThread(this, orderId, handler).start();
	}

	public void deleteOrder(Handler handler, String orderId) {
		new DeleteOrderThread(this, orderId, handler).start();
	}

	/** 定制线路申请列表 **/
	public void getApplyList(Handler handler, String status, String pageNo,
			String pageCount) {
		new ApplyListThread(this, status, pageNo, pageCount, handler).start();
	}

	/** 删除定制线路申请 **/
	public void deleteApply(Handler handler, String applyId) {
		new DeleteApplyThread(this, applyId, handler).start();
	}

	/** 定制线路申请详情 **/
	public void getApplyDetails(Handler handler, String id) {
		// Appends the application id to the saved passport and password.
		List<NameValuePair> params = userParams();
		params.add(new BasicNameValuePair("id", id));
		new RequestThread(this, ApiUrls.customGetByIdUrl, params, handler, 0).start();
	}

	/** 申请新线路 **/
	public void applyNewLine(Handler handler, String name, String mobile,
			String startLongitude, String startLatitude, String startAddress,
			String startTime, String endLongitude, String endLatitude,
			String endAddress, String endTime, int lineType) {
		// lineType is the only int parameter and is handed to the thread unchanged.
		new ApplyNewLineThread(this, name, mobile, startLongitude,
				startLatitude, startAddress, startTime, endLongitude,
				endLatitude, endAddress, endTime, lineType, handler).start();
	}

	/** 添加自定义站点 **/
	public void addStation(Handler handler, String lineId,
			String startLongitude, String startLatitude, String startAddress,
			String endLongitude, String endLatitude, String endAddress) {
		new AddStationThread(this, lineId, startLongitude, startLatitude,
				startAddress, endLongitude, endLatitude, endAddress, handler)
				.start();
	}

	/** 优惠券列表 **/
	public void requestCoupons(Handler handler, String status) {
		new CouponListThread(this, status, handler).start();
	}

	/**
	 * Both loadCoupons and getCoupons forward to requestCoupons, so all three start one
	 * CouponListThread with the given status.
	 */
	public void loadCoupons(Handler handler, String status) {
		requestCoupons(handler, status);
	}

	public void getCoupons(Handler handler, String status) {
		requestCoupons(handler, status);
	}

	/** 添加优惠码 **/
	public void addCoupon(Handler handler, String couponCode) {
		List<NameValuePair> params = userParams();
		params.add(new BasicNameValuePair("code", couponCode));
		// Sends the code together with the saved account, and passes 1 as the last RequestThread
		// argument, as checkCollected does.
		new RequestThread(this, ApiUrls.couponAddUrl, params, handler, 1).start();
	}

	/** 是否已刷卡 **/
	public void checkTicket(Handler handler, String lineId) {
		new SignInCheckThread(this, lineId, handler).start();
	}

	/** 确认上车 **/
	public void confirmTicket(Handler handler, String lineId) {
		new BoardingConfirmThread(this, lineId, handler).start();
	}
}
