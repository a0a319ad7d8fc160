package com.velsavex.backgroundmanagement.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.edu.funtion.student.StudentActivity;
import com.velsavex.backgroundmanagement.edu.funtion.student.deal.AddStudentActivity;
import com.velsavex.backgroundmanagement.edu.funtion.student.deal.EditStudentActivity;
import com.velsavex.backgroundmanagement.util.StringUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** E3-E6: the students of the campus. */
public class StudentTest extends EduTestBase {

    /**
     * Settling after the first rows appear lets later position lookups and long presses find bound
     * rows.
     */
    private StudentActivity students() {
        StudentActivity screen = openFunction(R.id.cv_student, StudentActivity.class);
        waitFor(() -> rows(screen, R.id.rv_employee).contains("王芳"));
        settle();
        return screen;
    }

    private static void set(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void listAndSearch() {
        StudentActivity screen = students();
        // Each student's row shows name, phone, a binding text ("未绑定" when not bound) and the
        // group.
        assertTrue(rows(screen, R.id.rv_employee).containsAll(java.util.List.of("李明", "13900000011", "未绑定", "计算机学院")));
        set(screen, R.id.et_search, "李");
        // Waiting for 王芳 to leave the list, instead of for 李明 to appear, makes sure the search
        // reply has arrived, since 李明 was already shown.
        waitFor(() -> !rows(screen, R.id.rv_employee).contains("王芳"));
        assertTrue(rows(screen, R.id.rv_employee).contains("李明"));
        set(screen, R.id.et_search, "");
        waitFor(() -> rows(screen, R.id.rv_employee).contains("王芳"));
    }

    @Test
    public void aLateReplyForEarlierSearchTextDoesNotReplaceTheList() {
        StudentActivity screen = students();
        // "周" matches no seeded student, so the list must end empty whatever order the replies
        // come in.
        assertEquals(java.util.List.of(), searchWithTheFirstReplyLast(screen, "李", "周"));
    }

    @Test
    public void aSearchRefusedOrAMalformedListIsReportedAsAFailure() {
        StudentActivity screen = students();
        // Status 0 with data ["x"] passes the status check but holds no student object, which maps
        // to code -1.
        assertEquals(screen.getString(StringUtils.getErrorString(131)),
                searchRefusedWithAStatus(screen, "GET /facex/api/v2/campus/users?", "李"));
        // Clearing the search reloads the whole list; a reply whose student is not an object is
        // reported as the default failure.
        server.answer = request -> request.startsWith("GET /facex/api/v2/campus/users?")
                ? standin.Json.obj("status", 0, "data", java.util.List.of("x")) : null;
        set(screen, R.id.et_search, "");
        waitFor(() -> screen.getString(StringUtils.getErrorString(-1)).equals(lastToast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_nodata).getVisibility());
    }

    @Test
    public void addStudent() {
        StudentActivity list = students();
        click(list.findViewById(R.id.tv_add));
        AddStudentActivity add = next(list, AddStudentActivity.class);
        set(add, R.id.et_name, "陈新");
        set(add, R.id.et_idcard, "440301200303031234");
        set(add, R.id.et_num, "S2023001");
        set(add, R.id.et_class, "软件三班");
        set(add, R.id.et_dormitory, "7-301");
        // The group row is clicked again on each poll until its dialog opens, since the picker may
        // not be ready on the first click.
        waitFor(() -> {
            click(add.findViewById(R.id.rv_dealdormitory));
            return ShadowDialog.getLatestDialog() != null;
        });
        // Group index 1 becomes category "计算机学院"; gender index 1 shows "女" and is stored as gender
        // "0".
        pickInDialog(R.id.rv_department, 1);
        click(add.findViewById(R.id.rv_dealgener));
        pickInDialog(R.id.rv_department, 1);
        assertEquals("女", ((TextView) add.findViewById(R.id.tv_gener)).getText().toString());
        click(add.findViewById(R.id.tv_comfirm));
        // The test first waits for the record to reach the store, then idles until the add screen
        // closes itself.
        waitFor(() -> stored("campus_users", "name", "陈新") != null);
        idleUntil(add::isFinishing);
        Map<String, Object> s = stored("campus_users", "name", "陈新");
        assertEquals("计算机学院", s.get("category"));
        assertEquals("软件三班", s.get("class"));
        assertEquals("7-301", s.get("dormitory"));
        assertEquals("0", s.get("gender"));
        // Students are stored with usertype "8", as against 9 and 10 for staff.
        assertEquals("8", s.get("usertype"));
        assertTrue(add.isFinishing());
    }

    @Test
    public void addChecksItsFieldsInOrder() {
        StudentActivity list = students();
        click(list.findViewById(R.id.tv_add));
        AddStudentActivity add = next(list, AddStudentActivity.class);
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("姓名不能为空", lastToast());
        set(add, R.id.et_name, "陈新");
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("身份证格式不合法", lastToast());
        set(add, R.id.et_idcard, "440301200303031234");
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("请选择所属群体", lastToast());
        ((TextView) add.findViewById(R.id.tv_category)).setText("计算机学院");
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("学号不能为空", lastToast());
        set(add, R.id.et_num, "S2020001");
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("性别不能为空", lastToast());
        // The four users already in the store are all that remain, so no failed check wrote a
        // record.
        assertEquals(4, stored("campus_users").size());
    }

    @Test
    public void editStudent() {
        StudentActivity list = students();
        RecyclerView rv = laidOut(list.findViewById(R.id.rv_employee));
        // Position 0 is 李明, as the name field on the edit screen confirms.
        click(rv.findViewHolderForAdapterPosition(0).itemView);
        EditStudentActivity edit = next(list, EditStudentActivity.class);
        assertEquals("李明", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        // The ID card can't be changed when editing.
        assertFalse(edit.findViewById(R.id.et_idcard).isEnabled());
        set(edit, R.id.et_name, "李明亮");
        click(edit.findViewById(R.id.tv_comfirm));
        waitFor(() -> stored("campus_users", "name", "李明亮") != null);
        idleUntil(edit::isFinishing);
        Map<String, Object> s = stored("campus_users", "name", "李明亮");
        // Only the name was edited; dormitory and number keep their stored values.
        assertEquals("3-201", s.get("dormitory"));
        assertEquals("S2020001", s.get("eduid"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void deleteStudent() {
        StudentActivity list = students();
        RecyclerView rv = laidOut(list.findViewById(R.id.rv_employee));
        // Position 1 is 王芳, the student whose record is then gone.
        rv.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        click(dialogView().findViewById(R.id.btn_confirm));
        waitFor(() -> "删除成功".equals(lastToast()));
        waitFor(() -> !rows(list, R.id.rv_employee).contains("王芳"));
        assertNull(stored("campus_users", "name", "王芳"));
    }

    @Test
    public void aDeleteRefusedWithAStatusIsReportedAsAFailedDelete() {
        StudentActivity list = students();
        server.answer = request -> request.startsWith("DELETE /facex/api/v2/campus/user")
                ? standin.Json.obj("status", 131, "message", "refused") : null;
        laidOut(list.findViewById(R.id.rv_employee)).findViewHolderForAdapterPosition(1).itemView.performLongClick();
        click(dialogView().findViewById(R.id.btn_confirm));
        waitFor(() -> ("删除失败：" + list.getString(StringUtils.getErrorString(131))).equals(lastToast()));
        // A refused delete keeps the row, so the no-data image stays hidden and the record stays
        // stored.
        assertEquals(View.GONE, list.findViewById(R.id.iv_nodata).getVisibility());
        assertNotNull(stored("campus_users", "name", "王芳"));
    }
}
