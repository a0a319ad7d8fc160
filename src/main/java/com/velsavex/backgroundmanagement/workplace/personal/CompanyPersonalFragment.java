/*
 * Shows a company account's profile and routes its menu taps. Each time the fragment starts,
 * getPlatformInfo fetches the corporation record for the email saved in preferences, copies its
 * fields into the static UserInfo fields, saves the address ID to preferences, and then
 * getInfoSuccess shows the name and avatar. getInfoSuccess relies on the text view, image view and
 * Glide options that initView assigns. The two RelativeLayout fields and the four click targets
 * are wired by CompanyPersonalFragment_ViewBinding, which sends every tap to OnClick.
 */
package com.velsavex.backgroundmanagement.workplace.personal;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class CompanyPersonalFragment extends BaseFragment {
    private static String TAG = "CompanyPersonalFragment";

    @BindView(R.id.rv_reset)
    RelativeLayout rvReset;
    @BindView(R.id.rv_choosePlatfrom)RelativeLayout rvChoosePlatfrom;


    private static final int GET_PLATFORM =100;
    /**
     * Added to each corporation request this fragment sends, along with the bearer header built
     * from UserInfo.token.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();

    private TextView tvCompanyname;

    private CircleImageView profileImage;
    /**
     * Holds the stored EMAIL preference and is sent as the "email" query parameter.
     */
    private String groupId;
    private LogoutEvent  logoutEvent;


    private RequestOptions options;

    private String name;
    private String phone;
    private String address;
    private String avater;

    /**
     * Holds the subscription of the latest request; each getPlatformInfo call replaces it.
     */
    private Disposable infoDisposable;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initView() {

        // getView() must already be non-null here, since both views are looked up in the inflated
        // layout rather than bound by ButterKnife.
        tvCompanyname = (TextView) getView().findViewById(R.id.tv_companyname);

        profileImage = (CircleImageView) getView().findViewById(R.id.profile_image);

        // Glide shows this drawable while the avatar is loading.
        options =
                new RequestOptions()
                        .placeholder(R.drawable.profile_image);


        //企业用户,在背景下首页或者我的处如果企业已选择了服务需要显示重置密码
        if (SpUtil.getInt(getActivity(), SharepreferenceString.SUBID,0)!=0){
            // A nonzero SUBID hides the choose-platform row and shows the reset-password row; with
            // no stored value the default 0 leaves the layout's own visibility unchanged.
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
        // Fetching in onStart rather than initData reloads the profile whenever the fragment
        // becomes visible again, for example on return from MyPlatformActivity.
        getPlatformInfo();
    }

    //创建fragment,并通过"from"参数传入来源
    public static CompanyPersonalFragment newInstance(String msg){
        CompanyPersonalFragment companyPersonalFragment = new CompanyPersonalFragment();
        Bundle bungle = new Bundle();
        bungle.putString("from", msg);
        companyPersonalFragment.setArguments(bungle);
        return companyPersonalFragment;
    }

    @OnClick({R.id.ly_loginout,R.id.rv_platform,R.id.rv_choosePlatfrom,R.id.rv_reset})
    public void OnClick(View v){
        // Each case matches one id in the @OnClick list; the binding class forwards all four taps
        // to this method.
        switch (v.getId()){
            case R.id.ly_loginout:
                // The event is posted first so subscribers hear of the logout. After that the
                // saved user, password and login flag are removed, the cached company name is
                // blanked, and the host activity is replaced by the login screen.
                logoutEvent = new LogoutEvent();
                logoutEvent.setMessage("logout");
                //事件发送
                EventBus.getDefault().post(logoutEvent);
                //移除登录状态
                SpUtil.remove(getActivity(), SharepreferenceString.USER);
                SpUtil.remove(getActivity(), SharepreferenceString.PASSWORD);
                SpUtil.remove(getActivity(), SharepreferenceString.ISLOGIN);
                UserInfo.Companyname = "";
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                break;
            case R.id.rv_platform:
                Intent intent = new Intent(getActivity(),MyPlatformActivity.class);
                // MyPlatformActivity receives the extra "personal" = 1.
                intent.putExtra("personal",1);
                startActivity(intent);
                break;

            case R.id.rv_choosePlatfrom:
                // Finishing the host activity means Back from platform selection does not return
                // to this screen.
                startActivity(new Intent(getActivity(), SelectPlatformActivity.class));
                getActivity().finish();
                break;

            case R.id.rv_reset:
                startActivity(new Intent(getActivity(),ResetPasswordActivity.class));
                break;
        }
    }

    public void getPlatformInfo(){

        // Falls back to an empty string when no email is stored, and the request is still sent
        // with that value.
        groupId = SpUtil.getString(getContext(), SharepreferenceString.EMAIL,"");
        Log.i(TAG, "getPlatformInfo: "+groupId);

        infoDisposable = EasyHttp.get("/facex/api/v1/account/corporation")
                .headers("Authorization", "Bearer "+ UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("email",groupId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        String errorStatus = StringUtils.getErrorStatus(e);
                        getInfoFail(errorStatus);
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The status arrives as a string and is parsed to an int. Only 0
                            // updates UserInfo; any other value leaves the screen as it was.
                            int status = Integer.valueOf(jsonObject.getString("status"));
                            if (status==0){
                                JSONObject data = jsonObject.getJSONObject("data");
                                // optJSONObject returns null when account_address is absent or is
                                // not an object, so the location fields below keep their previous
                                // values.
                                JSONObject account_address = data.optJSONObject("account_address");

                                // getString throws JSONException if any of these four keys is
                                // missing. The catch below then prints it, and getInfoSuccess is
                                // skipped.
                                UserInfo.Companyname = data.getString("companyname");
                                UserInfo.address = data.getString("companyaddress");
                                UserInfo.phone = data.getString("telephone");
                                UserInfo.avater = data.getString("avatar");

                                if (account_address != null){
                                    // optString yields "" for any missing key, so these six
                                    // assignments never throw.
                                    UserInfo.province = account_address.optString("province");
                                    UserInfo.city = account_address.optString("city");
                                    UserInfo.district = account_address.optString("district");
                                    UserInfo.longitude = account_address.optString("longitude");
                                    UserInfo.latitude = account_address.optString("latitude");
                                    UserInfo.detail_address = account_address.optString("address");
                                    //获取到背景id
                                    if (getActivity() != null) {
                                        // The response can arrive after the fragment has detached,
                                        // so preferences are only written while an activity is
                                        // attached. getInt throws if "ID" is absent.
                                        SpUtil.putInt(getActivity(), SharepreferenceString.BACKGROUND_ID ,account_address.getInt("ID"));
                                    }
                                }

                                // Runs only after every static field above has been set, because
                                // getInfoSuccess reads them.
                                getInfoSuccess();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getInfoSuccess() {

        if(UserInfo.Companyname != null){
            // Skipped when the fragment has no context, so a late response does not touch a
            // detached view.
            if (getContext()!=null){
                tvCompanyname.setText(UserInfo.Companyname);
            }
        }

        if (getContext()!=null){
            // Loads the avatar URL from UserInfo.avater into the circular image, using the
            // placeholder from initView.
            Glide.with(getContext()).load(UserInfo.avater).apply(options).into(profileImage);
        }
    }

    private void getInfoFail(String errorStatus) {
    }
}
