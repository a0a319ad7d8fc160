/*
 * Pairs the visitor list screen with its presenter. The presenter loads a page of a group's
 * visitors or deletes one, and answers through the view's success and failure callbacks.
 * deleteSuccess takes a list position like the one passed to deleteVisitor.
 */
package com.velsavex.backgroundmanagement.school.funtion.visitor;

import com.velsavex.backgroundmanagement.bean.VisitorBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class SchoolVisiotrContract {
    interface View extends BaseContract.BaseView{
        void getSuccess(List<VisitorBean> visitorBeans,int total);

        void getFail();
        void deleteSuccess(int position);

        void deleteFail();
    }

    interface Presenter extends BaseContract.BasePresenter<SchoolVisiotrContract.View>{
        void getVisitor(String groupid,String pageno);
        void deleteVisitor(String groupid,String visitorid,int position);
    }
}
