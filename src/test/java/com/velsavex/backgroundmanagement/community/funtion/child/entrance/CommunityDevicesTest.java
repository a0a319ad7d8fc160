/*
 * Covers the community platform's device screens: the device list, adding entrance and indoor
 * devices, editing an entrance device's buildings, unbinding, the bind-card QR screen and the
 * older entrance list. Tests reach a screen through devices or editor, which start the list and
 * wait until "西门门禁" is shown. Results are then checked in the store's devices collection by serial
 * number through device, or in the store's command log. CommunityPeopleTestBase signs into GROUP
 * before each test.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.community.funtion.child.CommunityPeopleTestBase;

import org.junit.Test;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** D1-D11: the community's devices. */
public class CommunityDevicesTest extends CommunityPeopleTestBase {

    private DeviceActivity devices() {
        DeviceActivity screen = start(DeviceActivity.class, new Intent());
        // Waiting for "西门门禁" means the list has loaded, so later row lookups find rows that are
        // already bound.
        waitForText(screen.findViewById(R.id.rv_employee), "西门门禁");
        return screen;
    }

    private static View row(DeviceActivity screen, String name) {
        // Only the children laid out within the 4000-pixel height are searched. A missing name
        // fails with an assertion rather than returning null.
        RecyclerView list = laidOut(screen.findViewById(R.id.rv_employee));
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        throw new AssertionError("no row " + name);
    }

    private Map<String, Object> device(String serial) {
        // Scans the devices under the store lock and returns null when no device has that serial,
        // which the unbind tests assert.
        synchronized (server.store) {
            for (Map<String, Object> d : held("devices")) if (serial.equals(d.get("serialnum"))) return d;
        }
        return null;
    }

    @Test
    public void listsDevicesAndPushesABaseImage() {
        DeviceActivity screen = devices();
        List<String> shown = texts(laidOut(screen.findViewById(R.id.rv_employee)));
        // The rows include an indoor unit bound to 1栋101, a public device and an offline device.
        assertTrue(shown.toString(), shown.contains("室内") && shown.contains("1栋101") && shown.contains("公共") && shown.contains("离线"));
        // The offline device is refused locally. The online "1栋门禁" instead sends an "updateimg"
        // command, which becomes the last entry in the store's command log.
        click(row(screen, "西门门禁").findViewById(R.id.tv_update_img));
        assertEquals("请保持设备在线才可更新", lastToast());
        click(row(screen, "1栋门禁").findViewById(R.id.tv_update_img));
        waitForToast("发送成功，设备正在更新底图");
        synchronized (server.store) {
            assertEquals("updateimg", server.store.commands.get(server.store.commands.size() - 1).get("command"));
        }
    }

    @Test
    public void addsAnEntranceDevice() {
        DeviceActivity list = devices();
        click(list.findViewById(R.id.tv_add));
        // The add button opens a type picker, and "普通门禁机" leads to the entrance form.
        clickText(dialogView(), "普通门禁机");
        AddCommunityDeviceActivity add = next(list, AddCommunityDeviceActivity.class);
        // The serial is checked first and the in/out type second, both before anything is sent.
        click(add.findViewById(R.id.tv_employee_submit));
        assertEquals("请输入门禁序列号", lastToast());
        ((EditText) add.findViewById(R.id.et_device_serialnum)).setText("SN4010");
        ((EditText) add.findViewById(R.id.et_device_password)).setText("123456");
        ((EditText) add.findViewById(R.id.et_device_name)).setText("1栋门禁");
        click(add.findViewById(R.id.tv_employee_submit));
        assertEquals("请选择出入类型", lastToast());
        click(add.findViewById(R.id.ll_permision));
        clickText(dialogView(), "出门");
        click(add.findViewById(R.id.tv_employee_submit));
        // "1栋门禁" is already the name of a seeded device, so saving answers "设备名字重复"; the new name
        // then goes through.
        waitForToast("设备名字重复");
        ((EditText) add.findViewById(R.id.et_device_name)).setText("北门门禁");
        click(add.findViewById(R.id.tv_employee_submit));
        waitForToast("添加成功");
        // Choosing "出门" stores access_ban "out".
        assertEquals("out", device("SN4010").get("access_ban"));
        assertEquals("北门门禁", device("SN4010").get("name"));
    }

    @Test
    public void addsAnIndoorUnitForAFreeRoom() {
        DeviceActivity list = devices();
        click(list.findViewById(R.id.tv_add));
        clickText(dialogView(), "住户室内机");
        AddCommunityIndoorDeviceActivity add = next(list, AddCommunityIndoorDeviceActivity.class);
        ((EditText) add.findViewById(R.id.et_device_serialnum)).setText("SN4011");
        ((EditText) add.findViewById(R.id.et_device_password)).setText("123456");
        ((EditText) add.findViewById(R.id.et_device_name)).setText("102室内机");
        click(add.findViewById(R.id.tv_submit));
        // A room is required before the unit can be saved.
        assertEquals("请输入房间名", lastToast());
        // The room row is clicked again until its dialog lists "1栋", since the buildings may
        // arrive after the first open.
        waitFor(() -> {
            click(add.findViewById(R.id.rl_go_to_editindoor));
            return texts(laidOut(dialogView())).contains("1栋");
        });
        clickText(dialogView(), "1栋");
        waitForText(dialogView(), "102");
        clickText(dialogView(), "102");
        click(add.findViewById(R.id.tv_submit));
        waitForToast("添加成功");
        // Choosing building 1栋 and then room 102 binds the unit to room id 5202, compared as a
        // Long.
        assertEquals(5202L, device("SN4011").get("room_id"));
    }

    /**
     * The unchecked cast reads the stored departments as a list.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void editsAnEntranceDeviceAndItsBuildings() {
        EditCommunityEntranceActivity edit = editor("1栋门禁");
        View grid = edit.findViewById(R.id.rv_attendance);
        waitForText(grid, "1栋");
        ((EditText) edit.findViewById(R.id.et_device_name_edit)).setText("");
        click(edit.findViewById(R.id.tv_edit));
        // An emptied name is refused locally.
        assertEquals("名称不能为空", lastToast());
        ((EditText) edit.findViewById(R.id.et_device_name_edit)).setText("一号楼门禁");
        click(edit.findViewById(R.id.tv_edit));
        waitForToast("编辑成功");
        assertEquals("一号楼门禁", device("SN4001").get("name"));
        // Renaming the device leaves its access_ban at "enter".
        assertEquals("enter", device("SN4001").get("access_ban"));

        // The saved edit reloads the buildings grid.
        waitForText(grid, "公共区域");
        clickText(grid, "公共区域");
        // Tapping "公共区域" adds the common-area department to SN4001, which is checked by polling
        // the store.
        waitFor(() -> ((List<Object>) device("SN4001").get("departments")).contains("common_area_department_id"));
    }

    /** The edit screen of this entrance device, opened from the device list. */
    private EditCommunityEntranceActivity editor(String device) {
        DeviceActivity list = devices();
        click(row(list, device));
        return next(list, EditCommunityEntranceActivity.class);
    }

    /** Whether the grid draws this department's cell as held (white text). */
    private static boolean granted(View grid, String name) {
        // Finds the visible tv_permission cell whose text matches exactly, and reads held from
        // white text. A missing cell fails rather than returning false.
        for (View cell : all(laidOut(grid), R.id.tv_permission))
            if (name.equals(((TextView) cell).getText().toString())) return ((TextView) cell).getCurrentTextColor() == Color.WHITE;
        throw new AssertionError("no cell " + name);
    }

    @Test
    public void eachBuildingTapGrantsOrRevokesByWhatTheDeviceHolds() {
        // On SN4004 a tap grants a building the device lacks and revokes one it holds. The
        // sequence turns 1栋 on, 公共区域 on, then 1栋 off, leaving only the common-area department in
        // the store.
        EditCommunityEntranceActivity edit = editor("西门门禁");
        View grid = edit.findViewById(R.id.rv_attendance);
        waitForText(grid, "公共区域");
        clickText(grid, "1栋");
        waitFor(() -> granted(grid, "1栋"));
        clickText(grid, "公共区域");
        waitFor(() -> granted(grid, "公共区域"));
        clickText(grid, "1栋");
        waitFor(() -> !granted(grid, "1栋"));
        assertTrue(granted(grid, "公共区域"));
        assertEquals(List.of("common_area_department_id"), device("SN4004").get("departments"));
    }

    @Test
    public void unbindsAnEntranceDevice() {
        EditCommunityEntranceActivity edit = editor("1栋门禁");
        click(edit.findViewById(R.id.tv_unbind));
        View confirm = dialogView().findViewById(R.id.btn_confirm);
        // Six seconds of main-looper time pass before the confirm click. The unbind then removes
        // SN4001 and logs an "unbind" command last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        click(confirm);
        waitForToast("解绑成功");
        assertNull(device("SN4001"));
        synchronized (server.store) {
            assertEquals("unbind", server.store.commands.get(server.store.commands.size() - 1).get("command"));
        }
    }

    @Test
    public void editsAndUnbindsAnIndoorUnit() {
        DeviceActivity list = devices();
        click(row(list, "101室内机"));
        CommunityEditIndoorDeviceActivity edit = next(list, CommunityEditIndoorDeviceActivity.class);
        // The indoor editor shows its bound room as "1栋101".
        assertEquals("1栋101", ((EditText) edit.findViewById(R.id.et_room_no)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_device_name)).setText("张三家室内机");
        click(edit.findViewById(R.id.tv_submit));
        waitForToast("编辑成功");
        assertEquals("张三家室内机", device("SN4002").get("name"));

        click(edit.findViewById(R.id.tv_unbind));
        View confirm = dialogView().findViewById(R.id.btn_confirm);
        // The indoor unbind uses the same six-second idle before confirming, and it removes
        // SN4002.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        click(confirm);
        waitForToast("解绑成功");
        assertNull(device("SN4002"));
    }

    @Test
    public void showsTheBindCardQrCodes() {
        DeviceActivity list = devices();
        // The bind-card action on the card-reader row opens the QR screen, and both QR image views
        // must get drawables.
        click(row(list, "南门读卡机").findViewById(R.id.lay_device_bind_card));
        BindCardQrActivity qr = next(list, BindCardQrActivity.class);
        waitFor(() -> ((ImageView) qr.findViewById(R.id.img_wx_qr)).getDrawable() != null
                && ((ImageView) qr.findViewById(R.id.img_app_qr)).getDrawable() != null);
        assertNotNull(((ImageView) qr.findViewById(R.id.img_app_qr)).getDrawable());
    }

    @Test
    public void olderDeviceListOpensTheAddAndEditScreens() {
        CommunityEntranceActivity screen = start(CommunityEntranceActivity.class, new Intent());
        // The older entrance list is searched through its whole window rather than a list id, and
        // it counts as loaded once "SN4002" shows. Its add button and rows open the same add and
        // edit screens as the device list.
        View root = screen.getWindow().getDecorView();
        waitForText(root, "SN4002");
        click(screen.findViewById(R.id.tv_add));
        next(screen, AddCommunityDeviceActivity.class);
        clickText(root, "1栋门禁");
        EditCommunityEntranceActivity edit = next(screen, EditCommunityEntranceActivity.class);
        assertEquals("1栋门禁", ((EditText) edit.findViewById(R.id.et_device_name_edit)).getText().toString());
    }
}
