/*
 * Shows the signed-in account's company name and avatar on a personal page and routes its four
 * rows to platform selection, password reset, the platform page or logout. Each onStart sends a
 * GET for company details, copies the reply into the static UserInfo fields and then fills the
 * name and avatar views from those fields. initView reads the stored SUBID: a non-zero value hides
 * the platform chooser and shows the reset row. Logout asks for confirmation, then posts a
 * LogoutEvent, clears stored credentials and opens the login screen.
 */
package com.velsavex.backgroundmanagement.property.personal;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.LogoutEvent;
import com.velsavex.backgroundmanagement.common.base.BaseFragment;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.common.login.login.LoginActivity;
import com.velsavex.backgroundmanagement.common.login.login.SelectPlatformActivity;
import com.velsavex.backgroundmanagement.common.setting.ResetPasswordActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//暂无小区
public class PropertyPersonalFragment extends BaseFragment{
    /**
     * Filled in by PropertyPersonalFragment_ViewBinding and also used as the click target for
     * rv_choosePlatfrom.
     */
    @BindView(R.id.rv_choosePlatfrom)
    RelativeLayout rvChoosePlatfrom;
    private TextView tvCompanyname;
    private CircleImageView profileImage;
    private RequestOptions options;
    /**
     * Added to every company-info request made by getPlatformInfo.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    private String name;
    private String phone;
    private String address;
    private String avater;
    /**
     * Holds only the latest request's subscription, because each onStart replaces it.
     */
    private Disposable infoDisposable;
    private static String TAG = "CompanyPersonalFragment";
    private String groupId;
    private LogoutEvent logoutEvent;
    @BindView(R.id.rv_reset)
    RelativeLayout rvReset;
    private static final int GET_PLATFORM = 100;

    @Override
    public void onDestroyView() {

        super.onDestroyView();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_no_community;
    }

    @Override
    protected void initView() {
        // getView() is used here, so this must run after the fragment's view exists or it throws a
        // NullPointerException.
        tvCompanyname = getView().findViewById(R.id.tv_companyname);
        profileImage = getView().findViewById(R.id.profile_image);
        options = new RequestOptions()
                .placeholder(R.drawable.profile_image);
        //判断是不是主账号
        if(SpUtil.getInt(getActivity(), SharepreferenceString.SUBID,0)!=0){
          rvChoosePlatfrom.setVisibility(View.GONE);
          rvReset.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();

        //获取企业信息
        getPlatformInfo();
    }

    /**
     * The value is stored in the arguments under the key "from"; this class does not read it back.
     */
    public static PropertyPersonalFragment newInstance(String from) {
        PropertyPersonalFragment fragment = new PropertyPersonalFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Reached through the debouncing listeners set in the ViewBinding class, one for each of these
     * four ids.
     */
    @OnClick({R.id.ly_loginout,R.id.rv_platform,R.id.rv_choosePlatfrom,R.id.rv_reset})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rv_choosePlatfrom:
                startActivity(new Intent(getActivity(), SelectPlatformActivity.class));
                // Finishing the host activity means Back from platform selection cannot return to
                // this screen.
                getActivity().finish();
                break;
             case R.id.rv_reset:
                 startActivity(new Intent(getActivity(), ResetPasswordActivity.class));
                 break;
            case R.id.ly_loginout:
                dialogShow();
                break;
            case R.id.rv_platform:
                Intent intent = new Intent(getActivity(), PropertyMyPlatformActivity.class);
                // Marks the launch as coming from the personal page, with the extra "personal" set
                // to 1.
                intent.putExtra("personal",1);
                startActivity(intent);
                break;
        }
    }

    public void dialogShow() {


        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view1 = View.inflate(getContext(), R.layout.dailog_confrim, null);
        TextView tv_cancel = view1.findViewById(R.id.tv_cancel);
        TextView tv_confrim = view1.findViewById(R.id.tv_comfirm);
        tv_confrim.setTextColor(Color.BLACK);
        TextView tv_message = view1.findViewById(R.id.tv_message);
        tv_message.setText("是否确定退出？退出将无法看到对应的数据及通知。");

        builder.setView(view1);
        // show() both builds and displays the dialog, so the listeners below are attached to an
        // already visible dialog.
        final AlertDialog dialog = builder.show();
        // The window background is made transparent so only the inflated layout's own background
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tv_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        tv_confrim.setOnClickListener(v -> {
            dialog.dismiss();
            // The event is posted before the stored credentials are removed, so subscribers run
            // while the old login data still exists.
            logoutEvent = new LogoutEvent();
            logoutEvent.setMessage("logout");
            EventBus.getDefault().post(logoutEvent);

            // Only USER, PASSWORD and ISLOGIN are cleared; other stored values such as EMAIL and
            // SUBID stay.
            SpUtil.remove(getContext(), SharepreferenceString.USER);
            SpUtil.remove(getContext(), SharepreferenceString.PASSWORD);
            SpUtil.remove(getContext(), SharepreferenceString.ISLOGIN);
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        });

    }

    //个人信息
    public void getPlatformInfo() {
        //管理人员信息
        groupId = SpUtil.getString(getContext(), SharepreferenceString.EMAIL, "");
        Log.i(TAG, "getPlatformInfo: " + groupId);
        // Sends the stored email as the "email" query parameter, with the static UserInfo.token as
        // a Bearer token.
        infoDisposable = EasyHttp.get("/facex/api/v1/account/corporation")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("email", groupId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // The ApiException is turned into a status string by
                        // StringUtils.getErrorStatus; nothing in UserInfo or the views changes on
                        // error.
                        getInfoFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject j = new JSONObject(json);
                            // Any non-zero status skips both the UserInfo update and the view
                            // refresh.
                            int status = Integer.valueOf(j.getString("status"));
                            if (status == 0) {
                                JSONObject dataObject = j.getJSONObject("data");
                                // optJSONObject returns null when "account_address" is absent, so
                                // the location fields then keep whatever values they held before.
                                JSONObject addressObject = dataObject.optJSONObject("account_address");
                                // getString throws a JSONException if any of these four keys is
                                // missing, which skips getInfoSuccess; optString gives join_code
                                // an empty string instead.
                                UserInfo.Companyname = dataObject.getString("companyname");
                                UserInfo.address = dataObject.getString("companyaddress");
                                UserInfo.phone = dataObject.getString("telephone");
                                UserInfo.avater = dataObject.getString("avatar");
                                UserInfo.join_code = dataObject.optString("join_code");
                                if (addressObject!=null){//map包含详细信息的key
                                    UserInfo.province = addressObject.optString("province");
                                    UserInfo.city = addressObject.optString("city");
                                    UserInfo.district = addressObject.optString("district");
                                    UserInfo.longitude = addressObject.optString("longitude");
                                    UserInfo.latitude = addressObject.optString("latitude");
                                    UserInfo.detail_address = addressObject.optString("address");
                                }
                                getInfoSuccess();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 获取企业信息成功
     * */
    private void getInfoSuccess(){

        // The reply can arrive after the fragment has detached, so a null context skips both the
        // text and the Glide load.
        if (UserInfo.Companyname!=null&&getContext()!=null)
        tvCompanyname.setText(UserInfo.Companyname);
        if (getContext()!=null)
        Glide.with(getContext()).load(UserInfo.avater).apply(options).into(profileImage);
    }


    private void getInfoFail(String throwable) {


    }

}
