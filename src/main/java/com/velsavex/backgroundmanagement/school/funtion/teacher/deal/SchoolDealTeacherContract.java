/*
 * Declares both sides of the staff add and edit screens: the View callbacks that the presenter
 * reports results through, and the Presenter requests that the activities make.
 */
package com.velsavex.backgroundmanagement.school.funtion.teacher.deal;

import com.velsavex.backgroundmanagement.bean.OfficeBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class SchoolDealTeacherContract {

    interface View extends BaseContract.BaseView {


        void dealTeacherSuccess();

        /**
         * errorMsg carries a status as text, taken either from a network error or from the
         * response status, such as "131001".
         */
        void dealTeacherFail(String errorMsg);


        void getOfficeSuccess(List<OfficeBean> officeBeans);
    }


    interface Presenter extends BaseContract.BasePresenter<View> {

        void addTeacher(String email, String name, int office_id, String phone, String occupation);

        void getOffice(String groupId);

        void editTeacher(String email, String name,  int office_id, String phone, String occupation,int id);
    }
}
