/*
 * Pairs the add-teacher screen with its presenter. The presenter loads departments and adds or
 * edits a user, and the view receives the department list, success signals, or status strings for
 * failures.
 */
package com.velsavex.backgroundmanagement.edu.funtion.teacher.deal;

import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.bean.StudentJson;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class DealTeacherContract {
    interface View extends BaseContract.BaseView {
        void getError(String status);

        void getFail(String msg);

        void getDepartmentSucess(List<Department> department);

        void addTeacherSuccess();

        void editTeacherSuccess();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void getDepartment(String email);

        void addTeacher(StudentJson json);

        void editTeacher(StudentJson json, String cardid);
    }
}
