/*
 * Shows one pending audit record with its proof images and lets the user approve or reject it.
 * initData reads the record id from the launching intent and starts two independent requests:
 * getInfo fills the detail fields and getProve fills a horizontal image list. The confirm and fail
 * buttons post the decision through putAudits; success returns RESULT_OK with the id as an int,
 * while every other way of finishing leaves the RESULT_CANCELED set at start. Each request's
 * Disposable is kept so that onDestroy can cancel whatever is still running.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.audit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Audits;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.statics.UserType;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaitAuditActivity extends BaseActivity {

    @BindView(R.id.cv_hear)
    CircleImageView cvHear;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.tv_audittime)
    TextView tvAudittime;
    @BindView(R.id.tv_auditresult)
    TextView tvAuditresult;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    @BindView(R.id.tv_fail)
    TextView tvFail;
    @BindView(R.id.rl_prove)
    RecyclerView rlProve;
    @BindView(R.id.rv_prove)
    RelativeLayout rvProve;
    @BindView(R.id.tv_endtime)
    TextView tvEndtime;
    @BindView(R.id.rv_endtime)
    RelativeLayout rvEndtime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.txt_audit_add_name)
    TextView txtAddName;
    @BindView(R.id.lay_wait_add_people)
    RelativeLayout layAddPeople;

    /**
     * Record id as a string from the intent extra "id"; putAudits and auditSuccess parse it to an
     * int.
     */
    private String id;
    private Audits audits;
    /**
     * One handle per request type; a newer request overwrites its handle, so onDestroy can dispose
     * only the latest of each.
     */
    private Disposable getInfoDisposable;
    private Disposable putDisposable;
    private Disposable getProveDisposable;

    /**
     * Added to all three requests alongside the explicit Authorization header built from
     * UserInfo.token.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    private LoadingPopupView mLoadingPopup;

    /**
     * Replaced by a new list on each successful proof response rather than cleared.
     */
    private List<String> picUrlList = new ArrayList<>();
    private proveAdapter mProveAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here keeps callbacks from running against the views of a destroyed activity.
        if (getInfoDisposable != null && !getInfoDisposable.isDisposed()) {
            getInfoDisposable.dispose();
        }
        if (putDisposable != null && !putDisposable.isDisposed()) {
            putDisposable.dispose();
        }
        if (getProveDisposable != null && !getProveDisposable.isDisposed()) {
            getProveDisposable.dispose();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.edu_activity_waitaudit;
    }

    @Override
    protected void initData() {
        // Set first so that back, the back button and a failed audit all return RESULT_CANCELED;
        // only auditSuccess overrides it.
        setResult(Activity.RESULT_CANCELED);
        id = getIntent().getStringExtra("id");
        getInfo(id);
        // The two requests are independent and may finish in either order; both rely on the id
        // field set just above.
        getProve();
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.iv_back, R.id.tv_comfirm, R.id.tv_fail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comfirm:
                // The confirm button sends audit status "1" and the fail button sends "2", both
                // with the group id stored in preferences.
                putAudits(id, "1", SpUtil.getString(this, SharepreferenceString.GROUPID, ""));
                break;
            case R.id.tv_fail:
                putAudits(id, "2", SpUtil.getString(this, SharepreferenceString.GROUPID, ""));
                break;
        }
    }


    public void getInfo(String id) {
        getInfoDisposable = EasyHttp.get("/facex/api/v2/district/audit/info")
                .addInterceptor(tokenInterceptor)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("id", id)
                .params("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""))

                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getInfoFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A nonzero status reaches getInfoFail, as a failed request does.
                            if (jsonObject.optInt("status") == 0) {
                                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                                // A success status without a data object shows nothing and no
                                // toast.
                                if (jsonObject1 != null) {
                                    audits = new Audits();
                                    audits.setId(jsonObject1.optInt("id"));
                                    audits.setName(jsonObject1.optString("name"));
                                    // Keys read with getString throw JSONException when absent;
                                    // that exception is caught below and only printed, so the
                                    // screen stays blank. Keys read with opt fall back to 0 or an
                                    // empty string.
                                    audits.setRoomname(jsonObject1.getString("roomname"));
                                    audits.setAudit_status(jsonObject1.getString("audit_status"));
                                    audits.setPhone(jsonObject1.getString("phone"));
                                    audits.setUnitid(jsonObject1.getString("unitid"));
                                    audits.setUsertype(jsonObject1.getString("usertype"));
                                    audits.setCreated_at(jsonObject1.getString("created_at"));
                                    audits.setPic_url(jsonObject1.getString("pic_url"));
                                    audits.setAudited_at(jsonObject1.optString("audited_at"));
                                    audits.setCardid(jsonObject1.getString("cardid"));
                                    audits.setEndtime(jsonObject1.optString("endtime"));
                                    audits.setRootName(jsonObject1.optString("root_name"));
                                    audits.setRootPhone(jsonObject1.optString("root_phone"));
                                    getInfoSuccess(audits);
                                }
                            } else {
                                getInfoFail(String.valueOf(jsonObject.optInt("status")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getInfoFail(String errorCode) {
        ToastUtils.show(StringUtils.getErrorString(Integer.parseInt(errorCode)));
    }

    private void getInfoSuccess(Audits audits) {
        // The row with the adding person's details is shown only for user type "5", compared
        // without regard to case.
        layAddPeople.setVisibility(audits.getUsertype().equalsIgnoreCase("5") ? View.VISIBLE : View.GONE);
        tvType.setText(UserType.getRoleText(audits.getUsertype()));
        // The end-time row is only ever made visible here, when the role text contains "租"; no
        // other branch hides it.
        if (UserType.getRoleText(audits.getUsertype()).contains("租")) {
            rvEndtime.setVisibility(View.VISIBLE);
            tvEndtime.setText(audits.getEndtime());
        }
        Glide.with(this).load(audits.getPic_url()).into(cvHear);
        tvName.setText(audits.getName());
        tvAddress.setText(audits.getUnitid() + " " + audits.getRoomname());
        tvPhone.setText(audits.getPhone());
        tvAudittime.setText(audits.getCreated_at());
        String idcard = audits.getCardid();
        // Masks the middle of the number: "ABCD12345678WXYZ99" becomes "ABCD********WXYZ",
        // dropping anything after index 15. Numbers shorter than 16 characters are shown in full.
        if (idcard.length() >= 16) {
            tvIdcard.setText(idcard.substring(0, 4) + "********" + idcard.substring(12, 16));
        } else {
            tvIdcard.setText(idcard);
        }
        txtAddName.setText(audits.getRootName() + "(" + audits.getRootPhone() + ")");
    }


    public void putAudits(String id, String auditstatus, String groupid) {
        // Kept in a field because onSuccess and auditFail, not this method, dismiss it.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在审核").show();

        JSONObject jsonObject = new JSONObject();
        try {
            // The id goes in the body as a number, so it must be a decimal integer string.
            jsonObject.put("id", Integer.valueOf(id));
            jsonObject.put("audit_status", auditstatus);
            jsonObject.put("groupid", groupid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        putDisposable = EasyHttp.post("/facex/api/v2/district/audit")
                .addInterceptor(tokenInterceptor)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        auditFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Dismissed before parsing, so an unparseable body leaves the popup closed
                        // and the screen open.
                        mLoadingPopup.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            // Status 405 shows the server message and keeps the screen open. Other
                            // nonzero statuses reach auditFail, as a failed request does.
                            if (status == 405) {
                                ToastUtils.show(jsonObject.getString("message"));
                                return;
                            }
                            if (status == 0) {
                                auditSuccess();
                            } else {
                                auditFail(String.valueOf(status));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void auditFail(String errorCode) {
        mLoadingPopup.dismiss();
        ToastUtils.show(StringUtils.getErrorString(Integer.parseInt(errorCode)));
        // Finishes without a new result, so the caller sees the RESULT_CANCELED set in initData.
        finish();
    }

    private void auditSuccess() {
        ToastUtils.show("操作成功");
        // The caller receives the audited record's id as an int under "id".
        setResult(Activity.RESULT_OK, new Intent().putExtra("id", Integer.parseInt(id)));
        finish();
    }


    private void getProve() {
        getProveDisposable = EasyHttp.get("/facex/api/v2/district/audit/proves")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("groupid", SpUtil.getString(this, SharepreferenceString.GROUPID, ""))
                .params("district_audit_id", id)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show("获取证明材料错误");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("status") == 0) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // A fresh list is built for each response, so earlier URLs are not
                                // carried over.
                                picUrlList = new ArrayList<>();
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        Log.i("test", "onSuccess: " + jsonObject1.getString("pic_url"));
                                        picUrlList.add(jsonObject1.getString("pic_url"));
                                    }
                                }
                                // Called even when the array is empty; getSuccess then leaves the
                                // proof section hidden.
                                getSuccess(picUrlList);
                            } else {
                                ToastUtils.show("获取证明材料错误");
                            }
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }

                    }
                });
    }

    private void getSuccess(List<String> picList) {
        // With no images the proof section keeps its layout visibility and no adapter is set.
        if (picList.size() == 0) {
            return;
        } else {
            rvProve.setVisibility(View.VISIBLE);
            // Proof images scroll horizontally inside rlProve, while rvProve is the container made
            // visible above.
            rlProve.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mProveAdapter = new proveAdapter(R.layout.item_provesimg, picList);
            rlProve.setAdapter(mProveAdapter);
        }
    }

    /**
     * Binds each proof URL to the item layout's cv_prove image view.
     */
    public class proveAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public proveAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String item) {
            ImageView view = baseViewHolder.getView(R.id.cv_prove);
            // Loading through the activity ties each image request to this activity's lifecycle.
            Glide.with(WaitAuditActivity.this).load(item).into(view);
        }
    }

}
