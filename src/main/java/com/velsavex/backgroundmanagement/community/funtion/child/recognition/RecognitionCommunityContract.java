/*
 * Contract between the recognition-record screen and its presenter: the presenter fetches one page
 * and reports back through updateRecognition or updateRecognitionFailed.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.recognition;

import android.content.Context;

import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.community.bean.EmployeeBean;

public class RecognitionCommunityContract {
    interface View extends BaseContract.BaseView {
        /**更新人员记录*/
        void updateRecognition(EmployeeBean list);
        void updateRecognitionFailed();

    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        /**获取人员识别记录*/
        void getRecognition(Context context,int pageno,String pagesize,String beginTime,String endTime);
    }
}
