/*
 * Covers the company main screen beyond the function tiles: the tab count, the home dashboard
 * counters, and the personal tab for both the owner and a sub-account. It also covers logging out,
 * editing the platform's name, phone, avatar and address, and filing and then leaving a join with
 * a property. Tests either log in through openCompany or repeat the login by hand with other
 * credentials. Before the screens open they shape the test server, either by adding records to its
 * store or by holding chosen replies back through server.hold. Results are checked on screen and
 * in the store, which is read under its lock.
 */
package com.velsavex.backgroundmanagement.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.login.WelcomeActivity;
import com.velsavex.backgroundmanagement.common.login.login.LoginActivity;
import com.velsavex.backgroundmanagement.common.login.login.SelectPlatformActivity;
import com.velsavex.backgroundmanagement.common.setting.ResetPasswordActivity;
import com.velsavex.backgroundmanagement.company.personal.CompanyEditAddressActivity;
import com.velsavex.backgroundmanagement.company.personal.CompanyEditPlatformInfoActivity;
import com.velsavex.backgroundmanagement.company.personal.CompanyMyPlatformActivity;
import com.velsavex.backgroundmanagement.company.personal.apply.CompanyApplyActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;

import org.junit.Test;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.Json;
import standin.Store;

/** J1, J26-J34: the main screen's tabs, the personal tab, update check, log out, platform info and joining a property. */
public class PersonalTest extends CompanyTestBase {

    /**
     * Reads the test group's platform record under the store's lock; the edit test calls it again
     * after each save to see the field it changed.
     */
    private Map<String, Object> platform() {
        synchronized (server.store) {
            return server.store.platformByGroup(GROUP);
        }
    }

    /** A small picture in the app's files, as the gallery would hand it over. */
    private static String picture(android.content.Context context) throws java.io.IOException {
        // Writes an 8 by 8 PNG into the cache directory and returns its path, so the picker result
        // points at a real image file.
        java.io.File f = new java.io.File(context.getCacheDir(), "licence.png");
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    @Test
    public void ownerSeesFourTabsAndTheDashboardCountsThenLogsOut() {
        // The owner gets four tabs. The home counters fill in from several replies, so one wait
        // covers four of them before the rest are read directly.
        CompanyActivity screen = openCompany();
        TabLayout tabs = screen.findViewById(R.id.bottom_tab);
        assertEquals(4, tabs.getTabCount());
        View home = tab(screen, 0);
        await(() -> "3".equals(text(home, R.id.tv_total_count)) && "3".equals(text(home, R.id.tv_late_count))
                && "2".equals(text(home, R.id.tv_entrance_count)) && "1".equals(text(home, R.id.tv_hasregisters_count)));
        assertEquals("2", text(home, R.id.tv_entrance_count));
        assertEquals("1", text(home, R.id.tv_ondevice_count));
        assertEquals("1", text(home, R.id.tv_offdevice_count));
        assertEquals("1", text(home, R.id.tv_hasregisters_count));

        View personal = tab(screen, 3);
        await(() -> "示例企业楼宇".equals(text(personal, R.id.tv_companyname)));
        // For the owner the personal tab hides both the reset entry and the new-version marker.
        assertEquals(View.GONE, personal.findViewById(R.id.rv_reset).getVisibility());
        assertEquals(View.GONE, personal.findViewById(R.id.tv_new).getVisibility());

        // Logging out through the confirm dialog must lead to the login screen and leave the
        // ISLOGIN preference false.
        click(personal.findViewById(R.id.ly_loginout));
        click(dialog().findViewById(R.id.tv_comfirm));
        next(screen, LoginActivity.class);
        assertFalse(SpUtil.getBoolean(App.getInstance(), SharepreferenceString.ISLOGIN, false));
    }

    @Test
    public void dashboardVisitorsCountTheLiveOnesWhenTheExpiredOnesReplyFirst() {
        synchronized (server.store) {
            // Adds one visitor whose end time lies ahead and one whose end time has passed.
            server.store.add(GROUP, "people", Json.obj("name", "周来宾", "usertype", "1", "endtime", "2038-01-01 00:00:00"));
            server.store.add(GROUP, "people", Json.obj("name", "吴来宾", "usertype", "1", "endtime", "2020-01-01 00:00:00"));
        }
        // The live visitors' reply is held until the expired ones' reply is shown.
        server.hold = request -> request.contains("usertype=1") && request.contains("outdated=false");
        // While the live visitors' reply is held back the counter must read "1", and once the hold
        // is cleared it must read "2". The later reply therefore has to change the shown count
        // instead of leaving the earlier one in place.
        View home = tab(openCompany(), 0);
        await(() -> "1".equals(text(home, R.id.tv_visitor_count)));
        server.hold = request -> false;
        await(() -> "2".equals(text(home, R.id.tv_visitor_count)));
    }

    @Test
    public void subAccountSeesResetAndANewVersion() {
        synchronized (server.store) {
            // A stored apk record with version name "99.0.0" gives the update check a newer
            // version to report.
            server.store.add(Store.GLOBAL, "apk", Json.obj("version_name", "99.0.0", "apk_path", App.BASE_URL + "/app.apk"));
        }
        // The sub-account goes through the same welcome, login and platform-selection path as
        // openCompany, but with its own name and password.
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LoginActivity login = next(welcome, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_name)).setText("company_sub");
        ((EditText) login.findViewById(R.id.et_password)).setText("Sub12345");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login.findViewById(R.id.bt_login));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        SelectPlatformActivity platforms = next(login, SelectPlatformActivity.class);
        shown(platforms.findViewById(R.id.rv_platform), 1).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.cv_platform).performClick();
        CompanyActivity screen = next(platforms, CompanyActivity.class);

        // A sub-account sees the new-version marker and the reset entry but not the platform
        // chooser. Tapping the version row asks before checking, and the reset entry opens the
        // password reset screen.
        View personal = tab(screen, 3);
        await(() -> personal.findViewById(R.id.tv_new).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, personal.findViewById(R.id.rv_reset).getVisibility());
        assertEquals(View.GONE, personal.findViewById(R.id.rv_choosePlatfrom).getVisibility());
        click(personal.findViewById(R.id.rl_version));
        assertTrue(texts(dialog()).contains("是否要检查更新"));
        click(personal.findViewById(R.id.rv_reset));
        next(screen, ResetPasswordActivity.class);
    }

    @Test
    public void platformNamePhoneAvatarAndAddressEditsAreKept() throws Exception {
        CompanyActivity screen = openCompany();
        View personal = tab(screen, 3);
        await(() -> "示例企业楼宇".equals(text(personal, R.id.tv_companyname)));
        click(personal.findViewById(R.id.rv_platform));
        CompanyMyPlatformActivity mine = next(screen, CompanyMyPlatformActivity.class);
        assertEquals("075512345001", text(mine.getWindow().getDecorView(), R.id.tv_phone));

        click(mine.findViewById(R.id.rv_name));
        CompanyEditPlatformInfoActivity name = next(mine, CompanyEditPlatformInfoActivity.class);
        // An empty name is refused with a toast; a saved name must appear in the record's "Name"
        // field.
        type(name, R.id.et_info, "");
        click(name.findViewById(R.id.tv_comfirm));
        assertEquals("输入的信息不能为空", lastToast());
        type(name, R.id.et_info, "新企业楼宇");
        click(name.findViewById(R.id.tv_comfirm));
        await(() -> "编辑成功".equals(lastToast()));
        assertEquals("新企业楼宇", platform().get("Name"));

        click(mine.findViewById(R.id.rv_phone));
        CompanyEditPlatformInfoActivity phone = next(mine, CompanyEditPlatformInfoActivity.class);
        // A saved phone must appear in the record's "telephone" field, once the edit screen
        // finishes.
        type(phone, R.id.et_info, "075599990000");
        click(phone.findViewById(R.id.tv_comfirm));
        await(phone::isFinishing);
        assertEquals("075599990000", platform().get("telephone"));

        click(mine.findViewById(R.id.rv_header));
        CompanyEditPlatformInfoActivity avatar = next(mine, CompanyEditPlatformInfoActivity.class);
        click(avatar.findViewById(R.id.profile_image));
        // The picture is compressed at once (not on the io threads), so it is ready when the looper idles.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.trampoline());
        // The picture is handed straight to the album result as if the gallery had returned it.
        // The reset in finally restores the normal io scheduler even if the delivery throws.
        try {
            com.yanzhenjie.album.AlbumResultFragment.deliver(List.of(picture(avatar)));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
        click(avatar.findViewById(R.id.tv_comfirm));
        await(avatar::isFinishing);
        // A stored Avatar longer than 20 characters shows that the save wrote a real value.
        assertTrue(Store.text(platform().get("Avatar")).length() > 20);

        click(mine.findViewById(R.id.rv_address));
        CompanyEditAddressActivity address = next(mine, CompanyEditAddressActivity.class);
        click(address.findViewById(R.id.tv_info));
        Intent pick = shadowOf(address).getNextStartedActivity();
        // The address picker's result comes back with result code 111, the full address and its
        // province, city and district. The save must put the full text in GroupAddr and the
        // district inside account_address.
        shadowOf(address).receiveResult(pick, 111, new Intent().putExtra("address", "广东省深圳市福田区新地址8号")
                .putExtra("province", "广东省").putExtra("city", "深圳市").putExtra("district", "福田区"));
        click(address.findViewById(R.id.tv_comfirm));
        await(() -> "编辑成功".equals(lastToast()) && address.isFinishing());
        assertEquals("广东省深圳市福田区新地址8号", platform().get("GroupAddr"));
        assertEquals("福田区", ((Map<?, ?>) platform().get("account_address")).get("district"));
    }

    @Test
    public void applicationToJoinAPropertyIsFiledAndAJoinedCompanyCanLeave() throws Exception {
        CompanyActivity screen = openCompany();
        click(tab(screen, 3).findViewById(R.id.rv_platform));
        CompanyMyPlatformActivity mine = next(screen, CompanyMyPlatformActivity.class);
        View panels = mine.findViewById(R.id.rv_apply);
        // The panel comes with the join/apply reply.
        await(() -> ((android.view.ViewGroup) panels).getChildCount() > 0);
        // The last child of the panel list is the panel that opens a new application.
        View noapply = ((android.view.ViewGroup) panels).getChildAt(((android.view.ViewGroup) panels).getChildCount() - 1);
        click(noapply);
        CompanyApplyActivity apply = next(mine, CompanyApplyActivity.class);
        click(apply.findViewById(R.id.rv_addimg));
        // Picking a picture uploads it right away; the success toast must appear and the store
        // must hold exactly one join image.
        com.yanzhenjie.album.AlbumResultFragment.deliver(List.of(picture(apply)));
        await(() -> "上传成功".equals(lastToast()));
        assertEquals(1, held("join_images").size());
        click(apply.findViewById(R.id.tv_pass));
        // The code is first checked on the form for emptiness, then by the server: "WRONG" fails,
        // while the property's code files the join and closes the screen.
        assertEquals("脸名专属码不能为空", lastToast());
        type(apply, R.id.et_code, "WRONG");
        click(apply.findViewById(R.id.tv_pass));
        await(() -> "提交失败".equals(lastToast()));
        // The code the property's own 我的平台 shows.
        type(apply, R.id.et_code, "PJ0107");
        type(apply, R.id.et_remake, "入驻申请");
        click(apply.findViewById(R.id.tv_pass));
        await(() -> "提交成功".equals(lastToast()) && apply.isFinishing());
        Map<String, Object> join;
        synchronized (server.store) {
            join = server.store.list(Store.GLOBAL, "property_joins").stream().filter(j -> GROUP.equals(j.get("groupid"))).findFirst().get();
        }
        // The filed join must name the property's group, list the uploaded image's id and start at
        // audit status 1.
        assertEquals("1597968315407", join.get("property_groupid"));
        assertEquals(List.of(Store.num(held("join_images").get(0).get("id"), 0)), join.get("image_ids"));
        assertEquals(1L, Store.num(join.get("audit_status"), 0));

        synchronized (server.store) {
            // Setting audit status 2 in the store makes the next visit show the company as joined,
            // with an exit button and the property's name.
            join.put("audit_status", 2);
        }
        click(tab(screen, 3).findViewById(R.id.rv_platform));
        CompanyMyPlatformActivity joined = next(screen, CompanyMyPlatformActivity.class);
        await(() -> joined.findViewById(R.id.tv_exit) != null);
        assertTrue(texts(joined.findViewById(R.id.rv_apply)).contains("示例物业楼宇"));
        click(joined.findViewById(R.id.tv_exit));
        click(dialog().findViewById(R.id.btn_confirm));
        await(() -> "退出成功".equals(lastToast()) && joined.findViewById(R.id.tv_exit) == null);
        // Leaving must remove the exit button and the join record. The joined screen must end with
        // as many panels as the first screen had, so if the first screen showed 2 panels, 2 - (2 -
        // 1) = 1 passes the check.
        assertEquals(1, ((android.view.ViewGroup) joined.findViewById(R.id.rv_apply)).getChildCount()
                - (((android.view.ViewGroup) panels).getChildCount() - 1));
        synchronized (server.store) {
            assertTrue(server.store.list(Store.GLOBAL, "property_joins").stream().noneMatch(j -> GROUP.equals(j.get("groupid"))));
        }
    }
}
