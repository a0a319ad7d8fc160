/*
 * Drives the company department screens through the UI and checks both what the list shows and
 * what the test server's store holds afterwards. Each test opens the department tile through
 * openTile and waits, via list, for the rows it expects. It then acts on rows fetched with row and
 * reads the group's "departments" collection through holds. The data the tests start from gives
 * three rows, the last being "其它" with nobody in it and no editing allowed, so adding, renaming
 * and deleting are each checked against that count of three.
 */
package com.velsavex.backgroundmanagement.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.company.funtion.department.AddDepartmentActivity;
import com.velsavex.backgroundmanagement.company.funtion.department.DepartmentActivity;
import com.velsavex.backgroundmanagement.company.funtion.department.EditDepartmentActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** J8-J11: the department list, adding, renaming and deleting a department. */
public class DepartmentTest extends CompanyTestBase {

    /**
     * Waits until the adapter holds at least this many rows and lays the list out, so row can
     * reach each of those positions.
     */
    private static RecyclerView list(DepartmentActivity screen, int rows) {
        return shown(screen.findViewById(R.id.rv_platform), rows);
    }

    /**
     * Scans the group's stored departments for an exact name match; held copies the list under the
     * store's lock, so the scan itself runs without the lock.
     */
    private boolean holds(String name) {
        for (Map<String, Object> d : held("departments")) if (name.equals(d.get("name"))) return true;
        return false;
    }

    @Test
    public void listShowsDepartmentsWithTheirHeadcountAndOtherIsNotEditable() {
        // Rows follow the order the server returns them in; clicking the last row only toasts
        // "不可编辑", and the null next activity shows that no edit screen was started.
        DepartmentActivity screen = openTile(R.id.cv_apartment, DepartmentActivity.class);
        RecyclerView list = list(screen, 3);
        assertTrue(texts(row(list, 0)).containsAll(List.of("研发部", "2")));
        assertTrue(texts(row(list, 1)).containsAll(List.of("行政部", "1")));
        assertTrue(texts(row(list, 2)).containsAll(List.of("其它", "0")));
        click(row(list, 2).findViewById(R.id.ly_department));
        assertEquals("不可编辑", lastToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void addedDepartmentIsKeptAndListed() {
        DepartmentActivity screen = openTile(R.id.cv_apartment, DepartmentActivity.class);
        click(screen.findViewById(R.id.tv_add));
        AddDepartmentActivity add = next(screen, AddDepartmentActivity.class);
        type(add, R.id.et_info, "市场部");
        click(add.findViewById(R.id.tv_comfirm));
        waitFinished(add);
        assertTrue(holds("市场部"));
        assertTrue(texts(list(openTile(R.id.cv_apartment, DepartmentActivity.class), 4)).contains("市场部"));
    }

    @Test
    public void addRefusesAnEmptyOrTakenName() {
        // The empty name is caught on the form with a toast, while the taken name is refused by
        // the server and shown in a "添加失败" dialog; the store still holding three departments
        // proves nothing was added.
        DepartmentActivity screen = openTile(R.id.cv_apartment, DepartmentActivity.class);
        click(screen.findViewById(R.id.tv_add));
        AddDepartmentActivity add = next(screen, AddDepartmentActivity.class);
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("输入的部门名称不能空", lastToast());

        type(add, R.id.et_info, "行政部");
        click(add.findViewById(R.id.tv_comfirm));
        waitDialog("添加失败");
        assertTrue(texts(dialog()).contains("部门名称已存在"));
        assertEquals(3, held("departments").size());
    }

    @Test
    public void renamedDepartmentKeepsItsPeopleAndAFailureShowsItsReason() {
        DepartmentActivity screen = openTile(R.id.cv_apartment, DepartmentActivity.class);
        // Row 1 passes its current name in the "department" extra, which is checked here before
        // the edit screen is taken over.
        click(row(list(screen, 3), 1).findViewById(R.id.ly_department));
        Intent intent = shadowOf(screen).peekNextStartedActivity();
        assertEquals("行政部", intent.getStringExtra("department"));
        EditDepartmentActivity edit = next(screen, EditDepartmentActivity.class);
        type(edit, R.id.et_info, "综合部");
        click(edit.findViewById(R.id.tv_comfirm));
        waitFinished(edit);
        assertTrue(holds("综合部"));
        assertFalse(holds("行政部"));
        // A rename must also move people: the person stored under id 5203 has to carry the new
        // department name, read under the store's lock.
        synchronized (server.store) {
            assertEquals("综合部", server.store.find(GROUP, "people", 5203).get("department"));
        }

        // The edit screen is started directly with the new name and tries to take "研发部", a name
        // already in use, so a refusal dialog is expected.
        EditDepartmentActivity again = start(EditDepartmentActivity.class,
                new Intent().putExtra("department", "综合部"));
        type(again, R.id.et_info, "研发部");
        click(again.findViewById(R.id.tv_comfirm));
        waitDialog("编辑失败");
        assertTrue(texts(dialog()).toString(), texts(dialog()).contains("部门名称已存在"));
    }

    @Test
    public void deletedDepartmentLeavesTheList() {
        DepartmentActivity screen = openTile(R.id.cv_apartment, DepartmentActivity.class);
        RecyclerView list = list(screen, 3);
        // The long press opens a confirm dialog; after confirming, the adapter must shrink from
        // three rows to two, and row 1 must now be a different department.
        row(list, 1).findViewById(R.id.ly_department).performLongClick();
        click(dialog().findViewById(R.id.btn_confirm));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(texts(row(list, 1)).contains("行政部"));
        assertFalse(holds("行政部"));
    }
}
