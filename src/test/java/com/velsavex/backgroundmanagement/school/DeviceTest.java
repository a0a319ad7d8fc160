/*
 * Covers the device screens: adding a device, editing one, unbinding it, and filling the serial
 * field from a scan result. edit() opens the seeded device and returns only once its scope list
 * has an adapter, so the edit and unbind tests start from a fully loaded screen. Results are read
 * back from server.store's "devices" list under the store's lock. The failed-unbind test empties
 * that list itself, so the unbind request meets a missing device.
 */
package com.velsavex.backgroundmanagement.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.android.Intents;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.school.funtion.device.AddSchoolDeviceActivity;
import com.velsavex.backgroundmanagement.school.funtion.device.EditSchoolDeviceActivity;
import com.velsavex.backgroundmanagement.school.funtion.device.SchoolDeviceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** S31-S34: the school's devices. */
public class DeviceTest extends SchoolTestBase {

    /**
     * Lays out the device list once it holds count records; the list view's id is rv_employee.
     */
    private static RecyclerView devices(SchoolDeviceActivity screen, int count) {
        return rows(screen.findViewById(R.id.rv_employee), count);
    }

    /**
     * Checks the seeded device's name, serial and status in its row, then opens it for editing.
     */
    private EditSchoolDeviceActivity edit() {
        SchoolDeviceActivity screen = start(SchoolDeviceActivity.class, new Intent());
        assertTrue(texts(devices(screen, 1)).containsAll(List.of("校门闸机", "SN6001", "在线")));
        click(row(devices(screen, 1), 0));
        EditSchoolDeviceActivity edit = next(screen, EditSchoolDeviceActivity.class);
        ExpandableListView scope = edit.findViewById(R.id.rv_attendance);
        // Waits until the scope list has an adapter, so the office and class ticks are loaded
        // before any edit is submitted.
        waitFor(() -> scope.getExpandableListAdapter() != null);
        return edit;
    }

    @Test
    public void addsADeviceButNoEmptyFieldOrKnownName() {
        SchoolDeviceActivity screen = start(SchoolDeviceActivity.class, new Intent());
        click(screen.findViewById(R.id.tv_add));
        AddSchoolDeviceActivity add = next(screen, AddSchoolDeviceActivity.class);
        // Each submit fills one more field, so each of the required-field checks fires in turn:
        // serial, password, name, then access type.
        click(add.findViewById(R.id.tv_employee_submit));
        assertEquals("请输入门禁序列号", lastToast());
        type(add, R.id.et_device_serialnum, "SN6002");
        click(add.findViewById(R.id.tv_employee_submit));
        assertEquals("请输入密码", lastToast());
        type(add, R.id.et_device_password, "123456");
        click(add.findViewById(R.id.tv_employee_submit));
        assertEquals("请输入门禁名称", lastToast());
        type(add, R.id.et_device_name, "校门闸机");
        click(add.findViewById(R.id.tv_employee_submit));
        assertEquals("请选择出入类型", lastToast());
        // Picks the first access type, which the stored record later shows as access_ban "out".
        pick(add.findViewById(R.id.ll_permision), 0);
        click(add.findViewById(R.id.tv_employee_submit));
        // With every field filled, the chosen name matches the seeded device, so the save is
        // refused and the refusal toast is awaited.
        waitFor(() -> "设备名字重复".equals(lastToast()));
        // A serial the store does not hold gives a different refusal toast.
        type(add, R.id.et_device_serialnum, "SN6999");
        click(add.findViewById(R.id.tv_employee_submit));
        waitFor(() -> "该序列码不存在".equals(lastToast()));
        // Restores the valid serial and picks a new name, so this submit succeeds.
        type(add, R.id.et_device_serialnum, "SN6002");
        type(add, R.id.et_device_name, "后门闸机");
        click(add.findViewById(R.id.tv_employee_submit));
        waitFor(() -> "添加成功".equals(lastToast()));
        synchronized (server.store) {
            // Index 1 is used because the seeded device sits at index 0.
            Map<String, Object> d = held("devices").get(1);
            assertEquals("SN6002", d.get("serialnum"));
            assertEquals("out", d.get("access_ban"));
            assertEquals("27", d.get("type"));
        }
    }

    @Test
    public void editsADeviceKeepingItsTickedOfficeAndClassOnce() {
        EditSchoolDeviceActivity edit = edit();
        // Clearing the name is refused by the toast asserted straight after the tap, with no wait.
        type(edit, R.id.et_device_name_edit, "");
        click(edit.findViewById(R.id.tv_edit));
        assertEquals("名称不能为空", lastToast());
        type(edit, R.id.et_device_name_edit, "南门闸机");
        // One tap on the switch is what sets stu_pass_limit_on to true in the stored record.
        click(edit.findViewById(R.id.sw_permission));
        click(edit.findViewById(R.id.tv_edit));
        waitFor(() -> "编辑成功".equals(lastToast()));
        synchronized (server.store) {
            Map<String, Object> d = held("devices").get(0);
            assertEquals("南门闸机", d.get("name"));
            assertEquals(true, d.get("stu_pass_limit_on"));
            // Each ticked office and class id appears once in what was sent, in this order.
            assertEquals("[6201, 6101]", d.get("office_ids").toString());
            assertEquals("[6111]", d.get("stu_class_ids").toString());
        }
    }

    @Test
    public void unbindsADeviceAfterTheCountdown() {
        EditSchoolDeviceActivity edit = edit();
        click(edit.findViewById(R.id.tv_unbind));
        // The unbind confirm comes after a countdown, so the main looper's clock is advanced five
        // seconds before the confirm button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        clickInDialog(R.id.btn_confirm);
        waitFor(() -> "解绑成功".equals(lastToast()));
        // A successful unbind finishes the edit screen.
        assertTrue(edit.isFinishing());
        synchronized (server.store) {
            assertEquals(0, held("devices").size());
        }
    }

    @Test
    public void failedUnbindClosesTheLoadingPopup() {
        EditSchoolDeviceActivity edit = edit();
        synchronized (server.store) {
            // Emptying the devices list makes the unbind request fail.
            held("devices").clear();
        }
        click(edit.findViewById(R.id.tv_unbind));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        clickInDialog(R.id.btn_confirm);
        // The loading popup is the latest dialog, and a failed unbind must close it.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Some toast other than the success one is shown, and the screen stays open.
        assertTrue(lastToast() != null && !"解绑成功".equals(lastToast()));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aScannedLinkWithoutAnEqualsSignFillsTheSerialField() {
        SchoolDeviceActivity screen = start(SchoolDeviceActivity.class, new Intent());
        click(screen.findViewById(R.id.tv_add));
        AddSchoolDeviceActivity add = next(screen, AddSchoolDeviceActivity.class);
        click(add.findViewById(R.id.iv_qr));
        // The scan screen is started for a result, and the test answers that same intent with a
        // result extra.
        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "https://device.example/sn/SN6002"));
        // A scanned text with no "=" is copied into the serial field unchanged.
        assertEquals("https://device.example/sn/SN6002",
                ((EditText) add.findViewById(R.id.et_device_serialnum)).getText().toString());
    }
}
