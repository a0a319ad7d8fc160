/*
 * Pairs the presenter's send and verify calls with the view callbacks that report their results.
 */
package com.velsavex.backgroundmanagement.common.login.forget;

import com.velsavex.backgroundmanagement.common.base.BaseContract;

public class ForgetContract {
    interface View extends BaseContract.BaseView{

        void vertifyFail(String msg);

        void vertifySuccess();

        void sendSucess();

        void sendFail(String msg);

    }
    interface Presenter extends BaseContract.BasePresenter<View> {

        //校验验证码是否能正确
        public void vertifyCode(String user,String code);

        //发送验证码
        public void sendCode(String user);

    }
}
