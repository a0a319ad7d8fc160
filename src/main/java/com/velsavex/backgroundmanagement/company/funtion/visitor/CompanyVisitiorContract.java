/*
 * Declares how the visitor-list screen and its presenter talk: the view asks for a page of
 * visitors or for a deletion, and the presenter answers through the success callbacks or getError.
 */
package com.velsavex.backgroundmanagement.company.funtion.visitor;

import com.velsavex.backgroundmanagement.bean.CompanyVisitorBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class CompanyVisitiorContract {
    interface Presenter extends BaseContract.BasePresenter<View> {

        void getVisitorIndated(int page, String email);

        /**
         * The id of the visitor to delete is passed as a single int, despite the plural parameter
         * name.
         */
        void deleteVisitor(String email,int ids);

    }

    interface View extends BaseContract.BaseView {

        void getVisitorIndatedSuccess(List<CompanyVisitorBean> visitors,int total);

        /**
         * Reports the same single id that was deleted, so the view can drop that record from its
         * list.
         */
        void deleteVisitorSuccess(int id);

        void getError(String errorCode);


    }
}
