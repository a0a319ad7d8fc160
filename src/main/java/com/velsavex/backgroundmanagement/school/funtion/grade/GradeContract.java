/*
 * Declares the two sides of the grade screen's view–presenter pair. The presenter loads or deletes
 * grades for a group, and the view gets a success or failure callback for each. The index passed
 * to deleteGrade is handed back in deleteGradeSuccess.
 */
package com.velsavex.backgroundmanagement.school.funtion.grade;

import com.velsavex.backgroundmanagement.bean.GradeBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class GradeContract {
    interface View extends BaseContract.BaseView{

        void getAllGradeSuccess(List<GradeBean> gradeBean);

        void getAllGradeFail(String message);

        void deleteGradeSuccess(int i);

        void deleteGradeFail(String message);
    }

    interface Presenter extends BaseContract.BasePresenter<View>{
        void getAllGrade(String groupID);

        void deleteGrade(String groupid, String grade_id, int gradePostion);
    }
}
