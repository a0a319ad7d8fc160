/*
 * Declares what the teacher list screen receives back and what it may ask its presenter for: a
 * paged, filtered load and a delete by id.
 */
package com.velsavex.backgroundmanagement.school.funtion.teacher;

import com.velsavex.backgroundmanagement.bean.TeacherBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class SchoolTeacherContract {

    interface View extends BaseContract.BaseView {
        //获取教工信息
        void getTeacherSuccess(List<TeacherBean> beans, int tolalNum);

        void getTeacherFail(String error);

        //删除教工
        void deleteSuccess(int position);

        void deleteFail(String error);
    }

    interface Presenter extends BaseContract.BasePresenter<SchoolTeacherContract.View> {
        /**
         * pageno is passed as a decimal string, starting at "1".
         */
        void getTeacher(String groupid,String info,String pageno);

        void deleteTeacher(int id, String groupid, int position);
    }
}
