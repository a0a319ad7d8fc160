package com.velsavex.backgroundmanagement.workplace.funtion.employee.deal;

import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

/**
 * Groups the view and presenter contracts of the screen that adds and edits employees, both
 * ordinary and the direct-worker (Zt) variants.
 */
public class DealEmployeeContract {


    interface View extends BaseContract.BaseView {

        /**
         * Receives the loaded department list. The presenter fills in only each department's name.
         */
        void getDepartment(List<Department> departments);

        /**
         * Reports a failed department load. getError reports a failed add or edit.
         */
        void getFail(String msg);

        void getError(String msg);

        /**
         * Called after either kind of add succeeds. editSuccess is likewise shared by both kinds
         * of edit.
         */
        void addSuccess();

        void editSuccess();
    }


    interface Presenter extends BaseContract.BasePresenter<View> {
        /**
         * 获取部门
         *
         * @param email 企业邮箱
         */
        void getDepartment(String email);

        /**
         * 添加员工
         *
         * @param email        邮箱
         * @param name         姓名
         * @param departmentId 部门id
         * @param phone        电话
         * @param title        职务
         * @param imgBase64    实拍照的base64编码
         * @param endTime      过期时间
         * @param cardnum      卡号
         * @param userType     员工类型
         */
        void addEmployee(String email, String name, String departmentId,
                         String phone, String title, String imgBase64, String endTime, String cardnum, String userType);

        /**
         * 编辑员工
         *
         * @param email        邮箱
         * @param name         姓名
         * @param departmentId 部门id
         * @param phone        电话
         * @param title        职务
         * @param imgBase64    实拍照的base64编码
         * @param endTime      过期时间
         * @param id           员工在系统标志的唯一id
         * @param cardnum      卡号
         * @param userType     员工类型
         */
        void editEmployee(String email, String name, String departmentId, String phone, String title, String imgBase64, String endTime, String id, String cardnum, String userType);

        /**
         * 直通员工版
         * 添加普通直通员工
         *
         * @param name     姓名
         * @param tel      电话
         * @param email    邮箱
         * @param group    小组
         * @param team     所属班组
         * @param workType 工种
         * @param isSpend  是否是特种作业
         */
        void addEmployeeZtWorker(String name, String tel, String email, String group, String team, int workType, boolean isSpend);

        /**
         * 直通员工版
         * 添加管理人员
         *
         * @param name        姓名
         * @param mPhone      电话号码
         * @param department  部门
         * @param title       岗位
         * @param mail        邮箱
         * @param group       小组
         * @param team        所属班组
         * @param political   政治面貌
         * @param worktype    所属工种
         * @param shModel     是否是默认审核
         * @param shPerson    自定义审核人
         */
        void addEmployeeZtManager(String name, String mPhone, int department, int title, String mail, String group, String team,
                                  int political, int worktype, boolean shModel, String shPerson);

        /**
         * 直通员工版
         * 编辑普通直通员工
         *
         * @param id       人员id
         * @param name     姓名
         * @param email    邮箱
         * @param group    小组
         * @param team     所属班组
         * @param workType 所属工种
         * @param isSpend  是否是特种作业
         */
        void editEmployeeZtWorker(String id, String name, String email, String group, String team, int workType, boolean isSpend);

        /**
         * 直通员工版
         * 编辑管理人员
         *
         * @param id          人员id
         * @param name        姓名
         * @param department  部门
         * @param title       岗位
         * @param email       邮箱
         * @param group       小组
         * @param team        所属班组
         * @param political   政治面貌
         * @param worktype    所属工种
         * @param shModel     是否是默认审核
         * @param shPerson    自定义审核人
         */
        void editEmployeeZtManager(String id, String name, int department, int title, String email, String group, String team,
                                   int political, int worktype, boolean shModel, String shPerson);
    }
}
