/*
 * Declares the requests the student screen makes of its presenter, fetching a page of students or
 * deleting one, and the view methods that receive their results. The row position passed to
 * deleteStudent comes back in deleteStudentSuccess.
 */
package com.velsavex.backgroundmanagement.school.funtion.student;

import com.velsavex.backgroundmanagement.bean.StudentBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class SchoolStudentContract {
    interface View extends BaseContract.BaseView {

        void getError(String errorCode);

        void getStudentSuccess(List<StudentBean> studentBeans, int total);

        void deleteStudentSuccess(int position);

        void deleteStudentFail(String message);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void getStudent(String groupId, String info, int pageno);

        void deleteStudent(String studentid, String groupId, int position);
    }

}
