package com.velsavex.backgroundmanagement.school.funtion.student.deal;

import com.velsavex.backgroundmanagement.bean.ClassBean;
import com.velsavex.backgroundmanagement.bean.GradeBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.io.File;
import java.util.List;

/**
 * Contract between the add/edit student screen and its presenter.
 */
public class SchoolDealStudentContract {
    /**
     * Every Presenter call answers through View: grade and class lists, dealStuSuccess/dealFail
     * for both add and edit, and checkFaceResult for the face check.
     */
    interface Presenter extends BaseContract.BasePresenter<View> {
        /**
         * 获取全年级集合
         * @param groupid 学校id
         */
        void getAllGrade(String groupid);

        /**
         * 获取班级集合
         * @param groupId 学校id
         * @param gradeId 年级id
         */
        void getAllClass(String groupId ,String gradeId);

        /**
         * 录入学生
         * @param groupid               学校id
         * @param grade_id              年级id
         * @param class_id              班级id
         * @param name                  学生name
         * @param stu_cardid            学生身份证
         * @param stu_type              学生类型
         */
        void addStu(String groupid,int grade_id,int class_id,String name,String stu_cardid,String stu_type );

        /**
         * 编辑学生
         * @param groupId               学校id
         * @param grade_id              年级id
         * @param class_id              班级id
         * @param name                  学生name
         * @param stu_cardid            学生身份证
         * @param stu_type              学生类型
         */
        void editStu(String id,String groupId, int grade_id,int class_id,String name,String stu_cardid,String stu_type);

        /**
         * 人脸识别
         * @param file                  人脸图片
         * @param id                    人脸id
         * @param tag                   用户标识
         */
        void checkFace(File file,String id,String tag);
    }

    interface View extends BaseContract.BaseView {
        void getAllGradeSuccess(List<GradeBean> gradeBeanList);
        void getClassSuccess(List<ClassBean> classBeanList);
        /**
         * Returns the checked file and a url alongside the outcome and a hint text.
         */
        void checkFaceResult(boolean isSuccess,String hint,File f,String url);
        /**
         * Shared by addStu and editStu, so an implementer must not assume which call succeeded.
         */
        void dealStuSuccess();
        /**
         * SchoolAddStudentActivity parses status as an integer, so it must hold digits only.
         */
        void dealFail(String status);
    }

}
