/*
 * Covers the main screen from launch through login and platform choice, its tab badges, the
 * dashboard counts and no-permission panel, the hub tiles by permission, and the password dialog
 * that leads to the DG settings. Permission cases write SUBID and PERMISSION with SpUtil before
 * starting a new main screen, so that screen reads the stored values. mainFromStart reproduces the
 * full entry path that the other tests build on.
 */
package com.velsavex.backgroundmanagement.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.login.WelcomeActivity;
import com.velsavex.backgroundmanagement.common.login.login.LoginActivity;
import com.velsavex.backgroundmanagement.common.login.login.SelectPlatformActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.DgSettingActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.visitor.VisitorCommunityActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import standin.Json;

/** J1 main screen and badges, J3 the functions hub, J4 the DG password and settings. */
public class CommunityMainTest extends CommunityScreens {

    /**
     * Three seconds of idling lets the welcome screen move on to login. The fields and the
     * agreement box are then filled, and the second platform in the list is chosen.
     */
    private CommunityMainActivity mainFromStart() {
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LoginActivity login = next(welcome, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("Admin1234");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login.findViewById(R.id.bt_login));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        SelectPlatformActivity platforms = next(login, SelectPlatformActivity.class);
        RecyclerView list = platforms.findViewById(R.id.rv_platform);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        row(list, 1).findViewById(R.id.cv_platform).performClick();
        SpUtil.putBoolean(App.getInstance(), SharepreferenceString.IS_RENTAL, false);
        CommunityMainActivity main = next(platforms, CommunityMainActivity.class);
        TabLayout tabs = main.findViewById(R.id.bottom_tab);
        waitFor(() -> tabs.getTabCount() == 4);
        // The unread count's first reply may come before the tabs exist; a new message's broadcast sets it again.
        main.sendBroadcast(new Intent("update_message_count"));
        // The broadcast asks for the count again. About 1.1 seconds of idling, then 200 ms steps,
        // give the reply time to reach the third tab's badge.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return badge(tabs, 2).getVisibility() == View.VISIBLE;
        });
        return main;
    }

    private static TextView badge(TabLayout tabs, int tab) {
        // Each tab uses a custom view whose tab_number text is its badge.
        return tabs.getTabAt(tab).getCustomView().findViewById(R.id.tab_number);
    }

    @Test
    public void mainScreenBuildsItsTabsWithBadges() {
        CommunityMainActivity main = mainFromStart();
        TabLayout tabs = main.findViewById(R.id.bottom_tab);
        // The second tab shows 2 and the third shows 1, while the first tab's badge stays hidden.
        waitFor(() -> "2".equals(badge(tabs, 1).getText().toString()) && "1".equals(badge(tabs, 2).getText().toString()));
        assertEquals(View.GONE, badge(tabs, 0).getVisibility());
    }

    @Test
    public void dashboardShowsTheCountsOrTheNoPermissionPanel() {
        CommunityMainActivity main = start(CommunityMainActivity.class, new Intent());
        // The view is null until the dashboard is inflated, so it is checked before its text is
        // read.
        waitFor(() -> main.findViewById(R.id.tv_home_user_face) != null
                && "2/1".equals(((TextView) main.findViewById(R.id.tv_home_user_face)).getText().toString())
                && "86".equals(((TextView) main.findViewById(R.id.tv_car_num)).getText().toString())
                && "2".equals(((TextView) main.findViewById(R.id.tv_home_audit)).getText().toString())
                && "1".equals(((TextView) main.findViewById(R.id.tv_entrance_count)).getText().toString())
                && "2".equals(((TextView) main.findViewById(R.id.tv_home_total_rooms)).getText().toString()));
        // The departments: 1栋, 2栋 and the common area.
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_home_builds)).getText().toString());
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_total_count)).getText().toString());
        assertEquals("1/1", ((TextView) main.findViewById(R.id.tv_home_proprietor_face)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_entrance_count)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.rl_no_permission_home).getVisibility());
        // Each count sits under the caption that says what it holds; no invented word shows as a name or a value.
        View total = main.findViewById(R.id.tv_total_count);
        ViewGroup panel = (ViewGroup) total.getParent();
        // The caption is taken as the sibling just before the count, so this holds only while the
        // layout keeps that order.
        assertEquals("人员总数", ((TextView) panel.getChildAt(panel.indexOfChild(total) - 1)).getText().toString());
        List<String> shown = texts(main.getWindow().getDecorView());
        assertFalse(shown.toString(), shown.contains("社区") || shown.contains("标签") || shown.contains("迟到数量"));

        // Sub-account 9 with only the visitor permission makes a new main screen show the
        // no-permission panel.
        SpUtil.putInt(App.getInstance(), SharepreferenceString.SUBID, 9);
        SpUtil.putString(App.getInstance(), SharepreferenceString.PERMISSION, "Visitor");
        CommunityMainActivity sub = start(CommunityMainActivity.class, new Intent());
        waitFor(() -> sub.findViewById(R.id.rl_no_permission_home) != null);
        assertEquals(View.VISIBLE, sub.findViewById(R.id.rl_no_permission_home).getVisibility());
    }

    @Test
    public void dashboardCountsTheExpiredVisitors() {
        // One more visitor with a finished visit window raises the expired count to 2 and the
        // total to 3, with one still in date.
        held("people").add(Json.obj("id", 5323, "personid", "P5323", "name", "吴访客", "phone", "13900000223", "usertype", "1",
                "visitormachine", "0", "starttime", "2024-03-01 09:00:00", "endtime", "2024-03-01 18:00:00"));
        CommunityMainActivity main = start(CommunityMainActivity.class, new Intent());
        waitFor(() -> main.findViewById(R.id.tv_visitor_outdate) != null
                && "2".equals(((TextView) main.findViewById(R.id.tv_visitor_outdate)).getText().toString())
                && "1".equals(((TextView) main.findViewById(R.id.tv_visitor_indate)).getText().toString()));
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_visitor_count)).getText().toString());
    }

    @Test
    public void functionsHubShowsBadgesAndTilesByPermission() {
        CommunityMainActivity main = mainFromStart();
        TextView audits = main.findViewById(R.id.tv_waittotal);
        TextView orders = main.findViewById(R.id.tv_service_order_count);
        // Both hub badges must reach 2 before the tiles are tried.
        waitFor(() -> "2".equals(audits.getText().toString()) && "2".equals(orders.getText().toString()));
        click(main.findViewById(R.id.cv_visitor));
        next(main, VisitorCommunityActivity.class);
        // The people tile is not open yet and only shows a toast.
        click(main.findViewById(R.id.cv_people));
        assertEquals("该功能尚未开放", lastToast());

        // A sub-account sees only the tiles its permission names, or the no-permission view.
        SpUtil.putInt(App.getInstance(), SharepreferenceString.SUBID, 9);
        // Two comma-separated permissions show the visitor and life-payment tiles and hide the
        // audit tile. The no-permission view stays hidden because some tiles are allowed.
        SpUtil.putString(App.getInstance(), SharepreferenceString.PERMISSION, "Visitor,livingExpenses");
        CommunityMainActivity sub = start(CommunityMainActivity.class, new Intent());
        waitFor(() -> sub.findViewById(R.id.cv_visitor) != null);
        assertEquals(View.VISIBLE, sub.findViewById(R.id.cv_visitor).getVisibility());
        assertEquals(View.VISIBLE, sub.findViewById(R.id.cv_life_payment).getVisibility());
        assertEquals(View.GONE, sub.findViewById(R.id.cv_audit).getVisibility());
        assertEquals(View.GONE, sub.findViewById(R.id.rl_no_permission).getVisibility());
    }

    @Test
    public void dgPasswordOpensTheDgSettingsWhichSaveTheHouseType() {
        CommunityMainActivity main = mainFromStart();
        click(main.findViewById(R.id.cv_server));
        View dialog = dialogView();
        // An empty password is refused at once. The wrong one is reported only after waiting, and
        // the right one starts the DG settings.
        click(dialog.findViewById(R.id.txt_confirm_bind_card));
        assertEquals("请输入密码", lastToast());
        ((EditText) dialog.findViewById(R.id.et_remark)).setText("654321");
        click(dialog.findViewById(R.id.txt_confirm_bind_card));
        waitFor(() -> "密码错误".equals(lastToast()));
        ((EditText) dialog.findViewById(R.id.et_remark)).setText("123456");
        click(dialog.findViewById(R.id.txt_confirm_bind_card));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        DgSettingActivity dg = next(main, DgSettingActivity.class);

        // Choosing the renter row with code 8024 and confirming stores house type 2 and the code,
        // and the screen then finishes.
        click(dg.findViewById(R.id.ll_dg_renter));
        ((EditText) dg.findViewById(R.id.et_code)).setText("8024");
        click(dg.findViewById(R.id.tv_save));
        click(dialogView().findViewById(R.id.tv_comfirm));
        waitFor(() -> "配置成功".equals(lastToast()));
        assertEquals(2L, held("settings").get(0).get("dg_house_type"));
        assertEquals("8024", held("settings").get(0).get("dg_code"));
        assertTrue(dg.isFinishing());
    }
}
