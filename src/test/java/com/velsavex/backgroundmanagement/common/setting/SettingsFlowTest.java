/*
 * Tests the account settings screen and the screens it leads to: masked contacts, adding or
 * changing the email or phone, changing the password, and refused code requests. Each test logs in
 * a seeded account. It then either reaches settings through `settings()` or starts an edit screen
 * directly, passing the current contact as an extra. Checks made on the screen are asserted at
 * once, while server replies are waited for. Every change is confirmed in `account(...)`. Changing
 * the phone or the password ends on LoginActivity.
 */
package com.velsavex.backgroundmanagement.common.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.CommonTestBase;
import com.velsavex.backgroundmanagement.common.login.login.LoginActivity;
import com.velsavex.backgroundmanagement.common.login.login.SelectPlatformActivity;
import com.velsavex.backgroundmanagement.common.transfer.DealTransferEventActivity;

import org.junit.Test;

/** J25 account settings and about, J26 add an email, J27 change it, J28 change the phone, J29 add a phone, J30 change the password. */
public class SettingsFlowTest extends CommonTestBase {

    /**
     * Reads a TextView's text by id. A view of any other type throws ClassCastException.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The settings icon on the platform list leads to PlatformSettingActivity.
     */
    private PlatformSettingActivity settings(SelectPlatformActivity platforms) {
        click(platforms.findViewById(R.id.iv_platform));
        return next(platforms, PlatformSettingActivity.class);
    }

    /**
     * The phone 13800000001 shows as 138****0001, keeping three leading and four trailing digits.
     * The email shows its first three characters, six stars, then the part after @. The rows open
     * the edit screens with the full values, then the transfer screen, the settings screen and
     * About.
     */
    @Test
    public void settingsShowMaskedContactsAndLeadOn() {
        PlatformSettingActivity screen = settings(logIn(OWNER, "Admin1234"));
        waitFor(() -> "138****0001".equals(text(screen, R.id.tv_platform_setting_phone)));
        assertEquals("own******mail.example", text(screen, R.id.tv_email));
        click(screen.findViewById(R.id.rv_email));
        EditEmailActivity edit = next(screen, EditEmailActivity.class);
        assertEquals("owner@mail.example", text(edit, R.id.et_oldemail));
        // Each click is on the settings screen again, and `next` takes the screens it started in
        // order.
        click(screen.findViewById(R.id.rv_phone));
        assertEquals("13800000001", text(next(screen, EditPhoneActivity.class), R.id.et_oldphone));
        click(screen.findViewById(R.id.rl_deal_transfer));
        next(screen, DealTransferEventActivity.class);
        click(screen.findViewById(R.id.rv_setting));
        SettingActivity setting = next(screen, SettingActivity.class);
        click(setting.findViewById(R.id.ly_about));
        AboutActivity about = next(setting, AboutActivity.class);
        assertEquals("版本号 1.0.0", text(about, R.id.tv_version));
    }

    /**
     * Logs in as the second seeded account and passes its phone to the add-email screen. The
     * account must then hold the new address.
     */
    @Test
    public void addAnEmail() {
        logIn("13800000002", "12345678");
        AddEmailActivity screen = start(AddEmailActivity.class, new Intent().putExtra("phone", "13800000002"));
        click(screen.findViewById(R.id.tv_comfirm));
        // The empty address is refused on the screen, before any code is requested.
        assertEquals("输入的新邮箱不能为空", lastToast());
        type(screen, R.id.et_newemail, "second@mail.example");
        click(screen.findViewById(R.id.tv_code));
        waitFor(() -> "发送验证码成功".equals(lastToast()));
        type(screen, R.id.et_code, codeFor("second@mail.example"));
        click(screen.findViewById(R.id.tv_comfirm));
        waitFor(() -> "添加邮箱成功".equals(lastToast()));
        assertEquals("second@mail.example", account("13800000002").get("email"));
    }

    /**
     * A missing code is refused on the screen. A wrong code is refused by the server, and the real
     * code then changes the owner's email.
     */
    @Test
    public void changeTheEmailRefusesAWrongCode() {
        logIn(OWNER, "Admin1234");
        EditEmailActivity screen = start(EditEmailActivity.class, new Intent().putExtra("email", "owner@mail.example"));
        type(screen, R.id.et_newemail, "boss@mail.example");
        click(screen.findViewById(R.id.tv_comfirm));
        assertEquals("输入的验证码不能为空", lastToast());
        click(screen.findViewById(R.id.tv_code));
        waitFor(() -> "发送验证码成功".equals(lastToast()));
        String code = codeFor("boss@mail.example");
        // Chooses a code that differs from the real one: 111111 when the real code is 000000, and
        // 000000 otherwise.
        type(screen, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(screen.findViewById(R.id.tv_comfirm));
        waitFor(() -> "验证码错误".equals(lastToast()));
        type(screen, R.id.et_code, code);
        click(screen.findViewById(R.id.tv_comfirm));
        waitFor(() -> "修改邮箱成功".equals(lastToast()));
        assertEquals("boss@mail.example", account(OWNER).get("email"));
    }

    /**
     * The new number must be stored on the owner's account, and after the success toast the next
     * screen is LoginActivity.
     */
    @Test
    public void changeThePhoneLogsOut() {
        logIn(OWNER, "Admin1234");
        EditPhoneActivity screen = start(EditPhoneActivity.class, new Intent().putExtra("phone", OWNER));
        click(screen.findViewById(R.id.tv_comfirm));
        assertEquals("输入的新手机号不能为空", lastToast());
        type(screen, R.id.et_newphone, "13900000001");
        click(screen.findViewById(R.id.tv_code));
        waitFor(() -> "验证码发送成功".equals(lastToast()));
        type(screen, R.id.et_code, codeFor("13900000001"));
        click(screen.findViewById(R.id.tv_comfirm));
        waitFor(() -> "修改成功".equals(lastToast()));
        next(screen, LoginActivity.class);
        assertEquals("13900000001", account(OWNER).get("phone"));
    }

    /**
     * This account has no phone, so settings shows 未绑定 and the phone row opens AddPhoneActivity
     * instead of EditPhoneActivity.
     */
    @Test
    public void anAccountWithoutPhoneAddsOne() {
        PlatformSettingActivity settings = settings(logIn("receiver@mail.example", "Recv1234"));
        waitFor(() -> "未绑定".equals(text(settings, R.id.tv_platform_setting_phone)));
        click(settings.findViewById(R.id.rv_phone));
        AddPhoneActivity screen = next(settings, AddPhoneActivity.class);
        type(screen, R.id.et_newphone, "13900000005");
        click(screen.findViewById(R.id.tv_code));
        waitFor(() -> "验证码发送成功".equals(lastToast()));
        type(screen, R.id.et_code, codeFor("13900000005"));
        click(screen.findViewById(R.id.tv_comfirm));
        waitFor(() -> "添加手机成功".equals(lastToast()));
        assertEquals("13900000005", account("receiver@mail.example").get("phone"));
    }

    /**
     * Checks run in this order: empty old password, wrong old password, mismatch, then the 8–20
     * digits-and-letters rule. Each is asserted without waiting, so all of them happen on the
     * screen. Only the final valid entry goes to the server and then on to LoginActivity.
     */
    @Test
    public void changeThePasswordChecksEachFieldThenLogsOut() {
        PlatformSettingActivity settings = settings(logIn(OWNER, "Admin1234"));
        click(settings.findViewById(R.id.ly_reset));
        ResetPasswordActivity screen = next(settings, ResetPasswordActivity.class);
        click(screen.findViewById(R.id.tv_comfirm));
        assertEquals("输入的原密码不能为空", lastToast());
        type(screen, R.id.et_before, "Other1234");
        click(screen.findViewById(R.id.tv_comfirm));
        assertEquals("输入的密码与原密码不一致", lastToast());
        type(screen, R.id.et_before, "Admin1234");
        type(screen, R.id.et_newpasswork, "New12345");
        type(screen, R.id.et_password_again, "New123456");
        click(screen.findViewById(R.id.tv_comfirm));
        assertEquals("两次输入的密码不一致", lastToast());
        type(screen, R.id.et_newpasswork, "abcdefgh");
        type(screen, R.id.et_password_again, "abcdefgh");
        click(screen.findViewById(R.id.tv_comfirm));
        // "abcdefgh" matches itself but has no digit, so it fails the rule.
        assertEquals("请输入8-20位数字及英文密码", lastToast());
        type(screen, R.id.et_newpasswork, "New12345");
        type(screen, R.id.et_password_again, "New12345");
        click(screen.findViewById(R.id.tv_comfirm));
        waitFor(() -> "重置密码成功".equals(lastToast()));
        next(screen, LoginActivity.class);
        assertEquals("New12345", account(OWNER).get("password"));
    }

    /**
     * Sends are refused with status 137, and the v3 add request with 110. The phone screen must
     * report the send failure, and the email screen both the send failure and a wrong code.
     */
    @Test
    public void aRefusedCodeSendOrChangeIsReported() {
        logIn(OWNER, "Admin1234");
        // Unlike the refusal used in RegisterFlowTest, this hook refuses the v3 request that saves
        // the contact instead of the verify requests.
        server.answer = request -> request.startsWith("POST /facex/api/v1/account/sms/send")
                || request.startsWith("GET /facex/api/v1/account/sendauthcode")
                ? standin.Json.obj("status", 137, "message", "too often")
                : request.startsWith("POST /facex/api/v3/raccount/addphoneoremail")
                ? standin.Json.obj("status", 110, "message", "wrong code") : null;
        EditPhoneActivity phone = start(EditPhoneActivity.class, new Intent().putExtra("phone", OWNER));
        type(phone, R.id.et_newphone, "13900000001");
        click(phone.findViewById(R.id.tv_code));
        // The phone screen and the email screen word the send failure differently (验证码发送失败 and
        // 发送验证码失败).
        waitFor(() -> "验证码发送失败".equals(lastToast()));
        AddEmailActivity email = start(AddEmailActivity.class, new Intent().putExtra("phone", OWNER));
        type(email, R.id.et_newemail, "second@mail.example");
        click(email.findViewById(R.id.tv_code));
        waitFor(() -> "发送验证码失败".equals(lastToast()));
        type(email, R.id.et_code, "123456");
        click(email.findViewById(R.id.tv_comfirm));
        waitFor(() -> "验证码错误".equals(lastToast()));
    }
}
