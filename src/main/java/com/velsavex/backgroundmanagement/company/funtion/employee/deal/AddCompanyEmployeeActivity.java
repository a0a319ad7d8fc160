/*
 * Screen for adding a company employee: it collects name, phone, post, department, end date and an
 * optional head photo, then hands them to DealEmployeePresenter and reacts to its callbacks.
 * initData reads the stored account email and asks the presenter for the department list, which
 * getDepartment stores for the department picker popup. Pressing confirm checks the fields, opens
 * a progress dialog and records the send time. addSuccess or getError then keep that dialog up for
 * at least one second and show the result for one more second. After that they open
 * CompanyEmployeeActivity and close this screen.
 */
package com.velsavex.backgroundmanagement.company.funtion.employee.deal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseDepartmentPopup;
import com.velsavex.backgroundmanagement.company.funtion.employee.CompanyEmployeeActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.ImageUtil;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.velsavex.backgroundmanagement.util.TimeUtils;
import com.lxj.xpopup.XPopup;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AddCompanyEmployeeActivity extends BaseMVPActivity<DealEmployeePresenter> implements DealEmployeeContract.View {
    /**
     * Wait before the result dialog is shown, recomputed by addSuccess and getError from curtime.
     */
    private long delaytime;
    @BindView(R.id.tv_apartment)
    TextView tvApartment;
    @BindView(R.id.et_post)
    EditText etPost;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ly_editdepartment)
    LinearLayout lyEditdepartment;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    private String email;
    /**
     * Base64 of the picked head photo; it stays null until a photo is picked and is passed to the
     * presenter as it is.
     */
    private String imgBase64;
    /**
     * Snapshot of the form values, read from the views only when confirm is pressed.
     */
    private String endtime;
    private String post;
    private String apartment;
    private String name;
    private String phone;

    /**
     * Department list from the presenter; it is null until the request succeeds, and the
     * department popup stays closed while it is null or empty.
     */
    private List<Department> departments;
    /**
     * Progress dialog created on confirm; the result callbacks turn this same dialog into the
     * success or error state.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Time in milliseconds when the add request was sent, used to stretch short responses to a one
     * second progress display.
     */
    private long curtime;

    @Override
    protected int getLayoutId() {
        return R.layout.company_activity_employee_add;
    }

    @Override
    protected void initView() {
        // Album must be given a loader before any picker opens; MediaLoader makes it draw
        // thumbnails through Glide.
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new MediaLoader())
                .setLocale(Locale.getDefault())
                .build());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding looks views up in the window's decor view, so it runs after super.onCreate;
        // every field and click handler below depends on it.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The same email is sent both for the department query and later for the add request.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        mPresenter.getDepartment(email);
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // The argument is ignored; a new presenter is always created here.
        mPresenter = new DealEmployeePresenter();
    }


    @OnClick({R.id.iv_back, R.id.iv_header, R.id.tv_comfirm, R.id.tv_time, R.id.ly_editdepartment, R.id.ly_time})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header:
                Album.image(this) // Image selection.
                        .multipleChoice()
                        .camera(true)
                        .selectCount(1)
                        .onResult(new Action<ArrayList<AlbumFile>>() {
                            @Override
                            public void onAction(ArrayList<AlbumFile> result) {
                                // selectCount(1) limits the pick to one file, so the loop normally
                                // runs once; with more files, the last one would set both the
                                // Base64 value and the preview.
                                for (AlbumFile albumFile : result) {
                                    imgBase64 = ImageUtil.imageToBase64(albumFile.getPath());
                                    Glide.with(getApplication()).
                                            load(albumFile.getPath())
                                            .into(ivHeader);

                                }
                            }
                        })

                        .start();
                break;
            case R.id.tv_comfirm:
                name = etName.getText().toString();
                apartment = tvApartment.getText().toString();
                endtime = tvTime.getText().toString();
                post = etPost.getText().toString();
                phone = etPhone.getText().toString();
                // Checks run in order and stop at the first failure, so only one toast appears;
                // post and end time may be blank because the presenter fills in defaults.
                if (name.isEmpty()) {
                    ToastUtils.show("名字不能为空");
                } else if (phone.isEmpty()) {
                    ToastUtils.show("手机号码不能为空");
                } else if (apartment.isEmpty() || apartment.equals("请选择部门")) {
                    ToastUtils.show("请选择部门");
                } else {
                    sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                    sweetAlertDialog.setTitleText("正在添加").show();
                    // Taken right before the request so the callbacks can measure how long the
                    // progress dialog has been up.
                    curtime = System.currentTimeMillis();
                    mPresenter.addEmployee(email, name, apartment, phone, post, imgBase64, endtime);
                }


                break;
            case R.id.ly_editdepartment:
                // Before the department list arrives, or when it is empty, tapping does nothing.
                if (departments != null && departments.size() != 0) {
                    new XPopup.Builder(this)
                            .asCustom(new ChooseDepartmentPopup(this, departments, new ChooseDepartmentPopup.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // The chosen name is only written into tvApartment; confirm
                                    // reads it back from there.
                                    tvApartment.setText(departments.get(position).getName());

                                }

                                @Override
                                public void onDismiss() {

                                }
                            })).show();
                }
                break;
            case R.id.tv_time:
            // Both the time text and its row open the same date picker, which writes into tvTime;
            // confirm reads that text as the end time.
            case R.id.ly_time:
                TimeUtils.showDatePickerDialog(AddCompanyEmployeeActivity.this, tvTime, Calendar.getInstance());
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void addSuccess() {
        delaytime = 0;
        // Pads the progress dialog to one second: a response 300 ms after curtime gives delaytime
        // 700, and one after 1000 ms or more gives 0.
        if (System.currentTimeMillis() - curtime < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }
        new Handler().postDelayed(() -> {
            sweetAlertDialog.setTitleText("添加成功")
                    .setConfirmText("OK")
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            // The success state stays visible for one second before the employee list is opened
            // and this screen finishes.
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                startActivity(new Intent(AddCompanyEmployeeActivity.this,CompanyEmployeeActivity.class));
                finish();
            }, 1000);


        }, delaytime);
    }

    @Override
    public void editSuccess() {

    }

    @Override
    public void getError(String error) {
        // Same one second padding as addSuccess, so failures appear with the same pacing.
        delaytime = 0;
        if (System.currentTimeMillis() - curtime < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }
        new Handler().postDelayed(() -> {
            sweetAlertDialog.setTitleText("添加失败")
                    .setContentText(getResources().getString(StringUtils.getErrorString(Integer.valueOf(error))))
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)

                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                // Even after a failure the screen moves on to the employee list and closes, so the
                // entered data is not kept.
                startActivity(new Intent(AddCompanyEmployeeActivity.this,CompanyEmployeeActivity.class));
                finish();
            }, 1000);
        }, delaytime);
    }

    @Override
    public void getFail(String error) {

        // Reached for department load failures; it only shows a toast, since no progress dialog
        // exists for that request.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(error)));
    }

    @Override
    public void getDepartment(List<Department> result) {
        // Kept for the department popup; each Department built by the presenter carries only a
        // name.
        departments = result;
    }

    public class MediaLoader implements AlbumLoader {
        @Override
        public void load(ImageView imageView, AlbumFile albumFile) {
            // Both overloads end in the path version, so files and URLs load the same way through
            // Glide.
            load(imageView, albumFile.getPath());
        }

        @Override
        public void load(ImageView imageView, String url) {
            Glide.with(imageView.getContext())
                    .load(url)
                    .into(imageView);
        }
    }
}
