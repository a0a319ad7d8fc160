/*
 * Builds the community management menu: a scrolling set of tiles, grouped under section headers,
 * each of which opens a feature screen when clicked. When a nonzero SUBID is stored in shared
 * preferences, every tile is hidden and then re-shown one by one from the comma-separated
 * PERMISSION string; headers whose tiles are all hidden are removed, and if no header remains a
 * no-permission panel replaces the scroll view. initView and onResume both run this pass, and
 * onResume also requests two badge counts, pending audits and open work orders, each shown capped
 * at "99+". The server tile asks for a numeric password, posts its MD5 with the stored email to a
 * verify endpoint, and opens DgSettingActivity when the reply status is "0".
 */
package com.velsavex.backgroundmanagement.community.funtion;

import com.velsavex.backgroundmanagement.App;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseFragment;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.funtion.child.DgSettingActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.audit.AuditActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.entrance.DeviceActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.lifepayment.LifePaymentActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.notice.NoticeActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.property.PropertyActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.proprietor.ProprietorActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.recognition.RecognitionCommunityActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.room.RoomActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.visitor.VisitorCommunityActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.workorder.WorkOrderActivity;
import com.velsavex.backgroundmanagement.community.utils.EncryptUtils;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityFunctionFragment extends BaseFragment   {
    private  static final String TAG = "CommunityFunction";

    @BindView(R.id.cv_apartment)
    LinearLayout cv_apartment;
    @BindView(R.id.cv_attendance)
    LinearLayout cv_attendance;
    @BindView(R.id.cv_employee)
    LinearLayout cv_employee;
    @BindView(R.id.cv_entrance)
    LinearLayout cv_entrance;
    @BindView(R.id.cv_guest)
    LinearLayout cv_guest;
    @BindView(R.id.cv_life_payment)
    LinearLayout cv_life_payment;
    @BindView(R.id.rl_no_permission)
    RelativeLayout rl_no_permission;
    @BindView(R.id.sl_layout)
    ScrollView sl_layout;
    @BindView(R.id.cv_recognition)
    LinearLayout cv_recognition;

    @BindView(R.id.ll_function)
    LinearLayout ll_function;
    @BindView(R.id.tv_base_manager)
    TextView tv_base_manager ;
    @BindView(R.id.tv_user_manager)
    TextView tv_user_manager;
    @BindView(R.id.tv_property_manager)
    TextView tv_property_manager;
    @BindView(R.id.tv_data_manager)
    TextView tv_data_manager;


    @BindView(R.id.tv_function_title)
    TextView tv_function_title;

    /**
     * Holds the subscription returned by the EasyHttp request in getInfo, replaced on every call.
     */
    private Disposable infoDisposable;
    /**
     * Last audit total parsed in getInfo; the same value is passed straight to getSuccess for the
     * badge.
     */
    private int total;
    private TextView tvWaittotal;
    private LinearLayout layAudit;
    @BindView(R.id.cv_visitor)
    LinearLayout cv_visitor;

    @BindView(R.id.cv_service_order)
    LinearLayout cv_service_order;

    @BindView(R.id.tv_service_order_count)
    TextView tv_service_order_count;

    /**
     * Work order counts from the last getWorkOrderCount reply; their sum drives the service order
     * badge.
     */
    private  int pending_num;
    private  int dealing_num;
    /**
     * Attached only to the EasyHttp request in getInfo; the OkGo requests in this class set just
     * the Authorization header.
     */
    private MyTokenInterceptor myTokenInterceptor = new MyTokenInterceptor();

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Shared between verifyCode and its callbacks: created before the request and dismissed in
     * both onSuccess and onError, so a newer call replaces the reference the pending callback will
     * dismiss.
     */
    private LoadingPopupView mLoadingPopup;
    /**
     * Opens a non-cancelable dialog with a digits-only field; confirming with an empty field only
     * shows a toast, otherwise the text goes to verifyCode along with the dialog so the dialog can
     * be closed on success.
     */
    private void showInputPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View inflate = View.inflate(getContext(), R.layout.dialog_input_dg_settings, null);
        TextView tv_ok = inflate.findViewById(R.id.txt_confirm_bind_card);
        TextView tv_cancel = inflate.findViewById(R.id.txt_cancel_bind_card);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        tv_title.setText("配置密码");
        EditText et_remark = inflate.findViewById(R.id.et_remark);
        et_remark.setHint("6位数");
        et_remark.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_remark.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        et_remark.selectAll();
        et_remark.setFocusable(true);
        et_remark.setFocusableInTouchMode(true);
        et_remark.requestFocus();
        Timer timer = new Timer();

        // Show the soft keyboard once the dialog has had time to appear
        timer.schedule(new TimerTask() {
            public void run() {
                // Runs on the Timer's background thread 900 ms after scheduling; by then the
                // dialog shown below has normally taken focus, so the keyboard request lands on
                // the focused field.
                InputMethodManager inputManager = (InputMethodManager) et_remark.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_remark, 0);
            }
        }, 900);

        builder.setView(inflate);
        AlertDialog dialog = builder.show();
        // A transparent window background lets the inflated layout's own background and shape show
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // With cancel disabled, back presses and outside taps do nothing; only the cancel button
        // or a successful verify closes the dialog.
        dialog.setCancelable(false);

        tv_ok.setOnClickListener(v -> {
            String password = et_remark.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.show("请输入密码");
                return;
            }
            verifyCode(password,dialog);

        });

        tv_cancel.setOnClickListener(v -> dialog.dismiss());

    }

    /**
     * Sends the hashed password and the stored email as a JSON body with the bearer token; on
     * status "0" the dialog closes and DgSettingActivity opens, on any other status the server
     * message is toasted and the dialog stays open for another try.
     */
    private void verifyCode(String password, AlertDialog dialog) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The password goes out as the result of EncryptUtils.md5, not as the typed digits.
            jsonObject.put("password", EncryptUtils.md5(password));
            jsonObject.put("email", SpUtil.getString(getContext(), "email", ""));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading popup blocks input while the verify call is in flight.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(getContext())
                .asLoading("正在请求")
                .show();
        OkGo.<String>post(App.BASE_URL + "/facex/api/v1/dginfo/verify")
                .upJson(jsonObject.toString())
                .headers("Authorization", "Bearer " + UserInfo.token)
                .headers("Content-Type", "application/json")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            mLoadingPopup.dismiss();
                            JSONObject jsonObject = new JSONObject(response.body());

                            // Status is compared as a string via optString, so a numeric 0 in the
                            // reply also matches "0".
                            if ("0".equals(jsonObject.optString("status"))) {
                                dialog.dismiss();
                                startActivity(new Intent(getActivity(), DgSettingActivity.class));
                            } else {
                                ToastUtils.show(jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A transport or HTTP failure only removes the loading popup; the password
                        // dialog stays up with its text.
                        mLoadingPopup.dismiss();
                    }
                });
    }


    /**
     * One handler for all tiles, dispatched on view id; each case except cv_server and cv_people
     * starts a feature activity from the hosting activity.
     */
    @OnClick({R.id.cv_life_payment,R.id.cv_recognition, R.id.cv_attendance, R.id.cv_visitor, R.id.cv_employee,R.id.cv_entrance,
            R.id.cv_apartment, R.id.cv_guest, R.id.cv_people,R.id.cv_service_order, R.id.cv_audit, R.id.cv_server})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.cv_life_payment:
                startActivity(new Intent(getActivity(), LifePaymentActivity.class));
                break;
            case R.id.cv_service_order:
                startActivity(new Intent(getActivity(), WorkOrderActivity.class));
                break;
            case R.id.cv_recognition:
                startActivity(new Intent(getActivity(), RecognitionCommunityActivity.class));
                break;
            case R.id.cv_attendance:
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;
            case R.id.cv_employee:
                startActivity(new Intent(getActivity(), ProprietorActivity.class));
                break;
            case R.id.cv_entrance:
                startActivity(new Intent(getActivity(), DeviceActivity.class));
                break;
            case R.id.cv_guest:
                startActivity(new Intent(getActivity(), PropertyActivity.class));
                break;
            case R.id.cv_visitor:
                startActivity(new Intent(getActivity(), VisitorCommunityActivity.class));

                break;
            case R.id.cv_audit:
                startActivity(new Intent(getActivity(), AuditActivity.class));
                break;
            case R.id.cv_apartment:
                startActivity(new Intent(getActivity(), RoomActivity.class));
                break;
            case R.id.cv_server:
                showInputPasswordDialog();
                break;
            // This tile is listed in the binding but only answers with a toast.
            case R.id.cv_people:
                ToastUtils.show("该功能尚未开放");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_fragment_funtion;
    }

    @Override
    protected void initData() {

    }

    /**
     * Runs the first visibility pass when the view is built; layAudit and tvWaittotal must be
     * looked up here before hideAllFunction or applyPermission touch them.
     */
    @Override
    protected void initView() {
        rl_no_permission.setVisibility(View.GONE);
        // Both views are looked up through the hosting activity's view hierarchy, not through a
        // fragment binding.
        tvWaittotal = getActivity().findViewById(R.id.tv_waittotal);
        layAudit = getActivity().findViewById(R.id.cv_audit);

        // Accounts with IS_RENTAL set lose the audit tile; for sub-accounts this is overridden
        // below, where hideAllFunction hides it and only the "RTenants" permission shows it again.
        layAudit.setVisibility(SpUtil.getBoolean(getActivity(), SharepreferenceString.IS_RENTAL, false)
                ? View.GONE : View.VISIBLE);
        String permission = SpUtil.getString(getActivity(), SharepreferenceString.PERMISSION, "");
        int subId = SpUtil.getInt(getActivity(), SharepreferenceString.SUBID, 0);


        // A SUBID of 0 skips filtering, leaving every tile as the layout and the IS_RENTAL rule
        // set it. For a nonzero SUBID with an empty permission string all tiles stay hidden, so
        // updateView shows the no-permission panel.
        if (subId != 0) {
            hideAllFunction();
            if (!TextUtils.isEmpty(permission)) {
                String[] permissions = permission.split(",");
                for (String mPermission : permissions) {
                    applyPermission(mPermission);
                }
            }
            // Must follow applyPermission, because updateView decides header visibility from the
            // tile visibilities just set.
            updateView();
        }

    }


    /**
     * Repeats the initView permission pass on every resume so changes to the stored PERMISSION or
     * SUBID take effect when the user returns, then refreshes both badges.
     */
    @Override
    public void onResume() {
        super.onResume();
        String permission = SpUtil.getString(getActivity(), SharepreferenceString.PERMISSION, "");
        int subId = SpUtil.getInt(getActivity(), SharepreferenceString.SUBID, 0);
        Log.d("TAG", TAG+" ---permission : " + permission + "  subId : " + subId);

        if (subId != 0) {
            hideAllFunction();
            if (!TextUtils.isEmpty(permission)) {
                String[] permissions = permission.split(",");
                for (String mPermission : permissions) {
                    Log.d("TAG", TAG+" apply ---permission : " + mPermission );

                    applyPermission(mPermission);
                }
            }
            updateView();
        }

        // Both requests fire on each resume, and their callbacks update views whenever the replies
        // arrive.
        getInfo();
        getWorkOrderCount();

    }


    /**
     * Packs the given string into the fragment arguments under "from".
     */
    public static CommunityFunctionFragment newInstance(String param1) {
        CommunityFunctionFragment fragment = new CommunityFunctionFragment();
        Bundle args = new Bundle();
        args.putString("from", param1);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Asks for the first page of ten audit entries with audit_status 0 for the stored email; only
     * data.total is used, to drive the badge. A reply with a nonzero status is ignored, and
     * network errors go to getFail.
     */
    public void getInfo() {
        infoDisposable = EasyHttp.get("/facex/api/v2/district/audit/info/all" + "?pagesize=" + 10)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(myTokenInterceptor)
                .params("email", SpUtil.getString(getActivity(), SharepreferenceString.EMAIL, ""))
                .params("pageno", "1")
                .params("audit_status", "0")
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        getFail();
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int status = jsonObject.optInt("status");
                            // On a zero status, getJSONObject throws JSONException if "data" is
                            // missing, which the catch below only prints.
                            if (status == 0) {
                                JSONObject jData = jsonObject.getJSONObject("data");
                                total = jData.optInt("total", 0);
                                getSuccess(total);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Maps the total to the badge: 0 hides it, 42 shows "42", 150 shows "99+".
     */
    private void getSuccess(int total) {
        if (total != 0) {
            tvWaittotal.setVisibility(View.VISIBLE);
            if (total > 99) {
                tvWaittotal.setText("99+");
            } else {
                tvWaittotal.setText(String.valueOf(total));
            }
        } else {
            tvWaittotal.setVisibility(View.GONE);
        }
    }

    private void getFail() {

    }



    /**
     * Fetches work order counts for UserInfo.groupId and shows pending_num plus dealing_num on the
     * service order tile; a nonzero status toasts the server message, and any exception in parsing
     * or view updates is swallowed.
     */
    private  void getWorkOrderCount(){
        OkGo.<String>get(App.BASE_URL + "/facex/api/v2/district/work/list/count")
                .params("groupid", UserInfo.groupId)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());

                            if ("0".equals(jsonObject.optString("status"))) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                pending_num = data.optInt("pending_num");
                                dealing_num = data.optInt("dealing_num");
                                data.optInt("num");
                                // Example: pending_num 60 and dealing_num 50 give 110, which is
                                // first written as "110" and then replaced by "99+"; 0 hides the
                                // badge.
                                int count = pending_num +dealing_num;
                                if (count == 0) {
                                    tv_service_order_count.setVisibility(View.GONE);
                                } else {
                                    tv_service_order_count.setVisibility(View.VISIBLE);
                                    tv_service_order_count.setText(""+ count);
                                    if (count > 99) {
                                        tv_service_order_count.setText("99+");

                                    }

                                }
                            } else {
                                ToastUtils.show(jsonObject.optString("message"));
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }


    private boolean isCorrect(String idCard) {
        return false;
    }
    /**
     * Makes the tile for one permission token visible. Tokens are matched case-sensitively and
     * exactly, so a value split from "Visitor, Device" arrives as " Device" and matches nothing;
     * unknown tokens are ignored.
     */
    private void applyPermission(String mPermission) {
        switch (mPermission) {
            case "Visitor":
                cv_visitor.setVisibility(View.VISIBLE);
                break;
            case "RTenants":
                layAudit.setVisibility(View.VISIBLE);
                break;
            case "Device":
                cv_entrance.setVisibility(View.VISIBLE);

                break;
            case "Building":
                cv_apartment.setVisibility(View.VISIBLE);
                break;
            case "Property":
                cv_guest.setVisibility(View.VISIBLE);

                break;
            case "Identification":
                cv_recognition.setVisibility(View.VISIBLE);

                break;
            case "Announcement":
                cv_attendance.setVisibility(View.VISIBLE);

                break;
            case "Tenants":
                cv_employee.setVisibility(View.VISIBLE);

                break;
            case "livingExpenses":
                cv_life_payment.setVisibility(View.VISIBLE);

                break;
            case "CommercialService":
                cv_service_order.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * Example: permissions "Visitor,Device" leave cv_visitor and cv_entrance visible, so the user
     * and base headers stay, the property and data headers go, and the scroll view remains.
     * Headers are only ever set to GONE here; nothing in this class makes them visible again.
     */
    private  void updateView(){
        rl_no_permission.setVisibility(View.GONE);
        sl_layout.setVisibility(View.VISIBLE);

        // The data header depends on the recognition tile alone; the audit tile is not checked by
        // any header rule.
        if (cv_recognition.getVisibility() ==View.GONE){
            tv_data_manager.setVisibility(View.GONE);
        }

        if (cv_employee.getVisibility() ==View.GONE && cv_visitor.getVisibility() == View.GONE){
            tv_user_manager.setVisibility(View.GONE);
        }

        if (cv_guest.getVisibility() ==View.GONE && cv_attendance.getVisibility() == View.GONE
                && cv_life_payment.getVisibility() == View.GONE && cv_service_order.getVisibility() == View.GONE){
            tv_property_manager.setVisibility(View.GONE);
        }

        if (cv_entrance.getVisibility() ==View.GONE && cv_apartment.getVisibility() == View.GONE ){
            tv_base_manager.setVisibility(View.GONE);
        }

        // Runs after the four header checks above, since it reads the visibilities they set; only
        // when all four headers are hidden is the scroll view swapped for the no-permission panel.
        if (tv_base_manager.getVisibility() ==View.GONE && tv_property_manager.getVisibility() == View.GONE
                && tv_user_manager.getVisibility() == View.GONE && tv_data_manager.getVisibility() == View.GONE ){
            rl_no_permission.setVisibility(View.VISIBLE);
            sl_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Resets every permission-controlled tile, including the activity-level audit tile, to GONE so
     * applyPermission can rebuild visibility from the stored list alone.
     */
    private void hideAllFunction() {
        cv_apartment.setVisibility(View.GONE);
        cv_attendance.setVisibility(View.GONE);
        cv_employee .setVisibility(View.GONE);
        cv_entrance .setVisibility(View.GONE);
        cv_guest.setVisibility(View.GONE);
        cv_life_payment.setVisibility(View.GONE);
        cv_recognition.setVisibility(View.GONE);
        cv_visitor.setVisibility(View.GONE);
        cv_service_order.setVisibility(View.GONE);
        layAudit.setVisibility(View.GONE);
        cv_visitor.setVisibility(View.GONE);
        cv_service_order.setVisibility(View.GONE);

    }
}
