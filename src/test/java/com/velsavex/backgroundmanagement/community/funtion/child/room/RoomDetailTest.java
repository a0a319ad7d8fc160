/*
 * Exercises a floor's room list in RoomDetailActivity, started directly with unit "5001", floor_no
 * 0 and name "1栋", and the AddProprietorActivity it opens for a room without an owner. floorOne
 * waits for "暂无业主", the label of an ownerless room, so the seeded rooms are on screen before
 * clicks. Outcomes are checked in the store's "rooms" and "people" records through find.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.community.funtion.child.CommunityPeopleTestBase;
import com.velsavex.backgroundmanagement.community.funtion.child.proprietor.ProprietorActivityEdit;
import com.velsavex.backgroundmanagement.community.funtion.child.room.add.AddProprietorActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.Map;

/** A18-A19: a floor's rooms (RoomDetailActivity, declared but started by nothing) and an owner for an empty room. */
public class RoomDetailTest extends CommunityPeopleTestBase {

    /**
     * The extras name the unit, the floor and the building label the screen shows. The screen is
     * started here because the test has no other screen to start it from.
     */
    private RoomDetailActivity floorOne() {
        RoomDetailActivity screen = start(RoomDetailActivity.class,
                new Intent().putExtra("unit_id", "5001").putExtra("floor_no", 0).putExtra("name", "1栋"));
        waitForText(screen.getWindow().getDecorView(), "暂无业主");
        return screen;
    }

    /**
     * Returns the first record in the collection whose field equals value, or null if none does.
     * The comparison is value.equals(field), so a record missing the field simply doesn't match.
     */
    private Map<String, Object> find(String collection, String key, String value) {
        synchronized (server.store) {
            for (Map<String, Object> r : held(collection)) if (value.equals(r.get(key))) return r;
        }
        return null;
    }

    /**
     * Room "101" already exists, so it is refused on the spot with a toast read by lastToast.
     * "103" is accepted, and its record holds floor_no 1 although the intent carried floor_no 0.
     */
    @Test
    public void addsAndDeletesRoomsOfAFloorAndOpensTheOwner() {
        RoomDetailActivity screen = floorOne();
        View root = screen.getWindow().getDecorView();
        assertTrue(texts(root).contains("业主：张三"));
        // The unit's room names, which a new room is checked against, come in a reply of their own.
        waitFor(() -> arrived(screen, "roomList"));
        click(screen.findViewById(R.id.tv_comfirm));
        ((EditText) dialogView().findViewById(R.id.et_room)).setText("101");
        click(dialogView().findViewById(R.id.tv_comfirm));
        assertEquals("一个单元房间号不能重复或者其他楼层已存在", lastToast());
        click(screen.findViewById(R.id.tv_comfirm));
        ((EditText) dialogView().findViewById(R.id.et_room)).setText("103");
        click(dialogView().findViewById(R.id.tv_comfirm));
        waitForToast("添加成功");
        assertEquals(1L, find("rooms", "roomname", "103").get("floor_no"));

        waitForText(root, "103");
        // After "103" is added, the delete button at index 1 is the one for room "102", as the
        // following null lookup confirms.
        click(all(laidOut(root), R.id.btDelete).get(1));
        waitForToast("删除成功");
        assertNull(find("rooms", "roomname", "102"));

        clickText(root, "业主：张三");
        // Clicking the owner does not start the owner screen at once, so the test polls until
        // Robolectric records a started activity before calling next.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        ProprietorActivityEdit owner = next(screen, ProprietorActivityEdit.class);
        assertEquals("13900000001", ((TextView) owner.findViewById(R.id.tv_employee_phone)).getText().toString());
    }

    @Test
    public void registersAnOwnerForAnEmptyRoom() {
        RoomDetailActivity screen = floorOne();
        clickText(screen.getWindow().getDecorView(), "暂无业主");
        AddProprietorActivity add = next(screen, AddProprietorActivity.class);
        click(add.findViewById(R.id.tv_employee_submit));
        assertEquals("请输入住户名称", lastToast());
        ((EditText) add.findViewById(R.id.et_employee_name)).setText("赵六");
        ((EditText) add.findViewById(R.id.et_employee_phone)).setText("1390000");
        click(add.findViewById(R.id.tv_employee_submit));
        assertEquals("请输入合法的手机号码", lastToast());
        ((EditText) add.findViewById(R.id.et_employee_phone)).setText("13900000006");
        click(add.findViewById(R.id.tv_employee_submit));
        waitFor(() -> find("people", "name", "赵六") != null);
        Map<String, Object> owner = find("people", "name", "赵六");
        assertEquals("102", owner.get("roomname"));
        assertEquals("2", owner.get("usertype"));
        // The screen closes a while after the reply is in.
        waitFor(() -> {
            // Each poll advances the main looper's clock by 200 ms, so delayed work such as the
            // screen closing gets a chance to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return add.isFinishing();
        });
    }
}
