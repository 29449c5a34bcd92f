/*
 * Holds the string keys, request URLs, tags, storage keys and numeric result codes the SDK shares,
 * grouped into nested static classes with no methods. Several groups come in two forms with the
 * same values: ParamKey and ParamKeys, Url and ApiUrls (same query strings), ViewTag and
 * FragmentTags, StorageKey and PrefKeys, ResultCode and ResponseKeys, Toggle and Switch, and
 * LoginAction and LoginType. Values, not field names, decide what matches, so a key taken from one
 * form equals its twin in the other. The top-level flag and DEFAULT_VALUE both start as "1" and
 * can be reassigned while the app runs, which changes what later readers get.
 */
package com.dorvolin.sdk.constants;

/**
 * The string values go on the wire or into storage as they are. The Java field names can be
 * renamed, but the values cannot. Every field here except flag and DEFAULT_VALUE is a final
 * String or int constant, so its value is copied into callers at compile time and changing one
 * needs those callers rebuilt.
 */
public class SdkConstants {
    // 通用参数

    public static String flag = "1";

    /**
     * Request parameter names. A field name is not always the value sent, so search by the string:
     * VERSION_NAME sends version_no, deviceInfo sends di, harmonyOs sends harmony, extInfo sends
     * extinfo and userName sends username. ParamKeys holds these same values under upper-case
     * names, so a map filled through one class and read through the other uses matching keys.
     */
    public static class ParamKey {
        public static final String APP_ID = "app_id";
        public static final String KEY = "key";

        /**
         * TYPE is the plain type key; regType (reg_type) and userType (user_type) below are
         * separate keys with their own values.
         */
        public static final String TYPE = "type";
        /**
         * TOKEN sends token, while sdkToken and accessToken send sdk_token and access_token, so
         * these are three distinct parameters that must not be swapped.
         */
        public static final String TOKEN = "token";
        public static final String PASSWORD = "password";
        public static final String PHONE = "phone";
        /**
         * Version data travels under three keys: version_no here, app_version through appVersion
         * and version_code through versionCode.
         */
        public static final String VERSION_NAME = "version_no";

        /**
         * 以下是手机参数
         */
        public static final String deviceId = "device_id";
        /**
         * From deviceId down to sdkToken each camelCase field maps to one snake_case key, for
         * example deviceId to device_id and screenSize to screen_size.
         */
        public static final String appChannel = "app_channel";
        public static final String deviceName = "device_name";
        public static final String model = "model";
        public static final String brand = "brand";
        public static final String systemVersion = "system_version";
        public static final String appVersion = "app_version";
        public static final String versionCode = "version_code";
        public static final String appName = "app_name";
        public static final String sdkVersion = "sdk_version";
        public static final String packageName = "package_name";
        /**
         * imei, oaid, androidId and imsi are four separate identifier keys with different values,
         * so all four can sit in one parameter map without one overwriting another.
         */
        public static final String imei = "imei";
        public static final String oaid = "oaid";
        public static final String androidId = "android_id";
        public static final String netType = "net_type";
        public static final String ssid = "ssid";
        public static final String isp = "isp";
        public static final String screenSize = "screen_size";
        public static final String platform = "platform";
        public static final String isRoot = "is_root";
        public static final String imsi = "imsi";
        public static final String sdkToken = "sdk_token";
        
        /**
         * regAction, bindPhoneAction and phoneLoginAction hold reg, bind_phone and phone_login,
         * the same strings as LoginAction, LoginType and ParamKeys.REG, BIND_PHONE and
         * PHONE_LOGIN; bind_phone is also the value of StorageKey.bindPhone.
         */
        public static final String regAction = "reg";
        public static final String bindPhoneAction = "bind_phone";
        public static final String phoneLoginAction = "phone_login";

        /**
         * From supportHotfix on, names are camelCase and values snake_case, as gameRoleLevel sends
         * game_role_level and cpTradeSn sends cp_trade_sn.
         */
        public static final String supportHotfix = "support_hotfix";
        public static final String site = "site";
        public static final String playTime = "play_time";
        public static final String age = "age";
        public static final String cpuName = "cpu_name";
        public static final String apkSignature = "apk_signature";
        /**
         * gameRoleId, gameRoleName and gameRoleLevel send game_role_* keys, while roleId, roleName
         * and roleLevel further down send role_*; the two sets are different parameters.
         */
        public static final String gameRoleId = "game_role_id";
        public static final String gameRoleName = "game_role_name";
        public static final String gameRoleLevel = "game_role_level";
        public static final String cpTradeSn = "cp_trade_sn";
        public static final String orderSn = "order_sn";
        public static final String money = "money";
        /**
         * extinfo has no underscore, unlike other two-word keys such as money_type; openPlatform
         * and openId likewise send openplatform and openid.
         */
        public static final String extInfo = "extinfo";
        public static final String moneyType = "money_type";
        public static final String goodsId = "goods_id";
        public static final String goodsName = "goods_name";
        public static final String goodsDesc = "goods_desc";
        /**
         * server is distinct from serverId and serverName below, which send server_id and
         * server_name.
         */
        public static final String server = "server";
        public static final String cpSendGoldUrl = "cp_send_gold_url";
        public static final String h5Url = "h5_url";
        public static final String time = "time";
        public static final String regType = "reg_type";
        /**
         * code here, ResultCode.code and ResponseKeys.CODE all hold the same string, used both as
         * a request parameter name and as a response field name.
         */
        public static final String code = "code";
        public static final String autoReg = "auto_reg";
        public static final String isLogin = "is_login";
        public static final String verifyJson = "verify_json";
        public static final String openPlatform = "openplatform";
        public static final String isCutout = "is_cutout";

        public static final String mac = "mac";
        public static final String openId = "openid";

        public static final String userId = "user_id";
        public static final String userName = "username";

        public static final String userType = "user_type";

        public static final String accessToken = "access_token";

        /**
         * deviceInfo is the two-letter key di and harmonyOs sends harmony; ParamKeys lists them as
         * DI and HARMONY.
         */
        public static final String deviceInfo = "di";
        public static final String harmonyOs = "harmony";

        public static final String serverId = "server_id";

        public static final String serverName = "server_name";
        public static final String roleId = "role_id";

        public static final String roleName = "role_name";
        public static final String roleLevel = "role_level";

        public static final String onlineType = "online_type";

        public static final String roleOtherLevel = "role_other_level";
        public static final String roleVipLevel = "role_vip_level";

        public static final String loginTime = "login_time";

        public static final String language = "language";//语言

    }

    /**
     * Full request URLs written out as literals. All but slideVerifyPageUrl end in a query with ct
     * and ac parameters on one of three hosts (user, pay, partner), and entries on the same host
     * differ only in those parameters, as loginUrl and loginVerifyUrl differ only in ac. ApiUrls
     * builds the same query strings onto BaseUrls prefixes, so a query edited here and not there
     * makes the two classes reach different actions.
     */
    public static class Url {

        /**
         * sysInfoUrl, gameInfoUrl and onlineKefuUrl share ct=sys and differ only in ac.
         */
        public static final String sysInfoUrl = "https://user.vendor.example/?ct=sys&ac=getInfo";


        public static final String gameInfoUrl = "https://user.vendor.example/?ct=sys&ac=getGameInfo";

        // 客服链接
        public static final String onlineKefuUrl = "https://user.vendor.example/?ct=sys&ac=getOnlineKefuUrl";

        // 角色升级的时候长传等级给统计
        public static final String roleLevelUrl = "https://user.vendor.example/?ct=index&ac=roleLevel";
        
        //修改密码验证码
        public static final String editPwdSmsUrl = "https://user.vendor.example/?ct=index&ac=sendEditPwdSms";//修改密码验证码
        /**
         * Pairs with editPwdSmsUrl above; editPwdUrl further down is a third, separate action with
         * ac=editPwd.
         */
        public static final String checkEditPwdSmsUrl = "https://user.vendor.example/?ct=index&ac=checkEditPwdSms";//校验修改密码验证码

        // 用户中心接口
        // 用户信息
        public static final String userInfoUrl = "https://user.vendor.example/?ct=user&ac=getUserInfo";

        //游戏公告
        //启动检查游戏公告/获取新游/热游公告
        public static final String checkLoginNoticeUrl = "https://user.vendor.example/?ct=notice&ac=checkLoginNotice";
        /**
         * Shares ct=notice with checkLoginNoticeUrl and userGameNoticeUrl; the three differ only
         * in ac.
         */
        public static final String hotNewGameNoticeUrl = "https://user.vendor.example/?ct=notice&ac=getHotNewGameNoticeList";
        //获取用户已登录过的游戏的公告
        public static final String userGameNoticeUrl = "https://user.vendor.example/?ct=notice&ac=checkUserGameNotice";//获取用户已登录过的游戏的公告

        //绑定设备id
        public static final String setDeviceIdUrl = "https://user.vendor.example/?ct=push&ac=setUserDeviceId";//绑定设备id

        //实名认证
        public static final String verifyIdcardUrl = "https://user.vendor.example/?ct=user&ac=verifyIdcard";//实名认证
        /**
         * Uses ct=user, like userInfoUrl and verifyIdcardUrl, while most account actions use
         * ct=index.
         */
        public static final String bindPhoneUrl = "https://user.vendor.example/?ct=user&ac=bindPhone";//绑定手机号
        //一键登陆
        public static final String oneClickLoginUrl = "https://user.vendor.example/?ct=index&ac=oneClickLogin";

        //获取绑定手机奖励列表
        public static final String giftByBindPhoneUrl = "https://user.vendor.example/?ct=gift&ac=getGiftByBindPhone";

        //礼包码
        public static final String giftCodeUrl = "https://user.vendor.example/?ct=gift&ac=getGiftCode";
        /**
         * gameInitUrl and sdkUnreadInfoUrl are two more ct=sys actions on the user host.
         */
        public static final String gameInitUrl = "https://user.vendor.example/?ct=sys&ac=gameInitByAndroid";
        public static final String sdkUnreadInfoUrl = "https://user.vendor.example/?ct=sys&ac=getSdkUnreadInfo";

        //提交广告归因
        public static final String checkPostUrl = "https://user.vendor.example/?ct=ad&ac=checkPost";

        //玩法时间采集接口
        public static final String postPlayTimeUrl = "https://user.vendor.example/?ct=index&ac=postPlayTime";//玩法时间采集接口

//        上报sdk点击相关事件接口
        public static final String addSdkLogUrl = "https://user.vendor.example/?ct=index&ac=addSdkLog";

        //SDK红点（设置、公告、活动）
        public static final String sdkRedDotUrl = "https://user.vendor.example/?ct=sys&ac=getSdkRedDot";//SDK红点（设置、公告、活动）
        //用户查看气泡提示
        public static final String userBubbleReadUrl = "https://user.vendor.example/?ct=sys&ac=setUserBubbleRead";//用户查看气泡提示
    
        // 充值接口
        public static final String queryUrl = "https://pay.vendor.example/?ct=index&ac=query";
        /**
         * jcUrl, webUrl and payOrderUrl sit with queryUrl on the pay host, all under ct=index;
         * only the ac value tells them apart.
         */
        public static final String jcUrl = "https://pay.vendor.example/?ct=index&ac=jc";
        public static final String webUrl = "https://pay.vendor.example/?ct=index&ac=web";
        public static final String payOrderUrl = "https://pay.vendor.example/?ct=index&ac=payOrder";
        
        
        // 第三方登录接口
        public static final String authAndLoginUrl = "https://partner.vendor.example/?ct=index&ac=authAndLogin";
        /**
         * poUrl and zfhdUrl share the partner host and ct=index with authAndLoginUrl above.
         */
        public static final String poUrl = "https://partner.vendor.example/?ct=index&ac=po";
        public static final String zfhdUrl = "https://partner.vendor.example/?ct=index&ac=zfhd";


        // 更新相关的接口
        public static final String regexpUrl = "https://user.vendor.example/?ct=sys&ac=getRegexp";
        /**
         * checkUpdateUrl and submitUpdateUrl share one ct value and differ in ac; the strings are
         * sent as written, and ApiUrls names them CHECK_UPDATE_URL and SUBMIT_UPDATE_DATA_URL.
         */
        public static final String checkUpdateUrl = "https://user.vendor.example/?ct=gengXin&ac=jianChaGengXin";
        public static final String submitUpdateUrl = "https://user.vendor.example/?ct=gengXin&ac=tiJiaoGengXinData";

        /**
         * Unlike regexpUrl with ct=sys, activeUrl is a ct=index action.
         */
        public static final String activeUrl = "https://user.vendor.example/?ct=index&ac=active";
        
        // 账号相关接口
        public static final String checkUsernameUrl = "https://user.vendor.example/?ct=index&ac=checkUsername";//验证用户名
        /**
         * regUrl and regVerifyUrl, like loginUrl and loginVerifyUrl below, are pairs whose ac
         * values differ only by the Verify suffix.
         */
        public static final String regUrl = "https://user.vendor.example/?ct=index&ac=reg";
        public static final String regVerifyUrl = "https://user.vendor.example/?ct=index&ac=regVerify";
        public static final String loginUrl = "https://user.vendor.example/?ct=index&ac=login";//密码登录
        public static final String loginVerifyUrl = "https://user.vendor.example/?ct=index&ac=loginVerify";//验证码登录
        
        public static final String phoneLoginUrl = "https://user.vendor.example/?ct=index&ac=phoneLogin";//手机号快捷登录
        public static final String miniProgramLoginUrl = "https://user.vendor.example/?ct=index&ac=miniProgramLogin";
        public static final String guestLoginUrl = "https://user.vendor.example/?ct=index&ac=guestLogin";//游客登录
        public static final String guestUsernameCreateUrl = "https://user.vendor.example/?ct=index&ac=guestUsernameCreate";//一键生成游客用户名


        public static final String checkOtherPlatformRegUrl = "https://user.vendor.example/?ct=index&ac=checkOtherPlatformReg";//第三方登录快速注册
        public static final String otherPlatformLoginUrl = "https://user.vendor.example/?ct=index&ac=otherPlatformLogin";//第三方登录登陆

        public static final String checkTokenUrl = "https://user.vendor.example/?ct=index&ac=checkToken";//检测token是否有效
        /**
         * postDataUrl uses ct=ad, the same ct as checkPostUrl above.
         */
        public static final String postDataUrl = "https://user.vendor.example/?ct=ad&ac=postData";

        public static final String verifyDynamicPasswordUrl = "https://user.vendor.example/?ct=index&ac=verifyDynamicPassword";//验证用户名密码是否正确
        /**
         * createRoleUrl, roleOnlineUrl and serverLoginUrl are user-host ct=index actions; the
         * partner-host onlineUrl below is a different endpoint despite the similar name.
         */
        public static final String createRoleUrl = "https://user.vendor.example/?ct=index&ac=createRole";

        public static final String roleOnlineUrl = "https://user.vendor.example/?ct=index&ac=roleOnline";

        public static final String serverLoginUrl = "https://user.vendor.example/?ct=index&ac=serverLogin";
        public static final String editPwdUrl = "https://user.vendor.example/?ct=index&ac=editPwd";//修改密码

        /**
         * Both use ct=index; the second one's ac is the longer getAccountInfoByDeviceIdAndImei.
         */
        public static final String accountInfoUrl = "https://user.vendor.example/?ct=index&ac=getAccountInfo";
        public static final String accountInfoByDeviceUrl = "https://user.vendor.example/?ct=index&ac=getAccountInfoByDeviceIdAndImei";

        public static final String smsUrl ="https://user.vendor.example/?ct=index&ac=sms";//获取验证码
        public static final String checkSmsUrl ="https://user.vendor.example/?ct=index&ac=checkSms";//验证验证码

        /**
         * onlineUrl and notifyAppStatusUrl go to the partner host, not the user host used by the
         * entries around them.
         */
        public static final String onlineUrl = "https://partner.vendor.example/?ct=index&ac=getOnline";
        public static final String notifyAppStatusUrl = "https://partner.vendor.example/?ct=index&ac=notifyAppStatus";//游戏进入退到后台

        //新直播
        public static final String pullFlowInfoUrl = "https://user.vendor.example/?ct=livePlay&ac=getPullFlowInfo";
        //获取再次直播时间
        public static final String liveNoticeInfoUrl = "https://user.vendor.example/?ct=livePlay&ac=getLiveNoticeInfo";
        //直播间-人数数据上报
        public static final String reportGroupUserTimeUrl = "https://user.vendor.example/?ct=livePlay&ac=reportGroupUserTime";

        /*滑块验证*/
        public static final String slideVerifyPageUrl = "https://static.vendor.example/sdkh5/android_slide_verify/index.html";
    }

    /**
     * Tag strings, each distinct within this class; FragmentTags holds the same thirteen strings
     * under upper-case names, so either constant names the same tag.
     */
    public static class ViewTag {
        public static final String webviewTag = "webview_tag";
        public static final String slideVerifyTag = "slide_verify_tag";

        public static final String quickLoginTag = "quick_login_tag";

        public static final String chooseLoginTag = "choose_login_tag";

        public static final String phoneLoginTag = "phone_login_tag";

        public static final String accountLoginTag = "account_login_tag";

        public static final String dynamicLoginTag = "dynamic_login_tag";

        public static final String saveGuestAccountTag = "save_guest_account_tag";

        public static final String certificationTag = "certification_tag";

        public static final String gameExperienceTag = "game_experience_tag";

        public static final String retrievePwdTag = "retrieve_pwd_tag";

        /**
         * Differs from retrievePwdTag only by the 2, so the two are separate tags.
         */
        public static final String retrievePwd2Tag = "retrieve_pwd2_tag";

        public static final String accountRegisterTag = "account_register_tag";

    }
    
    /**
     * Three action names whose values reappear in ParamKey, LoginType and ParamKeys; since equals
     * compares strings by value, a string received through any of them matches the constant from
     * any other.
     */
    public static class LoginAction {
        public static final String regAction = "reg";
        
        public static final String phoneLoginAction = "phone_login";
        public static final String bindPhoneAction = "bind_phone";
    }

    /**
     * Flags are the strings "1" and "0", so compare them with equals(). SdkConstants.flag starts
     * as "1", the same as on.
     */
    public static class Toggle {
        public static final String on = "1";
        public static final String off = "0";
    }

    /**
     * Mixes int codes and String field names in one class. Both kinds are compile-time constants,
     * so they can serve as case labels, the ints in an int switch and the strings in a String
     * switch. ResponseKeys repeats every value here under other names.
     */
    public static class ResultCode {
        /**
         * resultOk is the only positive code and every error below is negative; an int equal to 1
         * matches resultOk and ResponseKeys.SUCCESS alike, and -1005 matches errorSessionExpired
         * and ERROR_1005.
         */
        public static final int resultOk = 1;
        public static final int errorInvalidParams = -1001;
        public static final int errorAuthFailed = -1002;
        public static final int errorSessionExpired = -1005;
        public static final int errorServerBusy = -1010;
        
        /**
         * -404 stands apart from the -10xx codes and equals ResponseKeys.NETWORK_UNAVAILABLE.
         */
        public static final int NETWORK_UNAVAILABLE = -404;

        /**
         * From here the constants are String field names: username, token, account, msg, code,
         * state, data, pic and h5_game_url.
         */
        public static final String USERNAME = "username";
        public static final String TOKEN = "token";
        public static final String account = "account";

        public static final String msg = "msg";
        public static final String code = "code";
        public static final String state = "state";
        public static final String DATA = "data";
        public static final String pic = "pic";
        public static final String h5GameUrl = "h5_game_url";

        // yes为支持 no不支持
        public static final String yesValue = "yes";
        /**
         * yesValue.equals(x) and noValue.equals(x) both return false for null and for any string
         * other than yes and no, so a third value counts as neither.
         */
        public static final String noValue = "no";
    }

    // 本地存储的key
    public static class StorageKey {
        /**
         * No two values in this class are equal, so each names its own entry; PrefKeys holds the
         * same values under upper-case names. TOKEN is token, the same string as ParamKey.TOKEN
         * and ResultCode.TOKEN.
         */
        public static final String TOKEN = "token";
        
        /**
         * phoneReg, userNameReg, pwdReg and idcardReg are four separate keys; playTime and age
         * share their values with ParamKey.playTime and ParamKey.age.
         */
        public static final String phoneReg = "phone_reg";
        public static final String playTime = "play_time";
        public static final String age = "age";
        public static final String bindPhone = "bind_phone";
        public static final String csTel = "cs_tel";
        public static final String onlineCsUrl = "online_cs_url";
        public static final String popPerfectUserinfo = "pop_perfect_userinfo";
        public static final String oneClickLoginStatus = "one_click_login_status";
        public static final String sdkH5Url = "sdk_h5_url";
        public static final String reportInterval = "report_interval";//时长采集上报间隔（秒）

        public static final String isReport = "is_report";

        public static final String notReadExistAccount = "not_read_exist_account";//游戏体验已读账号

        public static final String showGameExperienceRemind = "show_game_experience_remind";//游戏体验提醒是否可见

        public static final String showGameExperienceCountdown = "show_game_experience_countdown";//是否显示游戏体验倒计时可见

        public static final String gameExperienceMsg = "game_experience_msg";//游戏体验状态

        public static final String isCheckProtocol = "is_check_protocol";

        //新直播
        public static final String liveStatus = "live_status";//是否直播态

        public static final String liveOnlineReportInterval = "live_online_report_interval";//上报心跳间隔 秒
        public static final String isShowPhoneLogin = "is_show_phone_login";//手机登录显示保存的快捷登录账号

        public static final String activeState = "active_state";//激活状态

        public static final String firstLogin = "first_login";

        public static final String userNameReg = "user_name_reg";//账号正则

        public static final String pwdReg = "pwd_reg";//密码正则

        public static final String idcardReg = "idcard_reg";//身份证正则

        /**
         * The four vercode_ keys are mirrored one for one by the VERCODE_ keys in PrefKeys, so a
         * value changed on one side only would make the two classes name different entries.
         */
        public static final String vercodeLeftTime = "vercode_left_time";//验证码剩余重试时间

        public static final String vercodeSaveTime = "vercode_save_time";//验证码保存时间

        public static final String vercodePhoneNum = "vercode_phone_num";//验证码存储手机号

        public static final String vercodeUserName = "vercode_user_name";//验证的用户名

        public static final String userinfoPhone = "userinfo_phone";//用户手机

        public static final String userinfoIdcard = "userinfo_idcard";//用户身份证

        /**
         * sdkAppTag and userTag are short values, unlike the snake_case entry keys around them;
         * PrefKeys names them APP_TAG and USER_KEY.
         */
        public static final String sdkAppTag = "sswl";//sdk的应用tag

        public static final String userTag = "user";//用户tag

        public static final String sysdkUsername = "sysdk_username";//用户名

        public static final String loginNeedVerified = "login_need_verified";//登录是否实名

        public static final String loginForceVerified = "login_force_verified";//登录是否强制实名

        public static final String payNeedVerified = "pay_need_verified";//充值是否实名

        public static final String payForceVerified = "pay_force_verified";//充值是否强制实名

        public static final String isVerified = "is_verified";//是否实名

        public static final String underage = "underage";//未成年

        public static final String userinfoEmail = "userinfo_email";//用户邮箱

        public static final String userinfoWeixin = "userinfo_weixin";//用户微信

        public static final String userinfoQq = "userinfo_qq";//qq号

        public static final String userinfoUsername = "userinfo_username";//用户名

        public static final String userinfoRegTime = "userinfo_reg_time";//注册时间

        public static final String userinfoLevel = "userinfo_level";//用户等级
    }

    /**
     * Starts as "1", the same as flag and Toggle.on; since it is not final, an assignment anywhere
     * changes what every later reader gets.
     */
    public static String DEFAULT_VALUE = "1";
    
    /**
     * Same values as ResultCode under upper-case names, so an int code or field name from either
     * class equals the other's. The field names STATE, MSG, CODE and DATA come first here, while
     * ResultCode lists them after its codes.
     */
    public static class ResponseKeys {
        public static final String STATE = "state";
        public static final String MSG = "msg";
        public static final String CODE = "code";
        public static final String DATA = "data";
        
        public static final String TOKEN = "token";
        public static final String USERNAME = "username";
        public static final String ACCOUNT = "account";
        public static final String PIC = "pic";
        public static final String H5_GAME_URL = "h5_game_url";

        
        /**
         * SUCCESS is 1 and each ERROR_ name carries its own value, for example ERROR_1010 is
         * -1010; changing a value would leave the name stating the old number.
         */
        public static final int SUCCESS = 1;
        public static final int ERROR_1001 = -1001;
        public static final int ERROR_1002 = -1002;
        public static final int ERROR_1005 = -1005;
        public static final int ERROR_1010 = -1010;
        public static final int NETWORK_UNAVAILABLE = -404;

        /**
         * The same strings as ResultCode.yesValue and noValue.
         */
        public static final String YES = "yes";
        public static final String NO = "no";
    }
    
    /**
     * Upper-case copy of ParamKey: each field holds the same value as its ParamKey counterpart,
     * for example DEVICE_ID and deviceId both hold device_id. Names follow values more closely
     * here, as DI and HARMONY show, but VERSION_NAME still sends version_no and USER_NAME sends
     * username.
     */
    public static class ParamKeys {
        public static final String APP_ID = "app_id";
        public static final String KEY = "key";
        public static final String PASSWORD = "password";
        public static final String PHONE = "phone";
        public static final String TOKEN = "token";
        public static final String TYPE = "type";
        public static final String VERSION_NAME = "version_no";

        
        public static final String DEVICE_ID = "device_id";
        public static final String APP_CHANNEL = "app_channel";
        public static final String DEVICE_NAME = "device_name";
        public static final String MODEL = "model";
        public static final String BRAND = "brand";
        public static final String SYSTEM_VERSION = "system_version";
        public static final String APP_VERSION = "app_version";
        public static final String VERSION_CODE = "version_code";
        public static final String APP_NAME = "app_name";
        public static final String SDK_VERSION = "sdk_version";
        public static final String PACKAGE_NAME = "package_name";
        public static final String IMEI = "imei";
        public static final String OAID = "oaid";
        public static final String ANDROID_ID = "android_id";
        public static final String NET_TYPE = "net_type";
        public static final String SSID = "ssid";
        public static final String ISP = "isp";
        public static final String SCREEN_SIZE = "screen_size";
        public static final String PLATFORM = "platform";
        public static final String IS_ROOT = "is_root";
        public static final String IMSI = "imsi";
        
        public static final String SDK_TOKEN = "sdk_token";
        /**
         * REG, BIND_PHONE and PHONE_LOGIN match ParamKey's regAction, bindPhoneAction and
         * phoneLoginAction and carry the same strings as LoginType.
         */
        public static final String REG = "reg";
        public static final String BIND_PHONE = "bind_phone";
        public static final String PHONE_LOGIN = "phone_login";
        public static final String SUPPORT_HOTFIX = "support_hotfix";
        public static final String SITE = "site";
        public static final String PLAY_TIME = "play_time";
        public static final String AGE = "age";
        public static final String CPU_NAME = "cpu_name";
        public static final String APK_SIGNATURE = "apk_signature";
        
        public static final String GAME_ROLE_ID = "game_role_id";
        public static final String GAME_ROLE_NAME = "game_role_name";
        public static final String GAME_ROLE_LEVEL = "game_role_level";
        
        /**
         * The payment keys from CP_TRADE_SN to CP_SEND_GOLD_URL match ParamKey's cpTradeSn through
         * cpSendGoldUrl one for one.
         */
        public static final String CP_TRADE_SN = "cp_trade_sn";
        public static final String ORDER_SN = "order_sn";
        public static final String MONEY = "money";
        public static final String EXTINFO = "extinfo";
        public static final String MONEY_TYPE = "money_type";
        public static final String GOODS_ID = "goods_id";
        public static final String GOODS_NAME = "goods_name";
        public static final String GOODS_DESC = "goods_desc";
        public static final String SERVER = "server";
        public static final String CP_SEND_GOLD_URL = "cp_send_gold_url";
        
        public static final String H5_URL = "h5_url";
        
        public static final String TIME = "time";
        public static final String REG_TYPE = "reg_type";
        public static final String CODE = "code";
        public static final String AUTO_REG = "auto_reg";
        public static final String IS_LOGIN = "is_login";
        public static final String VERIFY_JSON = "verify_json";
        public static final String OPENPLATFORM = "openplatform";
        public static final String IS_CUTOUT = "is_cutout";
        public static final String MAC = "mac";
        public static final String OPENID = "openid";
        public static final String USER_ID = "user_id";
        public static final String USER_NAME = "username";
        public static final String USER_TYPE = "user_type";
        public static final String ACCESS_TOKEN = "access_token";
        public static final String DI = "di";
        public static final String HARMONY = "harmony";
        
        /**
         * These server and role keys match ParamKey's serverId through loginTime and are distinct
         * from the GAME_ROLE_ keys above.
         */
        public static final String SERVER_ID = "server_id";
        public static final String SERVER_NAME = "server_name";
        public static final String ROLE_ID = "role_id";
        public static final String ROLE_NAME = "role_name";
        public static final String ROLE_LEVEL = "role_level";
        public static final String ONLINE_TYPE = "online_type";
        public static final String ROLE_OTHER_LEVEL = "role_other_level";
        public static final String ROLE_VIP_LEVEL = "role_vip_level";
        public static final String LOGIN_TIME = "login_time";

        public static final String LANGUAGE = "language";
    }

    /**
     * Same three strings as LoginAction, so code that compares with equals treats LoginType.REG
     * and LoginAction.regAction as the same value.
     */
    public static class LoginType {
        public static final String REG = "reg";
        public static final String BIND_PHONE = "bind_phone";
        public static final String PHONE_LOGIN = "phone_login";
    }

    /**
     * Holds the same 1 and 0 as Toggle, so Switch.ENABLED.equals(Toggle.on) is true.
     */
    public static class Switch {
        public static final String ENABLED = "1";
        public static final String DISABLED = "0";
    }
    /**
     * Each URL is a BaseUrls prefix joined with the same query string as the matching Url entry;
     * for example GET_INFO_URL adds ?ct=sys&ac=getInfo and LOGIN_URL adds ?ct=index&ac=login.
     */
    public static class ApiUrls {
        public static final String GET_INFO_URL = BaseUrls.BASE_USER_URL + "?ct=sys&ac=getInfo";
        public static final String GET_GAME_INFO_URL = BaseUrls.BASE_USER_URL + "?ct=sys&ac=getGameInfo";
        public static final String GET_ONLINE_KEFU_URL = BaseUrls.BASE_USER_URL + "?ct=sys&ac=getOnlineKefuUrl";
        public static final String ROLE_LEVEL_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=roleLevel";
        public static final String SEND_EDIT_PWD_SMS_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=sendEditPwdSms";
        public static final String CHECK_EDIT_PWD_SMS_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=checkEditPwdSms";
        public static final String GET_USER_INFO_URL = BaseUrls.BASE_USER_URL + "?ct=user&ac=getUserInfo";
        public static final String CHECK_LOGIN_NOTICE_URL = BaseUrls.BASE_USER_URL + "?ct=notice&ac=checkLoginNotice";
        public static final String GET_HOT_NEW_GAME_NOTICE_URL = BaseUrls.BASE_USER_URL + "?ct=notice&ac=getHotNewGameNoticeList";
        public static final String CHECK_USER_GAME_NOTICE_URL = BaseUrls.BASE_USER_URL + "?ct=notice&ac=checkUserGameNotice";
        public static final String SET_USER_DEVICE_ID_URL = BaseUrls.BASE_USER_URL + "?ct=push&ac=setUserDeviceId";
        public static final String VERIFY_IDCARD_URL = BaseUrls.BASE_USER_URL + "?ct=user&ac=verifyIdcard";
        public static final String BIND_PHONE_URL = BaseUrls.BASE_USER_URL + "?ct=user&ac=bindPhone";
        public static final String ONE_CLICK_LOGIN_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=oneClickLogin";
        public static final String GET_GIFT_BY_BIND_PHONE_URL = BaseUrls.BASE_USER_URL + "?ct=gift&ac=getGiftByBindPhone";
        public static final String GET_GIFT_CODE_URL = BaseUrls.BASE_USER_URL + "?ct=gift&ac=getGiftCode";
        
        /**
         * GAME_INIT_URL through SET_USER_BUBBLE_READ_URL match Url's gameInitUrl through
         * userBubbleReadUrl and also use BASE_USER_URL.
         */
        public static final String GAME_INIT_URL = BaseUrls.BASE_USER_URL + "?ct=sys&ac=gameInitByAndroid";
        public static final String GET_SDK_UNREAD_INFO_URL = BaseUrls.BASE_USER_URL + "?ct=sys&ac=getSdkUnreadInfo";
        public static final String CHECK_POST_URL = BaseUrls.BASE_USER_URL + "?ct=ad&ac=checkPost";
        public static final String POST_PLAY_TIME_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=postPlayTime";
        public static final String ADD_SDK_LOG_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=addSdkLog";
        
        public static final String GET_SDK_RED_DOT_URL = BaseUrls.BASE_USER_URL + "?ct=sys&ac=getSdkRedDot";
        public static final String SET_USER_BUBBLE_READ_URL = BaseUrls.BASE_USER_URL + "?ct=sys&ac=setUserBubbleRead";
        
        /**
         * The four pay queries use BASE_CZ_URL instead of BASE_USER_URL; Url keeps the same four
         * on its pay host.
         */
        public static final String QUERY_URL = BaseUrls.BASE_CZ_URL + "?ct=index&ac=query";
        public static final String JC_URL = BaseUrls.BASE_CZ_URL + "?ct=index&ac=jc";
        public static final String WEB_URL = BaseUrls.BASE_CZ_URL + "?ct=index&ac=web";
        public static final String PAY_ORDER_URL = BaseUrls.BASE_CZ_URL + "?ct=index&ac=payOrder";
        
        /**
         * AUTH_AND_LOGIN_URL, PO_URL and ZFHD_URL use BASE_PARTNER_URL, as do GET_ONLINE_URL and
         * NOTIFY_APP_STATUS_URL further down.
         */
        public static final String AUTH_AND_LOGIN_URL = BaseUrls.BASE_PARTNER_URL + "?ct=index&ac=authAndLogin";
        public static final String PO_URL = BaseUrls.BASE_PARTNER_URL + "?ct=index&ac=po";
        public static final String ZFHD_URL = BaseUrls.BASE_PARTNER_URL + "?ct=index&ac=zfhd";
        
        public static final String GET_REGEXP_URL = BaseUrls.BASE_USER_URL + "?ct=sys&ac=getRegexp";
        public static final String CHECK_UPDATE_URL = BaseUrls.BASE_USER_URL + "?ct=gengXin&ac=jianChaGengXin";
        public static final String SUBMIT_UPDATE_DATA_URL = BaseUrls.BASE_USER_URL + "?ct=gengXin&ac=tiJiaoGengXinData";
        public static final String ACTIVE_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=active";
        
        public static final String CHECK_USERNAME_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=checkUsername";
        public static final String REG_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=reg";
        public static final String REG_VERIFY_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=regVerify";
        public static final String LOGIN_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=login";
        public static final String LOGIN_VERIFY_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=loginVerify";
        public static final String PHONE_LOGIN_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=phoneLogin";
        public static final String MINI_PROGRAM_LOGIN_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=miniProgramLogin";
        public static final String GUEST_LOGIN_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=guestLogin";
        public static final String GUEST_USERNAME_CREATE_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=guestUsernameCreate";
        public static final String CHECK_OTHER_PLATFORM_REG_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=checkOtherPlatformReg";
        public static final String OTHER_PLATFORM_LOGIN_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=otherPlatformLogin";
        public static final String CHECK_TOKEN_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=checkToken";
        public static final String POST_DATA_URL = BaseUrls.BASE_USER_URL + "?ct=ad&ac=postData";
        public static final String VERIFY_DYNAMIC_PASSWORD_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=verifyDynamicPassword";
        public static final String CREATE_ROLE_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=createRole";
        public static final String ROLE_ONLINE_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=roleOnline";
        public static final String SERVER_LOGIN_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=serverLogin";
        public static final String EDIT_PWD_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=editPwd";
        public static final String GET_ACCOUNT_INFO_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=getAccountInfo";
        public static final String GET_ACCOUNT_INFO_BY_DEVICE_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=getAccountInfoByDeviceIdAndImei";
        public static final String SMS_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=sms";
        public static final String CHECK_SMS_URL = BaseUrls.BASE_USER_URL + "?ct=index&ac=checkSms";
        public static final String GET_ONLINE_URL = BaseUrls.BASE_PARTNER_URL + "?ct=index&ac=getOnline";
        public static final String NOTIFY_APP_STATUS_URL = BaseUrls.BASE_PARTNER_URL + "?ct=index&ac=notifyAppStatus";
        public static final String GET_PULL_FLOW_INFO_URL = BaseUrls.BASE_USER_URL + "?ct=livePlay&ac=getPullFlowInfo";
        public static final String GET_LIVE_NOTICE_INFO_URL = BaseUrls.BASE_USER_URL + "?ct=livePlay&ac=getLiveNoticeInfo";
        public static final String REPORT_GROUP_USER_TIME_URL = BaseUrls.BASE_USER_URL + "?ct=livePlay&ac=reportGroupUserTime";

        /**
         * The only entry built from BASE_STATIC_URL, and the only one that appends a path instead
         * of a ?ct= query; the path has no leading slash.
         */
        public static final String SLIDE_VERIFY_URL = BaseUrls.BASE_STATIC_URL + "sdkh5/android_slide_verify/index.html";
    }

    /**
     * Same thirteen strings as ViewTag under upper-case names, with WEBVIEW_TAG moved from first
     * to last; the order has no effect on the values.
     */
    public static class FragmentTags {
        public static final String SLIDE_VERIFY_TAG = "slide_verify_tag";
        public static final String QUICK_LOGIN_TAG = "quick_login_tag";
        public static final String CHOOSE_LOGIN_TAG = "choose_login_tag";
        public static final String PHONE_LOGIN_TAG = "phone_login_tag";
        public static final String ACCOUNT_LOGIN_TAG = "account_login_tag";
        public static final String DYNAMIC_LOGIN_TAG = "dynamic_login_tag";
        public static final String SAVE_GUEST_ACCOUNT_TAG = "save_guest_account_tag";
        public static final String CERTIFICATION_TAG = "certification_tag";
        public static final String GAME_EXPERIENCE_TAG = "game_experience_tag";
        public static final String RETRIEVE_PWD_TAG = "retrieve_pwd_tag";
        public static final String RETRIEVE_PWD2_TAG = "retrieve_pwd2_tag";
        public static final String ACCOUNT_REGISTER_TAG = "account_register_tag";
        public static final String WEBVIEW_TAG = "webview_tag";
    }

    /**
     * Same values as StorageKey under upper-case names, in another order: APP_TAG and USER_KEY,
     * which are sdkAppTag and userTag there, come first here. A key taken from StorageKey.playTime
     * equals PLAY_TIME, since both are play_time.
     */
    public static class PrefKeys {
        public static final String APP_TAG = "sswl";
        public static final String USER_KEY = "user";
        public static final String LOGIN_NEED_VERIFIED = "login_need_verified";
        public static final String LOGIN_FORCE_VERIFIED = "login_force_verified";
        public static final String PAY_NEED_VERIFIED = "pay_need_verified";
        public static final String PAY_FORCE_VERIFIED = "pay_force_verified";
        public static final String IS_VERIFIED = "is_verified";
        public static final String UNDERAGE = "underage";
        public static final String TOKEN = "token";
        public static final String PHONE_REG = "phone_reg";
        public static final String PLAY_TIME = "play_time";
        public static final String AGE = "age";
        public static final String BIND_PHONE = "bind_phone";
        public static final String USERINFO_EMAIL = "userinfo_email";
        public static final String USERINFO_WEIXIN = "userinfo_weixin";
        public static final String USERINFO_QQ = "userinfo_qq";
        public static final String USERINFO_USERNAME = "userinfo_username";
        public static final String USERINFO_REG_TIME = "userinfo_reg_time";
        public static final String USERINFO_LEVEL = "userinfo_level";
        public static final String CS_TEL = "cs_tel";
        public static final String ONLINE_CS_URL = "online_cs_url";
        public static final String POP_PERFECT_USERINFO = "pop_perfect_userinfo";
        public static final String ONE_CLICK_LOGIN_STATUS = "one_click_login_status";
        public static final String SDK_H5_URL = "sdk_h5_url";
        public static final String REPORT_INTERVAL = "report_interval";
        public static final String IS_REPORT = "is_report";
        public static final String NOT_READ_EXIST_ACCOUNT = "not_read_exist_account";
        public static final String SHOW_GAME_EXPERIENCE_REMIND = "show_game_experience_remind";
        public static final String SHOW_GAME_EXPERIENCE_COUNTDOWN = "show_game_experience_countdown";
        public static final String GAME_EXPERIENCE_MSG = "game_experience_msg";
        public static final String IS_CHECK_PROTOCOL = "is_check_protocol";
        public static final String LIVE_STATUS = "live_status";
        public static final String LIVE_ONLINE_REPORT_INTERVAL = "live_online_report_interval";

        /**
         * IS_SHOW_PHONE_LOGIN, ACTIVE_STATE and FIRST_LOGIN match StorageKey's isShowPhoneLogin,
         * activeState and firstLogin.
         */
        public static final String IS_SHOW_PHONE_LOGIN = "is_show_phone_login";

        public static final String ACTIVE_STATE = "active_state";
        public static final String FIRST_LOGIN = "first_login";

        public static final String USER_NAME_REG = "user_name_reg";
        public static final String PWD_REG = "pwd_reg";
        public static final String IDCARD_REG = "idcard_reg";

        public static final String VERCODE_LEFT_TIME = "vercode_left_time";
        public static final String VERCODE_SAVE_TIME = "vercode_save_time";
        public static final String VERCODE_PHONE_NUM = "vercode_phone_num";
        public static final String VERCODE_USER_NAME = "vercode_user_name";

        public static final String USERINFO_PHONE = "userinfo_phone";
        public static final String USERINFO_IDCARD = "userinfo_idcard";
        /**
         * sysdk_username is a different key from USERINFO_USERNAME (userinfo_username) above.
         */
        public static final String SYSDK_USERNAME = "sysdk_username";
    }
}
