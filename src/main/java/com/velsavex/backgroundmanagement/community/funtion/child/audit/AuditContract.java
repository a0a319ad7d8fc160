/*
 * Pairs the audit list view with its presenter. getInfo reports back either through
 * getInfoSuccess, with one page of Audits and the server's total, or through getInfoFail, with a
 * message string.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.audit;

import com.velsavex.backgroundmanagement.bean.Audits;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class AuditContract {

    interface View extends BaseContract.BaseView {

        void getInfoSuccess(List<Audits> auditsList, int total);

        void getInfoFail(String msg);

    }

    interface Presenter extends BaseContract.BasePresenter<AuditContract.View> {

        void getInfo(String email, String audit_status, int pageNo);

    }

}
