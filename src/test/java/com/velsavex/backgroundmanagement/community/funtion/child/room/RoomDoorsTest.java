/*
 * Covers door management from RoomActivity: adding building doors in AddBlockDoorActivity and
 * common doors in AddCommDoorActivity, editing and deleting both kinds through a door chip's
 * settings menu, and binding devices in DistrictDeviceActivity. Doors are found in the store's
 * "doors" records by floor_name, and devices in "devices" by list position. One test replaces the
 * token and saved preferences with a rental community's before starting the screen.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.community.funtion.child.CommunityPeopleTestBase;
import com.velsavex.backgroundmanagement.community.funtion.child.room.add.AddBlockDoorActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.room.add.AddCommDoorActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.room.device.DistrictDeviceActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.room.edit.EditBlockDoorActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.room.edit.EditCommonDoorActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** A5-A10: building and common doors and their devices, from RoomActivity. */
public class RoomDoorsTest extends CommunityPeopleTestBase {

    /**
     * Waits for the seeded "1栋大门" chip so the building and common door lists are bound before the
     * tests click into them.
     */
    private RoomActivity rooms() {
        RoomActivity screen = start(RoomActivity.class, new Intent());
        waitForText(screen.getWindow().getDecorView(), "1栋大门");
        return screen;
    }

    /**
     * Returns the first door whose floor_name matches, or null. A null result is the deletion
     * check in deletesBothKindsOfDoor.
     */
    private Map<String, Object> door(String name) {
        synchronized (server.store) {
            for (Map<String, Object> d : held("doors")) if (name.equals(d.get("floor_name"))) return d;
        }
        return null;
    }

    /** Opens the menu of a door chip: the building door (in rv_district) or the common one (rv_common). */
    private void doorMenu(RoomActivity screen, int list, String entry) {
        click(all(laidOut(screen.findViewById(list)), R.id.iv_setting).get(0));
        clickText(dialogView(), entry);
    }

    @Test
    public void addsABuildingDoor() {
        RoomActivity screen = rooms();
        click(all(laidOut(screen.findViewById(R.id.rv_district)), R.id.tv_addblock).get(0));
        AddBlockDoorActivity add = next(screen, AddBlockDoorActivity.class);
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("输入的楼房门不能为空", lastToast());
        ((EditText) add.findViewById(R.id.et_door)).setText("1栋大门");
        click(add.findViewById(R.id.tv_comfirm));
        waitForToast("楼房门不能重复");
        ((EditText) add.findViewById(R.id.et_door)).setText("1栋后门");
        click(add.findViewById(R.id.tv_comfirm));
        waitForToast("添加成功");
        assertEquals("5001", door("1栋后门").get("department_id"));
    }

    @Test
    public void addsACommonDoorForChosenBuildings() {
        RoomActivity screen = rooms();
        click(screen.findViewById(R.id.iv_add));
        clickText(dialogView(), "添加公共门");
        AddCommDoorActivity add = next(screen, AddCommDoorActivity.class);
        ((EditText) add.findViewById(R.id.et_door)).setText("北门");
        click(add.findViewById(R.id.cb_district));
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("请勾选可通行的权限", lastToast());
        clickText(add.findViewById(R.id.fl_district_permission), "1栋");
        click(add.findViewById(R.id.tv_comfirm));
        waitForToast("添加成功");
        assertEquals("5001,common_area_department_id", door("北门").get("department_id"));
        assertEquals(1L, door("北门").get("part_person"));
    }

    @Test
    public void aRentalCommunityAddsACommonDoor() {
        // The token is made under the store's lock for the account named by that phone number, so
        // later requests run as that account.
        synchronized (server.store) {
            UserInfo.token = server.store.newToken(server.store.account("13800000001"));
        }
        // The group id, email and rental flag are saved before RoomActivity starts, because the
        // screen reads them when it loads. Waiting for "2栋" shows this community's buildings have
        // loaded.
        SpUtil.putString(App.getInstance(), SharepreferenceString.GROUPID, "1597968315402");
        SpUtil.putString(App.getInstance(), SharepreferenceString.EMAIL, "district@platform.example");
        SpUtil.putBoolean(App.getInstance(), SharepreferenceString.IS_RENTAL, true);
        RoomActivity screen = start(RoomActivity.class, new Intent());
        waitForText(screen.getWindow().getDecorView(), "2栋");
        click(screen.findViewById(R.id.iv_add));
        clickText(dialogView(), "添加公共门");
        next(screen, AddCommDoorActivity.class);
    }

    @Test
    public void editsBothKindsOfDoor() {
        RoomActivity screen = rooms();
        doorMenu(screen, R.id.rv_district, "编辑");
        EditBlockDoorActivity block = next(screen, EditBlockDoorActivity.class);
        ((EditText) block.findViewById(R.id.et_door)).setText("1栋正门");
        click(block.findViewById(R.id.tv_comfirm));
        waitForToast("编辑成功");
        assertEquals(5101L, door("1栋正门").get("id"));

        doorMenu(screen, R.id.rv_common, "编辑");
        EditCommonDoorActivity common = next(screen, EditCommonDoorActivity.class);
        ((EditText) common.findViewById(R.id.et_door)).setText("南大门");
        click(common.findViewById(R.id.tv_comfirm));
        // The toast is the same as the first edit's, so the stand-in's record is what tells this edit is done.
        waitFor(() -> door("南大门") != null);
        waitForToast("编辑成功");
        assertEquals("common_area_department_id", door("南大门").get("department_id"));
    }

    @Test
    public void deletesBothKindsOfDoor() {
        RoomActivity screen = rooms();
        doorMenu(screen, R.id.rv_district, "删除");
        click(dialogView().findViewById(R.id.tv_comfirm));
        waitForToast("删除成功");
        assertNull(door("1栋大门"));

        doorMenu(screen, R.id.rv_common, "删除");
        click(dialogView().findViewById(R.id.tv_comfirm));
        waitFor(() -> door("南门") == null);
    }

    /**
     * The casts of district_floor_ids to List<Object> are unchecked, and this annotation silences
     * that warning.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void bindsAndUnbindsADoorsDevice() {
        RoomActivity screen = rooms();
        doorMenu(screen, R.id.rv_district, "设备");
        DistrictDeviceActivity devices = next(screen, DistrictDeviceActivity.class);
        View root = devices.getWindow().getDecorView();
        waitForText(root, "1栋门禁");
        // The bind choices come with the device list, a reply of their own beside the bound devices'.
        waitFor(() -> arrived(devices, "deviceDataBeans"));
        click(devices.findViewById(R.id.tv_comfirm));
        clickText(dialogView(), "西门门禁");
        waitForToast("绑定成功");
        synchronized (server.store) {
            Map<String, Object> west = held("devices").get(3);
            assertTrue(((List<Object>) west.get("district_floor_ids")).contains(5101L));
        }
        // "SN4004" appearing shows the bound list has reloaded with the new device before the
        // unbind starts.
        waitForText(root, "SN4004");
        clickText(root, "解绑");
        click(dialogView().findViewById(R.id.tv_comfirm));
        waitForToast("解绑成功");
        synchronized (server.store) {
            assertFalse(((List<Object>) held("devices").get(0).get("district_floor_ids")).contains(5101L));
        }
    }
}
