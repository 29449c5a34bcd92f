/*
 * String constants grouped into nested classes. These cover keys in server result payloads, keys
 * of the device info map, the API endpoint URLs and account storage keys.
 */
package com.dorvolin.release.config;

/**
 * 常用Key，避免直接书写
 */
public class SdkKeys {
    //返回key
    public static class ResultKeys {
        /**
         * These names are read from server responses, so they must match the field names the
         * server sends.
         */
        public static final String KEY_RET = "ret";// 结果码
        public static final String KEY_MSG = "msg";// 结果信息
        public static final String KEY_DATA = "data";// 数据
        public static final String KEY_CODE = "code";// 错误码
        /**
         * Holds the order number in a result, as opposed to an error code.
         */
        public static final String KEY_NO = "no";// 订单号
    }

    //设备信息的key
    public static class DeviceKeys {
        /**
         * Has the same text as PrefKeys.OAID but belongs to the device info map, not to stored
         * preferences.
         */
        public static final String OAID = "oaid";// 设备唯一标识
        public static final String CHANNEL_TYPE = "channel_type";// 渠道类型
        public static final String BUY_CHANNEL_INFO = "buy_channel_info";
        public static final String DEVICE_ID = "device_id";// 设备ID
        public static final String APP_ID = "app_id";// 游戏ID
        public static final String APP_CHANNEL = "app_channel";// 包渠道
        public static final String DEVICE_NAME = "device_name";// 设备名称
        public static final String BRAND = "brand";// 手机品牌
        public static final String MODEL = "model";// 手机型号
        public static final String SYSTEM_VERSION = "system_version";// 操作系统版本
        public static final String APP_VERSION = "app_version";// 游戏版本号
        /**
         * A distinct key from app_version even though the two comments read alike, so both can be
         * sent side by side.
         */
        public static final String VERSION_CODE = "version_code";// 游戏版本号
        public static final String APP_NAME = "app_name";// 游戏名称
        public static final String SDK_VERSION = "sdk_version";// SDK版本号
        public static final String PACKAGE_NAME = "package_name";// 包名
        public static final String IMEI = "imei";// imei
        public static final String ANDROID_ID = "android_id";// 安卓id
        public static final String MAC = "mac";//MAC地址
        public static final String NET_TYPE = "net_type";// 网络类型
        public static final String ISP = "isp";// 运营商
        /**
         * The key is named for size while its comment says orientation; what value goes under it
         * is set by the caller.
         */
        public static final String SCREEN_SIZE = "screen_size";// 横竖屏
        public static final String PLATFORM = "platform";// 操作系统
        public static final String PACKAGE_ID = "package_id";
        public static final String IS_ROOT = "is_root";//是否root
        public static final String IMSI = "imsi";
        /**
         * No format is fixed here for the value sent under this key.
         */
        public static final String TIME = "time";
    }

    /**
     * api 接口地址
     */
    public static class ApiUrls {
        /**
         * Every endpoint below is this base joined with a path ending in a literal {package_id}
         * placeholder.
         */
        public static final String BASE_URL = "https://gateway.example";
        /**
         * The braces are plain text here, so callers must replace {package_id} with the real id
         * before sending a request.
         */
        public static final String INIT_URL = BASE_URL + "/api/index/init/package_id/{package_id}";//初始化
        public static final String ACTIVE_URL = BASE_URL + "/api/index/active/package_id/{package_id}";//激活
        public static final String LOGIN_URL = BASE_URL + "/api/index/login/package_id/{package_id}";//登录
        public static final String ENTER_GAME_URL = BASE_URL + "/api/index/enterGame/package_id/{package_id}";//进入游戏
        public static final String CREATE_ROLE_URL = BASE_URL + "/api/index/createRole/package_id/{package_id}";//创建角色
        public static final String ROLE_ONLINE_URL = BASE_URL + "/api/index/roleOnline/package_id/{package_id}";//角色在线
        public static final String ROLE_LEVEL_UP_URL = BASE_URL + "/api/index/roleLevelUp/package_id/{package_id}";//角色升级
        /**
         * Order creation shares the same package-scoped path pattern as the other endpoints.
         */
        public static final String PAY_ORDER_URL = BASE_URL + "/api/index/payOrder/package_id/{package_id}";//下单
    }

    /**
     * 账号相关的key
     */
    public static class AccountKeys {
        public static final String SYSDK_USERNAME = "sysdk_username";

        public static final String SSWL_PREFIX = "sswl";

        /**
         * Same text as PrefKeys.USER, so both name the same stored entry wherever they share a
         * preferences file.
         */
        public static final String USER = "user";//记录登录用户包
        public static final String USER_NAME_REG = "user_name_reg";//登录注册用户名
        public static final String PWD_REG = "pwd_reg";//用户注册密码
        public static final String PHONE_REG = "phone_reg";//用户注册手机号
        public static final String IDCARD_REG = "idcard_reg";//用户注册身份证号
        /**
         * Differs from PrefKeys.TOKEN, so the two constants address different stored entries.
         */
        public static final String TOKEN = "token";//用户登录信息key
    }
}
