/*
 * Defines both sides of the teacher screen: the presenter loads, searches and deletes records for
 * an email, and the view receives each outcome as a list, an empty result, an error status or a
 * deletion result.
 */
package com.velsavex.backgroundmanagement.edu.funtion.teacher;

import com.velsavex.backgroundmanagement.bean.Edu;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class TeacherContract {
    interface View extends BaseContract.BaseView {

        /**
         * 业务数据回调
         *
         * @param state
         */
        void getError(String state);

        void getTeacherSuccess(List<Edu> msg);


        void deleteTeacherSuccess() ;

        /**
         * Only the full load calls this, when the reply's total is zero.
         */
        void getNull();

        void deleteTeacherFail(String state);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        /**
         * 从网络获取数据
         */
        void getTeacher(String email);

        void deleteTeacher(String id);

        void searchTeacher(String email, String name) ;


    }
}
