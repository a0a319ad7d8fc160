/*
 * Declares the calls between the late-return screens and LatePresenter: getLater answers with
 * getLaterSuccess or getError, getTime with getTimeSuccess or getError, and setTime with
 * setTimeSuccess or setTimeFail.
 */
package com.velsavex.backgroundmanagement.edu.funtion.late;

import com.velsavex.backgroundmanagement.bean.Late;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class LateContract {

    interface View extends BaseContract.BaseView {

        void getTimeSuccess(String solend, String solstart);

        void setTimeSuccess();

        void setTimeFail(String error);

        void getLaterSuccess(List<Late> lates, int total);

        void getError(String error);

    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getTime(String email);

        void setTime(String email, String solstart, String solend);

        void getLater(String email, int pageNo, String name);
    }

}
