/*
 * Sets the saved group id to a school that server.store does not know, then opens the student,
 * teacher, grade and parent lists in turn. Each list must show its own load-failure toast.
 */
package com.velsavex.backgroundmanagement.school;

import android.content.Intent;

import com.velsavex.backgroundmanagement.App;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.school.funtion.grade.GradeActivity;
import com.velsavex.backgroundmanagement.school.funtion.student.SchoolStudentActivity;
import com.velsavex.backgroundmanagement.school.funtion.student.parent.ParentActivity;
import com.velsavex.backgroundmanagement.school.funtion.teacher.SchoolTeacherActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;

import org.junit.Test;

/** The lists' messages when the backend refuses a load (here: a school it does not know). */
public class FailedLoadTest extends SchoolTestBase {

    @Test
    public void listsReportARefusedLoad() {
        // Overwrites the group id that pickSchool stored, before any screen starts, so every load
        // in this test asks for the unknown school.
        SpUtil.putString(App.getInstance(), SharepreferenceString.GROUPID, "1597968319999");
        SchoolStudentActivity students = start(SchoolStudentActivity.class, new Intent());
        // The student list's failure message comes from a string resource, so it is compared
        // through getString.
        waitFor(() -> students.getString(R.string.error123).equals(lastToast()));
        start(SchoolTeacherActivity.class, new Intent());
        waitFor(() -> "获取教工信息错误".equals(lastToast()));
        start(GradeActivity.class, new Intent());
        waitFor(() -> "获取年级信息失败".equals(lastToast()));
        // The parent list loads for one student, so it is started with a student_id extra.
        start(ParentActivity.class, new Intent().putExtra("student_id", "6301"));
        waitFor(() -> "获取家长信息错误".equals(lastToast()));
    }
}
