/*
 * Covers the residents list and the screens reached from it: listing, inline and separate-screen
 * search, adding with building, room, type and start date picked in popups, editing, deleting, and
 * listing and deleting a household's members. residents() opens the list and waits for a seeded
 * resident. row() finds a row by its text after layout, and when the text is missing it fails with
 * the texts it did find. person() reads the store under its lock. Changes are checked by the
 * screen's toast and by the record left in the server store.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.community.funtion.child.CommunityPeopleTestBase;

import org.junit.Test;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** B1-B6: residents list, search, add, edit, delete and household members. */
public class ProprietorResidentsTest extends CommunityPeopleTestBase {

    private ProprietorActivity residents() {
        ProprietorActivity screen = start(ProprietorActivity.class, new Intent());
        // Waiting for a seeded name ensures rows exist before a test reaches for them.
        waitForText(screen.getWindow().getDecorView(), "张三");
        return screen;
    }

    private Map<String, Object> person(String name) {
        synchronized (server.store) {
            for (Map<String, Object> p : held("people")) if (name.equals(p.get("name"))) return p;
        }
        return null;
    }

    /** The row of the list that shows this name. */
    private static View row(RecyclerView list, String name) {
        // The list is laid out first so that its rows exist as children when they are scanned.
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        // The message lists what the list did show, which tells a missing row apart from a list
        // that had not loaded.
        throw new AssertionError("no row " + name + " in " + texts(list));
    }

    @Test
    public void listsResidentsAndSearchesInline() {
        ProprietorActivity screen = residents();
        RecyclerView list = screen.findViewById(R.id.rv_employee);
        List<String> shown = texts(laidOut(list));
        // Residents and household members are shown and staff are not, and two label texts must
        // not appear among the rows.
        assertTrue(shown.toString(), shown.contains("小明") && shown.contains("李四") && !shown.contains("王五"));
        assertFalse(shown.toString(), shown.contains("住宅数量") || shown.contains("门禁卡"));
        EditText search = screen.findViewById(R.id.et_proprietor_search_name);
        search.setText("李");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The screen loads everyone twice as it opens (onResume and the refresh); a late one of those replies
        // replaces the found rows, as it would for a user, who then searches again.
        waitFor(() -> {
            // The wait ends once the non-matching resident is gone; until then the search is sent
            // again.
            if (!texts(laidOut(list)).contains("张三")) return true;
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            return false;
        });
        // The matching resident is still listed after the filter.
        assertTrue(texts(list).contains("李四"));

        // Searching before anything was typed searches for everyone.
        ProprietorActivity fresh = residents();
        ((EditText) fresh.findViewById(R.id.et_proprietor_search_name)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForText(fresh.findViewById(R.id.rv_employee), "张三");
    }

    @Test
    public void searchesByNameRoomOrCardRemark() {
        SearchProprietorActivity screen = start(SearchProprietorActivity.class, new Intent());
        View root = screen.getWindow().getDecorView();
        EditText search = screen.findViewById(R.id.et_proprietor_search_name);
        // Searches by a phone number, which must find only the resident who holds it.
        search.setText("13900000003");
        // No action key is sent here; one second of looper time lets a query scheduled after
        // typing run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForText(root, "李四");
        assertFalse(texts(root).contains("张三"));
    }

    @Test
    public void addsAResident() {
        ProprietorActivityAdd add = start(ProprietorActivityAdd.class, new Intent());
        click(add.findViewById(R.id.tv_employee_submit));
        // The name is the first check, so the other empty fields are not reported yet.
        assertEquals("请输入住户名称", lastToast());
        ((EditText) add.findViewById(R.id.et_employee_name)).setText("孙七");
        // A tap before the buildings' reply opens nothing.
        waitFor(() -> arrived(add, "departmentDataBeans"));
        waitFor(() -> {
            // The tap is repeated until the popup lists the building.
            click(add.findViewById(R.id.ll_employee_department));
            return texts(dialogView()).contains("1栋");
        });
        // The shared-area entry is not offered as a building.
        assertFalse(texts(dialogView()).contains("公共区域"));
        clickText(dialogView(), "1栋");
        ((EditText) add.findViewById(R.id.et_employee_phone)).setText("139");
        click(add.findViewById(R.id.tv_employee_submit));
        // The phone is checked only on submit, after a building has been chosen.
        assertEquals("请输入合法的手机号码", lastToast());
        ((EditText) add.findViewById(R.id.et_employee_phone)).setText("13900000007");
        waitFor(() -> {
            // Tapping repeats until room 102 is offered.
            click(add.findViewById(R.id.ll_room));
            return texts(dialogView()).contains("102");
        });
        clickText(dialogView(), "102");
        click(add.findViewById(R.id.ll_employee_type));
        // This type is saved as user type 3.
        clickText(dialogView(), "家人");
        click(add.findViewById(R.id.ll_employee_time));
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Accepting the picker unchanged keeps today's date, which the field shows in ISO form and
        // the record stores with a midnight time.
        click(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        String today = java.time.LocalDate.now().toString();
        assertEquals(today, ((android.widget.TextView) add.findViewById(R.id.tv_employee_time)).getText().toString());
        click(add.findViewById(R.id.tv_employee_submit));
        waitForToast("添加成功");
        Map<String, Object> added = person("孙七");
        assertEquals("3", added.get("usertype"));
        assertEquals("102", added.get("roomname"));
        assertEquals("1栋", added.get("unitid"));
        assertEquals(today + " 00:00:00", added.get("starttime"));
    }

    @Test
    public void editsAResident() {
        ProprietorActivity screen = residents();
        click(row(screen.findViewById(R.id.rv_employee), "李四"));
        ProprietorActivityEdit edit = next(screen, ProprietorActivityEdit.class);
        // The phone appears in a text view, and only the name is edited.
        assertEquals("13900000003", ((TextView) edit.findViewById(R.id.tv_employee_phone)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_employee_name)).setText("");
        click(edit.findViewById(R.id.tv_employee_submit));
        assertEquals("请输入住户名称", lastToast());
        ((EditText) edit.findViewById(R.id.et_employee_name)).setText("李四四");
        click(edit.findViewById(R.id.tv_employee_submit));
        waitForToast("修改成功");
        // Renaming leaves the user type as it was.
        assertEquals("3", person("李四四").get("usertype"));
    }

    @Test
    public void deletesAResident() {
        ProprietorActivity screen = residents();
        row(screen.findViewById(R.id.rv_employee), "李四").performLongClick();
        clickText(dialogView(), "删除");
        clickText(dialogView(), "确定");
        waitForToast("删除成功");
        // After the confirmed delete, no record with that name remains.
        assertNull(person("李四"));
    }

    @Test
    public void listsAndDeletesHouseholdMembers() {
        // A visitor registered to the room is no member of its household.
        synchronized (server.store) {
            // A type 1 person in the owner's room must stay out of both the member count and the
            // member list.
            server.store.add(GROUP, "people", standin.Json.obj("personid", "P5399", "name", "赵访客", "phone", "13900000099",
                    "usertype", "1", "unitid", "1栋", "roomname", "101"));
        }
        ProprietorActivity screen = residents();
        View owner = row(screen.findViewById(R.id.rv_employee), "张三");
        // The owner's row counts two household members, leaving out the visitor.
        assertEquals("2", ((TextView) owner.findViewById(R.id.tv_tenement_count)).getText().toString());
        click(owner.findViewById(R.id.ly_tenement_count));
        MemberActivity members = next(screen, MemberActivity.class);
        View root = members.getWindow().getDecorView();
        waitForText(root, "小明");
        assertFalse(texts(root).contains("赵访客"));
        // The first member card is deleted, and the seeded data puts the no-phone member there,
        // whose record must then be gone.
        all(laidOut(root), R.id.cv_member).get(0).performLongClick();
        clickText(dialogView(), "删除");
        clickText(dialogView(), "确定");
        waitForToast("删除成功");
        assertNull(person("小明"));
    }
}
