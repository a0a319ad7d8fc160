/*
 * A form screen for registering a device with a community. It collects a serial number, password,
 * name and entry direction, and, depending on stored account flags, an installation photo and
 * property-owner identity details. The serial number can be typed or filled in from a QR scan that
 * returns through onActivityResult. A photo picked in the album is compressed off the main thread
 * and kept as Base64 in imgBase64, which is shared with the validation, preview and delete paths.
 * On submit, addDevice checks the fields, builds a JSON body and posts it with a bearer token, and
 * the result goes to addSuccess or addFailed.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.entrance;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseStringPopup;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.common.zxing.CustomCaptureActivity;
import com.velsavex.backgroundmanagement.community.bean.BaseResult2;
import com.velsavex.backgroundmanagement.property.funtion.company.audits.CompanyBigimgActivity;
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
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCommunityDeviceActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_device_serialnum)
    EditText et_device_serialnum;
    @BindView(R.id.et_device_name)
    EditText et_device_name;
    @BindView(R.id.et_device_password)
    EditText et_device_password;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.ly_info)
    LinearLayout lyInfo;
    @BindView(R.id.et_property_name)
    EditText et_property_name;
    @BindView(R.id.tv_property_cradtype)
    TextView tv_property_cradtype;
    @BindView(R.id.iv_property_cradtype)
    ImageView iv_property_cradtype;
    @BindView(R.id.et_property_cardnum)
    EditText et_property_cardnum;
    /**
     * Each of these is refreshed from the widgets by addDevice on every submit, so they only hold
     * values from the last submit attempt.
     */
    private String serialnum;
    private String password;
    private String name;
    /**
     * Holds the chosen direction text, either "出门" or "进门". It is empty until something is picked
     * in the ll_permision popup.
     */
    private String permission;
    /**
     * The direction sent to the server: "enter" when permission is "进门", and "out" for anything
     * else.
     */
    private String access_ban;

    @BindView(R.id.iv_install)
    ImageView ivInstall;
    /**
     * The path of the picked image before compression. It is handed to CompanyBigimgActivity for
     * the full-size preview and is cleared by iv_delete.
     */
    private String paths;
    /**
     * Holds the Base64 of the compressed photo, or "" when there is none. The "" value is what
     * both the required-photo check and the preview-or-pick choice in iv_install test against.
     */
    private String imgBase64 = "";
    private RequestOptions options;
    @BindView(R.id.iv_hide)
    ImageView ivHide;
    /**
     * Starts true, and each iv_hide tap flips it while swapping the icon and the password masking.
     */
    private boolean isHide = true;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_permission)
    TextView tvPermission;
    @BindView(R.id.iv_door)
    ImageView ivDoor;
    @BindView(R.id.ly_imag)
    LinearLayout lyImag;

    /**
     * Read from the owner-section widgets on submit. Only the card type's text is used afterwards,
     * to set UserInfo.hasproperty_owner_name in addSuccess.
     */
    private String property_owner_card_type;
    private String property_owner_card_id;
    private String property_owner_name;
    private RotateAnimation rotate;
    /**
     * Rebuilt on every tv_property_cradtype tap. onItemClick reads it by position, so its order
     * must match what the popup shows.
     */
    private List<String> cradtype;
    /**
     * The code sent as property_owner_card_type: "1" for 身份证, "2" for 护照 or 台湾居民来往大陆通行证, "3" for
     * 港澳同胞回乡证, and "99" for 其他. It stays null until a type is chosen.
     */
    private String cardTypes;
    /**
     * Rebuilt on each ll_permision tap with "出门" at index 0 and "进门" at index 1. onItemClick reads
     * it by that position.
     */
    private List<String> permissionList;
    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_adddevice;
    }

    @Override
    protected void initView() {

    }

    /**
     * A single interceptor instance is reused on every device post made by addDevice.
     */
    MyTokenInterceptor mti = new MyTokenInterceptor();
    //用Glide为图库加载图片
    public class MediaLoader implements AlbumLoader {
        @Override
        public void load(ImageView imageView, AlbumFile albumFile) {
            // Album items are drawn by delegating to the path overload, so every thumbnail goes
            // through the same Glide call.
            load(imageView, albumFile.getPath());
                 }

        @Override
        public void load(ImageView imageView, String url) {
            Glide.with(imageView.getContext())
                    .load(url)
                    .into(imageView);
        }
        }

    /**
     * Called from the request's success callback. The loading popup must be dismissed here,
     * because addDevice shows it before posting and nothing else hides it on success.
     */
    public void addSuccess() {
        mLoadingPopup.dismiss();
        finish();
        ToastUtils.show("添加成功");
        // Records in the shared UserInfo whether owner details were sent. initData and addDevice
        // read this flag to decide whether to hide the owner section and whether the photo is
        // required.
        if (!TextUtils.isEmpty(property_owner_card_type)){
            UserInfo.hasproperty_owner_name=true;
        }else {
            UserInfo.hasproperty_owner_name=false;
        }

    }
    /**
     * errors is the status string from StringUtils.getErrorStatus and is parsed as an integer.
     * 120202 shows the duplicate-name message, 100442 shows the unknown-serial message, and any
     * other code is turned into text by StringUtils.getErrorString.
     */
    public void addFailed(String errors) {
        mLoadingPopup.dismiss();
        if (Integer.valueOf(errors) == 120202) {
            ToastUtils.show("设备名字重复");
        } else if (Integer.valueOf(errors) == 100442) {
            ToastUtils.show("该序列码不存在");
        }
        else {
            ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errors)));
        }
    }
    /**
     * Created in addDevice only after validation passes, so addSuccess and addFailed depend on
     * that order.
     */
    private LoadingPopupView mLoadingPopup;

    /**
     * Runs when tv_employee_submit is tapped. Fields are checked in order (serial, password, name,
     * direction, then photo), and the first empty one shows a toast and stops without any request.
     */
    public void addDevice() {
        serialnum = et_device_serialnum.getText().toString().trim();
        password = et_device_password.getText().toString().trim();
        name = et_device_name.getText().toString().trim();
        permission = tvPermission.getText().toString().trim();
        property_owner_name=et_property_name.getText().toString().trim();
        property_owner_card_type=tv_property_cradtype.getText().toString().trim();
        property_owner_card_id=et_property_cardnum.getText().toString().trim();

        if (TextUtils.isEmpty(serialnum)) {
            ToastUtils.show("请输入门禁序列号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入门禁名称");
            return;
        }
        if (TextUtils.isEmpty(permission)) {
            ToastUtils.show("请选择出入类型");
            return;
        }
            // The photo is required only when the ISDG or IS_RENTAL preference is true and owner
            // details have not been recorded yet. For example, ISDG true with
            // hasproperty_owner_name false and no photo stops here.
            if (SpUtil.getBoolean(getApplication(), SharepreferenceString.ISDG, false) || SpUtil.getBoolean(getApplication(), SharepreferenceString.IS_RENTAL, false)){
                if(!UserInfo.hasproperty_owner_name) {
                if (imgBase64.equals("")) {
                    ToastUtils.show("安装图片不能为空");
                    return;
                }
            }

        }

        // The label "出门" and any other value map to "out". Only the exact text "进门" gives "enter".
        if (permission.equals("进门")) {
            access_ban = "enter";
        } else {
            access_ban = "out";
        }
        // The popup is kept in a field so that both callbacks can dismiss it.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在添加").show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""));
            jsonObject.put("name", name);
            jsonObject.put("serialnum", serialnum);
            jsonObject.put("access_ban", access_ban);
            jsonObject.put("passwd", password);
            // When no photo was picked this sends "", as imgBase64 starts out empty and iv_delete
            // resets it to empty.
            jsonObject.put("az_image_base64", imgBase64);
            jsonObject.put("property_owner_name", property_owner_name);
            // cardTypes, not the displayed label, is sent. If no type was picked it is null, and
            // org.json's put with a null value removes the key, so the field is left out of the
            // body.
            jsonObject.put("property_owner_card_type", cardTypes);
            jsonObject.put("property_owner_card_id", property_owner_card_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token comes from the "token" preference and is sent as a Bearer Authorization
        // header, along with the JSON body built above.
        PostRequest unitArea = EasyHttp.post("/facex/api/v2/copconfig/device/")
                .headers("Authorization", "Bearer " + SpUtil.getString(getApplication(), "token",""))
                .addInterceptor(mti)
                .upJson(jsonObject.toString());
        // The Disposable is kept so onDestroy can cancel the request. The proxy unwraps a
        // BaseResult2<String> response before the simple callback sees it.
        mEditEmployeeDisposable = unitArea.execute(new CallBackProxy<BaseResult2<String>, String>(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                addFailed(StringUtils.getErrorStatus(e));
            }

            @Override
            public void onSuccess(String response) {
                addSuccess();
            }
        }) {
        });
    }

    /**
     * ButterKnife routes all eight listed views to this one method, and the switch picks the
     * action by view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_employee_submit, R.id.iv_qr, R.id.ll_permision, R.id.iv_install, R.id.iv_hide, R.id.iv_delete, R.id.tv_property_cradtype})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_employee_submit:
                addDevice();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_qr: {
                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator.setCaptureActivity(CustomCaptureActivity.class);
                // The scan result comes back through onActivityResult. CustomCaptureActivity
                // stands in for the default capture screen.
                integrator.initiateScan();
            }
            break;
            case R.id.iv_install:
                // With a photo already present, a tap opens the full-size preview, animated from
                // this view under the "sharedView" transition name. With no photo, a tap opens the
                // picker.
                if (!imgBase64.equals("")) {
                    Intent intent = new Intent(this, CompanyBigimgActivity.class);
                    intent.putExtra("pic", paths);
                    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this, view, "sharedView").toBundle());
                } else {
                    // Picking is limited to one image, with the camera allowed. Each returned file
                    // is compressed, and the last one to finish overwrites imgBase64 and paths.
                    Album.image(this) // Image selection.
                            .multipleChoice()
                            .camera(true)
                            .selectCount(1)
                            .onResult(new Action<ArrayList<AlbumFile>>() {
                                @Override
                                public void onAction(ArrayList<AlbumFile> result) {
                                    for (AlbumFile albumFile : result) {
                                        initCompressorRxJava(albumFile.getPath());
                                    }
                                }
                            })
                            .start();
                }
                break;
            case R.id.iv_hide:
                // The first tap masks the password and sets isHide to false, and the next tap
                // shows it again.
                if (isHide) {
                    ivHide.setImageResource(R.drawable.icon_hide);
                    et_device_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isHide = false;
                } else {
                    ivHide.setImageResource(R.drawable.icon_dispaly);
                    et_device_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isHide = true;
                }
                break;
            case R.id.iv_delete:
                // Loading "" with a placeholder makes Glide show icon_addheader. Clearing
                // imgBase64 and paths makes the next iv_install tap open the picker and makes the
                // photo check fail again.
                options = new RequestOptions().placeholder(R.drawable.icon_addheader);
                Glide.with(getApplication()).load("").apply(options).into(ivInstall);
                ivDelete.setVisibility(View.GONE);
                imgBase64="";
                paths="";
                break;
            case R.id.ll_permision:
                permissionList = new ArrayList<>();
                permissionList.add("出门");
                permissionList.add("进门");
                //执行旋转起来的动画

                rotate = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                LinearInterpolator lin = new LinearInterpolator();
                rotate.setInterpolator(lin);
                rotate.setDuration(200);//设置动画持续周期
                rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
                // The arrow turns to -180 degrees over 200 ms and stays there because fillAfter is
                // set. onDismiss turns it back from -180 to 0.
                ivDoor.setAnimation(rotate);
                ivDoor.startAnimation(rotate);
                new XPopup.Builder(this)
                        .asCustom(new ChooseStringPopup(this, permissionList, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                String cardType = permissionList.get(position);
                                // The label turns black once a value is picked, and the picked
                                // text becomes the permission read in addDevice.
                                tvPermission.setTextColor(Color.parseColor("#000000"));
                                tvPermission.setText(cardType);
                            }

                            @Override
                            public void onDismiss() {
                                // This runs whenever the popup closes, with or without a pick, so
                                // the arrow always returns to its start angle.
                                System.out.println("onDismiss");
                                //执行旋转起来的动画
                                rotate = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                LinearInterpolator lin = new LinearInterpolator();
                                rotate.setInterpolator(lin);
                                rotate.setDuration(200);//设置动画持续周期
                                rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
                                ivDoor.setAnimation(rotate);
                                ivDoor.startAnimation(rotate);
                            }
                        }))
                        .show();
                break;

            case R.id.tv_property_cradtype:
                // The labels are added in display order, and the switch below has one case for
                // each label.
                cradtype = new ArrayList<>();
                cradtype.add("身份证");
                cradtype.add("护照");
                cradtype.add("港澳同胞回乡证(通行证)");
                cradtype.add("台湾居民来往大陆通行证");
                cradtype.add("其他");

                //执行旋转起来的动画
                rotate = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                LinearInterpolator lin2 = new LinearInterpolator();
                rotate.setInterpolator(lin2);
                rotate.setDuration(200);//设置动画持续周期
                rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
                iv_property_cradtype.setAnimation(rotate);
                iv_property_cradtype.startAnimation(rotate);
                new XPopup.Builder(this)
                        .asCustom(new ChooseStringPopup(this, cradtype, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                String cardType = cradtype.get(position);
                                // Both 护照 and 台湾居民来往大陆通行证 set cardTypes to "2". The text view
                                // shows the label while cardTypes holds the code sent to the
                                // server.
                                switch (cardType) {
                                    case "身份证":
                                        cardTypes="1";
                                        tv_property_cradtype.setText("身份证");
                                        break;
                                    case "港澳同胞回乡证(通行证)":
                                        cardTypes="3";
                                        tv_property_cradtype.setText("港澳同胞回乡证(通行证)");
                                        break;
                                    case "台湾居民来往大陆通行证":
                                        cardTypes="2";
                                        tv_property_cradtype.setText("台湾居民来往大陆通行证");
                                        break;
                                    case "护照": {
                                        cardTypes="2";
                                        tv_property_cradtype.setText("护照");
                                        break;
                                    }
                                    case "其他":
                                        cardTypes="99";
                                        tv_property_cradtype.setText("其他");
                                        break;
                                }
                            }

                            @Override
                            public void onDismiss() {
                                System.out.println("onDismiss");
                                //执行旋转起来的动画
                                rotate = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                LinearInterpolator lin = new LinearInterpolator();
                                rotate.setInterpolator(lin);
                                rotate.setDuration(200);//设置动画持续周期
                                rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
                                // This mirrors the permission popup: the card-type arrow rotates
                                // back from -180 to 0 when the list closes.
                                iv_property_cradtype.setAnimation(rotate);
                                iv_property_cradtype.startAnimation(rotate);
                            }
                        }))
                        .show();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-empty UserInfo.serialnum is used in place of the scan result and then cleared, so
        // the same value is not applied again on a later result.
        if (!UserInfo.serialnum.isEmpty()) {
            if (StringUtils.isHTMl(UserInfo.serialnum) && UserInfo.serialnum.contains("=")) {
                // Link-form text keeps everything after the first '=', e.g. "x?sn=AB12" gives
                // "AB12".
                String prefix = UserInfo.serialnum.substring(0, UserInfo.serialnum.indexOf("="));
                // Everything after the first '=' is kept, so the prefix length plus one skips both
                // the prefix and the '=' itself.
                String suffix = UserInfo.serialnum.substring(prefix.length() + 1, UserInfo.serialnum.length());
                Log.i("test", "onActivityResult: "+suffix);
                UserInfo.serialnum="";
                et_device_serialnum.setText(suffix);
            } else {
                et_device_serialnum.setText(UserInfo.serialnum);
                UserInfo.serialnum="";
            }
        } else {
            // Only an empty UserInfo.serialnum gets here. The result is then parsed as a ZXing
            // scan result.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
//        扫描时,取消回调是null,不可作为结果来解析
            if (result != null) {
                // A null content means the scan was cancelled, so the field is left as it was.
                if (result.getContents() == null) {
                    ToastUtils.show("取消扫描");
                } else {
                    //链接形式时取第一个等号后的内容作为序列号
                    if (StringUtils.isHTMl(result.getContents()) && result.getContents().contains("=")) {
                        String prefix = result.getContents().substring(0, result.getContents().indexOf("="));
                        // Only the first '=' splits the text. For example, "a?x=b=c" gives "b=c"
                        // as the serial number.
                        String suffix = result.getContents().substring(prefix.length() + 1, result.getContents().length());
                        Log.i("test", "onActivityResult: "+suffix);
                        et_device_serialnum.setText(suffix);
                    } else
                        et_device_serialnum.setText(result.getContents());
                }
            } else {
                // A null parse means the result was not from the scanner, so it goes to the base
                // class.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void initData() {
        //初始化图库的加载器和语言
        Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(new MediaLoader()).setLocale(Locale.getDefault()).build());

        // With neither the ISDG nor the IS_RENTAL preference set, the owner section, the photo
        // section and the error text are all hidden. With either one set, only the owner section
        // is hidden, and only once owner details are already recorded.
        if (SpUtil.getBoolean(getApplication(), SharepreferenceString.ISDG, false) || SpUtil.getBoolean(getApplication(), SharepreferenceString.IS_RENTAL, false)) {
            if (UserInfo.hasproperty_owner_name){
                lyInfo.setVisibility(View.GONE);
            }
        }else {
            lyInfo.setVisibility(View.GONE);
            lyImag.setVisibility(View.GONE);
            tvError.setVisibility(View.GONE);
        }
    }
    /**
     * Set by addDevice and disposed in onDestroy, so a late response does not reach an activity
     * that has already finished.
     */
    private Disposable mEditEmployeeDisposable;
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mEditEmployeeDisposable != null) {
            mEditEmployeeDisposable.dispose();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this bind call has run, so no view code can touch
        // them before it.
        ButterKnife.bind(this);
    }
//Rxjava实现压缩
    private void initCompressorRxJava(String paths) {
        // The image is compressed at quality 30 on an io thread, and the result is handled on the
        // main thread, where the views can be updated.
        new Compressor(this)
                .setQuality(30)
                .compressToFileAsFlowable(new File(paths))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        // The field keeps the original path, used for the preview, while the
                        // Base64 is built from the compressed file.
                        AddCommunityDeviceActivity.this.paths=paths;
                        imgBase64 = ImageUtil.imageToBase64(file.getPath());
                        // The thumbnail is loaded from the original path, not from the compressed
                        // file, and the delete button appears only once an image is set.
                        Glide.with(AddCommunityDeviceActivity.this).load(paths).into(ivInstall);
                        ivDelete.setVisibility(View.VISIBLE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure, imgBase64, paths and the thumbnail keep their previous
                        // values.
                        throwable.printStackTrace();
                    }
                });
    }
}
