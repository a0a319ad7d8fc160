/*
 * Robolectric tests that walk the workhouse platform from the welcome screen through login and
 * platform choice, then exercise its dashboard, staff, devices and platform details against the
 * server store. Every test starts with enter(), including the two that then open an edit screen
 * directly. Most tests fill fields, press confirm, wait for a toast, then look records up with
 * byField under the store's lock. server.answer refuses chosen requests with status 131, and
 * server.hold delays matching requests until it is reset.
 */
package com.velsavex.backgroundmanagement.workhouse;

import static com.velsavex.backgroundmanagement.property.PropertyFlowTest.confirmDialog;
import static com.velsavex.backgroundmanagement.property.PropertyFlowTest.rowWith;
import static com.velsavex.backgroundmanagement.property.PropertyFlowTest.rows;
import static com.velsavex.backgroundmanagement.property.PropertyFlowTest.text;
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.StandInTestBase;
import com.velsavex.backgroundmanagement.common.login.WelcomeActivity;
import com.velsavex.backgroundmanagement.common.personal.CommonMyPlatformActivity;
import com.velsavex.backgroundmanagement.common.login.login.LoginActivity;
import com.velsavex.backgroundmanagement.common.login.login.SelectPlatformActivity;
import com.velsavex.backgroundmanagement.workhouse.funtion.device.WorkHouseAddDeviceActivity;
import com.velsavex.backgroundmanagement.workhouse.funtion.device.WorkHouseDeviceActivity;
import com.velsavex.backgroundmanagement.workhouse.funtion.device.WorkHouseEditDeviceActivity;
import com.velsavex.backgroundmanagement.workhouse.funtion.staff.WorkHouseStaffActivity;
import com.velsavex.backgroundmanagement.workhouse.funtion.staff.deal.WorkHouseAddStaffActivity;
import com.velsavex.backgroundmanagement.workhouse.funtion.staff.deal.WorkHouseEditActivity;
import com.velsavex.backgroundmanagement.workhouse.personal.WorkHouseEditAddressActivity;
import com.velsavex.backgroundmanagement.workhouse.personal.WorkHouseEditPlatformInfoActivity;
import com.velsavex.backgroundmanagement.workhouse.personal.WorkHouseSearchAddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.Json;
import standin.Store;

/** The workhouse platform from the program's start: main screen, dashboard, staff and devices. */
public class WorkHouseFlowTest extends StandInTestBase {

    /**
     * Group key under which the workhouse platform's users, devices and platform record are read
     * from the store.
     */
    static final String GROUP = "1597968315405";

    /**
     * Lets 3 s of looper time pass so the welcome screen moves on to login, then signs in with the
     * test account and the agreement box ticked. After login starts its next screen, it picks the
     * fifth of the seven listed platforms, which opens WorkHouseMainActivity.
     */
    static WorkHouseMainActivity enter() {
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LoginActivity login = next(welcome, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("Admin1234");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login.findViewById(R.id.bt_login));
        // The login reply comes back on another thread, so the test polls until an activity has
        // been queued instead of calling next at once.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        SelectPlatformActivity select = next(login, SelectPlatformActivity.class);
        RecyclerView list = rows(select.findViewById(R.id.rv_platform), 7);
        // Adapter position 4 is the fifth entry, and the click has to go to its cv_platform card
        // view.
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.cv_platform).performClick();
        return next(select, WorkHouseMainActivity.class);
    }

    /**
     * Returns the first map whose value at key, turned into text by Store.text, equals value, or
     * null when none does; the delete checks rely on that null.
     */
    private static Map<String, Object> byField(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> m : list) if (value.equals(Store.text(m.get(key)))) return m;
        return null;
    }

    @Test
    public void mainScreenShowsTheDashboard() {
        WorkHouseMainActivity main = enter();
        // The counts fill in after replies arrive, so the wait ends only once all five read 1; the
        // normal count is then checked as 0.
        waitFor(() -> "1".equals(text(main, R.id.tv_total_count)) && "1".equals(text(main, R.id.tv_entrance_count))
                && "1".equals(text(main, R.id.tv_ondevice_count)) && "1".equals(text(main, R.id.tv_safe))
                && "1".equals(text(main, R.id.tv_department)));
        assertEquals("0", text(main, R.id.tv_normal));
    }

    @Test
    public void staffAreAddedSearchedEditedAndDeleted() {
        WorkHouseMainActivity main = enter();
        click(main.findViewById(R.id.cv_employee));
        WorkHouseStaffActivity list = next(main, WorkHouseStaffActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_employee);
        // Makes sure the stored staff member is listed before anything is added.
        rowWith(rv, "郑仓管");

        click(list.findViewById(R.id.tv_add));
        WorkHouseAddStaffActivity add = next(list, WorkHouseAddStaffActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("冯搬运");
        // Only the name is set, so the first confirm stops at the empty phone check.
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("手机号码不能为空", lastToast());
        ((EditText) add.findViewById(R.id.et_phone)).setText("13500000009");
        ((TextView) add.findViewById(R.id.tv_apartment)).setText("仓储部");
        // The department and staff type TextViews are set directly instead of through their
        // pickers, and the screen's checks accept the shown text; with the phone given, the
        // missing staff type is reported next.
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("请选择人员类型", lastToast());
        ((TextView) add.findViewById(R.id.tv_stafftype)).setText("管理员");
        click(add.findViewById(R.id.tv_comfirm));
        waitFor(() -> "添加成功".equals(lastToast()));
        synchronized (server.store) {
            // Choosing the 管理员 staff type stores usertype "18" for the new user.
            assertEquals("18", byField(server.store.list(GROUP, "users"), "name", "冯搬运").get("usertype"));
        }

        ((EditText) list.findViewById(R.id.et_search)).setText("冯");
        // Typing into the search box filters the list; the found row is reused for both the edit
        // and the later long-press delete.
        View found = rowWith(rv, "冯搬运");
        click(found);
        WorkHouseEditActivity edit = next(list, WorkHouseEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_post)).setText("组长");
        click(edit.findViewById(R.id.tv_comfirm));
        waitFor(() -> "编辑成功".equals(lastToast()));
        synchronized (server.store) {
            // The edit's post field is stored as the user's title.
            assertEquals("组长", byField(server.store.list(GROUP, "users"), "name", "冯搬运").get("title"));
        }

        // A long press on the row, not a button, offers deletion, which is confirmed with
        // btn_confirm; the user must then be gone from the store.
        found.performLongClick();
        confirmDialog(R.id.btn_confirm);
        waitFor(() -> "删除成功".equals(lastToast()));
        synchronized (server.store) {
            assertNull(byField(server.store.list(GROUP, "users"), "name", "冯搬运"));
        }
    }

    @Test
    public void aRefusedDepartmentListAndARefusedAddAreReported() {
        WorkHouseMainActivity main = enter();
        click(main.findViewById(R.id.cv_employee));
        WorkHouseStaffActivity list = next(main, WorkHouseStaffActivity.class);
        // The refusals are set before the add screen opens because it fetches departments when it
        // starts; the toast joins a fixed prefix with the server's message.
        server.answer = request -> request.startsWith("GET /facex/api/v1/copconfig/department")
                || request.startsWith("POST /facex/api/v2/enterprise/addStaff") ? Json.obj("status", 131, "message", "没有操作权限") : null;
        click(list.findViewById(R.id.tv_add));
        WorkHouseAddStaffActivity add = next(list, WorkHouseAddStaffActivity.class);
        waitFor(() -> "获取部门信息失败：没有操作权限".equals(lastToast()));
        ((EditText) add.findViewById(R.id.et_name)).setText("冯搬运");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13500000009");
        ((TextView) add.findViewById(R.id.tv_apartment)).setText("仓储部");
        ((TextView) add.findViewById(R.id.tv_stafftype)).setText("管理员");
        // With the add POST refused as well, the complete form ends in the failure toast.
        click(add.findViewById(R.id.tv_comfirm));
        waitFor(() -> "添加失败".equals(lastToast()));
    }

    @Test
    public void aRefusedEditClosesTheLoadingPopupAndSaysSo() {
        WorkHouseMainActivity main = enter();
        click(main.findViewById(R.id.cv_employee));
        WorkHouseStaffActivity list = next(main, WorkHouseStaffActivity.class);
        // Every PUT under this path is refused, so the edit fails, its loading dialog must close,
        // and the stored title keeps its old value.
        server.answer = request -> request.startsWith("PUT /facex/api/v1/kaytioncloud/") ? Json.obj("status", 131, "message", "没有操作权限") : null;
        click(rowWith(list.findViewById(R.id.rv_employee), "郑仓管"));
        WorkHouseEditActivity edit = next(list, WorkHouseEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_post)).setText("组长");
        click(edit.findViewById(R.id.tv_comfirm));
        waitFor(() -> "编辑失败".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        synchronized (server.store) {
            assertEquals("仓管", byField(server.store.list(GROUP, "users"), "name", "郑仓管").get("title"));
        }
    }

    @Test
    public void devicesAreAddedEditedWithTheirSwitchesAndUnbound() {
        WorkHouseMainActivity main = enter();
        click(main.findViewById(R.id.cv_entrance));
        WorkHouseDeviceActivity list = next(main, WorkHouseDeviceActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_employee);
        // Makes sure the stored device is listed before another one is added.
        rowWith(rv, "WSN5001");

        click(list.findViewById(R.id.tv_add));
        WorkHouseAddDeviceActivity add = next(list, WorkHouseAddDeviceActivity.class);
        ((EditText) add.findViewById(R.id.et_device_serialnum)).setText("WSN5002");
        ((EditText) add.findViewById(R.id.et_device_password)).setText("123456");
        // With the device name empty, the submit stops at the missing address; the name field is
        // what is stored as the address below.
        click(add.findViewById(R.id.tv_employee_submit));
        assertEquals("请输入门禁地址", lastToast());
        ((EditText) add.findViewById(R.id.et_device_name)).setText("仓库后门");
        ((TextView) add.findViewById(R.id.tv_permission)).setText("出门");
        click(add.findViewById(R.id.tv_employee_submit));
        waitFor(() -> "添加成功".equals(lastToast()));
        synchronized (server.store) {
            Map<String, Object> d = byField(server.store.list(GROUP, "devices"), "serialnum", "WSN5002");
            assertEquals("仓库后门", d.get("address"));
            // The permission text 出门 is stored as access_ban "out".
            assertEquals("out", d.get("access_ban"));
            // Changes the new device's type in the store, so the edit screen opened after the list
            // reloads reads the changed record.
            d.put("type", "27");
        }

        // Runs 3 s of delayed main-thread work and then resumes the list by hand, after which the
        // new device can be found in it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        click(rowWith(rv, "WSN5002"));
        WorkHouseEditDeviceActivity edit = next(list, WorkHouseEditDeviceActivity.class);
        click(edit.findViewById(R.id.img_temp_switch));
        // One click turns the temperature switch on, which shows as the view being selected, and
        // saving stores it as body_temp true.
        assertTrue(edit.findViewById(R.id.img_temp_switch).isSelected());
        ((EditText) edit.findViewById(R.id.et_device_name_edit)).setText("");
        click(edit.findViewById(R.id.tv_edit));
        // An emptied name is refused as an empty address.
        assertEquals("地址不能为空", lastToast());
        ((EditText) edit.findViewById(R.id.et_device_name_edit)).setText("仓库侧门");
        click(edit.findViewById(R.id.tv_edit));
        waitFor(() -> "编辑成功".equals(lastToast()));
        synchronized (server.store) {
            Map<String, Object> d = byField(server.store.list(GROUP, "devices"), "serialnum", "WSN5002");
            assertEquals("仓库侧门", d.get("address"));
            assertEquals(Boolean.TRUE, d.get("body_temp"));
        }

        // The unbind button leads to a confirm dialog, which is used after 6 s of looper time;
        // confirming removes the device from the store.
        click(edit.findViewById(R.id.tv_unbind));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        confirmDialog(R.id.btn_confirm);
        waitFor(() -> "解绑成功".equals(lastToast()));
        synchronized (server.store) {
            assertNull(byField(server.store.list(GROUP, "devices"), "serialnum", "WSN5002"));
        }
    }

    @Test
    public void addressIsEditedWithTheSearchScreensAnswer() {
        enter();
        // Opened directly after enter(); the province and city are filled but the district is
        // empty, so confirm is refused.
        WorkHouseEditAddressActivity edit = start(WorkHouseEditAddressActivity.class, new Intent());
        ((TextView) edit.findViewById(R.id.tv_province)).setText("广东省");
        ((TextView) edit.findViewById(R.id.tv_city)).setText("深圳市");
        ((TextView) edit.findViewById(R.id.tv_district)).setText("");
        click(edit.findViewById(R.id.tv_comfirm));
        assertEquals("输入的信息不能为空", lastToast());
        ((TextView) edit.findViewById(R.id.tv_district)).setText("福田区");

        click(edit.findViewById(R.id.tv_detail));
        // The detail field starts the search screen for a result and passes the chosen city in the
        // city extra.
        Intent search = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(WorkHouseSearchAddressActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("深圳市", search.getStringExtra("city"));
        // Starting the search screen with that same intent checks that it opens with it; its
        // answer is then handed back by hand with request code 111 and an address extra.
        start(WorkHouseSearchAddressActivity.class, search);
        shadowOf(edit).receiveResult(search, 111, new Intent().putExtra("address", "福华路8号"));
        click(edit.findViewById(R.id.tv_comfirm));
        waitFor(() -> "编辑成功".equals(lastToast()));
        synchronized (server.store) {
            // The saved address joins province, city, district and detail in that order: 广东省 + 深圳市
            // + 福田区 + 福华路8号.
            assertEquals("广东省深圳市福田区福华路8号", server.store.platformByGroup(GROUP).get("GroupAddr"));
        }
    }

    @Test
    public void platformPhoneIsEdited() {
        enter();
        // The title extra 2 selects the phone-number form of the shared edit screen, as its title
        // shows.
        WorkHouseEditPlatformInfoActivity edit = start(WorkHouseEditPlatformInfoActivity.class, new Intent().putExtra("title", 2));
        assertEquals("编辑手机号码", text(edit, R.id.tv_title));
        ((EditText) edit.findViewById(R.id.et_info)).setText("");
        click(edit.findViewById(R.id.tv_comfirm));
        assertEquals("输入的信息不能为空", lastToast());
        ((EditText) edit.findViewById(R.id.et_info)).setText("075588889999");
        click(edit.findViewById(R.id.tv_comfirm));
        waitFor(() -> "编辑成功".equals(lastToast()));
        synchronized (server.store) {
            assertEquals("075588889999", server.store.platformByGroup(GROUP).get("telephone"));
        }
        // Going back from this screen opens CommonMyPlatformActivity.
        click(edit.findViewById(R.id.iv_back));
        next(edit, CommonMyPlatformActivity.class);
    }

    @Test
    public void leavingTheStaffListBeforeItArrivesLeavesTheAppRunning() {
        WorkHouseMainActivity main = enter();
        click(main.findViewById(R.id.cv_employee));
        // Holds the staff list request so its reply can only come after the screen is gone.
        server.hold = request -> request.startsWith("GET /facex/api/v1/user/?");
        // Builds the staff screen from the Intent the main screen started, so it carries the same
        // extras the app passed, then backs out of it and destroys it.
        ActivityController<WorkHouseStaffActivity> staff =
                Robolectric.buildActivity(WorkHouseStaffActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        click(staff.get().findViewById(R.id.iv_back));
        staff.pause().stop().destroy();
        // What reaches the main thread uncaught ends the app on a device.
        List<Throwable> crashes = new java.util.ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        // Collects whatever reaches this thread's uncaught handler instead of letting it end the
        // run; the finally puts the previous handler back for later tests.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            server.hold = request -> false;
            // The list's reply comes back within a second; the screen it was for is gone by then.
            long end = System.currentTimeMillis() + 1000;
            // Waits a full second so the released reply has time to be handled after the screen
            // has been destroyed.
            waitFor(() -> System.currentTimeMillis() > end);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
    }
}
