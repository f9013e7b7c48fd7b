/*
 * Robolectric tests that drive the login, settings and account screens against the server and
 * helpers inherited from AppCase. Each test logs in or starts a screen, types and clicks through
 * the real views, then checks toasts, started intents and what MyApplication.preferences holds.
 * Server replies arrive asynchronously, so results are waited for with await, awaitToast or
 * awaitStarted rather than read at once. ShadowToast.reset comes before any step whose toast must
 * be a new one.
 */
package com.evdalia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdalia.model.user.User;
import com.evdalia.ui.activity.MainFragmentActivity;
import com.evdalia.ui.activity.common.PresentIntegralActivity;
import com.evdalia.ui.activity.friend.MyDetailActivity;
import com.evdalia.ui.activity.user.CheckPayPwdActivity;
import com.evdalia.ui.activity.user.LoginActivity;
import com.evdalia.ui.activity.user.LoginMsgActivity;
import com.evdalia.ui.activity.user.ModifyLoginPwdActivity;
import com.evdalia.ui.activity.user.ModifyPayPwdActivity;
import com.evdalia.ui.activity.user.ModifyPhoneActivity;
import com.evdalia.ui.activity.user.SettingActivity;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in, the settings log-out, the account's passwords and details. */
public class AccountTest extends AppCase {
    /**
     * Every account step uses this number; the detail screen shows it as 138****0001.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void passwordLoginStoresUserAndOpensMain() {
        // login() returns the intent of the screen opened after logging in; the token, factory id
        // and five VIP entries checked below are what the server hands this account.
        Intent next = login();
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tk1001a", MyApplication.preferences.getUser().getToken_app());
        assertEquals("F001", MyApplication.preferences.getFactoryList().get(0).getInst_id());
        assertEquals(5, MyApplication.preferences.getVipList().size());
    }

    @Test
    public void passwordLoginRejectsShortInputAndWrongPassword() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Ten digits are refused before the password is looked at.
        type(login, R.id.phone, "1380000000");
        type(login, R.id.password, "123456");
        click(login, R.id.commit);
        assertEquals("请填入正确的手机号码", awaitToast());
        type(login, R.id.phone, PHONE);
        // A five-character password is also refused locally.
        type(login, R.id.password, "12345");
        click(login, R.id.commit);
        assertEquals("请填入正确密码", awaitToast());
        assertNull("no request (no loading dialog)", ShadowDialog.getLatestDialog());
        // Seven characters pass the local check, so the server is asked and refuses; nothing opens
        // and no user is stored.
        type(login, R.id.password, "1234567");
        click(login, R.id.commit);
        await(() -> "手机号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(MyApplication.preferences.getUser());

        HttpServer portal = answering("<html>请先登录WiFi</html>"); // a page, not the server's JSON
        type(login, R.id.password, "123456");
        click(login, R.id.commit);
        // A reply that is not JSON is reported as a network failure, not as a wrong password.
        await(() -> "网络连接异常".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        portal.stop(0);
    }

    @Test
    public void smsLoginFromActionSheet() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.phone, PHONE);
        click(login, R.id.to_sms_login);
        // The SMS link opens an action sheet; its first item leads to SMS login and finishes the
        // password screen.
        ActionSheetDialog sheet = (ActionSheetDialog) ShadowDialog.getLatestDialog();
        ListView items = find(sheet.getWindow().getDecorView(), ListView.class);
        shadowOf(items).performItemClick(0);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginMsgActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(login.isFinishing());

        LoginMsgActivity sms = start(LoginMsgActivity.class, intent);
        // The typed phone is carried over into the SMS screen.
        assertEquals(PHONE, text(sms, R.id.et_phone_number));
        click(sms, R.id.tv_get_msg);
        // Sending is asynchronous, and the button text changes only after the server confirms it.
        await(() -> text(sms, R.id.tv_get_msg).startsWith("已发送"));
        // A code with x in front is wrong; the toast reset keeps the earlier sending toast from
        // satisfying awaitToast.
        type(sms, R.id.et_msg_code, "x" + server.lastSmsCode(PHONE));
        ShadowToast.reset();
        click(sms, R.id.commit);
        assertEquals("验证码错误", awaitToast());
        // The real code logs in and stores the same token as a password login.
        type(sms, R.id.et_msg_code, server.lastSmsCode(PHONE));
        click(sms, R.id.commit);
        assertEquals(MainFragmentActivity.class.getName(), awaitStarted(sms).getComponent().getClassName());
        assertEquals("tk1001a", MyApplication.preferences.getUser().getToken_app());
    }

    @Test
    public void expiredTokenClearsAndReturnsToLogin() {
        MainFragmentActivity main = start(MainFragmentActivity.class, login());
        User user = MyApplication.preferences.getUser();
        // Replacing the stored token with one the server does not know makes the next request fail
        // as expired.
        user.setToken_app("gone");
        MyApplication.preferences.setUser(user);
        // A second screen is opened so the test can check that expiry closes every open activity,
        // not only the one that asked.
        SettingActivity setting = start(SettingActivity.class, new Intent());
        click(main, R.id.tab_vip); // the contacts tab asks with the application, not an Activity
        assertEquals(LoginActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(MyApplication.preferences.getUser());
        assertTrue(MyApplication.preferences.getVipList().isEmpty());
        assertTrue(setting.isFinishing() && main.isFinishing());
    }

    @Test
    public void settingsLogOut() {
        login();
        SettingActivity setting = start(SettingActivity.class, new Intent());
        click(setting, R.id.logout);
        // Log-out opens the login screen, clears the user and VIP list and finishes settings with
        // no server wait.
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertNull(MyApplication.preferences.getUser());
        assertTrue(MyApplication.preferences.getVipList().isEmpty());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void smsCheckCountsDownAndOpensLoginPasswordScreen() {
        ModifyPhoneActivity check = smsChecked(R.id.rl_login_pwd);
        TextView getMsg = (TextView) check.findViewById(R.id.tv_get_msg);
        // Right after sending, the button is disabled for the countdown.
        assertFalse(getMsg.isEnabled());
        click(check, R.id.commit);
        Intent next = awaitStarted(check);
        assertEquals(ModifyLoginPwdActivity.class.getName(), next.getComponent().getClassName());
        // The check passes the typed code and a non-empty sms_id on to the password screen.
        assertEquals(server.lastSmsCode(PHONE), next.getStringExtra("sms_code"));
        assertFalse(next.getStringExtra("sms_id").isEmpty());
        // Advancing the main looper 61 seconds ends the countdown, which restores the button text
        // and enables it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", getMsg.getText().toString());
        assertTrue(getMsg.isEnabled());

        ModifyPhoneActivity phone = smsChecked(R.id.rl_modify_phone); // type 0: the check alone, no next screen
        click(phone, R.id.commit);
        assertEquals("成功", awaitToast());
        assertNull(shadowOf(phone).getNextStartedActivity());
    }

    @Test
    public void smsCheckErrors() {
        ModifyPhoneActivity check = start(ModifyPhoneActivity.class, new Intent().putExtra("type", 2));
        // A three-digit phone is refused locally and no countdown starts, so the button stays
        // enabled.
        type(check, R.id.et_phone_number, "123");
        click(check, R.id.tv_get_msg);
        assertEquals("请输入正确的手机号", awaitToast());
        assertTrue(check.findViewById(R.id.tv_get_msg).isEnabled());
        ShadowToast.reset();
        type(check, R.id.et_phone_number, PHONE);
        click(check, R.id.tv_get_msg);
        await(() -> text(check, R.id.tv_get_msg).startsWith("已发送"));
        // With a code sent, a wrong code gives an error and no next screen.
        type(check, R.id.et_msg_code, "x");
        ShadowToast.reset();
        click(check, R.id.commit);
        assertEquals("验证码错误", awaitToast());
        assertNull(shadowOf(check).getNextStartedActivity());
    }

    @Test
    public void newLoginPasswordLogsIn() {
        ModifyPhoneActivity check = smsChecked(R.id.rl_login_pwd);
        click(check, R.id.commit);
        ModifyLoginPwdActivity pwd = start(ModifyLoginPwdActivity.class, awaitStarted(check));
        View commit = pwd.findViewById(R.id.commit);
        // Commit stays hidden while the two entries differ and appears once they match.
        type(pwd, R.id.et_pwd, "abc987");
        type(pwd, R.id.et_pwd_2, "abc986");
        assertEquals(View.GONE, commit.getVisibility());
        type(pwd, R.id.et_pwd_2, "abc987");
        assertEquals(View.VISIBLE, commit.getVisibility());
        click(pwd, R.id.commit);
        assertEquals("修改成功", awaitToast());
        assertTrue(pwd.isFinishing());

        // Logging in with the new password shows the server stored it.
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.phone, PHONE);
        type(login, R.id.password, "abc987");
        click(login, R.id.commit);
        assertEquals(MainFragmentActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
    }

    @Test
    public void newPayPasswordTwiceWithMismatchReset() {
        ModifyPhoneActivity check = smsChecked(R.id.rl_pay_pwd);
        click(check, R.id.commit);
        Intent next = awaitStarted(check);
        assertEquals(ModifyPayPwdActivity.class.getName(), next.getComponent().getClassName());
        ModifyPayPwdActivity pay = start(ModifyPayPwdActivity.class, next);
        View first = pay.findViewById(R.id.et_pwd), second = pay.findViewById(R.id.et_pwd_2);
        // Six digits in the first box hide that box and show the second.
        type(pay, R.id.et_pwd, "123456");
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
        // A mismatch shows a toast, clears the first box and shows it again, so entry starts over.
        type(pay, R.id.et_pwd_2, "123457");
        assertEquals("两次输入不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(pay, R.id.et_pwd));
        assertEquals(View.VISIBLE, first.getVisibility());
        ShadowToast.reset();
        type(pay, R.id.et_pwd, "123456");
        type(pay, R.id.et_pwd_2, "123456");
        assertEquals(View.VISIBLE, pay.findViewById(R.id.commit).getVisibility());
        click(pay, R.id.commit);
        assertEquals("修改成功", awaitToast());
        assertTrue(pay.isFinishing());
        // the server now takes the new pay password
        CheckPayPwdActivity present = start(CheckPayPwdActivity.class, presentIntent("10"));
        // Typing six digits submits by itself; no commit click is needed.
        type(present, R.id.et_pwd, "123456");
        assertEquals(PresentIntegralActivity.class.getName(), awaitStarted(present).getComponent().getClassName());
    }

    @Test
    public void presentPointsShowsQrOfGift() throws Exception {
        login();
        CheckPayPwdActivity check = start(CheckPayPwdActivity.class, presentIntent("100"));
        // 111111 is refused by the server; 888888 is the account's pay password here.
        type(check, R.id.et_pwd, "111111");
        assertEquals("支付密码错误", awaitToast());
        assertNull(shadowOf(check).getNextStartedActivity());
        type(check, R.id.et_pwd, "888888");
        Intent next = awaitStarted(check);
        assertEquals(PresentIntegralActivity.class.getName(), next.getComponent().getClassName());
        // qrStr carries the points between colons, as in :100:, and value repeats them.
        String qr = next.getStringExtra("qrStr");
        assertTrue(qr, qr.contains(":100:"));
        assertEquals("100", next.getStringExtra("value"));

        PresentIntegralActivity gift = start(PresentIntegralActivity.class, next);
        ImageView image = (ImageView) gift.findViewById(R.id.image_content);
        // The QR image is drawn asynchronously, so the test waits for a bitmap, copies its pixels
        // and decodes them with ZXing.
        await(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String shown = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        // The decoded text is JSON whose code field equals qrStr.
        assertTrue(shown, shown.contains("\"code\":\"" + qr + "\""));
    }

    @Test
    public void myDetailShowsServerInfo() {
        login();
        MyDetailActivity detail = start(MyDetailActivity.class, new Intent());
        // The fields fill once the server answers, so the test waits for a non-empty name.
        await(() -> !text(detail, R.id.name).isEmpty());
        assertEquals("张伟", text(detail, R.id.name));
        // The phone's middle four digits are masked, and both fields keep their label prefixes.
        assertEquals("手机号：138****0001", text(detail, R.id.phone));
        assertEquals("电子邮箱：zhangwei@example.com", text(detail, R.id.address));
    }

    /** Logged in, Settings row -> ModifyPhoneActivity with the phone, a code sent and typed in (not yet submitted). */
    private ModifyPhoneActivity smsChecked(int settingRow) {
        login();
        SettingActivity setting = start(SettingActivity.class, new Intent());
        click(setting, settingRow);
        // The intent the settings row started is replayed to open the check screen.
        ModifyPhoneActivity check = start(ModifyPhoneActivity.class, shadowOf(setting).getNextStartedActivity());
        type(check, R.id.et_phone_number, PHONE);
        click(check, R.id.tv_get_msg);
        await(() -> text(check, R.id.tv_get_msg).startsWith("已发送"));
        type(check, R.id.et_msg_code, server.lastSmsCode(PHONE));
        // The reset means the caller's next awaitToast sees only toasts from its own step.
        ShadowToast.reset();
        return check;
    }

    private static Intent presentIntent(String points) {
        // The points go in as a string, the same form the tests read back from value.
        return new Intent().putExtra("type", CheckPayPwdActivity.PRESENT_INTEGRAL).putExtra("value", points);
    }
}
