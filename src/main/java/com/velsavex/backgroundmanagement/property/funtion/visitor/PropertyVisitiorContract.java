/*
 * Pairs the visitor screen's view callbacks with its presenter requests: the presenter fetches
 * current and expired visitors for an email, and the view receives each list or an error status.
 */
package com.velsavex.backgroundmanagement.property.funtion.visitor;

import com.velsavex.backgroundmanagement.bean.Guest;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class PropertyVisitiorContract {
    interface View extends BaseContract.BaseView{
        void getVisitorIndatedSuccess(List<Guest> inDatedGuests);
        void getVisitorOutDatedSuccess(List<Guest> outDatedGuests);
        void getError(String status);
    }

    interface Presenter extends BaseContract.BasePresenter<View>{
        void getVisitorIndated(String email);
        void getVisitorOutDated(String email);

    }
}
