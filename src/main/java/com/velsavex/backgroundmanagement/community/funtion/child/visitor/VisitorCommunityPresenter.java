/*
 * Sends the same paged visitor query and delete request as the fragment, but reports each result
 * to the attached view through mView rather than touching widgets. getGuest and deleteGuest each
 * post JSON with the stored bearer token and pass through mti. Success and error are forwarded to
 * the view contract's updateGuest, updateGuestFailed, deleteSuccess or deleteFailed, so the view
 * owns all list and popup handling.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.visitor;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.velsavex.backgroundmanagement.common.base.BasePresenter;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.bean.DeleteVisitorBean;
import com.velsavex.backgroundmanagement.community.bean.VisitorBean;
import com.velsavex.backgroundmanagement.community.bean.VisitorGetDataBean;
import com.velsavex.backgroundmanagement.util.JsonUtils;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

public class VisitorCommunityPresenter extends BasePresenter<VisitorCommunityContract.View>
        implements VisitorCommunityContract.Presenter{
    MyTokenInterceptor mti = new MyTokenInterceptor();
    private Disposable mGuestDisposable;
    private Disposable mRecognitionDisposable;
    private Disposable mDeleteGuestDisposable;
    private String TAG = "VisitorCommunityPresenter";

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public void getGuest(Context context,int page,String filter,Boolean isSearch) {
        Gson gson = new Gson();
        VisitorGetDataBean dataBody = new VisitorGetDataBean();
        dataBody.setEmail(SpUtil.getString(context, "email", ""));
        dataBody.setVisitormachine("0");
        dataBody.setPageno(page);
        dataBody.setPagesize(10);
        dataBody.setUsertype("1");
        String jsonObject = gson.toJson(dataBody);
        // The Disposable is kept in mGuestDisposable; a failed request is passed to the view as
        // the ApiException, and paging rollback is left to the view.
        mGuestDisposable = EasyHttp.post("/facex/api/v2/district/queryDistrictPersonByPage")
                .upJson(jsonObject)
                .headers("Authorization","Bearer " + SpUtil.getString(context, "token", ""))
                .addInterceptor(mti)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.i(TAG, "小区版本的访客管理请求失败"+e.getMessage());
                        mView.updateGuestFailed(e);
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.i(TAG, "小区版本的访客管理请求成功");
                        VisitorBean visitorBean = JsonUtils.fromJson(s,VisitorBean.class);
                        mView.updateGuest(visitorBean);
                    }
                });
    }

    @Override
    public void deleteGuest(Context context, DeleteVisitorBean dataBody, int position) {
        mDeleteGuestDisposable = EasyHttp.post("/facex/api/v2/district/deleteDistrictPerson")
                .headers("Authorization","Bearer " + SpUtil.getString(context, "token", ""))
                .addInterceptor(mti)
                .upJson(JsonUtils.toJson(dataBody))
                .execute(( new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {mView.deleteFailed(e);}
                    @Override
                    public void onSuccess(String s) {
                        mView.deleteSuccess(position);
                    }
                }));
    }
}
