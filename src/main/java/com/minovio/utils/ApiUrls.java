/*
 * Central table of server endpoint strings. Each field is the shared base address plus a fixed
 * path, worked out once during static initialization; weatherUrl is the exception, taking its own
 * property minovio.weatherUrl and its own default. Static fields are set in declaration order, so
 * baseUrl must stay above every endpoint that reads it; if it were moved below them, those
 * endpoints would begin with the text "null". Every field is public, static and non-final, so any
 * code can reassign a single endpoint, and every later reader of that field sees the change.
 */
package com.minovio.utils;

/**
 * Holds no instance state; the values are plain strings that can be passed as the url argument of
 * HttpUtils.postForm or httpGet. resetUrl and userResetUrl are built from the same path, so they
 * hold equal strings.
 */
public class ApiUrls {

    /**
     * Every endpoint below is built once from this value when the class loads; changing it later
     * does not update them. The JVM system property minovio.baseUrl, when set, takes the place of
     * the default.
     */
    public static String baseUrl = System.getProperty("minovio.baseUrl", "https://www.transit-service.example/");

    /**
     * 用户名检测接口
     */
    public static String userCheckUrl = baseUrl + "rbi/user/user_check.do";

    /**
     * 获取验证码接口
     */
    public static String userCaptchaUrl =  baseUrl + "rbi/user/user_captcha.do";

    /**
     * 验证码校验接口
     */
    public static String userCheckCaptchaUrl = baseUrl + "rbi/user/user_checkCaptcha.do";

    /**
     * 用户注册接口
     */
    public static String userRegisterUrl =  baseUrl + "rbi/user/user_register.do";

    /**
     * 密码重置接口
     */
    public static String userResetUrl =  baseUrl + "rbi/user/user_reset.do";

    /**
     * 用户登录接口
     */
    public static String userLoginUrl =  baseUrl + "rbi/user/user_login.do";

    /**
     * 忘记密码接口
     */
    public static String forgetPasswordUrl =  baseUrl + "rbi/user/user_forgetPassword.do";

    /**
     * 编辑或者更新用户信息接口
     *
     */
    public static String updateUserUrl =  baseUrl + "rbi/user/user_updateUserAndUserInfo.do";

    /**
     * 获得线路列表接口
     */
    public static String lineListUrl = baseUrl + "rbi/line/line_list.do";

    /**
     * 按距离获取线路列表接口
     */
    public static String lineListByDistanceUrl = baseUrl + "rbi/line/line_listByDistance.do";

    /**
     * 特殊日期限制接口
     */
    public static String specialDateLimitUrl = baseUrl + "rbi/line/specialDate_limit.do";

    /**
     * 重置接口
     */
    public static String resetUrl = baseUrl + "rbi/user/user_reset.do";

    /**
     * 线路详细接口
     */
    public static String lineGetByIdUrl = baseUrl + "rbi/line/line_getById.do";

    /**
     * 添加自定义上下车点接口
     */
    public static String customAddUrl = baseUrl + "rbi/user/custom_add.do";

    /**
     * 收藏接口
     */
    public static String collectionAddUrl = baseUrl + "rbi/user/collection_add.do";

    /**
     * 收藏列表接口
     */
    public static String collectionListUrl = baseUrl + "rbi/user/collection_list.do";

    /**
     * 自定义站点列表接口
     */
    public static String customListUrl = baseUrl + "rbi/user/custom_list.do";

    /**
     * 自定义信息获取接口
     */
    public static String customGetByIdUrl = baseUrl + "rbi/user/custom_getById.do";

    /**
     * 取消收藏接口
     */
    public static String collectionDeleteUrl = baseUrl + "rbi/user/collection_delete.do";

    /**
     * 收藏是否存在获取接口
     */
    public static String collectionExistUrl = baseUrl + "rbi/user/collection_exist.do";

    /**
     * 自定义上下车点删除接口
     */
    public static String customDeleteUrl = baseUrl + "rbi/user/custom_delete.do";

    /**
     * 优惠列表接口
     */
    public static String couponListUrl = baseUrl + "rbi/user/coupon_list.do";

    /**
     * 优惠加入接口
     */
    public static String couponAddUrl = baseUrl + "rbi/user/coupon_add.do";

    /**
     * 线路详情地图接口
     */
    public static String lineGetByIdAndDistanceUrl = baseUrl + "rbi/line/line_getByIdAndDistance.do";

    /**
     * 添加自定义站点接口
     */
    public static String customAddStationUrl = baseUrl + "rbi/user/custom_addStation.do";

    /**
     * 特殊日期接口
     */
    public static String specialDateListUrl = baseUrl + "rbi/line/specialDate_list.do";

    /**
     * 获取订单数量接口
     */
    public static String orderCountUrl = baseUrl + "rbi/user/order_count.do";

    /**
     * 保存订单接口
     */
    public static String orderAddUrl = baseUrl + "rbi/user/order_add.do";

    /**
     * 订单列表接口
     */
    public static String orderListUrl = baseUrl + "rbi/user/order_list.do";

    /**
     * 订单详情接口
     */
    public static String orderGetByIdUrl = baseUrl + "rbi/user/order_getById.do";

    /**
     * 删除订单接口
     */
    public static String orderDeleteUrl = baseUrl + "rbi/user/order_delete.do";

    /**
     * 个人中心接口
     */
    public static String userIndexUrl = baseUrl + "rbi/user/user_index.do";

    /**
     * 记录刷卡接口
     */
    public static String recordBrushUrl = baseUrl + "/rbi/conductor/record_brush.do";


    /**
     * 已刷卡查询接口
     */
    public static String haveBrushUrl = baseUrl + "/rbi/conductor/have_brush.do";

    /**
     * 单次价格接口
     */
    public static String oncePriceUrl = baseUrl + "/rbi/user/once_price.do";

    /**
     * 上传头像接口
     */
    public static String uploadHeadUrl = baseUrl + "upload/uploadHeadBase64.do";

    /**
     * 天气
     */
    public static String weatherUrl = System.getProperty("minovio.weatherUrl", "http://api.map.baidu.com/telematics/v3/weather");
}
