/*
 * Checks the teacher and logistics staff screens, which share one shape and differ only in the
 * usertype they store: 9 for teachers and 10 for logistics staff. The list helper opens a function
 * card, waits for a known name and settles. fillAndConfirm fills the add form, picks a group and a
 * gender from their dialogs, confirms, and hands back the reply dialog once it has stopped showing
 * progress. The tests then check the campus_users store records, search by name, edit the top row,
 * and delete it with a long press and a confirm. Other tests swap server.answer to refuse a delete
 * or a search, and check that a late reply to older search text doesn't replace the list.
 */
package com.velsavex.backgroundmanagement.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.edu.funtion.logistics.LogisticsActivity;
import com.velsavex.backgroundmanagement.edu.funtion.logistics.deal.AddLogisticsActivity;
import com.velsavex.backgroundmanagement.edu.funtion.logistics.deal.EditLogisticsActivity;
import com.velsavex.backgroundmanagement.edu.funtion.teacher.TeacherActivity;
import com.velsavex.backgroundmanagement.edu.funtion.teacher.deal.AddTeacherActivity;
import com.velsavex.backgroundmanagement.edu.funtion.teacher.deal.EditTeacherActivity;
import com.velsavex.backgroundmanagement.util.StringUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** E7-E10 teachers and E11-E14 logistics staff: two screens of the same shape, usertype 9 and 10. */
public class StaffTest extends EduTestBase {

    /**
     * The screen comes back only after the given text is among its rows, and after settle, so that
     * later clicks and long presses find bound rows.
     */
    private <T extends Activity> T list(int card, Class<T> type, String shown) {
        T screen = openFunction(card, type);
        waitFor(() -> rows(screen, R.id.rv_employee).contains(shown));
        settle();
        return screen;
    }

    private static void set(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Fills the add form, picks group 2 and a gender, confirms and waits for the reply dialog. */
    private static SweetAlertDialog fillAndConfirm(Activity add, String name, String phone, String number) {
        set(add, R.id.et_name, name);
        set(add, R.id.et_phone, phone);
        set(add, R.id.et_num, number);
        // The group row is clicked again on each poll until a dialog exists, because the click may
        // not open a picker before its data has loaded.
        waitFor(() -> {
            click(add.findViewById(R.id.rv_dealdormitory));
            return ShadowDialog.getLatestDialog() != null;
        });
        // Group index 2 is picked; gender index 0 is picked next and is stored as gender "1", as
        // the teacher test checks.
        pickInDialog(R.id.rv_department, 2);
        click(add.findViewById(R.id.rv_dealgener));
        pickInDialog(R.id.rv_department, 0);
        click(add.findViewById(R.id.tv_comfirm));
        // The latest dialog after confirming is the reply dialog; it starts as a progress dialog
        // and only changes type once the reply has arrived.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> {
            // Each poll runs the main looper 200 ms ahead so the reply can be handled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return dialog.getAlertType() != SweetAlertDialog.PROGRESS_TYPE;
        });
        return dialog;
    }

    @Test
    public void teachersListSearchAddEditDelete() {
        TeacherActivity screen = list(R.id.cv_teacher, TeacherActivity.class, "张老师");
        assertTrue(rows(screen, R.id.rv_employee).contains("13900000021"));
        // The teacher list shows usertype 9 only, so the student 李明 is not in it.
        assertFalse(rows(screen, R.id.rv_employee).contains("李明"));

        click(screen.findViewById(R.id.tv_add));
        AddTeacherActivity add = next(screen, AddTeacherActivity.class);
        assertEquals("添加成功", fillAndConfirm(add, "周老师", "13900000022", "T1002").getTitleText());
        // stored looks a record up by field and value and gives null when there is none, which the
        // delete check below relies on.
        Map<String, Object> t = stored("campus_users", "name", "周老师");
        // Store values are strings, so the usertype is compared as "9" and not as the number 9.
        assertEquals("9", t.get("usertype"));
        assertEquals("教职工", t.get("category"));
        assertEquals("1", t.get("gender"));

        set(screen, R.id.et_search, "周");
        // Searching "周" leaves the new teacher alone in the list, so position 0 below is 周老师.
        waitFor(() -> rows(screen, R.id.rv_employee).contains("周老师"));
        assertFalse(rows(screen, R.id.rv_employee).contains("张老师"));
        click(laidOut(screen.findViewById(R.id.rv_employee)).findViewHolderForAdapterPosition(0).itemView);
        EditTeacherActivity edit = next(screen, EditTeacherActivity.class);
        // The phone can't be changed on the edit screen, while the number field can.
        assertFalse(edit.findViewById(R.id.et_phone).isEnabled());
        set(edit, R.id.et_num, "T2002");
        click(edit.findViewById(R.id.tv_comfirm));
        // The number field is stored as eduid, so the edit shows up there.
        waitFor(() -> "T2002".equals(stored("campus_users", "name", "周老师").get("eduid")));

        // The list is settled after coming back from the edit screen so that position 0 has a
        // bound row to long-press.
        settle();
        laidOut(screen.findViewById(R.id.rv_employee)).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        click(dialogView().findViewById(R.id.btn_confirm));
        waitFor(() -> "删除成功".equals(lastToast()));
        assertNull(stored("campus_users", "name", "周老师"));
        // Deleting the only row shown empties the list, which brings up the no-data image.
        waitFor(() -> screen.findViewById(R.id.iv_nodata).getVisibility() == View.VISIBLE);
        assertTrue(rows(screen, R.id.rv_employee).isEmpty());
    }

    @Test
    public void logisticsListSearchAddEditDelete() {
        LogisticsActivity screen = list(R.id.cv_logistics, LogisticsActivity.class, "赵师傅");
        assertFalse(rows(screen, R.id.rv_employee).contains("张老师"));

        click(screen.findViewById(R.id.tv_add));
        AddLogisticsActivity add = next(screen, AddLogisticsActivity.class);
        assertEquals("添加成功", fillAndConfirm(add, "钱师傅", "13900000032", "L1002").getTitleText());
        // The same form under the logistics card stores usertype "10".
        assertEquals("10", stored("campus_users", "name", "钱师傅").get("usertype"));

        set(screen, R.id.et_search, "钱");
        waitFor(() -> rows(screen, R.id.rv_employee).contains("钱师傅"));
        click(laidOut(screen.findViewById(R.id.rv_employee)).findViewHolderForAdapterPosition(0).itemView);
        EditLogisticsActivity edit = next(screen, EditLogisticsActivity.class);
        set(edit, R.id.et_name, "钱师傅二");
        click(edit.findViewById(R.id.tv_comfirm));
        waitFor(() -> stored("campus_users", "name", "钱师傅二") != null);

        settle();
        laidOut(screen.findViewById(R.id.rv_employee)).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        click(dialogView().findViewById(R.id.btn_confirm));
        waitFor(() -> "删除成功".equals(lastToast()));
        // The record is looked up by its number, because the edit above changed the name.
        assertNull(stored("campus_users", "eduid", "L1002"));
    }

    @Test
    public void aLogisticsDeleteRefusedWithAStatusIsReportedAsAFailedDelete() {
        LogisticsActivity screen = list(R.id.cv_logistics, LogisticsActivity.class, "赵师傅");
        // Only requests starting with the delete prefix are refused, so the list load before it
        // goes through.
        server.answer = request -> request.startsWith("DELETE /facex/api/v2/campus/user")
                ? standin.Json.obj("status", 131, "message", "refused") : null;
        laidOut(screen.findViewById(R.id.rv_employee)).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        click(dialogView().findViewById(R.id.btn_confirm));
        // A refused delete shows "删除失败：" followed by the status text; the no-data image stays
        // hidden and the record stays in the store.
        waitFor(() -> ("删除失败：" + screen.getString(StringUtils.getErrorString(131))).equals(lastToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.iv_nodata).getVisibility());
        assertNotNull(stored("campus_users", "name", "赵师傅"));
    }

    @Test
    public void aTeacherSearchRefusedWithAStatusIsReportedAsAFailure() {
        TeacherActivity screen = list(R.id.cv_teacher, TeacherActivity.class, "张老师");
        // Teachers and logistics staff are both searched through the same campus users endpoint,
        // so one prefix serves both tests.
        assertEquals(screen.getString(StringUtils.getErrorString(131)),
                searchRefusedWithAStatus(screen, "GET /facex/api/v2/campus/users?", "张"));
    }

    @Test
    public void aLogisticsSearchRefusedWithAStatusIsReportedAsAFailure() {
        LogisticsActivity screen = list(R.id.cv_logistics, LogisticsActivity.class, "赵师傅");
        assertEquals(screen.getString(StringUtils.getErrorString(131)),
                searchRefusedWithAStatus(screen, "GET /facex/api/v2/campus/users?", "赵"));
    }

    @Test
    public void aLateReplyForEarlierSearchTextDoesNotReplaceTheTeachers() {
        TeacherActivity teachers = list(R.id.cv_teacher, TeacherActivity.class, "张老师");
        // "周" matches no seeded teacher, so the final list must be empty even after the reply to
        // "张" arrives last.
        assertEquals(java.util.List.of(), searchWithTheFirstReplyLast(teachers, "张", "周"));
    }

    @Test
    public void aLateReplyForEarlierSearchTextDoesNotReplaceTheLogisticsStaff() {
        LogisticsActivity logistics = list(R.id.cv_logistics, LogisticsActivity.class, "赵师傅");
        // Likewise, no seeded logistics staff name contains "周", so the late reply to "赵" must not
        // bring 赵师傅 back.
        assertEquals(java.util.List.of(), searchWithTheFirstReplyLast(logistics, "赵", "周"));
    }

    @Test
    public void staffChecksAndDuplicateNumbers() {
        TeacherActivity screen = list(R.id.cv_teacher, TeacherActivity.class, "张老师");
        click(screen.findViewById(R.id.tv_add));
        AddTeacherActivity add = next(screen, AddTeacherActivity.class);
        set(add, R.id.et_name, "周老师");
        set(add, R.id.et_phone, "123");
        click(add.findViewById(R.id.tv_comfirm));
        // The phone format is checked before the group, so "123" stops the save before the missing
        // group is reached.
        assertEquals("手机格式不合法", lastToast());
        set(add, R.id.et_phone, "13900000022");
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("请选择所属群体", lastToast());

        // T1001 is a number the store already holds, so the server's reply is an error dialog with
        // "工号重复".
        SweetAlertDialog dialog = fillAndConfirm(add, "周老师", "13900000022", "T1001");
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog.getAlertType());
        assertEquals("工号重复", dialog.getContentText());
        settle();
        // Even after the duplicate error the add screen finishes, and no record for 周老师 has been
        // stored.
        assertTrue(add.isFinishing());
        assertNull(stored("campus_users", "name", "周老师"));
    }
}
