/*
 * Runs a screen for editing an existing company employee, whose record arrives in the launching
 * Intent as a serialized CompanyEmployee. initData asks the presenter for the department list,
 * which comes back through getDepartment, and then fills the form from the record. OnClick handles
 * the photo picker, the post, type, department and date pickers, and submission. Submission reads
 * the form, validates it, turns the type label into a code and calls editEmployee. The presenter
 * then answers through editSuccess or getError, which share curtime and sweetAlertDialog with the
 * submit branch to pace the result dialog before the screen closes.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.employee.deal;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.CompanyEmployee;
import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseDepartmentPopup;
import com.velsavex.backgroundmanagement.common.custom.ChooseStringPopup;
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

public class EditWorkEmployeeActivity
        extends BaseMVPActivity<DealEmployeePresenter>
        implements DealEmployeeContract.View {

    @BindView(R.id.et_name)
    EditText etName;

    /**
     * User-type code sent to the server. It starts from the loaded record and is recomputed at
     * submit from the tvType label. If the label matches none of the four known labels, the
     * earlier value is kept.
     */
    private String type;
    /**
     * Rebuilt each time the type picker opens; the popup callback reads the chosen label from it
     * by position.
     */
    private List<String> usertypeList;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_header)
    ImageView ivHeader;

    /**
     * Rebuilt each time the post picker opens; the list position decides the worktype code in the
     * callback.
     */
    private List<String> worktypeList;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_idcard)
    EditText etIdcard;

    @BindView(R.id.ly_editdepartment)
    LinearLayout lyEditdepartment;

    @BindView(R.id.ly_post)
    LinearLayout lyPost;

    @BindView(R.id.ly_other_post)
    LinearLayout lyOtherPost;
    @BindView(R.id.et_other_post)
    EditText etOtherPost;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_type_down)
    ImageView ivTypeDown;
    @BindView(R.id.tv_apartment)
    TextView tvApartment;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    /**
     * Stays null until the presenter calls getDepartment; until then the department picker does
     * nothing.
     */
    private List<Department> departments;
    private SweetAlertDialog sweetAlertDialog;
    private CompanyEmployee companyEmployee;
    private String idCard;
    private String email;
    /**
     * Stays null unless a new photo is picked, and is passed to editEmployee either way.
     */
    private String imgBase64;
    private String endtime;
    private String name;
    private String phone;
    private String apartment;
    private String personid;
    /**
     * Time of the latest submit; editSuccess and getError measure elapsed time from it.
     */
    private long curtime;
    private long delaytime;
    private String usertype;
    /**
     * Code of the post chosen in the picker, "1" to "8" by list position, with "1" as the starting
     * value.
     */
    private String worktype = "1";
    private String post;
    private String otherPost;
    //相册加载器
    public class MediaLoader implements AlbumLoader {
        @Override
        public void load(ImageView imageView, AlbumFile albumFile) {
            // Sends the album file's path to the string overload, so files and URLs load the same
            // way.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Ignores the argument and always creates a fresh DealEmployeePresenter.
        this.mPresenter = new DealEmployeePresenter();
    }

    @Override
    protected void initView() {

        // Album.initialize stores this config statically, so the header picker in OnClick draws
        // its previews with MediaLoader.
        AlbumConfig albumConfig = AlbumConfig.newBuilder(this)
                .setAlbumLoader(new MediaLoader())
                .setLocale(Locale.getDefault())
                .build();
        Album.initialize(albumConfig);
    }

    @Override
    protected void initData() {
        tvTitle.setText("编辑员工");
        tvComfirm.setText("确定编辑");
        // Reads the account email from shared preferences, with "" as the default. The same value
        // is used for the department request and the edit request.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        // Runs before the null check on the record, so the department list is requested even when
        // no employee was passed.
        mPresenter.getDepartment(email);
        // If the record is missing under the key "companyEmployee", the method returns with only
        // the title, the button text and the department request done.
        companyEmployee = (CompanyEmployee) getIntent().getSerializableExtra("companyEmployee");
        /**
         * 个人信息未传完整
         */
        if (companyEmployee == null){
            return;
        }
        personid = companyEmployee.getPersonid();
        etName.setText(companyEmployee.getName());
        etPhone.setText(companyEmployee.getPhoneNum());
        // The phone field is read-only here, and submit sends the record's phone number rather
        // than the field text.
        etPhone.setEnabled(false);
        tvApartment.setText(companyEmployee.getApartment());
        // An empty card id shows a placeholder instead. Submit sends the loaded card id, not this field.
        etIdcard.setText(!companyEmployee.getCardid().equals("") ? companyEmployee.getCardid() : "暂无身份证信息");
        etIdcard.setEnabled(false);
        tvPost.setText(companyEmployee.getTitle());
        tvTime.setText(companyEmployee.getEndtime());
        Glide.with(this).load(companyEmployee.getImgurl()).into(ivHeader);
        // Seeding type from the record keeps the original code if the type label is never changed
        // to one of the mapped values.
        type = companyEmployee.getUsertype();
        // Pre-filling the other-post box with the title means a custom title survives when the box
        // is shown below.
        etOtherPost.setText(companyEmployee.getTitle());
        if (type.equals("0")) {
            tvType.setText("工人");
        } else if (type.equals("2")) {
            tvType.setText("管理人员");
        } else if (type.equals("1")) {
            tvType.setText("临时工");
        } else if (type.equals("29")) {
            tvType.setText("监理人员");
        }
        // Any title outside the seven fixed posts counts as custom. The free-text box is shown and
        // tvPost is set to "其他", so submit sends the box text. For example, a stored title not in
        // the list appears in the box, and it is sent back unchanged if left as is.
        if (!companyEmployee.getTitle().equals("混凝土工") && !companyEmployee.getTitle().equals("钢筋工") && !companyEmployee.getTitle().equals("木工")
                && !companyEmployee.getTitle().equals("水电工") && !companyEmployee.getTitle().equals("装修") && !companyEmployee.getTitle().equals("劳务队管理人员")
                && !companyEmployee.getTitle().equals("项目管理人员")) {
            lyOtherPost.setVisibility(View.VISIBLE);
            tvPost.setText("其他");
        }

    }

    /**
     * One handler serves every click listener the binding class attaches, choosing the branch by
     * view id.
     */
    @OnClick({R.id.ly_post,R.id.ly_type,R.id.tv_comfirm,R.id.lay_add_worker_time,R.id.iv_back,R.id.ly_editdepartment,R.id.iv_header})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.iv_header:
                // selectCount(1) allows one image. If several did arrive, the loop would leave the
                // last one in both imgBase64 and the preview.
                Album.image(this)
                        .multipleChoice()
                        .camera(true)
                        .selectCount(1)
                        .onResult(new Action<ArrayList<AlbumFile>>() {
                            @Override
                            public void onAction(ArrayList<AlbumFile> result) {
                                for (AlbumFile file : result){
                                    //压缩图片、变Base64
                                    imgBase64 = ImageUtil.imageToBase64(file.getPath());
                                    // The preview loads from the original file path, while the
                                    // server gets the Base64 text built by ImageUtil.
                                    Glide.with(getApplication())
                                            .load(file.getPath())
                                            .into(ivHeader);
                                }
                            }
                        })
                        .start();
                break;
            case R.id.ly_post:
                // Position in this list matches the worktype codes, from "混凝土工" at "1" to "其他" at
                // "8".
                worktypeList = new ArrayList<>();
                worktypeList.add("混凝土工");
                worktypeList.add("钢筋工");
                worktypeList.add("木工");
                worktypeList.add("水电工");
                worktypeList.add("装修");
                worktypeList.add("劳务队管理人员");
                worktypeList.add("项目管理人员");
                worktypeList.add("其他");
                new XPopup.Builder(this)
                        .asCustom(new ChooseStringPopup(this, worktypeList, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                tvPost.setText(worktypeList.get(position));
                                switch (worktypeList.get(position)) {
                                    case "混凝土工":
                                        worktype = "1";
                                        lyOtherPost.setVisibility(View.GONE);
                                        break;
                                    case "钢筋工":
                                        worktype = "2";
                                        lyOtherPost.setVisibility(View.GONE);
                                        break;
                                    case "木工":
                                        worktype = "3";
                                        lyOtherPost.setVisibility(View.GONE);
                                        break;
                                    case "水电工":
                                        worktype = "4";
                                        lyOtherPost.setVisibility(View.GONE);
                                        break;
                                    case "装修":
                                        worktype = "5";
                                        lyOtherPost.setVisibility(View.GONE);
                                        break;
                                    case "劳务队管理人员":
                                        worktype = "6";
                                        lyOtherPost.setVisibility(View.GONE);
                                        break;
                                    case "项目管理人员":
                                        worktype = "7";
                                        lyOtherPost.setVisibility(View.GONE);
                                        break;
                                    // Choosing "其他" clears the box for a new title. Every other
                                    // choice hides the box, and submit then ignores its text
                                    // because post is no longer "其他".
                                    case "其他":
                                        worktype = "8";
                                        etOtherPost.setText("");
                                        lyOtherPost.setVisibility(View.VISIBLE);
                                        break;
                                }
                            }

                            @Override
                            public void onDismiss() {

                            }
                        }))
                        .show();
                break;
            case R.id.ly_type:
                usertypeList = new ArrayList<>();
                usertypeList.add("工人");
                usertypeList.add("管理人员");
                usertypeList.add("临时工");
                usertypeList.add("监理人员");
                new XPopup.Builder(this)
                        .asCustom(new ChooseStringPopup(this, usertypeList, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // This only changes the label; submit turns it into a code.
                                tvType.setText(usertypeList.get(position));
                            }

                            @Override
                            public void onDismiss() {

                            }
                        }))
                        .show();
                break;
            case R.id.tv_comfirm:
                // Takes a snapshot of the form text into fields. The validation below stops at the
                // first failure with a toast, before any dialog or request is made.
                name = etName.getText().toString();
                apartment = tvApartment.getText().toString();
                endtime = tvTime.getText().toString();
                post = tvPost.getText().toString();
                phone = etPhone.getText().toString();
                idCard = companyEmployee.getCardid();
                usertype = tvType.getText().toString();
                // Trimmed so a box holding only spaces counts as empty.
                otherPost = etOtherPost.getText().toString().trim();
                if (name.isEmpty()){
                    ToastUtils.show("名字不能为空");
                    return;
                }
                if (phone.isEmpty()){
                    ToastUtils.show("手机号码不能为空");
                    return;
                }

                if (TextUtils.isEmpty(usertype)) {
                    ToastUtils.show("请选择工人类型");
                    return;
                }
                // The label-to-code mapping is the reverse of the one in initData: "工人"→"0",
                // "管理人员"→"2", "临时工"→"1", "监理人员"→"29".
                if (usertype.equals("工人")) {
                    type = "0";
                } else if (usertype.equals("管理人员")) {
                    type = "2";
                } else if (usertype.equals("临时工")) {
                    type = "1";
                } else if (usertype.equals("监理人员")) {
                    type = "29";
                }
                if(TextUtils.isEmpty(post)){
                    ToastUtils.show("请填写工种");
                    return;
                }
                if(post.equals("其他") && TextUtils.isEmpty(otherPost)){
                    ToastUtils.show("请填写工种");
                    return;
                }
                // The placeholder post is replaced by the free text. For example, if tvPost is
                // "其他" and the box holds a custom title, that title is what editEmployee receives.
                if(post.equals("其他")){
                    post = otherPost;
                }
                // A new progress dialog is made for each submit and kept in a field, so the reply
                // callbacks can turn it into the result dialog.
                sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                sweetAlertDialog.setTitleText("正在编辑").show();
                // Recorded just before the request so the callbacks can measure how long the reply
                // took.
                curtime = System.currentTimeMillis();
                // Sends the record's phone number and the loaded card id, not the disabled fields.
                // imgBase64 is null when no new photo was picked.
                mPresenter.editEmployee(email, name, apartment, companyEmployee.getPhoneNum(), post, imgBase64, endtime, personid, idCard, type);
                break;
            case R.id.ly_editdepartment:
                // The popup opens only once a non-empty department list has arrived; before that,
                // a tap does nothing.
                if (departments != null && departments.size() != 0) {
                   new XPopup.Builder(this)
                        .asCustom(new ChooseDepartmentPopup(this, departments, new ChooseDepartmentPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Only the department name is kept, and submit sends it as the
                                // apartment value.
                                tvApartment.setText(departments.get(position).getName());
                            }

                            @Override
                            public void onDismiss() {

                            }
                        }))
                        .show();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.lay_add_worker_time:
                // The date picker writes into tvTime, which submit reads as endtime.
                TimeUtils.showDatePickerDialog(this, tvTime, Calendar.getInstance());
                break;
        }
    }


    /**
     * Left empty because this screen only makes editEmployee requests.
     */
    @Override
    public void addSuccess() {

    }

    @Override
    public void editSuccess() {
        // Keeps the progress dialog up for at least one second. For example, a reply after 300 ms
        // gives delaytime = 1000 − 300 = 700; a reply after 1500 ms leaves it at 0. The success
        // state then shows for another 1000 ms before the dialog is dismissed and the screen
        // closes.
        delaytime = 0;
        if ((System.currentTimeMillis() - curtime) < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);

        }
        new Handler().postDelayed(() -> {
            sweetAlertDialog.setTitleText("编辑成功")
                    .setConfirmText("OK")
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                finish();
            }, 1000);

        }, delaytime);

    }

    @Override
    public void getError(String error) {
        // Uses the same one-second minimum as editSuccess. The error string must be a decimal
        // integer code; StringUtils maps it to a string resource id, which becomes the dialog
        // text.
        delaytime = 0;
        if ((System.currentTimeMillis() - curtime) < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);

        }
        new Handler().postDelayed(() -> {
            sweetAlertDialog.setTitleText("编辑失败")
                    .setContentText(getResources().getString(StringUtils.getErrorString(Integer.valueOf(error))))
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                finish();
            }, 1000);

        }, delaytime);

    }

    /**
     * Only shows a toast; the dialog and the screen are left as they are.
     */
    @Override
    public void getFail(String error) {
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(error)));
    }

    @Override
    public void getDepartment(List<Department> departmentList) {
        // Replaces any earlier list; the department picker reads this field each time it opens.
        departments = departmentList;
    }

    @Override
    protected int getLayoutId() {
        // Every id the binding class requires must exist in this layout, or binding fails.
        return R.layout.activity_addworkemployee;
    }
}
