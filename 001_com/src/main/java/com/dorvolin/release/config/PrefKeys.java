/*
 * Names the preferences file and the keys stored in it: the login user, the token, the user ids,
 * OAID, the imei flag, the launch count and the notified orders.
 */
package com.dorvolin.release.config;

public class PrefKeys {
    //sp文件名称
    public static final String SP_NAME = "min77_sp";
    //记录登录用户包
    public static final String USER = "user";
    //用户登录信息key
    public static final String TOKEN = "min77_token";
    //用户id
    public static final String USER_ID = "min77_user_id";
    //渠道用户ID
    public static final String CHANNEL_USER_ID = "channel_user_id";
    //是否获取过imei
    public static final String HAS_IMEI = "has_imei";
    //设备OAID
    public static final String OAID = "oaid";
    //游戏开启次数
    public static final String ACTIVE_COUNT = "active_count";
    //通知过的订单号
    public static final String NOTIFY_ORDERS = "notify_orders";
}
