/*
 * Declares the calls between the registration screens and RegisterPresenter. The presenter sends
 * and checks codes by email or phone, and the view receives success callbacks or error codes
 * passed as strings.
 */
package com.velsavex.backgroundmanagement.common.login.register;

import com.velsavex.backgroundmanagement.common.base.BaseContract;

public class RegisterContract {
    interface Presenter extends BaseContract.BasePresenter<View> {
        void sendEmailCode(String name);

        void vertifyEmailCode(String name,String code);

        void sendPhoneCode(String name);

        void vertifyPhoneCode(String name,String code);

    }

    interface View extends BaseContract.BaseView {
        void sendEmailSuccess(String name);

        void sendError(String errCode);

        void vertifyFail(String errCode);

        void vertifySuccess();

        void sendPhoneSucess(String name);
    }
}
