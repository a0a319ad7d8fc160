/*
 * Defines the contract between the visitor list screen and its presenter. The presenter loads a
 * page of visitors and deletes a visitor; the view receives the results through updateGuest or
 * updateGuestFailed, and deleteSuccess or deleteFailed.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.visitor;

import android.content.Context;

import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.community.bean.DeleteVisitorBean;
import com.velsavex.backgroundmanagement.community.bean.VisitorBean;
import com.zhouyou.http.exception.ApiException;

public class VisitorCommunityContract {
    interface View extends BaseContract.BaseView {

        void updateGuest(VisitorBean bean);
        void updateGuestFailed(ApiException e);
        /**
         * pos is the row position the activity passed to deleteGuest; it uses it to remove that
         * row.
         */
        void deleteSuccess(int pos);
        void deleteFailed(ApiException e);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        /**
         * The activity passes 1-based page numbers, null for contentType, and true for
         * isShowLoading only on refresh.
         */
        void getGuest(Context context, int page, String contentType, Boolean isShowLoading);
        void deleteGuest(Context context, DeleteVisitorBean bean, int pos);
    }
}
