/*
 * Declares the calls the student screen makes on its presenter (load all, search by name, delete
 * by id) and the callbacks it receives: a list on success, an error-code string otherwise, and
 * separate delete outcomes.
 */
package com.velsavex.backgroundmanagement.edu.funtion.student;

import com.velsavex.backgroundmanagement.bean.Student;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class StudentContract {
    interface Presenter extends BaseContract.BasePresenter<View> {
        void getStudent(String email);

        void searchStudent(String email, String name);

        void deleteStudent(String id);
    }

    interface View extends BaseContract.BaseView {
        void getError(String error);

        void getStudentSuccess(List<Student> studentsList);

        void deleteStudentSuccess();

        void deleteStudentFail(String error);
    }
}
