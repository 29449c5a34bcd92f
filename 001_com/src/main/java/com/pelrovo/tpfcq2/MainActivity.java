/*
 * Main game activity that bridges MainActivityBase to the unify SDK. System and lifecycle
 * callbacks are handled by the base and then passed on, and login, logout, exit, pay and role-data
 * requests become SDK calls. SDK events come back through the callback registered in initOnCreate
 * and are turned into sendCallback messages. pay and submitExtendData parse JSON into PayInfo or
 * RoleData, convert string fields to numbers and fill SDK parameter objects. Channel and platform
 * ids are read from AppConfig, which HTApplication fills at startup.
 */
package com.pelrovo.tpfcq2;

import android.content.Intent;
import android.content.res.Configuration;

import com.dorvolin.release.SswlUnifySdkApi;
import com.dorvolin.release.bean.LoginResult;
import com.dorvolin.release.bean.PayParam;
import com.dorvolin.release.bean.RoleParam;
import com.dorvolin.release.callback.ISSWLCallback;

import my.alvinex.common.MainActivityBase;
import my.alvinex.common.config.AppConfig;
import my.alvinex.common.event.CallbackType;
import my.alvinex.common.model.PayInfo;
import my.alvinex.common.model.RoleData;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends MainActivityBase
{
    /**
     * onDestroy, onResume, onPause, onStart and onStop only call super; the SDK is not told of
     * them here.
     */
    protected void onDestroy()
    {
        super.onDestroy();
    }

    protected void onResume()
    {
        super.onResume();
    }

    protected void onPause()
    {
        super.onPause();
    }

    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // The main activity uses the SDK's onNewIntent, while FirstActivity uses
        // onLaunchNewIntent.
        SswlUnifySdkApi.getInstance().onNewIntent(this, intent);
    }

    protected void onStart()
    {
        super.onStart();
    }

    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SswlUnifySdkApi.getInstance().onWindowFocusChanged(this, hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // This and the other forwarding overrides call super first and then pass the same
        // arguments to the SDK.
        SswlUnifySdkApi.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    protected void onRestart()
    {
        super.onRestart();
        SswlUnifySdkApi.getInstance().onRestart(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        SswlUnifySdkApi.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // SDK未处理退出时交给系统处理
        if (!SswlUnifySdkApi.getInstance().exit(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        SswlUnifySdkApi.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public int getApkChannelID() {
        return AppConfig.channelId;
    }

    @Override
    public int getApkPlatformID() {
        return AppConfig.platformId;
    }

    @Override
    public void changeAccount() {
        // changeAccount and logoutAccount make the same SDK logout call.
        SswlUnifySdkApi.getInstance().logout(this);
    }

    @Override
    public void logout() {
        //调用SDK退出界面
        SswlUnifySdkApi.getInstance().exit(this);
    }

    @Override
    public void logoutAccount() {
        SswlUnifySdkApi.getInstance().logout(this);
    }

    @Override
    public void login( String guestUid) {
      //不支持传参登录
    }

    @Override
    public void login() {
        SswlUnifySdkApi.getInstance().login(this);
    }

    @Override
    public void initOnCreate() {
        // This callback is the only route for SDK events back to the game. Only login success,
        // logout and game exit forward anything; the other handlers are empty.
        SswlUnifySdkApi.getInstance().init(this, new ISSWLCallback() {
            @Override
            public void onInitSuccess() {
                //提供CP SDK初始化成功的通知接口
            }

            @Override
            public void onInitFail(String msg) {
                //提供CP SDK初始化失败的通知接口
            }

            @Override
            public void onLoginSuccess(LoginResult loginResult) {
                try {

                    // The payload has three keys: token holds the channel id, userid holds the
                    // channel uid, and ext holds the extension object serialized as a string. A
                    // receiver therefore has to parse ext a second time.
                    JSONObject json1 = new JSONObject();
                    JSONObject extension = new JSONObject();
                    // If a put throws, the keys added before it are still sent.
                    try {
                        extension.put("sign", loginResult.getSign());
                        extension.put("uid", loginResult.getChannelUid());
                        extension.put("channel_id", String.valueOf(loginResult.getChannelId()));
                        extension.put("time", String.valueOf(loginResult.getTime()));
                        extension.put("age", String.valueOf(loginResult.getAge()));

                        json1.put("token" , loginResult.getChannelId());
                        json1.put("userid" , loginResult.getChannelUid());
                        json1.put("ext" ,extension.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sendCallback(CallbackType.loginSuccess, json1.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoginFail(String msg) {
                //提供CP SDK登录失败的通知接口
            }

            @Override
            public void onPaySuccess() {
                //提供CP SDK支付成功的通知接口
            }

            @Override
            public void onPayFail(String msg) {
                //提供CP SDK支付失败的通知接口
            }

            @Override
            public void onLogout(boolean b) {
                //提供CP SDK登出的通知的接口
                sendCallback(CallbackType.logout, null);
            }

            @Override
            public void onChannelExit() {
                //提供渠道退出的通知接口
            }

            @Override
            public void onGameExit() {
                //提供游戏内退出界面的显示接口
                sendOpenQuitWndCallback();
            }
        });
    }

    @Override
    public void pay(String json) {
        // price is read as a whole-unit string and multiplied by 100 to get cents, so "6" becomes
        // 600. A decimal such as "6.5", or a non-numeric price, roleLevel or vipLevel, makes
        // parseInt throw, and pay has no catch.
        PayInfo productInfo = PayInfo.parse(json);
        // 支付信息保存在对象productInfo中
        PayParam info = new PayParam();
        info.setProductId(productInfo.productId);
        info.setProductName(productInfo.productName);

        if((productInfo.productDesc == null) || productInfo.productDesc.isEmpty())
        {
            info.setProductDesc(productInfo.productName);
        }
        else
        {
            info.setProductDesc(productInfo.productDesc);
        }
        info.setPrice(Integer.parseInt(productInfo.price)*100); // 单位分
        // Each order is sent as a single item.
        info.setCount(1);

        info.setServerName(productInfo.serverName);
        info.setRoleId(productInfo.roleId);
        info.setServerId(productInfo.serverId);
        info.setRoleName(productInfo.roleName);
        info.setRoleLevel(Integer.parseInt(productInfo.roleLevel));
        info.setVipLevel(Integer.parseInt(productInfo.vipLevel));
        info.setCpOrderId(productInfo.cpOrderId);
        info.setExtend(productInfo.extend);

        info.setRoleOtherLevel(0);
        info.setCpSendGoldUrl(productInfo.cpSendGoldUrl);
        // The game coin count reuses the cents value, for example 600 for price "6".
        info.setGameCoinCount(Integer.parseInt(productInfo.price)*100);
        SswlUnifySdkApi.getInstance().pay(this, info);
    }

    /**
     * 用于在各个游戏流程中进行数据的上传
     */
    @Override
    public void submitExtendData(String data) {
        // Only types 2, 3, 4 and 7 reach the upload; any other type, for example 5, returns
        // without sending anything.
        RoleData CusData = RoleData.parse(data);
        //用于根据不同的type来上传不同的信息
        String expand = "";
        if(CusData.type==3){ //角色进入游戏
            expand = "enterServer";
        }
        else if (CusData.type==2){ //角色创建
            expand = "createRole";
        }
        else if (CusData.type==4){ //角色升级
            expand = "levelUp";
        }else if (CusData.type==7){ //角色退出
            expand = "exitServer";
        }else{ //type值非法
            return;
        }
        RoleParam roledata = new RoleParam();
        roledata.setType(expand);
        roledata.setRoleId(CusData.roleId);
        roledata.setRoleName(CusData.roleName);		//角色名称
        // roleLevel and partyId arrive as strings and are parsed here. Non-numeric text throws
        // from parseInt or parseLong, and nothing in this method catches it.
        roledata.setRoleLevel(Integer.parseInt(CusData.roleLevel));        //角色等级(即主角等级）
        roledata.setRoleOtherLevel(0);	//其他等级
        // Integer division by 1000 turns milliseconds into seconds and drops the remainder, so
        // 5500 becomes 5. The level-up time below is converted the same way.
        roledata.setRoleCTime(CusData.roleCreateTime/1000);		//角色创建时间-单位(s)
        roledata.setServerName(CusData.serverName);	//服务器名字
        // serverId arrives as a number and is converted to a string for the SDK.
        roledata.setServerId(Integer.toString(CusData.serverId));
        roledata.setVipLevel(CusData.vipLevel);
        roledata.setRoleLevelUpTime(CusData.roleLevelUpTime/1000);		//角色当前等级升级时间-单位(s)
        roledata.setChapter("无");				        //章节
        roledata.setGender(CusData.gender);							//性别
        roledata.setProfession(CusData.profession);		//职业
        roledata.setProfessionId(CusData.professionId);			//职业ID
        roledata.setPower(CusData.power);							//战力
        roledata.setBalanceId(CusData.balanceId);                        //货币代码
        roledata.setBalanceName("钻石");						//货币名字
        roledata.setBalanceNum(CusData.balanceNum);					//货币余额
        roledata.setPartyId(Long.parseLong(CusData.partyId));									//帮派ID
        roledata.setPartyName(CusData.partyName);							//帮派名称
        roledata.setPartyProfessionId(CusData.partyProfessionId);					//帮派职位ID
        roledata.setPartyProfessionName(CusData.partyProfessionName);	//帮派职位名称

        SswlUnifySdkApi.getInstance().uploadUserData(this, roledata);
    }

}
