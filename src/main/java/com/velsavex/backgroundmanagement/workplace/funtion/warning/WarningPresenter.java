/*
 * Calls the warning service over EasyHttp with the stored bearer token: a GET returns a page of
 * warnings for a group and a POST cancels a warning by id. Each response is JSON whose status
 * field must be 0 for the view to get a success callback, while transport errors go to the view's
 * failure methods. Parsed rows become new WarningBean objects handed to the view as a fresh list
 * per page.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.warning;

import com.velsavex.backgroundmanagement.bean.WarningBean;
import com.velsavex.backgroundmanagement.common.base.BasePresenter;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WarningPresenter extends BasePresenter<WarningContract.View> implements WarningContract.Presenter {
    /**
     * Reused as a scratch reference while parsing; each row still gets its own new instance.
     */
    private WarningBean warningBean;
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    /**
     * One handle per request type; each new call overwrites the previous handle.
     */
    private Disposable getPreWarnDisposbale;
    private Disposable removeWarnDisposable;
    /**
     * Replaced with a new list on each successful page, so a list already passed to the view is
     * not added to by a later page.
     */
    private List<WarningBean> warningBeans;
    @Override
    public void getPreWarn(String group,String pageno) {
        // pagesize is fixed at 10, matching the divisor the activity uses to decide when load-more
        // ends.
        getPreWarnDisposbale =EasyHttp.get("/facex/api/v2/construct/preWarning/all")
                .headers("Authorization","Bearer "+ UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("group_id",group)
                .params("pageno",pageno)
                .params("pagesize","10")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // The error reaches the view as a status string built by StringUtils.
                        mView.getFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        JSONObject jsonObject;
                        try {
                            JSONObject jsonObject1=new JSONObject(response);
                            int code=jsonObject1.getInt("status");
                            // getJSONObject and getInt throw when their key is missing, which
                            // lands in the catch below and reports nothing to the view.
                            jsonObject=jsonObject1.getJSONObject("data");
                            // Any status other than 0 ends here without calling the view.
                            if(code==0){
                                // A missing total counts as 0, which the activity handles like a
                                // first page.
                                int total=jsonObject.optInt("total",0);
                                if(jsonObject!=null){
                                    warningBeans=new ArrayList<>();
                                    JSONArray array=jsonObject.optJSONArray("infos");
                                    // A missing infos array yields an empty list rather than an
                                    // error.
                                    for(int i=0;array!=null&&i<array.length();i++){
                                        JSONObject infoObject=array.getJSONObject(i);
                                        warningBean=new WarningBean();
                                        // Each field uses a throwing getter, so one row lacking
                                        // any key aborts the whole page with no callback.
                                        warningBean.setCard_id(infoObject.getString("card_id"));
                                        warningBean.setId(infoObject.getInt("id"));
                                        warningBean.setPic_url(infoObject.getString("pic_url"));
                                        warningBean.setDepartment(infoObject.getString("department"));
                                        warningBean.setPhone(infoObject.getString("phone"));
                                        warningBean.setPre_warn_content(infoObject.getString("pre_warn_content"));
                                        warningBean.setSerial_name(infoObject.getString("serial_name"));
                                        warningBean.setWarn_time(infoObject.getString("warn_time"));
                                        warningBean.setWarn_status(infoObject.getInt("warn_status"));
                                        warningBean.setName(infoObject.getString("name"));
                                        warningBeans.add(warningBean);
                                    }
                                }
                                mView.getPreWarnSuccess(warningBeans,total);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void removeWarn(int id,String group) {
        // Example body: id 5 and group g1 become an object with id 5 and group_id g1.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("id",id);
            jsonObject.put("group_id",group);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        removeWarnDisposable =EasyHttp.post("/facex/api/v2/construct/preWarning/cancel")
                .headers("Authorization","Bearer "+ UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mView.removeFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            int code=jsonObject.getInt("status");
                            // Only status 0 triggers removeSuccess, which makes the activity
                            // reload page 1; other statuses and unparsable bodies report nothing.
                            if(code==0){
                                mView.removeSuccess();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
