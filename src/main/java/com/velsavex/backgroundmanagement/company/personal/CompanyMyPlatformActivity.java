/*
 * Shows the profile screen for a property-account user and lets them edit their details, open the
 * background-transfer flow, and apply to or leave a property company. onResume refreshes the name,
 * address, phone and avatar from UserInfo each time the screen appears, optionally fetches the
 * current transfer record, and then calls queryProperty. queryProperty asks the server for the
 * join application and passes its audit_status to setQueryResult, which swaps one of three panels
 * into rvApply. Leaving goes through dialogShow and then exitProperty, whose success re-runs
 * queryProperty so the panel shows the new state. The transfer record stored in event decides
 * where the transfer row leads.
 */
package com.velsavex.backgroundmanagement.company.personal;

import com.velsavex.backgroundmanagement.App;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.TransferEvent;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.common.transfer.TransferBackgroundActivity;
import com.velsavex.backgroundmanagement.common.transfer.TransferBackgroundResultActivity;
import com.velsavex.backgroundmanagement.company.personal.apply.CompanyApplyActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.ImageUtil;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份为物业账号，“我的”的显示界面
 */
public class CompanyMyPlatformActivity extends BaseActivity {

    /**
     * The five bound fields are assigned by CompanyMyPlatformActivity_ViewBinding from the
     * window's views and set back to null by its unbind, so they are only usable between those two
     * calls.
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.rv_transfer_background)
    RelativeLayout rv_transfer_background;
    /**
     * Container for the application-status panel; it is looked up by id in initView rather than
     * bound, and setQueryResult removes and adds panels in it.
     */
    private RelativeLayout rvApply;
    private Bitmap bitmap;
    /**
     * The last panel inflated for each audit state, kept so the next setQueryResult can remove it
     * before adding a new one; kinds never inflated stay null.
     */
    private View noapplyView;
    private View hasapplyView;
    private View passView;
    private MyTokenInterceptor tokenInterceptor;
    private Disposable queryDisposable;
    private Disposable exitDisposable;
    private LoadingPopupView mLoadingPopup;
    /**
     * Transfer record from the last transfer_group/info response; null means none was found, and
     * OnClick uses this to choose between starting a transfer and showing the result.
     */
    TransferEvent event;

    /**
     * True while the pending-application details are collapsed; the title click flips it and uses
     * it to pick the rotation direction.
     */
    private boolean isHide;
    private RotateAnimation rotate;

    {
        // A single interceptor instance is attached to both EasyHttp requests.
        tokenInterceptor = new MyTokenInterceptor();
        isHide = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.property_activity_myplatform;
    }

    @Override
    protected void initView() {
        rvApply = findViewById(R.id.rv_apply);
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs each time the screen returns to the foreground, so edits made in the editor screens
     * show up after coming back; the text comes from the static UserInfo fields, not from a
     * request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.profile_image);
        tvName.setText(UserInfo.Companyname);
        tvAddress.setText(UserInfo.detail_address);
        tvPhone.setText(UserInfo.phone);
        // The avatar may be stored inline as Base64, which is decoded here; otherwise the value is
        // handed to Glide as its load model, with the placeholder shown until it loads.
        if (ImageUtil.isBase64(UserInfo.avater)) {
            bitmap = ImageUtil.base64ToBitmap(UserInfo.avater);
            profileImage.setImageBitmap(bitmap);
        } else {
            Glide.with(getApplication()).load(UserInfo.avater).apply(requestOptions).into(profileImage);
        }
        // A non-zero SUBID hides the transfer row and skips the request, so event keeps whatever
        // an earlier resume left in it; with no SUBID stored, the default 0 shows the row and
        // refreshes event.
        if (SpUtil.getInt(this, SharepreferenceString.SUBID, 0) != 0) {
            rv_transfer_background.setVisibility(View.GONE);
        } else {
            rv_transfer_background.setVisibility(View.VISIBLE);
            getCurrentTransferResult();
        }
        queryProperty();
    }

    /**
     * Shows a loading popup, requests the group's current transfer with the bearer token and
     * UserInfo.groupId, and stores the result in event. Unlike queryProperty it uses OkGo with
     * App.BASE_URL prefixed and does not add the token interceptor.
     */
    private void getCurrentTransferResult() {
        mLoadingPopup =
                (LoadingPopupView) new XPopup.Builder(this).asLoading("正在加载").show();
        OkGo.<String>get(App.BASE_URL + "/facex/api/v1/account/transfer_group/info")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("groupid", UserInfo.groupId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            String status = object.optString("status");
                            mLoadingPopup.dismiss();
                            if ("0".equals(status)) {
                                JSONObject data = object.optJSONObject("data");
                                event = new TransferEvent();
                                // ID defaults to -1 when absent, which counts as no transfer: for
                                // example, data without an ID leaves event null, so the row then
                                // opens TransferBackgroundActivity.
                                event.ID = data.optInt("ID", -1);
                                event.account = data.optString("account");
                                event.CreatedAt = data.optString("CreatedAt");
                                if (event.ID == -1) {
                                    event = null;
                                }
                            } else {
                                // A non-zero status leaves event unchanged and shows the server's
                                // message.
                                ToastUtils.show(object.optString("message"));
                            }
                        } catch (Exception e) {
                            // Malformed JSON, or a missing data object that makes data.optInt
                            // throw, clears event.
                            event = null;
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mLoadingPopup.dismiss();
                    }
                });
    }

    /**
     * One handler for all six click targets; the binding class wires each of these ids to it.
     */
    @OnClick({R.id.iv_back, R.id.rv_name, R.id.rv_address, R.id.rv_phone, R.id.rv_header, R.id.rv_transfer_background})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rv_name:
                // CompanyEditPlatformInfoActivity serves the name, phone and header rows, told
                // apart only by the integer under title (0, 2 or 3); the address row instead opens
                // its own editor with the current address text.
                Intent intent1 = new Intent(this, CompanyEditPlatformInfoActivity.class);
                intent1.putExtra("title", 0);
                startActivity(intent1);
                break;
            case R.id.rv_address:
                Intent intent2 = new Intent(this, CompanyEditAddressActivity.class);
                intent2.putExtra("address", tvAddress.getText().toString());
                startActivity(intent2);
                break;
            case R.id.rv_phone:
                Intent intent3 = new Intent(this, CompanyEditPlatformInfoActivity.class);
                intent3.putExtra("title", 2);
                startActivity(intent3);
                break;
            case R.id.rv_header:
                Intent intent4 = new Intent(this, CompanyEditPlatformInfoActivity.class);
                intent4.putExtra("title", 3);
                startActivity(intent4);
                break;
            case R.id.rv_transfer_background:
                // event is non-null only after a successful transfer lookup that returned an ID;
                // it is then passed as the transfer_result extra to the result screen.
                if (event == null) {
                    startActivity(new Intent(CompanyMyPlatformActivity.this, TransferBackgroundActivity.class));
                } else {
                    startActivity(new Intent(CompanyMyPlatformActivity.this, TransferBackgroundResultActivity.class).putExtra("transfer_result", event));
                }
                break;
        }
    }

    /**
     * Fetches the join application for the stored GROUPID (empty string if none) through EasyHttp
     * with a relative path and the token interceptor, then renders it with setQueryResult.
     * Non-zero statuses and JSON errors leave the current panel as it is; a network error only
     * shows a toast.
     */
    public void queryProperty() {
        queryDisposable = EasyHttp.get("/facex/api/v1/property/join/apply")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show("获取信息失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getInt and getJSONObject throw JSONException when the key is
                            // missing, which lands in the catch below.
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data != null) {
                                    // optInt returns 0 when audit_status is missing, so such a
                                    // response shows the not-applied panel.
                                    int audit_status = data.optInt("audit_status");
                                    setQueryResult(audit_status, data);
                                }
                            }

                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Maps audit_status to a panel: 0 or 3 shows the apply prompt, 1 shows the pending
     * application, and any other value, such as 2, shows the approved panel with its time and an
     * exit button. For example, a status of 1 followed by a requery returning 2 removes the
     * pending panel and adds the approved one.
     */
    private void setQueryResult(int audit_status, JSONObject data) {
        String audit_time = data.optString("audit_time");
        String property_company_name = data.optString("property_company_name");
        // Each query replaces the panel that the previous one added.
        rvApply.removeView(noapplyView);
        rvApply.removeView(hasapplyView);
        rvApply.removeView(passView);
        if (audit_status == 0 || audit_status == 3) {
            // Inflated without a parent, so the layout's root layout attributes are not applied
            // and rvApply gives the view its default layout params on addView.
            noapplyView = LayoutInflater.from(this).inflate(R.layout.view_company_noapply, null);
            rvApply.addView(noapplyView);
            // Tapping the prompt opens the application form; the panel refreshes on return because
            // onResume calls queryProperty again.
            noapplyView.setOnClickListener(v -> {
                startActivity(new Intent(this, CompanyApplyActivity.class));
            });
        } else if (audit_status == 1) {
            //waitpass
            hasapplyView = LayoutInflater.from(this).inflate(R.layout.view_company_hasapply, null);
            rvApply.addView(hasapplyView);
            TextView tv_name = hasapplyView.findViewById(R.id.tv_name);
            LinearLayout ly_apply = hasapplyView.findViewById(R.id.ly_apply);
            LinearLayout ly_title = hasapplyView.findViewById(R.id.ly_title);
            ImageView iv_down = hasapplyView.findViewById(R.id.iv_down);
            // Toggles the details. Expanding rotates the arrow from 0 to -180 degrees around its
            // centre and fills in the company name, and collapsing rotates it back. setFillAfter
            // keeps the arrow at its end angle after the 200 ms run.
            ly_title.setOnClickListener(v -> {
                if (isHide) {
                    rotate = new RotateAnimation(0, -180,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    LinearInterpolator lir = new LinearInterpolator();
                    rotate.setInterpolator(lir);
                    rotate.setDuration(200);
                    rotate.setFillAfter(true);
                    iv_down.setAnimation(rotate);
                    iv_down.startAnimation(rotate);
                    ly_apply.setVisibility(View.VISIBLE);
                    tv_name.setText(property_company_name);
                    isHide = false;
                } else {
                    rotate = new RotateAnimation(-180, 0,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    LinearInterpolator lir = new LinearInterpolator();
                    rotate.setInterpolator(lir);
                    rotate.setDuration(200);
                    rotate.setFillAfter(true);
                    iv_down.setAnimation(rotate);
                    iv_down.startAnimation(rotate);
                    ly_apply.setVisibility(View.GONE);
                    isHide = true;
                }
            });
        } else {
            //pass
            passView = LayoutInflater.from(this).inflate(R.layout.view_company_pass, null);
            rvApply.addView(passView);
            TextView tv_name = passView.findViewById(R.id.tv_name);
            TextView tv_pass_time = passView.findViewById(R.id.tv_time);
            TextView tv_exit = passView.findViewById(R.id.tv_exit);
            tv_pass_time.setText(audit_time);
            tv_name.setText(property_company_name);
            //退出的点击事件
            tv_exit.setOnClickListener(v -> {
                dialogShow();
            });
        }
    }

    /**
     * Posts the group id as a JSON body to leave the property company. Both callbacks dismiss the
     * loading popup that dialogShow opened. Status 0 re-queries so setQueryResult replaces the
     * approved panel, while other statuses and parse errors give no feedback beyond the dismissed
     * popup.
     */
    public void exitProperty() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
        } catch (JSONException e) {
            // If put fails the error is only logged and an empty object is sent.
            e.printStackTrace();
        }
        exitDisposable = EasyHttp.post("/facex/api/v1/property/join/exit")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                        ToastUtils.show("退出失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (mLoadingPopup != null) {
                            mLoadingPopup.dismiss();
                        }
                        try {
                            JSONObject jsonObject1 = new JSONObject(s);
                            int status = jsonObject1.getInt("status");
                            if (status == 0) {
                                ToastUtils.show("退出成功");
                                //然后重新查询一下
                                queryProperty();
                            }
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the confirmation dialog from dialog_delete with its message replaced. builder.show()
     * displays the dialog before the listeners are attached, and both lambdas capture that dialog
     * so either button closes it.
     */
    public void dialogShow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_delete, null);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btn_confirm = (TextView) view.findViewById(R.id.btn_confirm);
        TextView tv_message = view.findViewById(R.id.tv_message);
        tv_message.setText("是否要退出");
        builder.setView(view);
        AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//去除圆角背景
        btn_cancel.setOnClickListener(v -> dialog.dismiss());
        btn_confirm.setOnClickListener(v -> {
            dialog.dismiss();
            // The popup is stored in mLoadingPopup before exitProperty runs so its callbacks
            // dismiss this instance.
            mLoadingPopup =
                    (LoadingPopupView) new XPopup.Builder(this).asLoading("正在退出").show();
            exitProperty();
        });
    }
}
