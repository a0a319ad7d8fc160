/*
 * Robolectric tests for the school's staff screens, run against the server store with the
 * SchoolTestBase helpers. They cover listing and searching teachers, adding with field checks,
 * editing, deleting, permissions, family members and cards. Misbehaviour is staged through
 * server.hold, which delays matching requests until it is reset, and server.answer, which refuses
 * matching requests with status 131. Each test then checks the toast, the rows shown or the store
 * under its lock.
 */
package com.velsavex.backgroundmanagement.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.school.funtion.teacher.SchoolICCardActivity;
import com.velsavex.backgroundmanagement.school.funtion.teacher.SchoolTeacherActivity;
import com.velsavex.backgroundmanagement.school.funtion.teacher.SchoolTeacherFamilyListActivity;
import com.velsavex.backgroundmanagement.school.funtion.teacher.deal.SchoolAddTeacherActivity;
import com.velsavex.backgroundmanagement.school.funtion.teacher.deal.SchoolEditTeacherActivity;
import com.velsavex.backgroundmanagement.school.funtion.teacher.deal.SchoolPermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import standin.Json;

/** S12-S17 and S8 for a teacher: the staff list, adding, editing, deleting, permissions, family and cards. */
public class TeacherTest extends SchoolTestBase {

    /**
     * Opens the staff list, which starts with the one stored teacher.
     */
    private SchoolTeacherActivity list() {
        return start(SchoolTeacherActivity.class, new Intent());
    }

    /**
     * Returns the staff list view after rows has checked that it shows count rows.
     */
    private static RecyclerView teachers(SchoolTeacherActivity screen, int count) {
        return rows(screen.findViewById(R.id.sv_teacher), count);
    }

    @Test
    public void listsAndSearchesTeachers() {
        SchoolTeacherActivity screen = list();
        // The row shows the teacher's name, phone and office, and a search text that matches
        // nobody leaves no rows.
        assertTrue(texts(teachers(screen, 1)).containsAll(List.of("王老师", "13900006501", "语文组")));
        type(screen, R.id.et_search, "赵");
        teachers(screen, 0);
    }

    @Test
    public void aSearchReplyArrivingAfterTheTextChangedIsNotListed() {
        SchoolTeacherActivity screen = list();
        RecyclerView list = teachers(screen, 1);
        // Holds back this search request so its reply comes only after the second text is typed;
        // on this list the search parameter is content, not name.
        server.hold = request -> request.contains("content=%E7%8E%8B");
        type(screen, R.id.et_search, "王");
        type(screen, R.id.et_search, "赵");
        server.hold = request -> false;
        // The reply for "王" comes back within a second.
        long end = System.currentTimeMillis() + 1000;
        // Stops at the first row shown or after one second; if the stale reply were listed,
        // records would be positive and the assertion would fail.
        waitFor(() -> records(list) > 0 || System.currentTimeMillis() > end);
        assertEquals(0, records(list));
    }

    @Test
    public void addsATeacherAndRefusesEmptyFieldsAndAKnownPhone() {
        SchoolTeacherActivity screen = list();
        click(screen.findViewById(R.id.tv_add));
        SchoolAddTeacherActivity add = next(screen, SchoolAddTeacherActivity.class);
        // Confirm checks the name, then the phone, then the office, and stops at the first one
        // missing.
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("输入的教工名称不能为空", lastToast());
        type(add, R.id.et_tea_name, "陈老师");
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("输入手机号不能为空", lastToast());
        // This is the stored teacher's phone, as the list test shows, so the first full submit is
        // refused as an existing teacher; changing only the phone then succeeds.
        type(add, R.id.et_tea_phone, "13900006501");
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("请选择科室", lastToast());
        pick(add.findViewById(R.id.ly_office), 0);
        type(add, R.id.et_post, "数学老师");
        click(add.findViewById(R.id.tv_comfirm));
        waitFor(() -> "该手机号码对应的教工已经存在".equals(lastToast()));

        type(add, R.id.et_tea_phone, "13900006502");
        click(add.findViewById(R.id.tv_comfirm));
        waitFor(() -> "添加成功".equals(lastToast()));
        synchronized (server.store) {
            // The added teacher is at index 1, behind the stored one; the typed post is stored as
            // occupation, along with the id of the first office.
            Map<String, Object> t = held("teachers").get(1);
            assertEquals("陈老师", t.get("name"));
            assertEquals(6201L, t.get("office_id"));
            assertEquals("数学老师", t.get("occupation"));
        }
    }

    @Test
    public void editsATeacher() {
        SchoolTeacherActivity screen = list();
        click(row(teachers(screen, 1), 0));
        SchoolEditTeacherActivity edit = next(screen, SchoolEditTeacherActivity.class);
        // The post field maps to occupation, which the edit changes on the stored teacher at index
        // 0.
        type(edit, R.id.et_post, "年级组长");
        click(edit.findViewById(R.id.tv_comfirm));
        waitFor(() -> "编辑成功".equals(lastToast()));
        synchronized (server.store) {
            assertEquals("年级组长", held("teachers").get(0).get("occupation"));
        }
    }

    @Test
    public void anEditOfATeacherDeletedMeanwhileIsReportedAsFailed() {
        SchoolTeacherActivity screen = list();
        click(row(teachers(screen, 1), 0));
        SchoolEditTeacherActivity edit = next(screen, SchoolEditTeacherActivity.class);
        // Removes the teacher from the store after its edit screen has opened, so the save targets
        // a missing record; the screen must report the failure and close its loading dialog.
        synchronized (server.store) {
            held("teachers").clear();
        }
        click(edit.findViewById(R.id.tv_comfirm));
        waitFor(() -> "编辑失败".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deletesATeacher() {
        SchoolTeacherActivity screen = list();
        click(row(teachers(screen, 1), 0).findViewById(R.id.tv_delete));
        clickInDialog(R.id.btn_confirm);
        waitFor(() -> "删除成功".equals(lastToast()));
        teachers(screen, 0);
        synchronized (server.store) {
            assertEquals(0, held("teachers").size());
        }
    }

    @Test
    public void aRefusedDeleteIsReportedAndKeepsTheTeacher() {
        // Every DELETE under a teacher path is refused, so the row must stay.
        server.answer = request -> request.startsWith("DELETE /facex/api/v1/school/teacher/") ? Json.obj("status", 131, "message", "没有操作权限") : null;
        SchoolTeacherActivity screen = list();
        click(row(teachers(screen, 1), 0).findViewById(R.id.tv_delete));
        clickInDialog(R.id.btn_confirm);
        waitFor(() -> "删除失败".equals(lastToast()));
        teachers(screen, 1);
    }

    @Test
    public void aRefusedListIsReported() {
        // When the teacher list is refused, the screen shows a fixed toast naming the failed fetch
        // of staff information.
        server.answer = request -> request.startsWith("GET /facex/api/v1/school/teachers") ? Json.obj("status", 131, "message", "没有操作权限") : null;
        list();
        waitFor(() -> "获取教工信息错误".equals(lastToast()));
    }

    @Test
    public void aDeleteConfirmedAfterLeavingAndReturningDeletesThatTeacher() {
        // Builds the screen through an ActivityController so the test can pause and resume it
        // while the delete dialog is open.
        ActivityController<SchoolTeacherActivity> screen = Robolectric.buildActivity(SchoolTeacherActivity.class, new Intent()).setup();
        click(row(teachers(screen.get(), 1), 0).findViewById(R.id.tv_delete));
        // Holds any teacher list request made around the resume, so the rows stay those loaded
        // before; the confirm must still delete the teacher whose button opened the dialog.
        server.hold = request -> request.startsWith("GET /facex/api/v1/school/teachers");
        screen.pause().resume();
        clickInDialog(R.id.btn_confirm);
        waitFor(() -> "删除成功".equals(lastToast()));
        server.hold = request -> false;
        synchronized (server.store) {
            assertEquals(0, held("teachers").size());
        }
    }

    @Test
    public void setsPermissions() {
        SchoolTeacherActivity screen = list();
        // The row's tv_permission button opens the permission screen, where only the invite switch
        // is turned on.
        click(row(teachers(screen, 1), 0).findViewById(R.id.tv_permission));
        SchoolPermissionActivity permission = next(screen, SchoolPermissionActivity.class);
        ((Switch) permission.findViewById(R.id.switcher_invite)).setChecked(true);
        click(permission.findViewById(R.id.tv_save));
        waitFor(() -> "设置成功".equals(lastToast()));
        synchronized (server.store) {
            // Saving stores invite as true and leaves add_family false, so each switch is saved as
            // a field of its own on the teacher.
            assertEquals(true, held("teachers").get(0).get("invite"));
            assertEquals(false, held("teachers").get(0).get("add_family"));
        }
    }

    @Test
    public void showsAndDeletesAFamilyMember() {
        SchoolTeacherActivity screen = list();
        click(row(teachers(screen, 1), 0).findViewById(R.id.tv_teacher_family));
        SchoolTeacherFamilyListActivity family = next(screen, SchoolTeacherFamilyListActivity.class);
        // The family list shows the one member kept inside this teacher's familys list in the
        // store.
        RecyclerView members = rows(family.findViewById(R.id.sr_teacher_family), 1);
        assertTrue(texts(members).contains("王家属"));
        click(row(members, 0).findViewById(R.id.tv_delete));
        // This dialog confirms with tv_comfirm, not btn_confirm as on the other delete dialogs.
        clickInDialog(R.id.tv_comfirm);
        waitFor(() -> "删除成功".equals(lastToast()));
        rows(members, 0);
        synchronized (server.store) {
            assertEquals(0, ((List<?>) held("teachers").get(0).get("familys")).size());
        }
    }

    @Test
    public void listsATeachersCards() {
        SchoolTeacherActivity screen = list();
        click(row(teachers(screen, 1), 0).findViewById(R.id.tv_teacher_family_ic_card));
        SchoolICCardActivity cards = next(screen, SchoolICCardActivity.class);
        // The teacher's card list includes a row for the teacher's own card, marked as the teacher
        // in person.
        assertTrue(texts(rows(cards.findViewById(R.id.list_card), 1)).contains("王老师(本人)"));
    }
}
