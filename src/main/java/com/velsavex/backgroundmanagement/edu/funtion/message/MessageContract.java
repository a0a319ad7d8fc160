/*
 * Pairs the view callbacks and presenter requests shared by the two notice screens; each activity
 * implements View and leaves empty the callbacks its screen does not use.
 */
package com.velsavex.backgroundmanagement.edu.funtion.message;

import com.velsavex.backgroundmanagement.bean.Message;
import com.velsavex.backgroundmanagement.common.base.BaseContract;

import java.util.List;

public class MessageContract {
    interface View extends BaseContract.BaseView {
        void getMessageSuccess(List<Message> messages);

        void addMessageSuccess();

        void getMessageTypeSuccess(List<String> types);

        void getError(String code);

        void getFail(String code);

        void getNull();

        void deleteMessageSuccess();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void getMessage(String email);

        /**
         * Arguments go email, time, content, title, type, the order in which AddMessageActivity
         * passes them.
         */
        void addMessage(String email, String time, String content, String title, String type);

        void getMessageType();

        void deleteMessage(String id, String email);
    }

}
