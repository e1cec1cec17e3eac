/*
 * Holds the app's shared constants: numeric and text result codes and the Chinese messages shown
 * to users on network failures, timeouts, update problems and logins. Callers compare server
 * results against these codes and show the matching text.
 */
package com.alvevex.qs.utils;

public class CustomConstants  {


	public final static String NOTIFI_TAG = "notifi_tag";



	/**默认数值*/
	public final static int   START_IMAGE_MAXCOUNT = 3; //引导页总数
	/**
	 * Numeric codes, unlike TOKEN_CODE and REQUEST_SUCCESS_CODE below, which are strings matching
	 * HTTP status texts.
	 */
	public final static int SUCCESS_CODE = 0;//成功码
	public final static int INVALID_CODE = -1;//无效码


	public final static String TOKEN_CODE ="401" ;

	public final static String REQUEST_SUCCESS_CODE ="200";

	/***
	 * 公共提示文字
	 */
	public final static String   ERROR_CONNECT = "没有可用网络,请检查网络连接";
	/**网络异常,请求网络失败*/
	public final static String   ERROR_HINT_1 = "网络异常,请求网络失败";
	/***请求失败*/
	public final static String   ERROR_HINT_2 = "请求失败";
	/***当前暂无可有网络,请您稍后再试*/
	public final static String   ERROR_HINT_3 = "当前暂无可有网络,请您稍后再试";
	/***请求失败,请您稍后再试*/
	public final static String   ERROR_HINT_4 = "请求失败,请您稍后再试";
	/**后台无返回,请稍后再试*/
	public final static String   EMPTY_HINT_5 = "后台无返回,请稍后再试";

	public final static String NO_NETWORK = "暂无可用网络连接" ;

	public final static String ERROR_TIME_OUT = "请求超时.....";

	/*更新*/
	/**更新中断,请检查网络环境*/
	public static final String DOWNLOAD_FAIL = "更新中断,请检查网络环境!";
	/**安装包有异常,请您重新更新或联系客服*/
	public static final String INSTALL_FAIL = "很抱歉,您下载的安装包有异常,请您重新更新或联系客服!";

	/**没有登录提醒***/
	public final static String NO_LOGIN_HINT = "您还没有登录";

	/***注册接口返回码**/
	/**注册成功**/
	public static final String LOGIN_SUCCESS_CODE = "01";
	/**注册失败,登录被禁用**/
	public static final String LOGIN_DISABLE_CODE = "02";
	/**注册失败,没有权限**/
	public static final String NO_POWER_CODE = "03";
	/**密码错误**/
	public static final String LOGIN_PASSWORD_FILL_CODE = "04";
	/**已经存在或者已注册,不能再注册**/
	public static final String LOGIN_EXISTENT_NOT_CODE = "05";
	/**验证码错误**/
	public static final String LOGIN_V_CODE = "03";

	/***自定义弹出框的提示文字****/
	/**3s后自动关闭**/
	public static final String DIALOD_HINT = "3s后自动关闭";

	/**失败*/
	public static final String FAIL_CODE = "02";

}
