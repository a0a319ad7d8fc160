/*
 * Declares both halves of the warning feature: the presenter fetches a page of warnings for a
 * group and cancels one warning by id, and the view receives each outcome as a success or failure
 * callback.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.warning;

import com.velsavex.backgroundmanagement.bean.WarningBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class WarningContract {
    interface Presenter extends BaseContract.BasePresenter<WarningContract.View> {
            void getPreWarn(String group,String pageno);
            void removeWarn(int id,String group);
    }

    interface View extends BaseContract.BaseView {
            void getFail(String error);
            void getPreWarnSuccess(List<WarningBean> warningBeans,int total);
            void removeSuccess();
            void removeFail(String error);
    }
}
