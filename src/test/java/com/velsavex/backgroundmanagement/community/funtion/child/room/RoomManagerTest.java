/*
 * Drives DistrictManagerActivity for unit "5001" and the screens its buttons open: adding,
 * renaming, moving and deleting rooms, limiting residents and setting areas. manager() waits until
 * the expandable list's adapter has groups, expands every group so room rows are laid out, then
 * waits for room "101". Most tests then tick that first room and act on it. Results are checked in
 * the store's "rooms" records by roomname.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.community.funtion.child.CommunityPeopleTestBase;
import com.velsavex.backgroundmanagement.community.funtion.child.room.add.AddRoomActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.room.manager.DistrictManagerActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.room.manager.EditRoomActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.room.manager.LimitCountActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.room.manager.RoomSettingsActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.room.manager.TransferRoomActivity;

import org.junit.Test;

import java.util.Map;

/** A11-A17: a building's floors and rooms in DistrictManagerActivity and the screens it opens. */
public class RoomManagerTest extends CommunityPeopleTestBase {

    /**
     * Collapsed groups have no child views, so without expandGroup the room checkboxes and "101"
     * would never be found. The loop re-reads the adapter's group count each time round.
     */
    private DistrictManagerActivity manager() {
        DistrictManagerActivity screen = start(DistrictManagerActivity.class, new Intent().putExtra("unit_id", "5001"));
        ExpandableListView list = screen.findViewById(R.id.rv_district);
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) list.expandGroup(g);
        waitForText(list, "101");
        return screen;
    }

    /** Ticks the first room of the list (101). */
    private void tickFirstRoom(DistrictManagerActivity screen) {
        click(all(laidOut(screen.findViewById(R.id.rv_district)), R.id.cb_room).get(0));
    }

    private Map<String, Object> room(String name) {
        synchronized (server.store) {
            for (Map<String, Object> r : held("rooms")) if (name.equals(r.get("roomname"))) return r;
        }
        return null;
    }

    @Test
    public void listsFloorsAndRefusesActionsWithNothingTicked() {
        DistrictManagerActivity screen = manager();
        assertTrue(texts(screen.getWindow().getDecorView()).toString(), texts(screen.getWindow().getDecorView()).contains("201"));
        for (int id : new int[]{R.id.tv_edit, R.id.tv_transfer, R.id.tv_delete, R.id.tv_more}) {
            click(screen.findViewById(id));
            assertEquals("请勾选房间", lastToast());
        }
        assertEquals(View.GONE, screen.findViewById(R.id.rl_manager).getVisibility());
        click(screen.findViewById(R.id.cb_all_select));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_manager).getVisibility());
    }

    @Test
    public void addsARoom() {
        DistrictManagerActivity screen = manager();
        click(screen.findViewById(R.id.iv_add));
        AddRoomActivity add = next(screen, AddRoomActivity.class);
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("请选择楼层", lastToast());
        // The floor dialog fills only after its data arrives, so the picker is reopened until "3
        // 楼" is listed.
        waitFor(() -> {
            click(add.findViewById(R.id.rl_room));
            return texts(laidOut(dialogView())).contains("3 楼");
        });
        clickText(dialogView(), "3 楼");
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("请输入房间号", lastToast());
        ((EditText) add.findViewById(R.id.et_room)).setText("101");
        click(add.findViewById(R.id.tv_comfirm));
        waitForToast("小区单元房间名重复");
        ((EditText) add.findViewById(R.id.et_room)).setText("301");
        ((EditText) add.findViewById(R.id.et_room_sum_area)).setText("88.5");
        click(add.findViewById(R.id.tv_comfirm));
        waitForToast("添加成功");
        assertEquals(3L, room("301").get("floor_no"));
        assertEquals(88.5, room("301").get("total_area"));
    }

    @Test
    public void renamesATickedRoom() {
        DistrictManagerActivity screen = manager();
        tickFirstRoom(screen);
        click(screen.findViewById(R.id.tv_edit));
        EditRoomActivity edit = next(screen, EditRoomActivity.class);
        View rows = laidOut(edit.findViewById(R.id.rv_room));
        click(edit.findViewById(R.id.tv_comfirm));
        assertEquals("请填写修改的房间号", lastToast());
        ((EditText) all(rows, R.id.et_room).get(0)).setText("1101");
        click(edit.findViewById(R.id.tv_comfirm));
        waitForToast("修改成功");
        assertEquals(5201L, room("1101").get("id"));
    }

    @Test
    public void movesATickedRoomToAnotherFloor() {
        DistrictManagerActivity screen = manager();
        tickFirstRoom(screen);
        click(screen.findViewById(R.id.tv_transfer));
        TransferRoomActivity move = next(screen, TransferRoomActivity.class);
        click(move.findViewById(R.id.tv_comfirm));
        assertEquals("请选择楼层", lastToast());
        waitFor(() -> {
            click(move.findViewById(R.id.rl_choose));
            return texts(laidOut(dialogView())).contains("4 楼");
        });
        clickText(dialogView(), "4 楼");
        click(move.findViewById(R.id.tv_comfirm));
        waitForToast("转移成功");
        assertEquals(4L, room("101").get("floor_no"));
    }

    @Test
    public void deletesTickedRooms() {
        DistrictManagerActivity screen = manager();
        tickFirstRoom(screen);
        click(screen.findViewById(R.id.tv_delete));
        click(dialogView().findViewById(R.id.tv_comfirm));
        waitForToast("删除成功");
        assertNull(room("101"));
    }

    @Test
    public void limitsResidentsOfATickedRoom() {
        DistrictManagerActivity screen = manager();
        tickFirstRoom(screen);
        click(screen.findViewById(R.id.tv_more));
        clickText(dialogView(), "限制房间人数");
        LimitCountActivity limit = next(screen, LimitCountActivity.class);
        click(limit.findViewById(R.id.tv_limit_comfirm));
        assertEquals("(101)房间限制的人数不能为空", lastToast());
        ((EditText) all(laidOut(limit.getWindow().getDecorView()), R.id.et_limit).get(0)).setText("4");
        click(limit.findViewById(R.id.tv_limit_comfirm));
        waitForToast("修改成功");
        assertEquals(4L, room("101").get("limit_resident_num"));
    }

    @Test
    public void setsAreasOfATickedRoom() {
        DistrictManagerActivity screen = manager();
        tickFirstRoom(screen);
        click(screen.findViewById(R.id.tv_more));
        clickText(dialogView(), "配置房间信息");
        RoomSettingsActivity settings = next(screen, RoomSettingsActivity.class);
        View rows = laidOut(settings.findViewById(R.id.rc_area_setting));
        ((EditText) all(rows, R.id.et_area).get(0)).setText("120");
        ((EditText) all(rows, R.id.et_public_area).get(0)).setText("15");
        click(settings.findViewById(R.id.tv_comfirm));
        waitForToast("修改成功");
        assertEquals(120.0, room("101").get("total_area"));
        assertEquals(15.0, room("101").get("shared_area"));
    }
}
