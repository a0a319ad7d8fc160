/*
 * Checks the company's door-device screens: the device list, the bind form with its scan result
 * and field checks, the edit screen with its departments and SIM copy, and the timed unbind
 * confirmation. Each test opens the entrance tile and drives the screens through clicks and typed
 * text. It then reads the group's "devices" collection from the test server's store by serial
 * number through device. Refusals and successes show up as toasts, so the tests wait for the toast
 * text before reading the store.
 */
package com.velsavex.backgroundmanagement.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.company.funtion.entrance.AddCompanyDeviceActivity;
import com.velsavex.backgroundmanagement.company.funtion.entrance.CompanyEntranceActivity;
import com.velsavex.backgroundmanagement.company.funtion.entrance.EditCompanyEntranceActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** J17-J20: the device list, binding a device with a scanned serial, editing it, unbinding it. */
public class EntranceTest extends CompanyTestBase {

    private static RecyclerView list(CompanyEntranceActivity screen, int rows) {
        return shown(screen.findViewById(R.id.rv_employee), rows);
    }

    /**
     * Finds a stored device by its exact serial, or returns null when no record with that serial
     * exists, as after an unbind or a refused bind.
     */
    private Map<String, Object> device(String serial) {
        for (Map<String, Object> d : held("devices")) if (serial.equals(d.get("serialnum"))) return d;
        return null;
    }

    @Test
    public void listShowsDevicesWithTheirState() {
        // Two devices are listed, each row showing name, serial and state: the first online, the
        // second offline.
        RecyclerView list = list(openTile(R.id.cv_entrance, CompanyEntranceActivity.class), 2);
        assertTrue(texts(row(list, 0)).containsAll(List.of("大堂闸机", "SN1001", "在线")));
        assertTrue(texts(row(list, 1)).containsAll(List.of("侧门闸机", "SN1002", "离线")));
    }

    @Test
    public void scannedDeviceIsBoundAfterTheChecks() {
        CompanyEntranceActivity screen = openTile(R.id.cv_entrance, CompanyEntranceActivity.class);
        click(screen.findViewById(R.id.tv_add));
        AddCompanyDeviceActivity add = next(screen, AddCompanyDeviceActivity.class);
        // The form checks its fields in order (serial, then password, then direction), so each
        // click reports only the first one that is missing.
        click(add.findViewById(R.id.tv_employee_submit));
        assertEquals("请输入门禁序列号", lastToast());

        click(add.findViewById(R.id.iv_qr));
        Intent scan = shadowOf(add).getNextStartedActivity();
        // The scanner's result is handed back by hand as a link; the form must take the "SN4101"
        // value from it and put it in the serial field.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "https://qr.example/bind?sn=SN4101"));
        assertEquals("SN4101", text(add.getWindow().getDecorView(), R.id.et_device_serialnum));
        click(add.findViewById(R.id.tv_employee_submit));
        assertEquals("请输入密码", lastToast());
        type(add, R.id.et_device_password, "123456");
        type(add, R.id.et_device_name, "大堂闸机");
        click(add.findViewById(R.id.tv_employee_submit));
        assertEquals("请选择出入类型", lastToast());
        click(add.findViewById(R.id.ll_permision));
        // The direction chooser needs at least two rows; position 1 shows "进门" on the form and is
        // stored as "enter" once the bind succeeds.
        click(row(shown(dialog().findViewById(R.id.rv_department), 2), 1));
        assertEquals("进门", text(add.getWindow().getDecorView(), R.id.tv_permission));

        // Server checks follow the local ones: first the device name already in use is refused,
        // then with a new name the unknown serial "SN9999" is refused, and no record exists for it
        // afterwards.
        click(add.findViewById(R.id.tv_employee_submit));
        await(() -> "设备名字重复".equals(lastToast()));
        type(add, R.id.et_device_serialnum, "SN9999");
        type(add, R.id.et_device_name, "二号门");
        click(add.findViewById(R.id.tv_employee_submit));
        await(() -> "该序列码不存在".equals(lastToast()));
        assertNull(device("SN9999"));

        // The scanned serial with the new name passes both checks; the device is stored with that
        // name and access_ban "enter", and the form closes.
        type(add, R.id.et_device_serialnum, "SN4101");
        click(add.findViewById(R.id.tv_employee_submit));
        await(() -> "添加成功".equals(lastToast()));
        assertTrue(add.isFinishing());
        assertEquals("二号门", device("SN4101").get("name"));
        assertEquals("enter", device("SN4101").get("access_ban"));
    }

    @Test
    public void editedDeviceKeepsItsNameAndDepartmentsAndShowsItsSim() {
        CompanyEntranceActivity screen = openTile(R.id.cv_entrance, CompanyEntranceActivity.class);
        click(row(list(screen, 2), 1));
        EditCompanyEntranceActivity edit = next(screen, EditCompanyEntranceActivity.class);
        // The SIM number arrives in a later reply, so the test waits for it before checking that
        // its row is visible and that the direction reads "出门".
        await(() -> "89860099887766554433".equals(text(edit.getWindow().getDecorView(), R.id.tv_device_mac)));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_edit_device_mac).getVisibility());
        assertEquals("出门", text(edit.getWindow().getDecorView(), R.id.tv_permission));
        RecyclerView departments = shown(edit.findViewById(R.id.rv_attendance), 3);
        // Copying shows a toast and must put exactly the shown SIM number on the clipboard as its
        // first item.
        click(edit.findViewById(R.id.tv_sim_copy));
        assertEquals("复制成功", lastToast());
        android.content.ClipboardManager clip = (android.content.ClipboardManager) edit.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("89860099887766554433", clip.getPrimaryClip().getItemAt(0).getText().toString());

        type(edit, R.id.et_device_name_edit, "");
        click(edit.findViewById(R.id.tv_edit));
        assertEquals("名称不能为空", lastToast());

        // Tapping the first two department rows toggles both, which must leave only "5102" in the
        // stored list. That value is written after the success toast, hence the second wait.
        click(row(departments, 0).findViewById(R.id.lay_item_permission));
        click(row(departments, 1).findViewById(R.id.lay_item_permission));
        type(edit, R.id.et_device_name_edit, "后门闸机");
        click(edit.findViewById(R.id.tv_edit));
        await(() -> "编辑成功".equals(lastToast()) && edit.isFinishing());
        await(() -> List.of("5102").equals(device("SN1002").get("departments")));
        assertEquals("后门闸机", device("SN1002").get("name"));
        assertEquals("out", device("SN1002").get("access_ban"));
    }

    @Test
    public void unbindIsConfirmedAfterFiveSecondsAndDropsTheDevice() {
        CompanyEntranceActivity screen = openTile(R.id.cv_entrance, CompanyEntranceActivity.class);
        click(row(list(screen, 2), 1));
        EditCompanyEntranceActivity edit = next(screen, EditCompanyEntranceActivity.class);
        // The unbind dialog's confirm button starts disabled and is only enabled once about five
        // seconds of looper time have passed; idling for six seconds crosses that point.
        click(edit.findViewById(R.id.tv_unbind));
        View confirm = dialog().findViewById(R.id.btn_confirm);
        assertFalse(confirm.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(confirm.isEnabled());
        click(confirm);
        await(() -> "解绑成功".equals(lastToast()));
        assertTrue(edit.isFinishing());
        // After the confirm the device record with serial SN1002 must be gone from the store, and
        // the edit screen must close.
        assertNull(device("SN1002"));
    }
}
