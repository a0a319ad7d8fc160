/*
 * Exercises the employee screens reached from the company function tab: the list and its search
 * box, the add and edit forms, the long-press menu for delete and grant, and the permission
 * screen. Tests act through the UI, then read the group's "people" collection from the test
 * server's store through person. Some tests set server.answer before the screens open, so that one
 * kind of request fails with status 131 and a message. The helpers wait for list rows and for the
 * department chooser dialog, because both appear only after delayed work has run.
 */
package com.velsavex.backgroundmanagement.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.company.funtion.employee.CompanyEmployeeActivity;
import com.velsavex.backgroundmanagement.company.funtion.employee.CompanyGrantActivity;
import com.velsavex.backgroundmanagement.company.funtion.employee.deal.AddCompanyEmployeeActivity;
import com.velsavex.backgroundmanagement.company.funtion.employee.deal.EditCompanyEmployeeActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** J12-J16: the employee list and search, adding, editing, deleting an employee, and granting permissions. */
public class EmployeeTest extends CompanyTestBase {

    private static RecyclerView list(CompanyEmployeeActivity screen, int rows) {
        return shown(screen.findViewById(R.id.rv_employee), rows);
    }

    /**
     * Returns the first stored person whose name matches exactly, or null; tests use the null to
     * prove that a refused or deleted entry is absent.
     */
    private Map<String, Object> person(String name) {
        for (Map<String, Object> p : held("people")) if (name.equals(p.get("name"))) return p;
        return null;
    }

    @Test
    public void listShowsEmployeesAndSearchNarrowsIt() {
        CompanyEmployeeActivity screen = openTile(R.id.cv_employee, CompanyEmployeeActivity.class);
        RecyclerView list = list(screen, 3);
        // Three employees are listed at first; typing "王" in the search box must narrow the
        // adapter to one row, and since that does not happen at once the test uses waitFor.
        assertTrue(texts(row(list, 0)).containsAll(List.of("张三", "13900000001", "研发部")));
        assertEquals(3, list.getAdapter().getItemCount());

        ((EditText) screen.findViewById(R.id.et_search)).setText("王");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(list, 0)).contains("王五"));
    }

    /**
     * Remembers the latest dialog and keeps clicking the department field, letting delayed work
     * run between tries, until a different dialog is the latest one. A click that opened nothing
     * is therefore simply retried.
     */
    private static void pickDepartment(AddCompanyEmployeeActivity add, int position) {
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        await(() -> {
            click(add.findViewById(R.id.ly_editdepartment));
            return org.robolectric.shadows.ShadowDialog.getLatestDialog() != before;
        });
        // The chooser must offer at least three rows before one is clicked; the add test below
        // picks position 1 and then reads "行政部" back from the form.
        RecyclerView choices = shown(dialog().findViewById(R.id.rv_department), 3);
        click(row(choices, position));
    }

    @Test
    public void addedEmployeeIsKeptAndAnEmptyFieldOrTakenPhoneIsRefused() {
        CompanyEmployeeActivity screen = openTile(R.id.cv_employee, CompanyEmployeeActivity.class);
        click(screen.findViewById(R.id.tv_add));
        AddCompanyEmployeeActivity add = next(screen, AddCompanyEmployeeActivity.class);
        // Missing fields are reported one at a time in a fixed order: name, then phone, then
        // department. Each click produces only the toast for the first gap.
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("名字不能为空", lastToast());
        type(add, R.id.et_name, "赵六");
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("手机号码不能为空", lastToast());
        type(add, R.id.et_phone, "13900000009");
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("请选择部门", lastToast());

        pickDepartment(add, 1);
        assertEquals("行政部", text(add.getWindow().getDecorView(), R.id.tv_apartment));
        type(add, R.id.et_post, "前台");
        click(add.findViewById(R.id.tv_comfirm));
        waitFinished(add);
        Map<String, Object> p = person("赵六");
        assertEquals("13900000009", p.get("phoneNum"));
        assertEquals("行政部", p.get("department"));
        assertEquals("前台", p.get("title"));
        // No end time is typed, yet the stored record must carry "2038-01-01 00:00:00".
        assertEquals("2038-01-01 00:00:00", p.get("endtime"));
        // A successful save starts a fresh employee list from the add screen, and that list must
        // now show four rows.
        CompanyEmployeeActivity after = next(add, CompanyEmployeeActivity.class);
        assertEquals(4, list(after, 4).getAdapter().getItemCount());

        click(after.findViewById(R.id.tv_add));
        AddCompanyEmployeeActivity again = next(after, AddCompanyEmployeeActivity.class);
        // A second employee with the same phone is refused by the server with "手机号已被使用" inside a
        // "添加失败" dialog, and no record is stored under the new name.
        type(again, R.id.et_name, "重复");
        type(again, R.id.et_phone, "13900000009");
        pickDepartment(again, 0);
        click(again.findViewById(R.id.tv_comfirm));
        waitDialog("添加失败");
        assertTrue(texts(dialog()).contains("手机号已被使用"));
        assertNull(person("重复"));
    }

    @Test
    public void editedEmployeeIsKept() {
        CompanyEmployeeActivity screen = openTile(R.id.cv_employee, CompanyEmployeeActivity.class);
        // Row 1 opens the edit form filled with "李四"; clearing the name must produce the same
        // empty-name toast that the add form shows.
        click(row(list(screen, 3), 1).findViewById(R.id.ly_employee));
        EditCompanyEmployeeActivity edit = next(screen, EditCompanyEmployeeActivity.class);
        assertEquals("李四", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        type(edit, R.id.et_name, "");
        click(edit.findViewById(R.id.tv_comfirm));
        assertEquals("名字不能为空", lastToast());
        type(edit, R.id.et_name, "李四四");
        type(edit, R.id.et_post, "测试主管");
        click(edit.findViewById(R.id.tv_comfirm));
        // After the success toast the screen must be finishing; the phone was not touched, so it
        // must keep its stored value.
        await(() -> "编辑成功".equals(lastToast()));
        assertTrue(edit.isFinishing());
        Map<String, Object> p = person("李四四");
        assertEquals("测试主管", p.get("title"));
        assertEquals("13900000002", p.get("phoneNum"));
    }

    @Test
    public void aRefusedEditClosesTheLoadingPopupAndSaysSo() {
        // For PUT requests under that path the hook returns status 131 with a message, and for any
        // other request it returns null. The test relies on the list and the form still loading
        // normally.
        server.answer = request -> request.startsWith("PUT /facex/api/v1/kaytioncloud/") ? standin.Json.obj("status", 131, "message", "没有操作权限") : null;
        CompanyEmployeeActivity screen = openTile(R.id.cv_employee, CompanyEmployeeActivity.class);
        click(row(list(screen, 3), 1).findViewById(R.id.ly_employee));
        EditCompanyEmployeeActivity edit = next(screen, EditCompanyEmployeeActivity.class);
        type(edit, R.id.et_name, "李四四");
        click(edit.findViewById(R.id.tv_comfirm));
        await(() -> "编辑失败".equals(lastToast()));
        // The refusal must leave the latest dialog, the loading popup, no longer showing, and
        // nothing may be stored under the new name.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertNull(person("李四四"));
    }

    @Test
    public void aRefusedAddSaysSo() {
        // Only the addStaff POST is refused, and the message from that reply must appear in the
        // "添加失败" dialog.
        server.answer = request -> request.startsWith("POST /facex/api/v2/enterprise/addStaff") ? standin.Json.obj("status", 131, "message", "没有操作权限") : null;
        CompanyEmployeeActivity screen = openTile(R.id.cv_employee, CompanyEmployeeActivity.class);
        click(screen.findViewById(R.id.tv_add));
        AddCompanyEmployeeActivity add = next(screen, AddCompanyEmployeeActivity.class);
        type(add, R.id.et_name, "赵六");
        type(add, R.id.et_phone, "13900000009");
        pickDepartment(add, 1);
        click(add.findViewById(R.id.tv_comfirm));
        waitDialog("添加失败");
        assertTrue(texts(dialog()).contains("没有操作权限"));
        assertNull(person("赵六"));
    }

    @Test
    public void deletedEmployeeLeavesTheListAndTheStandIn() {
        CompanyEmployeeActivity screen = openTile(R.id.cv_employee, CompanyEmployeeActivity.class);
        RecyclerView list = list(screen, 3);
        // The long press opens a menu dialog; choosing "删除" shows a confirm dialog, so the confirm
        // button is looked up afresh through dialog().
        row(list, 2).findViewById(R.id.ly_employee).performLongClick();
        clickText(dialog(), "删除");
        click(dialog().findViewById(R.id.btn_confirm));
        await(() -> "删除成功".equals(lastToast()));
        // The adapter drops from three rows to two, and the third employee is gone from the store.
        assertEquals(2, list.getAdapter().getItemCount());
        assertNull(person("王五"));
    }

    @Test
    public void grantedDoorAndVisitorPermissionsAreKept() {
        CompanyEmployeeActivity screen = openTile(R.id.cv_employee, CompanyEmployeeActivity.class);
        row(list(screen, 3), 1).findViewById(R.id.ly_employee).performLongClick();
        // The "授权" menu entry starts the grant screen. Because getBooleanExtra defaults to true
        // here, reading false proves that "receive_visitor" was sent as false for this person.
        clickText(dialog(), "授权");
        Intent intent = shadowOf(screen).peekNextStartedActivity();
        assertFalse(intent.getBooleanExtra("receive_visitor", true));
        CompanyGrantActivity grant = next(screen, CompanyGrantActivity.class);
        RecyclerView devices = shown(grant.findViewById(R.id.rv_grant), 1);
        // The person's visitor permissions arrive in a reply of their own, which sets the switches below.
        await(() -> arrived(grant, "permission_short"));
        assertTrue(texts(row(devices, 0)).contains("大堂闸机"));
        // Tapping the first device row toggles its door permission, and lay_long toggles a visitor
        // switch. After saving, invite_permission must be "1" and SN1001 must be "0" in the
        // person's permission map.
        click(row(devices, 0).findViewById(R.id.lay_item_permission));
        click(grant.findViewById(R.id.lay_long));
        click(grant.findViewById(R.id.tv_comfirm));
        await(() -> "保存成功".equals(lastToast()));
        assertTrue(grant.isFinishing());
        Map<String, Object> p = person("李四");
        assertEquals("1", p.get("invite_permission"));
        assertEquals("0", ((Map<?, ?>) p.get("permission")).get("SN1001"));
    }

    @Test
    public void revokedDoorPermissionIsKept() {
        CompanyEmployeeActivity screen = openTile(R.id.cv_employee, CompanyEmployeeActivity.class);
        row(list(screen, 3), 0).findViewById(R.id.ly_employee).performLongClick();
        clickText(dialog(), "授权");
        CompanyGrantActivity grant = next(screen, CompanyGrantActivity.class);
        RecyclerView devices = shown(grant.findViewById(R.id.rv_grant), 1);
        await(() -> arrived(grant, "permission_short"));
        // 张三 holds SN1001, so one tap on its row takes it away.
        click(row(devices, 0).findViewById(R.id.lay_item_permission));
        click(grant.findViewById(R.id.tv_comfirm));
        await(() -> "保存成功".equals(lastToast()));
        // One tap flips SN1001 for this person to the stored value "1", the opposite of the "0"
        // the grant test above expects.
        assertEquals("1", ((Map<?, ?>) person("张三").get("permission")).get("SN1001"));
    }
}
