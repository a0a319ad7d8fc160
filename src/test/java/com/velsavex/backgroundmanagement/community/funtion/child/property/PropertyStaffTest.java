/*
 * Drives the property-staff screens under Robolectric against the in-process server, then checks
 * the server's store directly for the records each action leaves. Each test opens the staff list
 * through staff(), which waits until the expected row text is drawn so later clicks land on a
 * loaded list. menu() long-presses the first staff row and picks an entry from the popup. person()
 * reads a record from the shared store while holding its lock. Detail screens are reached with
 * next(), so the click just before it must be the one that starts that screen.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.community.funtion.child.BindCardActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.CommunityPeopleTestBase;
import com.velsavex.backgroundmanagement.community.funtion.child.proprietor.OpenDoorPermissionActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.proprietor.PropertyEditCardActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** C1-C7: property staff, their door permissions and their access card. */
public class PropertyStaffTest extends CommunityPeopleTestBase {

    /**
     * The default row label joins a name with a job title in parentheses, so after a title edit
     * callers pass the new label to staff(String).
     */
    private PropertyActivity staff() {
        return staff("王五 (保安)");
    }

    private PropertyActivity staff(String row) {
        PropertyActivity screen = start(PropertyActivity.class, new Intent());
        // Returning only once the row text shows keeps later clicks from reaching an empty list
        // whose load has not arrived.
        waitForText(screen.getWindow().getDecorView(), row);
        return screen;
    }

    private void menu(PropertyActivity screen, String entry) {
        // Only the first laid-out row is pressed, so every menu test relies on the seeded guard
        // being the first staff row.
        all(laidOut(screen.findViewById(R.id.rv_employee)), R.id.ly_property).get(0).performLongClick();
        clickText(dialogView(), entry);
    }

    private Map<String, Object> person(String name) {
        // The store is written by the server side too, so reads take its lock; a name that is not
        // found gives null, which the delete test asserts.
        synchronized (server.store) {
            for (Map<String, Object> p : held("people")) if (name.equals(p.get("name"))) return p;
        }
        return null;
    }

    @Test
    public void listsAndSearchesStaff() {
        PropertyActivity screen = staff();
        // A resident's name must not appear, so the staff list holds only staff.
        assertFalse(texts(screen.getWindow().getDecorView()).contains("张三"));
        EditText inline = screen.findViewById(R.id.et_property_search_name);
        inline.setText("赵");
        // The IME search action runs the inline search without a key event; the wait passes once
        // the guard's row is filtered out by a query that does not match it.
        inline.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !texts(laidOut(screen.findViewById(R.id.rv_employee))).contains("王五 (保安)"));

        // No action key is sent on this screen; two seconds of main-looper time let a query
        // scheduled after typing run before the phone number is expected among the results.
        SearchPropertyActivity search = start(SearchPropertyActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.et_property_search_name)).setText("王");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitForText(search.findViewById(R.id.rv_employee), "13900000004");
    }

    @Test
    public void addsAStaffMember() {
        PropertyActivity list = staff();
        click(list.findViewById(R.id.tv_add_property));
        AddPropertyActivity add = next(list, AddPropertyActivity.class);
        // Submits walk the checks in order: empty name, empty phone, malformed phone, then a phone
        // another staff member already holds. Each fix exposes the next message, so these steps
        // cannot be reordered.
        click(add.findViewById(R.id.tv_employee_submit));
        assertEquals("物业人员姓名不能为空", lastToast());
        ((EditText) add.findViewById(R.id.et_property_name)).setText("钱八");
        click(add.findViewById(R.id.tv_employee_submit));
        assertEquals("物业人员手机不能为空", lastToast());
        ((EditText) add.findViewById(R.id.et_property_phone)).setText("12345");
        click(add.findViewById(R.id.tv_employee_submit));
        assertEquals("物业人员手机格式不正确", lastToast());
        ((EditText) add.findViewById(R.id.et_property_phone)).setText("13900000004");
        click(add.findViewById(R.id.tv_employee_submit));
        // The duplicate check needs the server's answer, so this toast is awaited rather than read
        // at once like the local checks above.
        waitForToast("手机号已被使用");
        ((EditText) add.findViewById(R.id.et_property_phone)).setText("13900000008");
        ((EditText) add.findViewById(R.id.et_property_profession)).setText("保洁");
        click(add.findViewById(R.id.tv_employee_submit));
        // The screen finishing is the success signal; the new record must carry user type 7 and
        // the profession as its title.
        waitFor(add::isFinishing);
        assertEquals("7", person("钱八").get("usertype"));
        assertEquals("保洁", person("钱八").get("title"));
    }

    @Test
    public void editsAndDeletesAStaffMember() {
        PropertyActivity list = staff();
        click(all(laidOut(list.findViewById(R.id.rv_employee)), R.id.ly_property).get(0));
        EditPropertyActivity edit = next(list, EditPropertyActivity.class);
        assertEquals("保安", ((EditText) edit.findViewById(R.id.et_property_profession)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_property_profession)).setText("队长");
        click(edit.findViewById(R.id.tv_property_comfirm));
        waitFor(edit::isFinishing);
        // The profession is stored as the title, and the list label shows that title, so the list
        // is reopened under the new label.
        assertEquals("队长", person("王五").get("title"));

        list = staff("王五 (队长)");
        // Deleting asks again in a second dialog, and the record leaves the store only after that
        // confirmation succeeds.
        menu(list, "删除");
        clickText(dialogView(), "确定");
        waitForToast("删除成功");
        assertNull(person("王五"));
    }

    @Test
    public void savesAnEditedPhone() {
        PropertyActivity list = staff();
        click(all(laidOut(list.findViewById(R.id.rv_employee)), R.id.ly_property).get(0));
        EditPropertyActivity edit = next(list, EditPropertyActivity.class);
        ((EditText) edit.findViewById(R.id.et_property_phone)).setText("13900000009");
        click(edit.findViewById(R.id.tv_property_comfirm));
        waitFor(edit::isFinishing);
        // The new phone replaces the stored one on the same record, which is still found by the
        // unchanged name.
        assertEquals("13900000009", person("王五").get("phone"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void savesDoorAndInvitePermissions() {
        PropertyActivity list = staff();
        menu(list, "权限");
        OpenDoorPermissionActivity screen = next(list, OpenDoorPermissionActivity.class);
        View rows = screen.findViewById(R.id.rc_open_door_permission);
        // Waiting for a device name ensures the rows exist before their checkboxes are collected.
        waitForText(rows, "西门门禁");
        assertTrue(((CompoundButton) screen.findViewById(R.id.switch_invite_visitor_permission)).isChecked());
        List<View> boxes = all(laidOut(rows), R.id.cb_open_permission);
        assertTrue(((CompoundButton) boxes.get(0)).isChecked());
        // The first box starts checked and is unticked, and the fourth is ticked, so the saved
        // list is expected to hold only the fourth device's serial. The invite switch is saved as
        // the string 0.
        click(boxes.get(0));
        click(boxes.get(3));
        ((CompoundButton) screen.findViewById(R.id.switch_invite_visitor_permission)).setChecked(false);
        click(screen.findViewById(R.id.tv_open_door_save));
        waitForToast("保存成功");
        assertEquals(List.of("SN4004"), person("王五").get("serialnums"));
        assertEquals("0", person("王五").get("invite_permission"));
    }

    @Test
    public void showsUnbindsAndBindsTheStaffCard() {
        PropertyActivity list = staff();
        menu(list, "通行门禁卡");
        PropertyEditCardActivity cards = next(list, PropertyEditCardActivity.class);
        View root = cards.getWindow().getDecorView();
        waitForText(root, "保安卡");
        click(cards.findViewById(R.id.tv_bind_card));
        // All card slots are taken, so the bind button refuses at once with a toast.
        assertEquals("门禁卡已绑完，无门禁卡空位", lastToast());
        click(all(laidOut(root), R.id.txt_card_delete).get(0));
        click(dialogView().findViewById(R.id.tv_comfirm));
        waitForToast("解绑成功");
        // The store must keep no card that still points at this staff member's person id.
        synchronized (server.store) {
            assertTrue(held("cards").stream().noneMatch(c -> "P5304".equals(c.get("personid"))));
        }
        // The test waits for the list to be visible and free of the old card, so the next bind tap
        // finds a free slot.
        waitFor(() -> cards.findViewById(R.id.list_card).getVisibility() == View.VISIBLE && !texts(laidOut(root)).contains("保安卡"));
        click(cards.findViewById(R.id.tv_bind_card));
        BindCardActivity bind = next(cards, BindCardActivity.class);
        ((EditText) bind.findViewById(R.id.et_cardnum)).setText("ABCDEF0123456789");
        ((EditText) bind.findViewById(R.id.et_remark)).setText("新卡");
        // Idling after typing gives the bind screen time to handle the typed number before bind is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        click(bind.findViewById(R.id.tv_bind_card_begin));
        waitForToast("绑卡成功");
        synchronized (server.store) {
            assertTrue(held("cards").stream().anyMatch(c -> "P5304".equals(c.get("personid")) && "新卡".equals(c.get("remark"))));
        }
    }
}
