/*
 * Drives the property platform's department, device and employee screens in Robolectric by
 * clicking views and setting text, then checks toasts and the records held in server.store. Each
 * test enters through enter() from PropertyFlowTest, and next() returns the activity that a click
 * started, so screens are chained one from another. Every seeding or reading of server.store
 * happens inside synchronized(server.store). Refusal tests set server.answer to a function that
 * replies with status 131 for matching request lines and null for the rest, then check that
 * toasts, dialogs and the refresh layout settle.
 */
package com.velsavex.backgroundmanagement.property;

import static com.velsavex.backgroundmanagement.property.PropertyFlowTest.GROUP;
import static com.velsavex.backgroundmanagement.property.PropertyFlowTest.confirmDialog;
import static com.velsavex.backgroundmanagement.property.PropertyFlowTest.enter;
import static com.velsavex.backgroundmanagement.property.PropertyFlowTest.laidOut;
import static com.velsavex.backgroundmanagement.property.PropertyFlowTest.row;
import static com.velsavex.backgroundmanagement.property.PropertyFlowTest.rowWith;
import static com.velsavex.backgroundmanagement.property.PropertyFlowTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.StandInTestBase;
import com.velsavex.backgroundmanagement.property.funtion.department.PropertyAddDepartmentActivity;
import com.velsavex.backgroundmanagement.property.funtion.department.PropertyDepartmentActivity;
import com.velsavex.backgroundmanagement.property.funtion.department.PropertyEditDepartmentActivity;
import com.velsavex.backgroundmanagement.property.funtion.device.PropertyAddDeviceActivity;
import com.velsavex.backgroundmanagement.property.funtion.device.PropertyDeviceActivity;
import com.velsavex.backgroundmanagement.property.funtion.device.PropertyEditDeviceActivity;
import com.velsavex.backgroundmanagement.property.funtion.employee.PropertyEmployeeActivity;
import com.velsavex.backgroundmanagement.property.funtion.employee.PropertyGrantActivity;
import com.velsavex.backgroundmanagement.property.funtion.employee.deal.PropertyAddEmployeeActivity;
import com.velsavex.backgroundmanagement.property.funtion.employee.deal.PropertyEditEmployeeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.Json;
import standin.Store;

/** Property departments, devices and employees, reached from the function tab. */
public class PropertyManageTest extends StandInTestBase {

    /**
     * Linear search for the first record whose field, read through Store.text, equals value, or
     * null if none matches; for example byField(users, "phoneNum", "13900000009") finds the
     * employee added in the employee test. The value is the receiver of equals, so it must not be
     * null.
     */
    private static Map<String, Object> byField(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> m : list) if (value.equals(Store.text(m.get(key)))) return m;
        return null;
    }

    /** Logs in, picks the property platform and opens the employee list. */
    private static PropertyEmployeeActivity employees() {
        PropertyActivity main = enter();
        click(main.findViewById(R.id.cv_employee));
        return next(main, PropertyEmployeeActivity.class);
    }

    @Test
    public void departmentsAreAddedRenamedAndDeleted() {
        PropertyActivity main = enter();
        click(main.findViewById(R.id.cv_apartment));
        PropertyDepartmentActivity list = next(main, PropertyDepartmentActivity.class);
        // The list starts with one department, the count the final delete brings it back to.
        rows(list.findViewById(R.id.rv_platform), 1);

        click(list.findViewById(R.id.tv_add));
        PropertyAddDepartmentActivity add = next(list, PropertyAddDepartmentActivity.class);
        // Confirming with the name left empty is answered by a toast alone, before any record
        // reaches the store.
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("输入的部门名称不能空", lastToast());
        ((EditText) add.findViewById(R.id.et_info)).setText("保安部");
        click(add.findViewById(R.id.tv_comfirm));
        // The store gaining "保安部" shows the add request reached the server, which comes before the
        // screen can close.
        waitFor(() -> { synchronized (server.store) { return byField(server.store.list(GROUP, "departments"), "name", "保安部") != null; } });
        // The screen closes a while after its reply is in.
        waitFor(() -> {
            // Each poll moves the main looper's clock on by 200 ms so the screen's later finish()
            // gets a chance to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return add.isFinishing();
        });

        // Resuming the list by hand makes it load again, so the new department's row exists for
        // rowWith to find.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        RecyclerView rv = list.findViewById(R.id.rv_platform);
        // Tapping a row's ly_department opens the edit screen for that department.
        click(rowWith(rv, "保安部").findViewById(R.id.ly_department));
        PropertyEditDepartmentActivity edit = next(list, PropertyEditDepartmentActivity.class);
        ((EditText) edit.findViewById(R.id.et_info)).setText("安保部");
        click(edit.findViewById(R.id.tv_comfirm));
        waitFor(() -> { synchronized (server.store) { return byField(server.store.list(GROUP, "departments"), "name", "安保部") != null; } });

        // Three seconds of looper time let the edit screen's pending posts run before the list is
        // resumed and reloaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        // A long press asks to delete the row; confirmDialog then presses btn_confirm in that
        // popup.
        rowWith(rv, "安保部").findViewById(R.id.ly_department).performLongClick();
        confirmDialog(R.id.btn_confirm);
        // Back to one record means only the department that was there at the start remains.
        waitFor(() -> { synchronized (server.store) { return server.store.list(GROUP, "departments").size() == 1; } });
    }

    @Test
    public void refusedDepartmentDeleteAndListAreShown() {
        synchronized (server.store) {
            // A second department makes the list two rows long, which rows(..., 2) below waits
            // for.
            server.store.add(GROUP, "departments", Json.obj("name", "保安部", "usercount", "0"));
        }
        PropertyActivity main = enter();
        click(main.findViewById(R.id.cv_apartment));
        PropertyDepartmentActivity list = next(main, PropertyDepartmentActivity.class);
        RecyclerView rv = rows(list.findViewById(R.id.rv_platform), 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The refused delete closes its popup and reloads the list, which is refused as well.
        server.answer = request -> request.startsWith("DELETE /facex/api/v1/copconfig/department/")
                || request.startsWith("GET /facex/api/v1/copconfig/department/") ? Json.obj("status", 131) : null;
        // Neither the delete nor the list reload can succeed once server.answer is set, so the
        // refusal path is what runs.
        rowWith(rv, "保安部").findViewById(R.id.ly_department).performLongClick();
        confirmDialog(R.id.btn_confirm);
        // Taken right after confirming, the latest dialog is the one shown while the delete runs;
        // it must be closed once the refusal is handled.
        Dialog deleting = ShadowDialog.getLatestDialog();
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh);
        // RefreshState.None means the refused reload also ended rather than leaving the refresh
        // layout stuck.
        waitFor(() -> !deleting.isShowing() && refresh.getState() == RefreshState.None);
        assertEquals("没有操作权限", lastToast());
    }

    @Test
    public void devicesAreAddedEditedAndUnbound() {
        PropertyActivity main = enter();
        click(main.findViewById(R.id.cv_entrance));
        PropertyDeviceActivity list = next(main, PropertyDeviceActivity.class);
        // One device is listed before the add.
        rows(list.findViewById(R.id.rv_employee), 1);

        click(list.findViewById(R.id.tv_add));
        PropertyAddDeviceActivity add = next(list, PropertyAddDeviceActivity.class);
        // Submitting the empty form is refused with a toast that asks for the serial number.
        click(add.findViewById(R.id.tv_employee_submit));
        assertEquals("请输入门禁序列号", lastToast());
        ((EditText) add.findViewById(R.id.et_device_serialnum)).setText("PSN7002");
        ((EditText) add.findViewById(R.id.et_device_password)).setText("123456");
        ((EditText) add.findViewById(R.id.et_device_name)).setText("物业后门");
        ((TextView) add.findViewById(R.id.tv_permission)).setText("进门");
        ((TextView) add.findViewById(R.id.tv_type)).setText("安全门禁");
        // The permission and type are set straight on their TextViews, taking the place of picking
        // them.
        click(add.findViewById(R.id.tv_employee_submit));
        waitFor(() -> "添加成功".equals(lastToast()));
        synchronized (server.store) {
            Map<String, Object> d = byField(server.store.list(GROUP, "devices"), "serialnum", "PSN7002");
            assertEquals("物业后门", d.get("name"));
            // The chosen permission text "进门" is stored as mode "1", so the screen converts the
            // label to a code before sending.
            assertEquals("1", d.get("mode"));
        }

        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        // After the reload the list holds two rows, and row 1 is PSN7002, the device the later
        // checks read back.
        RecyclerView rv = rows(list.findViewById(R.id.rv_employee), 2);
        click(row(rv, 1));
        PropertyEditDeviceActivity edit = next(list, PropertyEditDeviceActivity.class);
        EditText name = edit.findViewById(R.id.et_device_name_edit);
        // This name is refused with "设备名字重复" while the edit screen stays open, and the same field
        // is then retried with a new name.
        name.setText("物业大门");
        click(edit.findViewById(R.id.tv_edit));
        waitFor(() -> "设备名字重复".equals(lastToast()));
        name.setText("物业侧门");
        click(edit.findViewById(R.id.tv_edit));
        waitFor(() -> "编辑成功".equals(lastToast()));
        synchronized (server.store) {
            assertEquals("物业侧门", byField(server.store.list(GROUP, "devices"), "serialnum", "PSN7002").get("name"));
        }

        // Unbinding asks for confirmation first; the looper is moved on before the dialog is
        // confirmed.
        click(edit.findViewById(R.id.tv_unbind));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        confirmDialog(R.id.btn_confirm);
        waitFor(() -> "解绑成功".equals(lastToast()));
        synchronized (server.store) {
            // Unbinding removes the device's record from the store altogether, not just a flag on
            // it.
            assertNull(byField(server.store.list(GROUP, "devices"), "serialnum", "PSN7002"));
        }
    }

    @Test
    public void employeesAreAddedEditedGrantedAndDeleted() {
        PropertyEmployeeActivity list = employees();
        RecyclerView rv = list.findViewById(R.id.rv_employee);
        // Seeing "王物业" shows the first page of employees has loaded before anything is clicked.
        rowWith(rv, "王物业");

        click(list.findViewById(R.id.tv_add));
        PropertyAddEmployeeActivity add = next(list, PropertyAddEmployeeActivity.class);
        // The checks run in a fixed order: an empty name is refused first, then, once name and
        // phone are given, the missing department.
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("名字不能为空", lastToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("陈保安");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000009");
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("请选择部门", lastToast());
        ((TextView) add.findViewById(R.id.tv_apartment)).setText("物业部");
        ((TextView) add.findViewById(R.id.tv_stafftype)).setText("技术员");
        // Department and staff type are written straight into their TextViews, taking the place of
        // picking them from lists.
        click(add.findViewById(R.id.tv_comfirm));
        waitFor(() -> "添加成功".equals(lastToast()));
        String personid;
        synchronized (server.store) {
            Map<String, Object> u = byField(server.store.list(GROUP, "users"), "phoneNum", "13900000009");
            // Usertype "17" and the endtime are set by the add request, not typed here; personid
            // comes from the store and is kept for every later lookup.
            assertEquals("17", u.get("usertype"));
            assertEquals("2038-01-01 00:00:00", u.get("endtime"));
            personid = Store.text(u.get("personid"));
        }

        ((EditText) list.findViewById(R.id.et_search)).setText("陈保");
        // Typing "陈保" filters the list until the new employee's row shows; that row view serves
        // the edit, grant and delete steps below.
        View found = rowWith(rv, "陈保安");
        click(found.findViewById(R.id.sml));
        PropertyEditEmployeeActivity edit = next(list, PropertyEditEmployeeActivity.class);
        ((EditText) edit.findViewById(R.id.et_post)).setText("队长");
        click(edit.findViewById(R.id.tv_comfirm));
        waitFor(() -> "编辑成功".equals(lastToast()));
        synchronized (server.store) {
            // The text typed into et_post is stored in the user's "title" field.
            assertEquals("队长", byField(server.store.list(GROUP, "users"), "personid", personid).get("title"));
        }

        click(found.findViewById(R.id.tv_permission));
        PropertyGrantActivity grant = next(list, PropertyGrantActivity.class);
        ToggleButton toggle = grant.findViewById(R.id.tb_switch_guest);
        // Waiting for the guest toggle to read off lets the screen finish setting its first state,
        // so the click turns it on.
        waitFor(() -> !toggle.isChecked());
        click(toggle);
        waitFor(() -> "授权成功".equals(lastToast()));
        synchronized (server.store) {
            // The expected 1L means invite is stored as a Long; an Integer 1 would fail
            // assertEquals.
            assertEquals(1L, byField(server.store.list(GROUP, "users"), "personid", personid).get("invite"));
        }

        click(found.findViewById(R.id.tv_delete));
        confirmDialog(R.id.btn_confirm);
        waitFor(() -> "删除成功".equals(lastToast()));
        synchronized (server.store) {
            // Deleting removes the user's record, so a lookup by its personid finds nothing.
            assertNull(byField(server.store.list(GROUP, "users"), "personid", personid));
        }
    }

    @Test
    public void refusedDepartmentListIsShownOnTheAddEmployeeScreen() {
        PropertyEmployeeActivity list = employees();
        rowWith(list.findViewById(R.id.rv_employee), "王物业");
        // Only the department list is refused; the add screen asks for it on opening and shows the
        // refusal in a prefixed toast.
        server.answer = request -> request.startsWith("GET /facex/api/v1/copconfig/department/") ? Json.obj("status", 131) : null;
        click(list.findViewById(R.id.tv_add));
        next(list, PropertyAddEmployeeActivity.class);
        waitFor(() -> "获取部门信息失败：没有操作权限".equals(lastToast()));
    }

    @Test
    public void employeesSecondPageIsShownOnce() {
        synchronized (server.store) {
            // Eleven more staff records make the list span two pages, 12 rows in all as the final
            // check expects.
            for (int i = 1; i <= 11; i++)
                server.store.add(GROUP, "users", Json.obj("personid", "P80" + i, "name", String.format("保洁%02d", i),
                        "phoneNum", String.format("139000002%02d", i), "department", "物业部", "usertype", "16",
                        "endtime", "2038-01-01 00:00:00", "imgurl", ""));
        }
        PropertyEmployeeActivity list = employees();
        RecyclerView rv = list.findViewById(R.id.rv_employee);
        rowWith(rv, "王物业");
        // The last row asks for the second page a second later.
        waitFor(() -> {
            // Laying the list out shows its last row, which asks for the next page; each poll
            // moves the looper 500 ms so that delayed request can run.
            laidOut(rv);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return rv.getAdapter().getItemCount() >= 12;
        });
        // Two more seconds with the count still 12 show the last row did not load the second page
        // a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(12, rv.getAdapter().getItemCount());
    }

    @Test
    public void aSearchReplyForEarlierTextArrivingLateAddsNoRows() {
        PropertyEmployeeActivity list = employees();
        RecyclerView rv = list.findViewById(R.id.rv_employee);
        rowWith(rv, "王物业");
        // The reply for the first text, "王", arrives after the one for "王物业"; its rows must not be
        // added to the list.
        typeWithTheFirstReplyLast(list.findViewById(R.id.et_search), "王", "王物业");
        rowWith(rv, "王物业");
        // A full second of wall-clock time gives the late reply room to arrive before rows are
        // counted.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        laidOut(rv);
        int shown = 0;
        // Each row whose texts contain "王物业" counts once, so two would mean the late reply added a
        // duplicate.
        for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains("王物业")) shown++;
        assertEquals(1, shown);
    }

    @Test
    public void refusedEmployeeDeleteAndListAreShown() {
        PropertyEmployeeActivity list = employees();
        View row = rowWith(list.findViewById(R.id.rv_employee), "王物业");

        // The refused delete closes its popup and reloads the list, which is refused as well.
        server.answer = request -> request.startsWith("DELETE /facex/api/v1/kaytioncloud/delusers")
                || request.startsWith("GET /facex/api/v1/user/") ? Json.obj("status", 131) : null;
        // Both the delete and the reload that follows it get the status 131 reply.
        click(row.findViewById(R.id.tv_delete));
        confirmDialog(R.id.btn_confirm);
        Dialog deleting = ShadowDialog.getLatestDialog();
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh);
        waitFor(() -> !deleting.isShowing() && refresh.getState() == RefreshState.None);
        assertEquals("没有操作权限", lastToast());
        synchronized (server.store) {
            // Three users still stored shows the refused delete removed nobody.
            assertEquals(3, server.store.list(GROUP, "users").size());
        }
    }

    @Test
    public void refusedEmployeeEditSaysSo() {
        PropertyEmployeeActivity list = employees();
        click(rowWith(list.findViewById(R.id.rv_employee), "王物业").findViewById(R.id.sml));
        PropertyEditEmployeeActivity edit = next(list, PropertyEditEmployeeActivity.class);
        // Only update requests are refused here, so the edit screen itself loads as usual.
        server.answer = request -> request.startsWith("PUT /facex/api/v1/kaytioncloud/") ? Json.obj("status", 131) : null;
        ((EditText) edit.findViewById(R.id.et_post)).setText("队长");
        click(edit.findViewById(R.id.tv_comfirm));
        waitFor(() -> "编辑失败".equals(lastToast()));
        // After the failure the progress dialog is closed but the edit screen stays open, so the
        // user can try again.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing() && !edit.isFinishing());
    }
}
