/*
 * Exercises the SDK's floating ball for a player who is already logged in: a click opens the user
 * centre, a long press opens the box, and a long press on the avatar opens a log viewer guarded by
 * a code. It builds a GalratroScreensTest by hand and runs its startGame and newPlayerLogsIn, so
 * every test starts with a new account that has passed the real-name form. Dialogs are checked
 * through Robolectric's latest-dialog record, so each step must open exactly the dialog it
 * expects. After each test the float and box dialogs are dismissed before the game's listener is
 * cleared.
 */
package com.galratro.ui2;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galratro.core.box.BoxManager;
import com.galratro.core.box.dialog.BoxDialog;
import com.galratro.core.floatview.FloatManager;
import com.galratro.core.floatview.dialog.FloatDialog;
import com.galratro.core.floatview.dialog.mall.GainWaresDialog;
import com.galratro.core.floatview.dialog.user.BindPhoneDialog;
import com.galratro.core.floatview.dialog.user.IntegralDetailDialog;
import com.galratro.core.floatview.dialog.user.ModifyPasswordDialog;
import com.galratro.core.floatview.dialog.user.RealNameDialog;
import com.galratro.core.floatview.dialog.user.ServiceContactDialog;
import com.galratro.core.floatview.dialog.user.SwitchAccountDialog;
import com.galratro.core.usercenter.UserManager;
import com.galratro.core.utils.LogUtil;
import com.galratro.ui.assist.AssistDialog;
import com.galratro.ui.assist.AssistEnterDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.GalratroFloatApi;
import stubserver.GalratroUserApi;

import static com.galratro.ui2.GalratroScreensTest.click;
import static com.galratro.ui2.GalratroScreensTest.idle;
import static com.galratro.ui2.GalratroScreensTest.toast;
import static com.galratro.ui2.GalratroScreensTest.type;
import static com.galratro.ui2.GalratroScreensTest.view;
import static com.galratro.ui2.GalratroScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The union SDK's floating user centre, its box and its log viewer on the HuoJian channel, for a
 * new player who has just logged in: the ball on the game opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {
    /**
     * Not run by JUnit as a test class, so its setup and teardown are called from this class's own
     * methods.
     */
    private final GalratroScreensTest game = new GalratroScreensTest();
    /**
     * The generated name of the account registered before each test.
     */
    private String account;

    @Before
    public void newPlayerLogsIn() throws Exception {
        game.startGame();
        account = game.newPlayerLogsIn();
    }

    @After
    public void closeAll() {
        FloatManager.getInstance().dismissFloatDialog();
        BoxManager.getInstance().dismissBoxDialog();
        game.stopGame();
    }

    /**
     * Idles first so the dialog opened by the last action exists; the latest dialog must be
     * exactly this class and showing, and its decor view is returned for id lookups.
     */
    private static <T extends Dialog> View latest(Class<T> type) throws InterruptedException {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(type, dialog.getClass());
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /**
     * The ball is a view in the game activity's window, found by its id there.
     */
    private View ball() {
        return view(game.main.getWindow().getDecorView(), "zk_float_ball");
    }

    private String text(View root, String id) {
        return ((TextView) view(root, id)).getText().toString();
    }

    @Test
    public void theBallOpensTheUserCentreAndEachButtonItsDialog() throws Exception {
        click(ball(), "zk_float_ball");
        // While the centre is open the ball is hidden; the centre shows the new account and its
        // starting balance of 100 points on the stub server.
        View centre = latest(FloatDialog.class);
        assertFalse(ball().isShown());
        assertEquals(account, text(centre, "zk_view_float_user_tv_account"));
        assertEquals("100", text(centre, "zk_view_float_user_tv_integral"));

        click(centre, "zk_view_float_user_tv_phone");
        View bind = latest(BindPhoneDialog.class);
        // Confirming with no phone shows the "enter a phone" toast; a code is then requested and
        // read from the stub server.
        click(bind, "zk_dialog_float_bind_phone_btn_confirm");
        assertEquals("请输入手机号", toast());
        String phone = "136" + (10000000 + System.nanoTime() % 90000000);
        type(bind, "zk_dialog_float_bind_phone_et_phone", phone);
        click(bind, "zk_dialog_float_bind_phone_tv_code");
        waitFor(() -> GalratroUserApi.smsCodes.containsKey(phone));
        type(bind, "zk_dialog_float_bind_phone_et_code", GalratroUserApi.smsCodes.get(phone));
        click(bind, "zk_dialog_float_bind_phone_btn_confirm");
        waitFor(() -> "绑定手机号码成功".equals(toast()));
        // Here the mask has spaces around the stars: "13612345678" becomes "136 **** 5678".
        assertEquals(phone.substring(0, 3) + " **** " + phone.substring(7), text(centre, "zk_view_float_user_tv_phone"));
        click(bind, "zk_dialog_float_bind_phone_iv_close");

        click(centre, "zk_view_float_user_btn_real_name");
        View realName = latest(RealNameDialog.class);
        type(realName, "zk_dialog_float_real_name_et_name", "李四");
        // A ten-digit ID is refused with the format toast before any request is sent.
        type(realName, "zk_dialog_float_real_name_et_id", "1101051949");
        click(realName, "zk_dialog_float_real_name_btn_confirm");
        assertEquals("身份证格式不正确", toast());
        click(realName, "zk_dialog_float_real_name_iv_close");

        click(centre, "zk_view_float_user_btn_modify_pwd");
        View password = latest(ModifyPasswordDialog.class);
        String old = null;
        // The current password is taken from the stub server's account with this name; later the
        // quick login must succeed with the new one.
        for (GalratroUserApi.Account a : GalratroUserApi.accounts.values()) if (a.name.equals(account)) old = a.password;
        type(password, "zk_dialog_float_modify_password_et_pwd_old", old);
        type(password, "zk_dialog_float_modify_password_et_pwd_new", "newpass1");
        // The two new entries differ, so the dialog shows the mismatch toast; after the confirm
        // field is corrected the change succeeds.
        type(password, "zk_dialog_float_modify_password_et_pwd_new_confirm", "newpass2");
        click(password, "zk_dialog_float_modify_password_btn_confirm");
        assertEquals("输入的两次密码不一致", toast());
        type(password, "zk_dialog_float_modify_password_et_pwd_new_confirm", "newpass1");
        click(password, "zk_dialog_float_modify_password_btn_confirm");
        waitFor(() -> "修改密码成功".equals(toast()));
        click(password, "zk_dialog_float_modify_password_iv_close");

        // the mall: a ware worth 80 points is redeemed for a card; 300 points are more than is left
        click(centre, "zk_view_float_user_btn_integral_convert");
        assertTrue(view(centre, "zk_view_float_mall_lv").isShown());
        ListView wares = (ListView) view(centre, "zk_view_float_mall_lv");
        View first = wares.getAdapter().getView(0, null, wares);
        click(first, "zk_view_float_mall_lv_wares_item_convert");
        View card = latest(GainWaresDialog.class);
        assertTrue(text(card, "zk_dialog_float_gain_wares_tv_card").startsWith("CARD"));
        click(card, "zk_dialog_float_gain_wares_btn_copy_card");
        ClipboardManager clipboard = (ClipboardManager) game.main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(card, "zk_dialog_float_gain_wares_tv_card"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(card, "zk_dialog_float_gain_wares_iv_close");
        click(wares.getAdapter().getView(1, null, wares), "zk_view_float_mall_lv_wares_item_convert");
        // 100 - 80 leaves 20 points; the second ware's 300 is more than 20, so its redemption
        // leaves the balance at 20.
        assertEquals(Integer.valueOf(20), GalratroFloatApi.points.get(UserManager.getInstance().getUserInfo().getUnion_user_id()));

        ((ViewGroup) view(centre, "zk_dialog_float_nb")).getChildAt(0).performClick();
        // Both dialog pages share one view: the first navigation child brings back the user page
        // that holds the detail button.
        click(centre, "zk_view_float_user_btn_integral_detail");
        View detail = latest(IntegralDetailDialog.class);
        ListView rows = (ListView) view(detail, "zk_dialog_float_integral_detail_lv");
        // Two rows in all, the second being the -80 of the redemption.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("-80", text(rows.getAdapter().getView(1, null, rows), "zk_dialog_float_integral_detail_lv_item_integral"));
        click(detail, "zk_dialog_float_integral_detail_iv_close");

        click(centre, "zk_view_float_user_btn_service_contact");
        // Confirming the contact dialog starts an activity whose data URI is checked by its
        // prefix.
        click(latest(ServiceContactDialog.class), "zk_dialog_float_contact_qq_tv_cofirm");
        Intent qq = shadowOf(game.main).getNextStartedActivity();
        assertTrue(qq.getDataString(), qq.getDataString().startsWith("mqqwpa://im/chat?chat_type=crm&uin=800001"));

        click(centre, "zk_view_float_user_tv_switch");
        // Switching account logs out; the game hears "logout" and the ball is hidden.
        click(latest(SwitchAccountDialog.class), "zk_dialog_float_switch_account_tv_confirm");
        waitFor(() -> game.heard.contains("logout"));
        assertFalse(ball().isShown());

        // the quick login of the account sends the changed password
        game.heard.clear();
        game.main.login();
        click(game.dialog("LoginDialog"), "zk_res2_btn_login");
        waitFor(() -> game.heard.contains("loginSuccess"));
    }

    @Test
    public void aLongPressOnTheBallOpensTheBoxWithItsPages() throws Exception {
        // performLongClick returns true only when a long-click listener handled it.
        assertTrue(ball().performLongClick());
        View box = latest(BoxDialog.class);
        ViewGroup navigation = (ViewGroup) view(box, "com_soltanor_box_main_nb");
        ViewGroup pages = (ViewGroup) view(box, "com_soltanor_box_main_vp");
        // The box has five navigation buttons matching five pages, and the first page's ranking
        // list has twelve rows.
        assertEquals(5, navigation.getChildCount());
        assertEquals(5, pages.getChildCount());
        assertEquals(12, ((ListView) view(pages.getChildAt(0), "com_soltanor_box_page_cup_lv_ranking")).getAdapter().getCount());
        // Selecting the second button shows its page, hides the first and marks the button
        // selected.
        navigation.getChildAt(1).performClick();
        assertTrue(pages.getChildAt(1).isShown());
        assertFalse(pages.getChildAt(0).isShown());
        assertTrue(navigation.getChildAt(1).isSelected());
        // Closing from a page hides the whole box and brings the ball back.
        click(pages.getChildAt(1), "com_soltanor_box_page_gift_iv_close");
        assertFalse(box.isShown());
        assertTrue(ball().isShown());

        // a box left with Back and then opened from another activity belongs to that activity
        assertTrue(ball().performLongClick());
        // cancel() is what Back does; the next show with another activity must build the box on
        // that activity's context.
        BoxManager.getInstance().getBoxDialog().cancel();
        android.app.Activity other = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        BoxManager.getInstance().show(other);
        assertTrue(BoxManager.getInstance().getBoxDialog().mContext == other);
    }

    @Test
    public void theLogViewerOpensWithItsCodeAndShowsTheWholeLog() throws Exception {
        click(ball(), "zk_float_ball");
        View avatar = view(latest(FloatDialog.class), "zk_view_float_user_iv_avatar");
        // Logged before the viewer exists, so the viewer must show earlier lines, not only new
        // ones.
        LogUtil.d("first line");
        avatar.performLongClick();
        View enter = latest(AssistEnterDialog.class);
        // A wrong code keeps the entry dialog open; the right code with surrounding spaces is
        // still accepted.
        type(enter, "zk_dialog_assist_enter_et", "wrong");
        click(enter, "zk_dialog_assist_enter_btn");
        assertTrue(enter.isShown());
        type(enter, "zk_dialog_assist_enter_et", " rocket@8103 ");
        click(enter, "zk_dialog_assist_enter_btn");
        View log = latest(AssistDialog.class);
        LogUtil.d("second line");
        idle();
        String shown = text(log, "zk_dialog_assist_tv");
        // Both lines are present, the second after a line break, so the view was updated after it
        // opened.
        assertTrue(shown, shown.contains("first line") && shown.contains("\nsecond line"));
        click(log, "zk_dialog_assist_enter_btn_close");
    }
}
