package com.dorvolin.sdk.constants;

/**
 * The string values go on the wire or into storage as they are. The Java field names can be
 * renamed, but the values cannot.
 */
public class SdkConstants2 {
    // 通用参数

    public static String flag = "1";

    /**
     * Request parameter names. Several values repeat keys in other groups, and each group is used
     * on its own.
     */
    public static class ParamKey {
        public static final String APP_ID = "app_id";
        public static final String KEY = "key";

        public static final String TYPE = "type";
        public static final String TOKEN = "token";
        public static final String PASSWORD = "password";
        public static final String PHONE = "phone";
        /**
         * The field is called VERSION_NAME, but the key that is sent is "version_no".
         */
        public static final String VERSION_NAME = "version_no";

        /**
         * 以下是手机参数
         */
        public static final String deviceId = "device_id";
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
         * Same values as LoginAction.regAction, bindPhoneAction and phoneLoginAction. Change both
         * groups together.
         */
        public static final String regAction = "reg";
        public static final String bindPhoneAction = "bind_phone";
        public static final String phoneLoginAction = "phone_login";

        public static final String supportHotfix = "support_hotfix";
        public static final String site = "site";
        public static final String playTime = "play_time";
        public static final String age = "age";
        public static final String cpuName = "cpu_name";
        public static final String apkSignature = "apk_signature";
        public static final String gameRoleId = "game_role_id";
        public static final String gameRoleName = "game_role_name";
        public static final String gameRoleLevel = "game_role_level";
        public static final String cpTradeSn = "cp_trade_sn";
        public static final String orderSn = "order_sn";
        public static final String money = "money";
        /**
         * "extinfo" has no underscore, unlike most keys here. openPlatform, openId and userName
         * are the same.
         */
        public static final String extInfo = "extinfo";
        public static final String moneyType = "money_type";
        public static final String goodsId = "goods_id";
        public static final String goodsName = "goods_name";
        public static final String goodsDesc = "goods_desc";
        public static final String server = "server";
        public static final String cpSendGoldUrl = "cp_send_gold_url";
        public static final String h5Url = "h5_url";
        public static final String time = "time";
        public static final String regType = "reg_type";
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
         * Sent under the short key "di", not "device_info".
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
     * Every endpoint already carries ct and ac query parameters. Extra parameters must be joined
     * with '&', not '?'.
     */
    public static class Url {

        /**
         * User, pay and partner endpoints sit on separate hosts. Moving an action means changing
         * the host as well as ac.
         */
        public static final String sysInfoUrl = "https://user.vendor.example/?ct=sys&ac=getInfo";


        public static final String gameInfoUrl = "https://user.vendor.example/?ct=sys&ac=getGameInfo";

        // 客服链接
        public static final String onlineKefuUrl = "https://user.vendor.example/?ct=sys&ac=getOnlineKefuUrl";

        // 角色升级的时候长传等级给统计
        public static final String roleLevelUrl = "https://user.vendor.example/?ct=index&ac=roleLevel";
        
        //修改密码验证码
        public static final String editPwdSmsUrl = "https://user.vendor.example/?ct=index&ac=sendEditPwdSms";//修改密码验证码
        public static final String checkEditPwdSmsUrl = "https://user.vendor.example/?ct=index&ac=checkEditPwdSms";//校验修改密码验证码

        // 用户中心接口
        // 用户信息
        public static final String userInfoUrl = "https://user.vendor.example/?ct=user&ac=getUserInfo";

        //游戏公告
        //启动检查游戏公告/获取新游/热游公告
        public static final String checkLoginNoticeUrl = "https://user.vendor.example/?ct=notice&ac=checkLoginNotice";
        public static final String hotNewGameNoticeUrl = "https://user.vendor.example/?ct=notice&ac=getHotNewGameNoticeList";
        //获取用户已登录过的游戏的公告
        public static final String userGameNoticeUrl = "https://user.vendor.example/?ct=notice&ac=checkUserGameNotice";//获取用户已登录过的游戏的公告

        //绑定设备id
        public static final String setDeviceIdUrl = "https://user.vendor.example/?ct=push&ac=setUserDeviceId";//绑定设备id

        //实名认证
        public static final String verifyIdcardUrl = "https://user.vendor.example/?ct=user&ac=verifyIdcard";//实名认证
        public static final String bindPhoneUrl = "https://user.vendor.example/?ct=user&ac=bindPhone";//绑定手机号
        //一键登陆
        public static final String oneClickLoginUrl = "https://user.vendor.example/?ct=index&ac=oneClickLogin";

        //获取绑定手机奖励列表
        public static final String giftByBindPhoneUrl = "https://user.vendor.example/?ct=gift&ac=getGiftByBindPhone";

        //礼包码
        public static final String giftCodeUrl = "https://user.vendor.example/?ct=gift&ac=getGiftCode";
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
        public static final String jcUrl = "https://pay.vendor.example/?ct=index&ac=jc";
        public static final String webUrl = "https://pay.vendor.example/?ct=index&ac=web";
        public static final String payOrderUrl = "https://pay.vendor.example/?ct=index&ac=payOrder";
        
        
        // 第三方登录接口
        public static final String authAndLoginUrl = "https://partner.vendor.example/?ct=index&ac=authAndLogin";
        public static final String poUrl = "https://partner.vendor.example/?ct=index&ac=po";
        public static final String zfhdUrl = "https://partner.vendor.example/?ct=index&ac=zfhd";


        // 更新相关的接口
        public static final String regexpUrl = "https://user.vendor.example/?ct=sys&ac=getRegexp";
        /**
         * ct and ac values must match the server exactly, including case and spelling.
         */
        public static final String checkUpdateUrl = "https://user.vendor.example/?ct=gengXin&ac=jianChaGengXin";
        public static final String submitUpdateUrl = "https://user.vendor.example/?ct=gengXin&ac=tiJiaoGengXinData";

        public static final String activeUrl = "https://user.vendor.example/?ct=index&ac=active";
        
        // 账号相关接口
        public static final String checkUsernameUrl = "https://user.vendor.example/?ct=index&ac=checkUsername";//验证用户名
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
        public static final String postDataUrl = "https://user.vendor.example/?ct=ad&ac=postData";

        public static final String verifyDynamicPasswordUrl = "https://user.vendor.example/?ct=index&ac=verifyDynamicPassword";//验证用户名密码是否正确
        public static final String createRoleUrl = "https://user.vendor.example/?ct=index&ac=createRole";

        public static final String roleOnlineUrl = "https://user.vendor.example/?ct=index&ac=roleOnline";

        public static final String serverLoginUrl = "https://user.vendor.example/?ct=index&ac=serverLogin";
        public static final String editPwdUrl = "https://user.vendor.example/?ct=index&ac=editPwd";//修改密码

        public static final String accountInfoUrl = "https://user.vendor.example/?ct=index&ac=getAccountInfo";
        public static final String accountInfoByDeviceUrl = "https://user.vendor.example/?ct=index&ac=getAccountInfoByDeviceIdAndImei";

        public static final String smsUrl ="https://user.vendor.example/?ct=index&ac=sms";//获取验证码
        public static final String checkSmsUrl ="https://user.vendor.example/?ct=index&ac=checkSms";//验证验证码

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
     * Every tag value is distinct, so a lookup by tag finds one view only. New tags should keep
     * that rule.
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

        public static final String retrievePwd2Tag = "retrieve_pwd2_tag";

        public static final String accountRegisterTag = "account_register_tag";

    }
    
    /**
     * Duplicates the three action values in ParamKey.
     */
    public static class LoginAction {
        public static final String regAction = "reg";
        
        public static final String phoneLoginAction = "phone_login";
        public static final String bindPhoneAction = "bind_phone";
    }

    /**
     * Flags are the strings "1" and "0", so compare them with equals(). SdkConstants2.flag starts
     * as "1", the same as on.
     */
    public static class Toggle {
        public static final String on = "1";
        public static final String off = "0";
    }

    /**
     * Mixes int result codes with the string names of response fields.
     */
    public static class ResultCode {
        /**
         * Success is 1 and every error shown here is negative.
         */
        public static final int resultOk = 1;
        public static final int errorInvalidParams = -1001;
        public static final int errorAuthFailed = -1002;
        public static final int errorSessionExpired = -1005;
        public static final int errorServerBusy = -1010;
        
        /**
         * Also negative, so a sign check alone does not tell a network failure from a server
         * error.
         */
        public static final int NETWORK_UNAVAILABLE = -404;

        /**
         * Response field names. code also appears in ParamKey, with the same value.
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
        public static final String noValue = "no";
    }

    // 本地存储的key
    public static class StorageKey {
        /**
         * Same value as ParamKey.TOKEN and ResultCode.TOKEN, but used here as a local storage key.
         */
        public static final String TOKEN = "token";
        
        public static final String phoneReg = "phone_reg";
        /**
         * playTime and age share their strings with ParamKey. bindPhone shares "bind_phone" with
         * the bind phone action.
         */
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

        /**
         * Given in seconds, like reportInterval.
         */
        public static final String liveOnlineReportInterval = "live_online_report_interval";//上报心跳间隔 秒
        public static final String isShowPhoneLogin = "is_show_phone_login";//手机登录显示保存的快捷登录账号

        public static final String activeState = "active_state";//激活状态

        public static final String firstLogin = "first_login";

        public static final String userNameReg = "user_name_reg";//账号正则

        public static final String pwdReg = "pwd_reg";//密码正则

        public static final String idcardReg = "idcard_reg";//身份证正则

        public static final String vercodeLeftTime = "vercode_left_time";//验证码剩余重试时间

        public static final String vercodeSaveTime = "vercode_save_time";//验证码保存时间

        public static final String vercodePhoneNum = "vercode_phone_num";//验证码存储手机号

        public static final String vercodeUserName = "vercode_user_name";//验证的用户名

        public static final String userinfoPhone = "userinfo_phone";//用户手机

        public static final String userinfoIdcard = "userinfo_idcard";//用户身份证

        /**
         * Short tags such as "sswl" and "user", not descriptive keys like the others.
         */
        public static final String sdkAppTag = "sswl";//sdk的应用tag

        public static final String userTag = "user";//用户tag

        /**
         * A different key from userinfoUsername. Writing one does not update the other.
         */
        public static final String sysdkUsername = "sysdk_username";//用户名

        /**
         * Login and pay verification each keep a need flag and a force flag under separate keys.
         */
        public static final String loginNeedVerified = "login_need_verified";//登录是否实名

        public static final String loginForceVerified = "login_force_verified";//登录是否强制实名

        public static final String payNeedVerified = "pay_need_verified";//充值是否实名

        public static final String payForceVerified = "pay_force_verified";//充值是否强制实名

        /**
         * Stored apart from the login and pay verification flags.
         */
        public static final String isVerified = "is_verified";//是否实名

        public static final String underage = "underage";//未成年

        public static final String userinfoEmail = "userinfo_email";//用户邮箱

        public static final String userinfoWeixin = "userinfo_weixin";//用户微信

        public static final String userinfoQq = "userinfo_qq";//qq号

        public static final String userinfoUsername = "userinfo_username";//用户名

        public static final String userinfoRegTime = "userinfo_reg_time";//注册时间

        public static final String userinfoLevel = "userinfo_level";//用户等级
    }
}
