/*
 * Collects a new site's name, address, contact phone, project and subcontractor from a form, plus
 * an optional photo chosen through Album, and posts them as one JSON body to the platform
 * registration endpoint. The address text and its province, city and district come back from
 * PlatformAddressActivity through onActivityResult. The photo is turned into Base64 as soon as it
 * is picked and held until submit. addPlatform reads and validates the fields, shows a loading
 * popup and sends the request. Its callbacks dismiss the popup on the paths that handle a reply,
 * and status 0 stores the returned email and group id before opening the success screen. A tap
 * outside the focused EditText hides the soft keyboard.
 */
package com.velsavex.backgroundmanagement.workplace.paltform;

import com.velsavex.backgroundmanagement.common.login.paltform.PlatformAddressActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.ImageUtil;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Form screen for registering a platform; the bound views are filled in by
 * WorkplacPlatformInfoActivity_ViewBinding.
 */
public class WorkplacPlatformInfoActivity extends BaseActivity {
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_clear_name)
    ImageView ivClearName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_clear_address)
    ImageView ivClearAddress;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_clear_phone)
    ImageView ivClearPhone;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_project)
    EditText etProject;
    @BindView(R.id.et_package)
    EditText etPackage;
    @BindView(R.id.iv_clear_project)
    ImageView ivClearProject;
    @BindView(R.id.iv_clear_packege)
    ImageView ivClearPackege;
    /**
     * addPlatform overwrites these form fields on each submit with trimmed text; addSucess later
     * reads name from here.
     */
    private String phone;
    private String address;
    private String name;
    private String project;
    private String packages;
    private String type;
    private String imgBase64;
    private String loginname;
    /**
     * province, city and district are set only by onActivityResult and stay null until the address
     * picker returns.
     */
    private String province;
    private String city;
    private String district;
    /**
     * Kept so onDestroy can cancel a registration request that is still running.
     */
    private Disposable platformDisposable;
    /**
     * Created only after validation passes, which is why each dismiss first checks for null.
     */
    private LoadingPopupView mLoadingPopup;
    /**
     * One interceptor instance is reused for every registration request from this screen.
     */
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();

    @Override
    protected int getLayoutId() {
        return R.layout.workplace_activity_platforminfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the pending request so its callbacks do not run against a finished activity.
        EasyHttp.cancelSubscription(platformDisposable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 222 matches the request code used for ly_address in OnClick, and 111 is the result code
        // the address screen must return; other results are ignored.
        if (requestCode == 222 && resultCode == 111) {
            String selectedAddress = data.getStringExtra("address");
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            district = data.getStringExtra("district");
            tvAddress.setText(selectedAddress);
        }
    }

    @Override
    protected void initView() {
        // Registers MediaLoader so Album's picker draws thumbnails through Glide; this runs each
        // time initView runs.
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new MediaLoader())
                .setLocale(Locale.getDefault())
                .build());

        // The same watcher pattern repeats for phone, project and package. Any text shows the
        // clear icon and right-aligns the input; empty text hides the icon with INVISIBLE, which
        // keeps its space, and aligns left.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    ivClearName.setVisibility(View.VISIBLE);
                    etName.setGravity(Gravity.RIGHT);
                } else {
                    ivClearName.setVisibility(View.INVISIBLE);
                    etName.setGravity(Gravity.LEFT);
                }
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    ivClearPhone.setVisibility(View.VISIBLE);
                    etPhone.setGravity(Gravity.RIGHT);
                } else {
                    ivClearPhone.setVisibility(View.INVISIBLE);
                    etPhone.setGravity(Gravity.LEFT);
                }
            }
        });
        etProject.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    ivClearProject.setVisibility(View.VISIBLE);
                    etProject.setGravity(Gravity.RIGHT);
                } else {
                    ivClearProject.setVisibility(View.INVISIBLE);
                    etProject.setGravity(Gravity.LEFT);
                }
            }
        });
        etPackage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    ivClearPackege.setVisibility(View.VISIBLE);
                    etPackage.setGravity(Gravity.RIGHT);
                } else {
                    ivClearPackege.setVisibility(View.INVISIBLE);
                    etPackage.setGravity(Gravity.LEFT);
                }
            }
        });
    }

    @OnClick({R.id.profile_image, R.id.iv_clear_name, R.id.iv_clear_address, R.id.iv_back, R.id.ly_address,
            R.id.iv_clear_phone, R.id.tv_comfirm, R.id.iv_clear_project, R.id.iv_clear_packege})
    public void OnClick(View view) {
        // One handler serves every id in the @OnClick list, dispatching on the clicked view's id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear_name:
                etName.getText().clear();
                break;
            case R.id.iv_clear_phone:
                etPhone.getText().clear();
                break;
            case R.id.iv_clear_project:
                etProject.getText().clear();
                break;

            case R.id.iv_clear_packege:
                etPackage.getText().clear();
                break;
            case R.id.tv_comfirm:
                addPlatform();
                break;
            case R.id.ly_address:
                // The result arrives in onActivityResult, keyed by this request code 222.
                startActivityForResult(new Intent(this, PlatformAddressActivity.class), 222);
                break;
            case R.id.profile_image:
                // Camera capture is allowed and selectCount(1) limits the pick to one file. The
                // loop overwrites imgBase64 per file, so the last file picked is the one sent.
                Album.image(this)
                        .multipleChoice()
                        .camera(true)
                        .selectCount(1)
                        .onResult(new Action<ArrayList<AlbumFile>>() {
                            @Override
                            public void onAction(ArrayList<AlbumFile> result) {
                                for (AlbumFile albumFile : result) {
                                    imgBase64 = ImageUtil.imageToBase64(albumFile.getPath());

                                    // Glide is given the application context rather than the
                                    // activity.
                                    Glide.with(getApplication()).load(albumFile.getPath())
                                            .into(profileImage);
                                }

                            }
                        })
                        .start();
                break;
        }
    }

    @Override
    protected void initData() {
        // The "platform" extra is sent as "type" and forwarded to the success screen; loginname
        // falls back to "" when nothing is stored.
        type = getIntent().getStringExtra("platform");
        loginname = SpUtil.getString(getApplication(), SharepreferenceString.USER, "");
    }


    /**
     * /添加平台
     */
    public void addPlatform() {
        // Fields are trimmed, so input of only spaces counts as empty in the checks below.
        name = etName.getText().toString().trim();
        address = tvAddress.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        project = etProject.getText().toString().trim();
        packages = etPackage.getText().toString().trim();

        // Checks run in order name, address, project, subcontractor, then phone format. The first
        // failure shows a toast and returns before any popup or request. For example, a blank name
        // with a bad phone reports only the name.
        if (name.isEmpty()) {
            ToastUtils.show("工地名称不能为空");
            return;
        } else if (address.isEmpty()) {
            ToastUtils.show("工地地址不能为空");
            return;
        } else if (TextUtils.isEmpty(project)) {
            ToastUtils.show("项目名称不能为空");
            return;
        } else if (TextUtils.isEmpty(packages)) {
            ToastUtils.show("企业分包不能为空");
            return;
        } else if (!StringUtils.isMobile(phone)) {
            ToastUtils.show("请输入正确的手机号码");
            return;
        } else {
            // Reached only when every check passes, so the popup exists whenever the request is
            // sent.
            mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在添加").show();
        }
        // org.json drops a key when it is put with a null value. So img_base64 is left out when no
        // photo was picked, and province, city and district are left out before the address picker
        // has returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            jsonObject.put("type", type);
            jsonObject.put("service_tel", phone);
            jsonObject.put("addr", address);
            jsonObject.put("img_base64", imgBase64);
            jsonObject.put("loginname", loginname);

            //地址对象
            JSONObject object = new JSONObject();
            object.put("province", province);
            object.put("city", city);
            object.put("city_code", "");
            object.put("district", district);
            object.put("street", "");
            object.put("street_number", "");
            object.put("address", address);
            object.put("simple_address", "");
            object.put("longitude", "");
            object.put("latitude", "");
            jsonObject.put("account_address", object);
            jsonObject.put("project_name", project);
            jsonObject.put("subcontractor", packages);
        } catch (JSONException e) {
            // A JSON error is only logged, and the request is still sent with whatever was added.
            e.printStackTrace();
        }


        // Sends the JSON as a POST with a bearer token read from UserInfo at call time. The
        // Disposable is stored for onDestroy.
        platformDisposable = EasyHttp.post("/facex/api/v3/platform/regBack")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        if (null != mLoadingPopup) {
                            mLoadingPopup.dismiss();
                        }
                        // Only HTTP errors other than 502 and 404 have their error body parsed. In
                        // that branch only status 343 shows a message, and parse failures are just
                        // logged. Every other error, such as a 404 or a network failure, shows a
                        // toast with the code and message appended.
                        if (e.getCause() instanceof HttpException && e.getCode() != 502 && e.getCode() != 404) {
                            HttpException httpException = (HttpException) e.getCause();
                            Response response = httpException.response();
                            try {
                                String string = response.errorBody().string();

                                JSONObject jsonObject = new JSONObject(string);
                                int status = jsonObject.getInt("status");

                                if (status == 343) {
                                    ToastUtils.show("项目名称不能重复");
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            ToastUtils.show("获取用户信息失败" + e.getCode() + e.getMessage());
                        }

                    }

                    @Override
                    public void onSuccess(String s) {

                        try {
                            JSONObject object = new JSONObject(s);
                            // The status is read as a string and then parsed, so a numeric status
                            // such as 0 also works, since getString converts numbers to text.
                            Integer status = Integer.valueOf(object.getString("status"));
                            // Only status 0 continues; any other status reports a failure. Then
                            // email and groupid must be present, because a missing key throws
                            // JSONException, which is only logged.
                            if (status == 0) {
                                String email = object.getString("email");
                                String groupId = object.getString("groupid");
                                addSucess(email, groupId);
                            } else {
                                addError("添加失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * /成功添加
     *
     * @param email
     */
    private void addSucess(String email, String groupid) {
        if (null != mLoadingPopup) {
            mLoadingPopup.dismiss();
        }
        UserInfo.Companyname = name;
        SpUtil.putString(getApplication(), SharepreferenceString.GROUPID, groupid);
        SpUtil.putString(getApplication(), SharepreferenceString.EMAIL, email);

        Intent intent = new Intent(this, WorkplacPlatformSucessActivity.class);
        intent.putExtra("Platfromtype", type);
        startActivity(intent);
        finish();
    }

    /**
     * /添加失败
     *
     * @param message
     */
    private void addError(String message) {
        if (null != mLoadingPopup) {
            mLoadingPopup.dismiss();
        }
        ToastUtils.show(message);
    }


    /**
     * Image loader handed to Album. The AlbumFile overload delegates to the path overload, so both
     * draw through Glide with the target view's context.
     */
    public class MediaLoader implements AlbumLoader {
        @Override
        public void load(ImageView imageView, AlbumFile albumFile) {
            load(imageView, albumFile.getPath());
        }

        @Override
        public void load(ImageView imageView, String url) {
            Glide.with(imageView.getContext())
                    .load(url)
                    .into(imageView);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. When the keyboard is actually hidden, the event is consumed
        // and the tapped view never receives that touch; otherwise the event is dispatched
        // normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                if (hideKeyboard(v.getWindowToken())) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否需要隐藏键盘
     *
     * @param v
     * @param event
     * @return true 隐藏 false不隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns true only when an EditText has focus and the touch lies outside its box. For
        // example, a field at (40,300) of size 600x120 spans 40..640 by 300..420, so a tap at
        // (700,350) hides the keyboard. The comparisons are strict, so a tap exactly on an edge
        // counts as outside. Event X and Y are compared with window coordinates.
        if (v != null && (v instanceof EditText)) { //判断得到的焦点控件是否包含EditText
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],  //得到输入框在屏幕中上下左右的位置
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right //获点击事件
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏键盘
     *
     * @param token
     * @return true 隐藏 false不隐藏
     */
    private boolean hideKeyboard(IBinder token) {
        // Returns the input method manager's own result, which is false when the keyboard was not
        // shown; a null token also returns false.
        if (token != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return false;
    }

}
