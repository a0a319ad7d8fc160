/*
 * Robolectric tests that drive the school's student screens against a local server whose records
 * sit in server.store, reading the rows and toasts shown and then checking the store under its
 * lock. Each test opens a screen directly or follows the list's clicks with next, types and picks
 * through the SchoolTestBase helpers, and uses waitFor for replies that come back on other
 * threads. server.hold delays requests that match its predicate until it is set back to false.
 * server.answer replaces the reply to matching requests with a refusal and returns null to let all
 * other requests be served normally.
 */
package com.velsavex.backgroundmanagement.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.school.funtion.student.SchoolStudentActivity;
import com.velsavex.backgroundmanagement.school.funtion.student.deal.SchoolAddStudentActivity;
import com.velsavex.backgroundmanagement.school.funtion.student.deal.SchoolEditStudentActivity;
import com.velsavex.backgroundmanagement.school.funtion.student.parent.ParentActivity;

import com.yanzhenjie.album.AlbumResultFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import java.util.Map;

import standin.Json;

/** S2-S7: the student list, adding, editing and deleting students, and their parents. */
public class StudentTest extends SchoolTestBase {

    /**
     * Opens the student list with an empty Intent; the store starts with one student, so most
     * tests expect one row.
     */
    private SchoolStudentActivity list() {
        return start(SchoolStudentActivity.class, new Intent());
    }

    /**
     * Looks up the student list view and passes it to rows with the expected row count; several
     * tests call this only for that count check and drop the returned view.
     */
    private static RecyclerView students(SchoolStudentActivity screen, int count) {
        return rows(screen.findViewById(R.id.sv_student), count);
    }

    @Test
    public void listsAndSearchesStudents() {
        SchoolStudentActivity screen = list();
        // The single row must show the stored student's name, grade and class.
        assertTrue(texts(students(screen, 1)).containsAll(List.of("张小明", "一年级", "一班")));
        // A name that matches no stored student empties the list, and part of the stored name
        // brings the row back, so the search is re-run with each new text.
        type(screen, R.id.et_search, "李");
        students(screen, 0);
        type(screen, R.id.et_search, "小明");
        students(screen, 1);
    }

    @Test
    public void aSearchReplyArrivingAfterTheTextChangedIsNotListed() {
        SchoolStudentActivity screen = list();
        RecyclerView list = students(screen, 1);
        // Holds back this search request; releasing it only after the second text is typed makes
        // its reply arrive out of order.
        server.hold = request -> request.contains("name=%E5%BC%A0");
        type(screen, R.id.et_search, "张");
        type(screen, R.id.et_search, "李");
        server.hold = request -> false;
        // The reply for "张" comes back within a second.
        long end = System.currentTimeMillis() + 1000;
        // Ends the wait as soon as any row appears or after one second. If the late reply were
        // listed (say at 300 ms), records would be above zero and the assertion below would fail;
        // if it is ignored, the wait times out with zero rows.
        waitFor(() -> records(list) > 0 || System.currentTimeMillis() > end);
        assertEquals(0, records(list));
    }

    @Test
    public void addsAStudent() {
        SchoolStudentActivity screen = list();
        click(screen.findViewById(R.id.tv_add));
        SchoolAddStudentActivity add = next(screen, SchoolAddStudentActivity.class);
        type(add, R.id.et_stu_name, "刘小红");
        type(add, R.id.et_cardnum, "440305201305061238");
        // Each picker takes its first entry, and the grade goes first because the class picker
        // refuses to open without a grade.
        pick(add.findViewById(R.id.ly_grade), 0);
        pick(add.findViewById(R.id.ly_class), 0);
        pick(add.findViewById(R.id.ly_type), 0);
        click(add.findViewById(R.id.tv_comfirm));
        waitFor(() -> "添加成功".equals(lastToast()));
        // Besides the toast, the add screen must hand RESULT_OK back to the screen that started
        // it.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Reads under the store's lock so the server thread cannot change the lists mid-check; the
        // new record is at index 1, after the one student the store starts with.
        synchronized (server.store) {
            Map<String, Object> st = held("students").get(1);
            assertEquals("刘小红", st.get("name"));
            assertEquals(6111L, st.get("class_id"));
            assertEquals("live", st.get("stu_type"));
        }
    }

    @Test
    public void theClassPopupOffersNoClassOfThePreviousGrade() {
        // Adds a second grade with a class of its own before the screen opens, so the grade picker
        // offers two entries.
        synchronized (server.store) {
            Object second = server.store.add(GROUP, "grades", Json.obj("name", "二年级")).get("id");
            server.store.add(GROUP, "classes", Json.obj("grade_id", second, "name", "二班", "teacher_id", 0));
        }
        SchoolAddStudentActivity add = start(SchoolAddStudentActivity.class, new Intent());
        pick(add.findViewById(R.id.ly_grade), 0);
        pick(add.findViewById(R.id.ly_class), 0);
        // With every class request held, picking the second grade starts a class load that cannot
        // finish. The popup opened next has only the first grade's classes to go on, and it must
        // show none of them.
        server.hold = request -> request.contains("/school/classes");
        pick(add.findViewById(R.id.ly_grade), 1);
        click(add.findViewById(R.id.ly_class));
        server.hold = request -> false;
        // Counts the rows of the first RecyclerView in the newest dialog, which is the class popup
        // just opened.
        assertEquals(0, records(first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class)));
    }

    @Test
    public void addRefusesEmptyOrBadFieldsAndAKnownCard() {
        SchoolAddStudentActivity add = start(SchoolAddStudentActivity.class, new Intent());
        // Each confirm stops at the first missing or bad field, so the refusals come in this
        // order: name, empty card, card format, grade, class.
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("输入的学生名称不能为空", lastToast());
        type(add, R.id.et_stu_name, "刘小红");
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("输入身份证不能为空", lastToast());
        type(add, R.id.et_cardnum, "12345");
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("输入身份证格式不正确", lastToast());
        // This card number passes the format check, but the server reports the student as already
        // existing, and the store still holds only its one student.
        type(add, R.id.et_cardnum, "440305201203041234");
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("请选择年级", lastToast());
        click(add.findViewById(R.id.ly_class));
        assertEquals("请先选择年级", lastToast());
        pick(add.findViewById(R.id.ly_grade), 0);
        click(add.findViewById(R.id.tv_comfirm));
        assertEquals("请选择班级", lastToast());
        pick(add.findViewById(R.id.ly_class), 0);
        click(add.findViewById(R.id.tv_comfirm));
        waitFor(() -> "学生已存在".equals(lastToast()));
        synchronized (server.store) {
            assertEquals(1, held("students").size());
        }
    }

    @Test
    public void editsAStudent() {
        SchoolStudentActivity screen = list();
        // Clicking the row itself, not one of its buttons, opens the edit screen for that student.
        click(row(students(screen, 1), 0));
        SchoolEditStudentActivity edit = next(screen, SchoolEditStudentActivity.class);
        // Picks the first class before saving; the edited record is the same stored student at
        // index 0, changed in place.
        pick(edit.findViewById(R.id.ly_class), 0);
        type(edit, R.id.et_stu_name, "张晓明");
        click(edit.findViewById(R.id.tv_comfirm));
        waitFor(() -> "编辑成功".equals(lastToast()));
        synchronized (server.store) {
            assertEquals("张晓明", held("students").get(0).get("name"));
        }
    }

    @Test
    public void anEditConfirmedBeforeTheClassesArriveAsksToWait() {
        SchoolStudentActivity screen = list();
        click(row(students(screen, 1), 0));
        // The hold is set before the edit screen opens, so its class request never returns during
        // the test while the grades still load.
        server.hold = request -> request.contains("/school/classes");
        SchoolEditStudentActivity edit = next(screen, SchoolEditStudentActivity.class);
        // Waiting for the grades first means the confirm meets only the missing classes and must
        // ask the user to wait rather than save.
        waitFor(() -> arrived(edit, "gradeMap"));
        click(edit.findViewById(R.id.tv_comfirm));
        server.hold = request -> false;
        assertEquals("年级和班级信息加载中，请稍后再试", lastToast());
    }

    @Test
    public void editsAStudentsFacePhotoAfterTheCheck() throws Exception {
        SchoolStudentActivity screen = list();
        click(row(students(screen, 1), 0));
        SchoolEditStudentActivity edit = next(screen, SchoolEditStudentActivity.class);
        pick(edit.findViewById(R.id.ly_class), 0);
        // Tapping the photo area shows a dialog whose confirm button has to be pressed before a
        // picture is taken from the album.
        click(edit.findViewById(R.id.lay_student_pic));
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // Writes a real 64 by 64 JPEG to a temp file and delivers its path through
        // AlbumResultFragment as if it were chosen in the album, so the screen has an image file
        // to process.
        File photo = File.createTempFile("face", ".jpg");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        AlbumResultFragment.deliver(List.of(photo.getAbsolutePath()));
        // The change-photo image becomes visible only once the picked photo has been taken in, and
        // the save follows only after that.
        waitFor(() -> edit.findViewById(R.id.img_stu_change_pic).getVisibility() == View.VISIBLE);
        click(edit.findViewById(R.id.tv_comfirm));
        waitFor(() -> "编辑成功".equals(lastToast()));
        synchronized (server.store) {
            // A saved photo sets the default-picture flag to 0 and stores a non-empty pic value.
            assertEquals(0, held("students").get(0).get("is_default_pic"));
            assertTrue(((String) held("students").get(0).get("pic")).length() > 0);
        }
    }

    @Test
    public void deletesAStudent() {
        SchoolStudentActivity screen = list();
        // Delete is the row's tv_delete button followed by the confirm button of the dialog it
        // opens; both the list and the store must then be empty.
        click(row(students(screen, 1), 0).findViewById(R.id.tv_delete));
        clickInDialog(R.id.btn_confirm);
        waitFor(() -> "删除成功".equals(lastToast()));
        students(screen, 0);
        synchronized (server.store) {
            assertEquals(0, held("students").size());
        }
    }

    @Test
    public void aRefusedDeleteIsReportedAndKeepsTheStudent() {
        // Every DELETE under the student path gets status 131 and all other requests get null, so
        // they are served normally; the student must stay listed.
        server.answer = request -> request.startsWith("DELETE /facex/api/v1/school/backStage/stu") ? Json.obj("status", 131, "message", "没有操作权限") : null;
        SchoolStudentActivity screen = list();
        click(row(students(screen, 1), 0).findViewById(R.id.tv_delete));
        clickInDialog(R.id.btn_confirm);
        waitFor(() -> "删除失败".equals(lastToast()));
        students(screen, 1);
    }

    @Test
    public void aRefusedListIsReported() {
        // Refuses only the list's GET; status 131 must surface as the app's error131 string.
        server.answer = request -> request.startsWith("GET /facex/api/v1/school/backStage/stu") ? Json.obj("status", 131, "message", "没有操作权限") : null;
        SchoolStudentActivity screen = list();
        waitFor(() -> screen.getString(R.string.error131).equals(lastToast()));
    }

    @Test
    public void showsAndDeletesParents() {
        SchoolStudentActivity screen = list();
        // The row's tv_patriarch button opens that student's parent list, which shows two parents,
        // one of them temporary with an expiry.
        click(row(students(screen, 1), 0).findViewById(R.id.tv_patriarch));
        ParentActivity parents = next(screen, ParentActivity.class);
        RecyclerView rows = rows(parents.findViewById(R.id.sv_parent), 2);
        assertTrue(texts(rows).toString(), texts(rows).contains("[临时]2025-06-30 23:59到期"));
        // Deleting the second parent needs no confirm dialog; one row and one stored parent remain
        // afterwards.
        click(row(rows, 1).findViewById(R.id.btDelete));
        waitFor(() -> "删除成功".equals(lastToast()));
        rows(rows, 1);
        synchronized (server.store) {
            assertEquals(1, held("parents").size());
        }
    }

    @Test
    public void aStudentWithoutParentsShowsAnEmptyList() {
        synchronized (server.store) {
            // With every parent removed from the store, the parent screen opened directly for this
            // student id must show zero rows.
            held("parents").clear();
        }
        ParentActivity parents = start(ParentActivity.class, new Intent().putExtra("student_id", "6301"));
        rows(parents.findViewById(R.id.sv_parent), 0);
    }
}
