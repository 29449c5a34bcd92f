/*
 * Payment-order request that adds the order, goods and role data to the common parameters and
 * posts them to the payOrder endpoint. GameApi.pay builds it with the stored user id and the fixed
 * currency CNY. Its getters return the constructor values unchanged; what is sent comes from
 * getParams at buildBody time.
 */
package com.dorvolin.release.api.request;

import android.content.Context;

import java.util.Map;

/**
 * 支付下单
 * 需要游戏角色、及订单基础数据
 */
public class PayOrderRequest extends BaseRequest {
    private String mUserId;
    private int money; // 订单金额
    private String currency; // 货币类型
    private String serverId; // 游戏服ID
    private String goodsId; // 物品的ID值
    private String roleId; // CP的角色id

    private String goodsName; // 商品名称
    private String roleName;

    private int roleLevel; // 角色等级
    private int vipLevel;

    private String cpTradeNo; // CP的订单ID
    private String cpSendGoldUrl; // CP的支付回调地址

    private String extInfo; // CP预留字段


    /**
     * money, roleLevel and vipLevel are ints, so they can never be null. They enter the signed
     * string as decimal text: a money of 600 signs as "money=600".
     */
    public PayOrderRequest(Context context, String mUserId, int money, String currency, String serverId, String goodsId, String goodsName, String roleId, String roleName,
                           int roleLevel, int vipLevel, String cpTradeNo, String cpSendGoldUrl, String extInfo) {
        super(context);
        this.mUserId = mUserId;
        this.money = money;
        this.currency = currency;
        this.serverId = serverId;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
        this.cpTradeNo = cpTradeNo;
        this.cpSendGoldUrl = cpSendGoldUrl;
        this.extInfo = extInfo;
    }

    @Override
    public String getUrlTemplate() {
        return "https://sdk-api.example/api/index/payOrder/package_id/{package_id}";
    }

    /**
     * Adds thirteen order keys to the common map. Note the key extinfo has no underscore, unlike
     * the other multi-word keys, and it must match what the server expects.
     */
    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = super.getParams();
        map.put("user_id", mUserId);
        // Stored as an Integer, so JSONObject writes it as a JSON number rather than a string.
        map.put("money", money);
        map.put("currency", currency);
        map.put("server_id", serverId);
        map.put("goods_id", goodsId);
        map.put("goods_name", goodsName);
        map.put("role_id", roleId);
        map.put("role_name", roleName);
        map.put("role_level", roleLevel);
        map.put("vip_level", vipLevel);
        map.put("cp_trade_no", cpTradeNo);
        // The CP's payment callback address is sent as an ordinary signed field, and a null one
        // becomes "".
        map.put("cp_send_gold_url", cpSendGoldUrl);
        map.put("extinfo", extInfo);
        return map;
    }

    /**
     * No extra map, so the body has no channel_info.
     */
    @Override
    public Map<String, Object> getExtraParams() {
        return null;
    }

    public String getUserId() {
        return mUserId;
    }

    public int getMoney() {
        return money;
    }

    public String getCurrency() {
        return currency;
    }

    public String getServerId() {
        return serverId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getCpTradeNo() {
        return cpTradeNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public String getCpSendGoldUrl() {
        return cpSendGoldUrl;
    }
}
