/*
 * Declares the message screen's contract: the view receives a page of MessageBean items with total
 * and unread counts, errors and read results; the presenter fetches pages, marks messages read and
 * updates notices.
 */
package com.velsavex.backgroundmanagement.common.message;

import com.velsavex.backgroundmanagement.bean.MessageBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class CommonMesageContract {
    interface View extends BaseContract.BaseView {
        void getSuccess(List<MessageBean> messageBeans, int total, int unread);

        void getMessageFail(String error);

        void readSuccess();

        void readFail(String error);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void getMessage(String userid, String community, String pageno);
        void read(String id);
        void update(int id,String getgroupId);
    }
}
