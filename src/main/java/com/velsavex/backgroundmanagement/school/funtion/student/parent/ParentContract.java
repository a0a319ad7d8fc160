/*
 * Declares the two sides of the parent list screen: the view receives load and delete results, and
 * the presenter starts loading a student's parents within a group and deleting one parent by id.
 */
package com.velsavex.backgroundmanagement.school.funtion.student.parent;

import com.velsavex.backgroundmanagement.bean.ParentBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class ParentContract {
    interface View extends BaseContract.BaseView{
        void getFail(String status);
        void getPartentSuccess(List<ParentBean> parentBeans);
        void deleteFail(String status);
        void deleteSuccess();
    }
    interface Presenter extends BaseContract.BasePresenter<ParentContract.View>{
        void getParent(String id,String groupid);
        void delete(String groupid,int id,int studentid);
    }
}
