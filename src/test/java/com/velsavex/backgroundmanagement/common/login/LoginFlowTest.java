/*
 * Exercises the start of the app from the launcher screen onward, using the accounts the test
 * server is seeded with. loginScreen starts the launcher, advances the main looper three seconds
 * and takes the login screen it starts. submit fills and sends the form, then waits for a started
 * intent, and logIn builds that intent as the platform list. Login state is checked through the
 * ISLOGIN preference and the chosen platform through GROUPID.
 */
package com.velsavex.backgroundmanagement.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.StandInTestBase;
import com.velsavex.backgroundmanagement.common.login.login.LoginActivity;
import com.velsavex.backgroundmanagement.common.login.login.SelectPlatformActivity;
import com.velsavex.backgroundmanagement.community.CommunityMainActivity;
import com.velsavex.backgroundmanagement.company.CompanyActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** The start of the program: splash, log in, the platform list, picking a platform, log out. */
public class LoginFlowTest extends StandInTestBase {

    private LoginActivity loginScreen() {
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent());
        // Three seconds of looper time let the launcher's delayed step run, so it has started the
        // login screen before next reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next(welcome, LoginActivity.class);
    }

    private LoginActivity submit(String user, String password) {
        LoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.et_name)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login.findViewById(R.id.bt_login));
        // The login reply does not come back at once, so the method waits for a started intent
        // instead of reading one straight away.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    private SelectPlatformActivity logIn(String user, String password) {
        return next(submit(user, password), SelectPlatformActivity.class);
    }

    /**
     * Waits for at least one row, then lays the list out at 1080 by 4000 pixels so its view
     * holders exist for reading and clicking.
     */
    private static RecyclerView platformList(SelectPlatformActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_platform);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void seededAccountLogsInAndSeesItsPlatforms() {
        SelectPlatformActivity screen = logIn("13800000001", "Admin1234");
        List<String> shown = texts(platformList(screen));
        assertTrue(shown.toString(), shown.contains("示例企业楼宇"));
        assertTrue(shown.toString(), shown.contains("示例物业楼宇"));
        // This account sees seven platforms in all.
        assertEquals(7, platformList(screen).getAdapter().getItemCount());
        assertTrue(SpUtil.getBoolean(App.getInstance(), SharepreferenceString.ISLOGIN, false));
    }

    @Test
    public void wrongPasswordShowsTheMappedMessage() {
        LoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.et_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("Wrong1234");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login.findViewById(R.id.bt_login));
        // A failure is both toasted and written under the password field, and the login flag stays
        // false.
        waitFor(() -> "登录失败，请检查账号或者密码是否正确".equals(lastToast()));
        assertEquals("帐号或密码错误", ((TextView) login.findViewById(R.id.tv_password_error)).getText().toString());
        assertFalse(SpUtil.getBoolean(App.getInstance(), SharepreferenceString.ISLOGIN, false));
    }

    @Test
    public void emptyFieldsAndUnagreedTermsAreRefused() {
        LoginActivity login = loginScreen();
        // With nothing filled in and the terms unticked, the agreement check answers first.
        click(login.findViewById(R.id.bt_login));
        assertEquals("请先同意协议", lastToast());

        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        // With the terms agreed but the name empty, the phone error is shown.
        click(login.findViewById(R.id.bt_login));
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_phone_error).getVisibility());

        ((EditText) login.findViewById(R.id.et_name)).setText("13800000001");
        click(login.findViewById(R.id.bt_login));
        assertEquals("请输入密码", ((TextView) login.findViewById(R.id.tv_password_error)).getText().toString());
        // None of the refused attempts started another screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void pickingAPlatformStartsItsMainScreen() {
        SelectPlatformActivity screen = logIn("13800000001", "Admin1234");
        RecyclerView list = platformList(screen);
        // Row 0 starts the company main screen and stores its group id, and row 1 starts the
        // community main screen.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_platform).performClick();
        Intent company = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompanyActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("1597968315401", SpUtil.getString(App.getInstance(), SharepreferenceString.GROUPID, ""));

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cv_platform).performClick();
        Intent community = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommunityMainActivity.class.getName(), community.getComponent().getClassName());
    }

    @Test
    public void loggedInAccountIsLoggedInAgainAtStartAndCanLogOut() {
        logIn("13800000001", "Admin1234");
        // After a login, starting the launcher again leads to the platform list instead of the
        // login screen.
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        SelectPlatformActivity screen = next(welcome, SelectPlatformActivity.class);

        // The back button logs out: it opens the login screen and clears ISLOGIN.
        click(screen.findViewById(R.id.iv_back));
        next(screen, LoginActivity.class);
        assertFalse(SpUtil.getBoolean(App.getInstance(), SharepreferenceString.ISLOGIN, false));
    }

    @Test
    public void weakPasswordIsAskedForOnceAndTheScreenIsFreeAfterTheChange() {
        // This account's password is weak, so the platform list asks for a new one in a dialog.
        LoginActivity login = submit("13800000002", "12345678");
        // The person leaves the app and comes back while the password dialog is up.
        Robolectric.buildActivity(SelectPlatformActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_new_password)).setText("Strong1234");
        click(dialog.findViewById(R.id.tv_submit));
        waitFor(() -> "重置成功".equals(lastToast()));
        // Every dialog shown so far must be closed, so the pause and resume left no second
        // password dialog open.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing());
    }
}
