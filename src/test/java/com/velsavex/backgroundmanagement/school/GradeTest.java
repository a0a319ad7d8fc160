/*
 * Covers grade and class management: listing grades, adding, editing and deleting a grade, adding
 * classes to it, renaming or deleting a class, setting a head teacher, and the local name list of
 * EditClassActivity. The grade list is the entry screen; its settings icon or a class chip opens a
 * menu popup whose entry is tapped by label through choose. Results are read back from the
 * "grades" and "classes" lists in server.store under the store's lock. Every test that starts from
 * the grade list relies on the seeded data: one grade holding one class.
 */
package com.velsavex.backgroundmanagement.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.school.funtion.grade.GradeActivity;
import com.velsavex.backgroundmanagement.school.funtion.grade.deal.AddClassActivity;
import com.velsavex.backgroundmanagement.school.funtion.grade.deal.AddGradeActivity;
import com.velsavex.backgroundmanagement.school.funtion.grade.deal.EditClassActivity;
import com.velsavex.backgroundmanagement.school.funtion.grade.deal.EditClassNameActivity;
import com.velsavex.backgroundmanagement.school.funtion.grade.deal.EditGradeActivity;
import com.velsavex.backgroundmanagement.school.funtion.grade.deal.SchoolSetTeacherActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** S22-S30: grades with their classes, and the class screens. */
public class GradeTest extends SchoolTestBase {

    /**
     * Starts the grade list with an empty intent; the group comes from what pickSchool stored.
     */
    private GradeActivity grades() {
        return start(GradeActivity.class, new Intent());
    }

    private static RecyclerView gradeRows(GradeActivity screen, int count) {
        return rows(screen.findViewById(R.id.rv_grade), count);
    }

    /** The class chips of the first grade. */
    private static RecyclerView classChips(GradeActivity screen, int count) {
        // The grade list is laid out first so that row 0 exists, and only then is the class list
        // nested in that row laid out.
        return rows(row(gradeRows(screen, 1), 0).findViewById(R.id.rv_class), count);
    }

    @Test
    public void listsGradesWithTheirClasses() {
        GradeActivity screen = grades();
        List<String> shown = texts(gradeRows(screen, 1));
        // The first grade's row shows its name, its class and its student count.
        assertTrue(shown.toString(), shown.containsAll(List.of("一年级", "一班", "学生人数:1")));
    }

    @Test
    public void addsAGradeButNoEmptyOrKnownName() {
        GradeActivity screen = grades();
        // The grade list is awaited first; the duplicate-name toast below is asserted straight
        // after the tap, with no wait.
        gradeRows(screen, 1);
        click(screen.findViewById(R.id.iv_add));
        AddGradeActivity add = next(screen, AddGradeActivity.class);
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("年级名称不能为空", lastToast());
        type(add, R.id.et_grade, "一年级");
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("不能添加相同的年级", lastToast());
        type(add, R.id.et_grade, "二年级");
        click(add.findViewById(R.id.tv_comfirm));
        waitFor(() -> "添加成功".equals(lastToast()));
        synchronized (server.store) {
            // Index 1 is used because the seeded grade sits at index 0.
            assertEquals("二年级", held("grades").get(1).get("name"));
        }
    }

    @Test
    public void editsAGradeWhoseSecondDayPeriodIsLeft() {
        GradeActivity screen = grades();
        click(row(gradeRows(screen, 1), 0).findViewById(R.id.iv_setting));
        choose("编辑");
        EditGradeActivity edit = next(screen, EditGradeActivity.class);
        // Removes the first day period, so the stored ban_times_day keeps only the second one.
        click(edit.findViewById(R.id.iv_day_first_delete));
        // The grade has parent access on: one tap turns it off.
        click(edit.findViewById(R.id.sw_perimission));
        assertFalse(((Switch) edit.findViewById(R.id.sw_perimission)).isChecked());
        type(edit, R.id.et_grade, "初一");
        click(edit.findViewById(R.id.tv_comfirm));
        waitFor(() -> "编辑成功".equals(lastToast()));
        synchronized (server.store) {
            Map<String, Object> grade = held("grades").get(0);
            assertEquals("初一", grade.get("name"));
            assertEquals(false, grade.get("parent_access"));
            // Once the first period is gone, only the 14:00 to 16:00 period is left.
            assertEquals("[{start_time=14:00, end_time=16:00}]", grade.get("ban_times_day").toString());
        }
    }

    @Test
    public void deletesAGrade() {
        GradeActivity screen = grades();
        click(row(gradeRows(screen, 1), 0).findViewById(R.id.iv_setting));
        choose("删除");
        // Deleting goes through a confirm dialog.
        clickInDialog(R.id.btn_confirm);
        waitFor(() -> "删除成功".equals(lastToast()));
        gradeRows(screen, 0);
        synchronized (server.store) {
            assertEquals(0, held("grades").size());
            // Deleting the grade also removes its class from the store.
            assertEquals(0, held("classes").size());
        }
    }

    @Test
    public void addsClassesToAGradeButNoEmptyOrRepeatedName() {
        GradeActivity screen = grades();
        click(row(gradeRows(screen, 1), 0).findViewById(R.id.iv_setting));
        choose("添加班级");
        AddClassActivity add = next(screen, AddClassActivity.class);
        // The queued names start empty and are collected on this screen before a single confirm
        // sends them.
        RecyclerView queued = rows(add.findViewById(R.id.rv_class), 0);
        click(add.findViewById(R.id.iv_add));
        assertEquals("输入的班级不能为空", lastToast());
        type(add, R.id.et_class, "一班");
        click(add.findViewById(R.id.iv_add));
        // "一班" already exists in the grade, so it is refused as a repeat.
        assertEquals("输入的班级名称不能重复", lastToast());
        type(add, R.id.et_class, "二班");
        click(add.findViewById(R.id.iv_add));
        // Only the new name is queued, so the list holds one row.
        rows(queued, 1);
        click(add.findViewById(R.id.tv_comfirm));
        waitFor(() -> "添加成功".equals(lastToast()));
        synchronized (server.store) {
            assertEquals("二班", held("classes").get(1).get("name"));
            // The new class is stored under the first grade's id, 6101, as a long.
            assertEquals(6101L, held("classes").get(1).get("grade_id"));
        }
    }

    @Test
    public void renamesAClass() {
        GradeActivity screen = grades();
        // A class chip's own settings icon opens the class menu, separate from the grade's menu.
        click(row(classChips(screen, 1), 0).findViewById(R.id.iv_setting));
        choose("编辑");
        EditClassNameActivity edit = next(screen, EditClassNameActivity.class);
        type(edit, R.id.et_class, "");
        click(edit.findViewById(R.id.tv_comfirm));
        assertEquals("班级名称不能为空", lastToast());
        type(edit, R.id.et_class, "火箭班");
        click(edit.findViewById(R.id.tv_comfirm));
        waitFor(() -> "编辑成功".equals(lastToast()));
        synchronized (server.store) {
            assertEquals("火箭班", held("classes").get(0).get("name"));
        }
    }

    @Test
    public void deletesAClass() {
        GradeActivity screen = grades();
        RecyclerView chips = classChips(screen, 1);
        click(row(chips, 0).findViewById(R.id.iv_setting));
        choose("删除");
        clickInDialog(R.id.btn_confirm);
        waitFor(() -> "删除成功".equals(lastToast()));
        synchronized (server.store) {
            assertEquals(0, held("classes").size());
        }
    }

    @Test
    public void setsTheHeadTeacherOfAClass() {
        GradeActivity screen = grades();
        click(row(classChips(screen, 1), 0).findViewById(R.id.rv_settea));
        SchoolSetTeacherActivity set = next(screen, SchoolSetTeacherActivity.class);
        // Typing a name filters the teachers down to one match, shown with its office.
        type(set, R.id.et_class, "王");
        RecyclerView found = rows(set.findViewById(R.id.rv_grade), 1);
        assertTrue(texts(found).containsAll(List.of("王老师", "语文组")));
        // Tapping the match sets the head teacher at once, with no confirm dialog.
        click(row(found, 0));
        waitFor(() -> "设置班主任成功".equals(lastToast()));
        synchronized (server.store) {
            // The class now points at teacher 6501, the teacher matched by the search.
            assertEquals(6501L, held("classes").get(0).get("teacher_id"));
        }
    }

    @Test
    public void editClassScreenKeepsALocalListOfNames() {
        // Started with an empty intent; names are added and removed only in the on-screen list.
        EditClassActivity edit = start(EditClassActivity.class, new Intent());
        click(edit.findViewById(R.id.iv_add));
        assertEquals("输入的班级不能为空", lastToast());
        type(edit, R.id.et_class, "一班");
        click(edit.findViewById(R.id.iv_add));
        // Adding the same name a second time is refused.
        click(edit.findViewById(R.id.iv_add));
        assertEquals("输入的班级不能重复", lastToast());
        RecyclerView names = rows(edit.findViewById(R.id.rv_class), 1);
        click(row(names, 0).findViewById(R.id.iv_delete));
        // Deleting the only row leaves the list empty.
        rows(names, 0);
    }
}
