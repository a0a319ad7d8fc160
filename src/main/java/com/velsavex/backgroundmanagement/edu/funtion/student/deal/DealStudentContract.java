/*
 * Declares the view and presenter interfaces for the student add and edit screen. The presenter
 * adds or edits a StudentJson and loads departments for an email. The view receives the matching
 * success callbacks, the department list and two kinds of failure.
 */
package com.velsavex.backgroundmanagement.edu.funtion.student.deal;

import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.bean.StudentJson;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class DealStudentContract {
    interface View extends BaseContract.BaseView{
        /**
         * 添加学生成功
         */
        void addStudeentSuccess();
        /**
         * 编辑学生信息成功*/
        void editStudentSuccess();

        /**
         * In AddStudentActivity, getError ends the add flow with an error dialog and closes the
         * screen, while getFail only shows a toast.
         */
        void getError(String status);

        void getFail(String status);
        /**
         * 获取部门信息成功*/
      void getDepartmentSucess(List<Department> departments);
    }
    interface  Presenter extends BaseContract.BasePresenter<View>{
        /**
         * 添加学生信息*/
        void addStudeent(StudentJson studentJson);
        /**
         * 编辑学生信息*/
        void editStudent(StudentJson studentJson,String personID);

        /**
         * 获取部门信息*/
        void getDepartment(String email);
    }
}
