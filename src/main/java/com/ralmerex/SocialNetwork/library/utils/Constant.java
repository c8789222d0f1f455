/*
 * String constants shared across the library: storage keys for login type, tokens, refresh-token
 * times and app version, and string codes for device-login, face-login and token-expiry errors.
 */
package com.ralmerex.SocialNetwork.library.utils;

/**
 * Holds only static final Strings. APP_VERSION_NAME and APP_VERSION_CODE are the keys
 * Utils.getAppVersionName and Utils.getAppVersion read from ContextManager before asking
 * PackageManager. accessExpireErrCode and DEVICE_NO_LOGIN differ only in their last digit.
 */
public class Constant {
    public static final String staffCode = "psncode";
    //账户登录类型
    public static final String ACCOUNT_LOGIN_TYPE="ACCOUNT_LOGIN_TYPE";
    /**需要验证手机号标识*/
    public static final String NEED_VERIFY_PHONE="NEED_VERIFY_PHONE";
    //账户异地登录
    public static final String LOGOUT_FLAG = "KICK_OFF_CONFIRM";

    /**
     * 设备未登录错误码
     */
    public static final String DEVICE_NO_LOGIN = "100004";

    /**
     *当前设备未开通刷脸权限
     */
    public static final String FACE_LOGIN_NO_OPEN="300004";

    /**
     *当前设备不支持刷脸权限
     */
    public static final String FACE_LOGIN_DEVICE_ERR="300005";


    /**
     * token过期错误代码
     */
    public static final String accessExpireErrCode = "100003";

    /**
     * clientype字段key
     */
    public static final String clientType = "clienttype";
    /**
     * 用户token saveKey
     */
    public static final String clientToken = "clienttoken";

    /**
     * refreshtoken，刷新token的token
     */
    public static final String refreshToken = "refreshtoken";

    /**
     * refreshtoken过期的时间
     */
    public static final String refreshTokenExpire = "refreshtokenexpire";

    /**
     * refreshtoken刷新的时间点
     */
    public static final String refreshTokenTime = "refreshtokentime";



    /**
     * 版本名称字段key
     */
    public static final String APP_VERSION_NAME = "app_version_name";

    /**
     * 版本号字段key
     */
    public static final String APP_VERSION_CODE = "app_version_code";

    /**
     * appInterface返回空头信息字符串key
     */
    public static final String APP_INTERFACE_HEADER_NULL = "app_interface_header_null";
}
