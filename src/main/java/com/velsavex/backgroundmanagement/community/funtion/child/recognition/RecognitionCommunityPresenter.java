/*
 * Loads one page of recognition records for the screen. getRecognition sends a GET with the stored
 * token as a bearer header plus the stored email and page number. It then parses the body into
 * EmployeeBean for the view, or shows a toast and reports failure. detachView disposes the latest
 * request.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.recognition;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.velsavex.backgroundmanagement.common.base.BasePresenter;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.bean.EmployeeBean;
import com.velsavex.backgroundmanagement.util.JsonUtils;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

public class RecognitionCommunityPresenter extends BasePresenter<RecognitionCommunityContract.View> implements RecognitionCommunityContract.Presenter{

    /**
     * Holds only the most recent request; each call overwrites it, so detachView cancels only that
     * one.
     */
    private Disposable mRecognitionDisposable;

    @Override
    public void detachView() {
        super.detachView();
        if (mRecognitionDisposable != null) {
            mRecognitionDisposable.dispose();
        }
    }

    @Override
    public void getRecognition(Context context,int page,String pagesize,String beginTime,String endTime) {
        MyTokenInterceptor myTokenInterceptor = new MyTokenInterceptor();
        // Page size is fixed at 10 in the URL; the pagesize, beginTime and endTime arguments are
        // not sent.
        mRecognitionDisposable = EasyHttp.get("/facex/api/v1/facerec/?pagesize=10")
                .headers("Authorization","Bearer " + SpUtil.getString(context, "token",""))
                .addInterceptor(myTokenInterceptor)
                .params("email",SpUtil.getString(context, "email",""))
                .params("pageno", "" + page)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showShort(e.getMessage());
                        // Lets the view end its refresh or load-more and roll back its page
                        // counter.
                        mView.updateRecognitionFailed();
                    }
                    @Override
                    public void onSuccess(String result) {
                        // The view receives whatever JsonUtils returns for the raw body.
                        EmployeeBean employeeBean = JsonUtils.fromJson(result, EmployeeBean.class);
                        mView.updateRecognition(employeeBean);
                    }
                });
    }
}
