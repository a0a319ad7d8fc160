/*
 * Drives the building screens end to end: RoomActivity lists buildings, its add menu opens
 * AddDistrictActivity, and each building row's edit button opens EditDistrictActivity. Results are
 * checked against the records the test server's store holds under "units". Each test that needs
 * the list starts a fresh RoomActivity through rooms(), which waits for a seeded door label so the
 * rows exist before any click. Store reads hold the store's monitor while scanning its lists.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.community.funtion.child.CommunityPeopleTestBase;
import com.velsavex.backgroundmanagement.community.funtion.child.room.add.AddBlockDoorActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.room.add.AddCommDoorActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.room.add.AddDistrictActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.room.device.DistrictDeviceActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.room.edit.EditBlockDoorActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.room.edit.EditCommonDoorActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.room.edit.EditDistrictActivity;

import org.junit.Test;

import java.util.Map;

/** A1-A10: buildings and doors, from the rooms tile's RoomActivity. */
public class RoomBuildingsTest extends CommunityPeopleTestBase {

    /**
     * Waits for the seeded "1栋大门" door label because rows are bound only after the list reply
     * arrives; clicking before that would find no edit buttons or door chips.
     */
    private RoomActivity rooms() {
        RoomActivity screen = start(RoomActivity.class, new Intent());
        waitForText(screen.getWindow().getDecorView(), "1栋大门");
        return screen;
    }

    /**
     * Returns the first unit whose name equals the argument, or null when none matches. The null
     * case is how editsAndDeletesABuilding proves a deletion went through.
     */
    private Map<String, Object> unitNamed(String name) {
        synchronized (server.store) {
            for (Map<String, Object> u : held("units")) if (name.equals(u.get("name"))) return u;
        }
        return null;
    }

    /**
     * Adds building "2栋" with 12 floors and expects the stored floor_no to equal 12L, so the text
     * "12" ends up as a Long in the record. Reopening RoomActivity checks that a fresh load lists
     * the new building.
     */
    @Test
    public void listsBuildingsAndAddsOne() {
        RoomActivity screen = rooms();
        assertTrue(texts(screen.getWindow().getDecorView()).contains("南门"));
        click(screen.findViewById(R.id.iv_add));
        // The add button opens a menu dialog, and "添加楼房" picks a building rather than a common
        // door.
        clickText(dialogView(), "添加楼房");
        AddDistrictActivity add = next(screen, AddDistrictActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("2栋");
        ((EditText) add.findViewById(R.id.et_count)).setText("12");
        click(add.findViewById(R.id.tv_comfirm));
        waitForToast("添加成功");
        // The add screen must close itself after the success toast.
        assertTrue(add.isFinishing());
        assertEquals(12L, unitNamed("2栋").get("floor_no"));
        screen = rooms();
        waitForText(screen.getWindow().getDecorView(), "2栋");
    }

    /**
     * Each click reports only the first failing check, so the fields are filled one at a time in
     * this order: empty name, empty count, count over 60, count of 0, then a name that already
     * exists. The first four toasts are read at once with lastToast. The duplicate name "1栋" is
     * reported only after waitForToast, and the screen stays open.
     */
    @Test
    public void addBuildingChecksItsFields() {
        AddDistrictActivity add = start(AddDistrictActivity.class, new Intent());
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("楼房名称不能为空", lastToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("1栋");
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("楼房层数不能为空", lastToast());
        ((EditText) add.findViewById(R.id.et_count)).setText("61");
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("楼房层数不能超过60", lastToast());
        ((EditText) add.findViewById(R.id.et_count)).setText("0");
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("楼房层数不能为0", lastToast());
        ((EditText) add.findViewById(R.id.et_count)).setText("5");
        click(add.findViewById(R.id.tv_comfirm));
        waitForToast("楼房名称已存在");
        assertFalse(add.isFinishing());
    }

    /**
     * 99999999999 is larger than the int maximum of 2147483647. The expected toast shows such
     * input is refused with the same over-60 message, and the screen stays open.
     */
    @Test
    public void aFloorCountTooLongForAnIntIsRefusedAsOverSixty() {
        AddDistrictActivity add = start(AddDistrictActivity.class, new Intent());
        ((EditText) add.findViewById(R.id.et_name)).setText("3栋");
        ((EditText) add.findViewById(R.id.et_count)).setText("99999999999");
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("楼房层数不能超过60", lastToast());
        assertFalse(add.isFinishing());
    }

    /**
     * The first edit button belongs to seeded building "1栋". After renaming it to "一号楼", floor_no
     * is still 6, so the edit leaves the floor count alone. A second pass deletes the building
     * through the confirm dialog.
     */
    @Test
    public void editsAndDeletesABuilding() {
        RoomActivity screen = rooms();
        click(all(laidOut(screen.findViewById(R.id.rv_district)), R.id.tv_edit).get(0));
        EditDistrictActivity edit = next(screen, EditDistrictActivity.class);
        assertEquals("1栋", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_name)).setText("一号楼");
        click(edit.findViewById(R.id.tv_comfirm));
        waitForToast("编辑成功");
        assertEquals(6L, unitNamed("一号楼").get("floor_no"));

        // A fresh RoomActivity is started so the list shows the renamed building before it is
        // deleted.
        screen = rooms();
        click(all(laidOut(screen.findViewById(R.id.rv_district)), R.id.tv_edit).get(0));
        edit = next(screen, EditDistrictActivity.class);
        click(edit.findViewById(R.id.tv_delete));
        click(dialogView().findViewById(R.id.tv_comfirm));
        waitForToast("删除成功");
        assertEquals(null, unitNamed("一号楼"));
    }
}
