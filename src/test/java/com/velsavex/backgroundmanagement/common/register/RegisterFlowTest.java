/*
 * Runs sign-up and password reset from start to end: the terms pages reached from login,
 * registering by phone and by email, the agreement, format and taken-account checks, and resetting
 * a forgotten password. Successful flows pass from a code screen into PasswordActivity, and
 * `verify` and `setPassword` carry out those two steps. Codes are read back from the server with
 * `codeFor`, and outcomes are confirmed in the stored `account(...)` record as well as by toasts.
 * The last two tests call `refuseCodes` first so the code requests fail, then check how each
 * screen reports that.
 */
package com.velsavex.backgroundmanagement.common.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.CommonTestBase;
import com.velsavex.backgroundmanagement.common.login.forget.ForgetActivity;
import com.velsavex.backgroundmanagement.common.login.login.LoginActivity;
import com.velsavex.backgroundmanagement.common.login.password.PasswordActivity;
import com.velsavex.backgroundmanagement.common.login.register.CodeVerifyActivity;
import com.velsavex.backgroundmanagement.common.login.register.RegisterEmailActivity;
import com.velsavex.backgroundmanagement.common.login.register.RegisterPhoneActivity;
import com.velsavex.backgroundmanagement.common.server.ServerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J3 terms pages, J4 register by phone, J5 register by email, J6 reset a forgotten password. */
public class RegisterFlowTest extends CommonTestBase {

    /** Types the code the stand-in made into the code screen and returns the password screen it opens. */
    private PasswordActivity verify(CodeVerifyActivity screen, String user) {
        // Nothing is clicked: entering the code alone makes the screen move on, so the wait is for
        // the next started activity.
        type(screen, R.id.et_code, codeFor(user));
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return next(screen, PasswordActivity.class);
    }

    /**
     * Types the same value into both fields and confirms. Tests that need the fields to differ
     * type them separately.
     */
    private void setPassword(PasswordActivity screen, String password) {
        type(screen, R.id.et_password, password);
        type(screen, R.id.et_password_again, password);
        click(screen.findViewById(R.id.bt_confirm));
    }

    /**
     * `tv_server` opens ServerActivity titled 隐私条款, and `tv_law` opens it again for the clause
     * page. The two pages are told apart only by the URL the web view last loaded.
     */
    @Test
    public void termsAndPrivacyPagesOpenFromLogin() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.tv_server));
        ServerActivity privacy = next(login, ServerActivity.class);
        assertEquals("隐私条款", ((TextView) privacy.findViewById(R.id.tv_title)).getText().toString());
        WebView web = privacy.findViewById(R.id.velsavex_web);
        assertEquals("https://www.vendor.example/law.html", shadowOf(web).getLastLoadedUrl());
        click(login.findViewById(R.id.tv_law));
        ServerActivity terms = next(login, ServerActivity.class);
        assertEquals("https://www.vendor.example/clause.html", shadowOf((WebView) terms.findViewById(R.id.velsavex_web)).getLastLoadedUrl());
    }

    /**
     * A new phone number gets the code the server made and then a password. The stored account
     * must hold that password, and `logIn` with it must succeed.
     */
    @Test
    public void registerByPhoneThenLogIn() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.tv_register));
        RegisterPhoneActivity register = next(login, RegisterPhoneActivity.class);
        type(register, R.id.et_name, "13900000009");
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        click(register.findViewById(R.id.tv_send_verify_code));
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        PasswordActivity password = verify(next(register, CodeVerifyActivity.class), "13900000009");
        setPassword(password, "Fresh1234");
        waitFor(() -> "注册成功".equals(lastToast()));
        next(password, LoginActivity.class);
        // The account record keeps the password exactly as it was typed.
        assertEquals("Fresh1234", account("13900000009").get("password"));
        logIn("13900000009", "Fresh1234");
    }

    /**
     * Reaches the email form through the switch on the phone form, then runs the same code and
     * password steps.
     */
    @Test
    public void registerByEmail() {
        RegisterPhoneActivity phone = start(RegisterPhoneActivity.class, new Intent());
        click(phone.findViewById(R.id.tv_switch_email));
        RegisterEmailActivity register = next(phone, RegisterEmailActivity.class);
        type(register, R.id.et_name, "new@mail.example");
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        click(register.findViewById(R.id.tv_confirm));
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        PasswordActivity password = verify(next(register, CodeVerifyActivity.class), "new@mail.example");
        setPassword(password, "Mail12345");
        waitFor(() -> "注册成功".equals(lastToast()));
        assertEquals("new@mail.example", account("new@mail.example").get("email"));
    }

    /**
     * With "12345" and the box unticked, only the agreement toast appears, so that check comes
     * before the format check. Once ticked, the format error shows. The owner's name is refused by
     * the server, and `codeFor` stays null because no code was made.
     */
    @Test
    public void registerChecksAgreementFormatAndTakenAccounts() {
        RegisterPhoneActivity register = start(RegisterPhoneActivity.class, new Intent());
        type(register, R.id.et_name, "12345");
        click(register.findViewById(R.id.tv_send_verify_code));
        assertEquals("请先同意协议", lastToast());
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        assertEquals(View.GONE, register.findViewById(R.id.tv_error).getVisibility());
        click(register.findViewById(R.id.tv_send_verify_code));
        assertEquals(View.VISIBLE, register.findViewById(R.id.tv_error).getVisibility());
        type(register, R.id.et_name, OWNER);
        click(register.findViewById(R.id.tv_send_verify_code));
        waitFor(() -> "该用户已注册".equals(lastToast()));
        assertNull(codeFor(OWNER));

        // Opens the password screen directly with type 1 and code 000000 for a number that was
        // never sent a code. The final confirm is therefore refused as a wrong code, and no
        // account is created.
        PasswordActivity password = start(PasswordActivity.class,
                new Intent().putExtra("name", "13900000008").putExtra("code", "000000").putExtra("type", 1));
        // "abcdefgh" has no digit, so the rule error `tv_error` shows, not the mismatch error.
        setPassword(password, "abcdefgh");
        assertEquals(View.VISIBLE, password.findViewById(R.id.tv_error).getVisibility());
        type(password, R.id.et_password, "Abcd1234");
        // These two values differ only in the last digit, which brings up `tv_password_error`.
        type(password, R.id.et_password_again, "Abcd12345");
        click(password.findViewById(R.id.bt_confirm));
        assertEquals(View.VISIBLE, password.findViewById(R.id.tv_password_error).getVisibility());
        setPassword(password, "Abcd1234");
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertNull(account("13900000008"));
    }

    /**
     * A wrong code shows the code error. The real code leads on to PasswordActivity, and the new
     * password is stored. A number with no account is refused when a code is requested.
     */
    @Test
    public void forgottenPasswordIsResetByCode() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.tv_forget));
        ForgetActivity forget = next(login, ForgetActivity.class);
        type(forget, R.id.et_name, "13800000002");
        click(forget.findViewById(R.id.tv_sendCode));
        waitFor(() -> "验证码发送成功".equals(lastToast()));
        // Picks a code that cannot be the real one: 000000 when the real code is 999999, and
        // 999999 otherwise.
        type(forget, R.id.et_code, "999999".equals(codeFor("13800000002")) ? "000000" : "999999");
        click(forget.findViewById(R.id.tv_comfirm));
        waitFor(() -> forget.findViewById(R.id.tv_code_error).getVisibility() == View.VISIBLE);
        type(forget, R.id.et_code, codeFor("13800000002"));
        click(forget.findViewById(R.id.tv_comfirm));
        waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
        PasswordActivity password = next(forget, PasswordActivity.class);
        setPassword(password, "Reset1234");
        waitFor(() -> "修改密码成功".equals(lastToast()));
        assertEquals("Reset1234", account("13800000002").get("password"));

        ForgetActivity unknown = start(ForgetActivity.class, new Intent());
        type(unknown, R.id.et_name, "13900000007");
        click(unknown.findViewById(R.id.tv_sendCode));
        waitFor(() -> "该用户还未注册".equals(lastToast()));
    }

    /** Answers every code request with HTTP 200 and a refusing status: 137 to a send, 110 to a check. */
    private void refuseCodes() {
        // The toasts the tests expect for these statuses are not the "too often" or "wrong code"
        // text, so the screens word the refusals themselves.
        server.answer = request -> request.startsWith("POST /facex/api/v1/account/sms/send")
                || request.startsWith("GET /facex/api/v1/account/sendauthcode")
                ? standin.Json.obj("status", 137, "message", "too often")
                : request.startsWith("POST /facex/api/v1/account/sms/verify")
                || request.startsWith("POST /facex/api/v1/account/auth/verify")
                ? standin.Json.obj("status", 110, "message", "wrong code") : null;
    }

    /**
     * The refused send shows the too-frequent toast. The refused check shows the inline code
     * error.
     */
    @Test
    public void forgottenPasswordReportsARefusedSendOrCode() {
        refuseCodes();
        ForgetActivity forget = start(ForgetActivity.class, new Intent());
        type(forget, R.id.et_name, "13800000002");
        click(forget.findViewById(R.id.tv_sendCode));
        waitFor(() -> "操作过于频繁，请稍后再试".equals(lastToast()));
        // No code was ever made, so any six digits reach the refused check.
        type(forget, R.id.et_code, "123456");
        click(forget.findViewById(R.id.tv_comfirm));
        waitFor(() -> forget.findViewById(R.id.tv_code_error).getVisibility() == View.VISIBLE);
    }

    @Test
    public void registerReportsARefusedSendOrCode() {
        refuseCodes();
        RegisterEmailActivity email = start(RegisterEmailActivity.class, new Intent());
        type(email, R.id.et_name, "new@mail.example");
        ((CheckBox) email.findViewById(R.id.cb_agree)).setChecked(true);
        click(email.findViewById(R.id.tv_confirm));
        waitFor(() -> "操作过于频繁，请稍后再试".equals(lastToast()));

        // Opens the code screen once for a phone number and once for an email, each with its user
        // passed as the "user" extra.
        for (String user : new String[] {"13900000009", "new@mail.example"}) {
            CodeVerifyActivity code = start(CodeVerifyActivity.class, new Intent().putExtra("user", user));
            // Clears earlier toasts so the previous round's 验证码错误 cannot satisfy this round's
            // wait.
            ShadowToast.reset();
            type(code, R.id.et_code, "123456");
            waitFor(() -> "验证码错误".equals(lastToast()));
        }
    }
}
