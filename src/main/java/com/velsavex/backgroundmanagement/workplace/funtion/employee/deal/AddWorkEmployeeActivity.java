/*
 * Collects a new worker's details on a form and sends them to DealEmployeePresenter to be added.
 * initData reads the stored email and asks the presenter for departments, which come back through
 * getDepartment and feed the department popup. OnClick handles every tappable view: it fills
 * labels from popups, the date picker or the image picker, and on confirm it reads, checks and
 * maps the form to codes before calling addEmployee under a progress dialog. addSuccess and
 * getError reuse that dialog and the curtime stamp to show the result, then close the activity.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.employee.deal;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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

/**
 * Serves as the View side of DealEmployeeContract, so the presenter reports back through
 * addSuccess, getError, getFail and getDepartment.
 */
public class AddWorkEmployeeActivity extends BaseMVPActivity<DealEmployeePresenter> implements DealEmployeeContract.View, AdapterView.OnItemClickListener {

    @BindView(R.id.tv_apartment)
    TextView tvApartment;
    @BindView(R.id.tv_post)
    TextView tvPost;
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
    @BindView(R.id.et_idcard)
    EditText etIdcard;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_type_down)
    ImageView ivTypeDown;
    @BindView(R.id.ly_post)
    LinearLayout lyPost;
    @BindView(R.id.et_other_post)
    EditText etOtherPost;
    @BindView(R.id.ly_other_post)
    LinearLayout lyOtherPost;
    /**
     * Set by getDepartment and null until that callback runs, which the department click case
     * checks before it opens its popup.
     */
    private List<Department> departments;
    /**
     * Rebuilt on each tap of the post row, and the popup callback indexes it by the tapped
     * position.
     */
    private List<String> worktypeList;
    private List<String> usertypeList;
    private String email;
    private String name;
    private String apartment;
    private String post;
    private String endtime;
    private String phone;
    /**
     * Base64 of the last picked image, sent as is to addEmployee, so it stays null if the user
     * never picks one.
     */
    private String imgBase64;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Stamped just before addEmployee so that addSuccess and getError can tell how long the
     * progress dialog has been showing.
     */
    private long curtime;
    private long delaytime;
    private String idCard;
    /**
     * Code of the chosen post, "1" to "8" in worktypeList order, where "8" marks the free-text
     * entry; it starts at "1", the first entry's code.
     */
    private String worktype = "1";
    /**
     * Code sent to the server, chosen from the user-type label in the confirm branch.
     */
    private String type;
    private String usertype;
    private String otherPost;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_addworkemployee;
    }

    @Override
    protected void initView() {
        // Album has to be configured before Album.image runs in OnClick; MediaLoader makes the
        // picker load its images through Glide.
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new MediaLoader())
                .setLocale(Locale.getDefault())
                .build()
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Links the @BindView fields and the @OnClick handler to this activity's views through
        // AddWorkEmployeeActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Falls back to an empty string; the same value goes to getDepartment here and to
        // addEmployee on confirm.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        mPresenter.getDepartment(email);
    }

    /**
     * A single handler serves all seven ids and branches on the id of the view that was clicked.
     */
    @OnClick({R.id.iv_back, R.id.iv_header, R.id.lay_add_worker_time, R.id.ly_editdepartment, R.id.ly_post, R.id.tv_comfirm,R.id.ly_type})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_header:
                // Opens a one-image picker that can also use the camera; onResult returns a list,
                // and the loop leaves the fields holding the last file in it.
                Album.image(this) // Image selection.
                        .multipleChoice()
                        .camera(true)
                        .selectCount(1)
                        .onResult(new Action<ArrayList<AlbumFile>>() {
                            @Override
                            public void onAction(ArrayList<AlbumFile> result) {
                                for (AlbumFile albumFile : result) {
                                    // The same path is both Base64-encoded for upload and shown in
                                    // the header image.
                                    imgBase64 = ImageUtil.imageToBase64(albumFile.getPath());
                                    Glide.with(getApplication())
                                            .load(albumFile.getPath())
                                            .into(ivHeader);
                                }
                            }
                        })
                        .start();
                break;
            case R.id.lay_add_worker_time:
                // Confirm reads whatever text tvTime holds at that moment as endtime.
                TimeUtils.showDatePickerDialog(this, tvTime, Calendar.getInstance());
                break;
            case R.id.ly_editdepartment:
                // Until getDepartment has delivered a non-empty list, tapping this row does
                // nothing.
                if (departments == null || departments.size() == 0) {
                    break;
                }
                new XPopup.Builder(this)
                        .asCustom(new ChooseDepartmentPopup(this, departments, new ChooseDepartmentPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Only the department name is kept, and confirm sends this text
                                // rather than any id.
                                tvApartment.setText(departments.get(position).getName());
                            }

                            @Override
                            public void onDismiss() {
                            }
                        }))
                        .show();
                break;
            case R.id.ly_post:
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
                                // This switch is keyed on the displayed label, so each case must
                                // match its worktypeList entry exactly.
                                switch (worktypeList.get(position)) {
                                    case "混凝土工":
                                        worktype = "1";
                                        // Any entry other than the last hides the extra field;
                                        // confirm only uses its text when worktype is "8".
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
                                    case "其他":
                                        worktype = "8";
                                        // The last entry clears and shows the extra field, and
                                        // confirm then requires that text and sends it in place of
                                        // the label.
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
                // The order here does not follow the codes, because confirm maps the label text
                // rather than the position.
                usertypeList = new ArrayList<>();
                usertypeList.add("工人");
                usertypeList.add("管理人员");
                usertypeList.add("临时工");
                usertypeList.add("监理人员");
                new XPopup.Builder(this)
                        .asCustom(new ChooseStringPopup(this, usertypeList, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Only the label is shown here; its code is worked out on confirm.
                                tvType.setText(usertypeList.get(position));
                            }

                            @Override
                            public void onDismiss() {
                            }
                        }))
                        .show();
                break;
            case R.id.tv_comfirm:
                // Captures every field's text first so the checks below and addEmployee all use
                // the same values.
                name = etName.getText().toString();
                apartment = tvApartment.getText().toString();
                endtime = tvTime.getText().toString();
                post = tvPost.getText().toString();
                phone = etPhone.getText().toString();
                idCard = etIdcard.getText().toString();
                usertype = tvType.getText().toString();
                otherPost = etOtherPost.getText().toString().trim();

                // The checks run in order and the first failure shows a toast and stops, so at
                // most one message appears per tap.
                if (name.isEmpty()) {
                    ToastUtils.show("名字不能为空");
                    return;
                } else if (phone.isEmpty()) {
                    ToastUtils.show("手机号码不能为空");
                    return;
                } else if (apartment.equals("请选择部门") || TextUtils.isEmpty(apartment)) {
                    ToastUtils.show("请选择部门");
                    return;
                } else if (TextUtils.isEmpty(usertype)) {
                    ToastUtils.show("请选择工人类型");
                    return;
                } else {
                    // Maps the label to the server code: the first list entry gives "0", the
                    // second "2", the third "1" and the fourth "29", so picking the third sends
                    // "1".
                    if (usertype.equals("工人")) {
                        type = "0";
                    } else if (usertype.equals("管理人员")) {
                        type = "2";
                    } else if (usertype.equals("临时工")) {
                        type = "1";
                    } else if (usertype.equals("监理人员")) {
                        type = "29";
                    }
                }
                // A post label is always required, and the free-text case ("8") also needs the
                // extra field filled.
                if (TextUtils.isEmpty(post)) {
                    ToastUtils.show("请填写工种");
                    return;
                } else if (worktype.equals("8")) {
                    if (TextUtils.isEmpty(otherPost)) {
                        ToastUtils.show("请填写工种");
                        return;
                    }
                }
                // The format check comes after the emptiness checks, so an empty phone gets the
                // earlier, more specific message.
                if (!StringUtils.isMobile(phone)) {
                    ToastUtils.show("请输入正确的手机号码");
                    return;
                }
                // For the free-text post, the typed text replaces the label as the post that is
                // sent.
                if (worktype.equals("8")) {
                    post = otherPost;
                }
                // Kept in a field so the result callbacks can change this same dialog into success
                // or error.
                sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                sweetAlertDialog.setTitleText("正在添加")
                        .show();
                curtime = System.currentTimeMillis();
                mPresenter.addEmployee(email, name, apartment, phone, post, imgBase64, endtime, idCard, type);
                break;
        }

    }


    @Override
    public void addSuccess() {
        // Keep the progress dialog visible for at least one second.
        delaytime = 0;
        // Holds the progress state for at least one second, for example a reply after 300 ms gives
        // delaytime 700, while one after 1500 ms gives 0; the result then shows for one more
        // second before the activity finishes.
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
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                AddWorkEmployeeActivity.this.finish();
            }, 1000);
        }, delaytime);
    }

    @Override
    public void editSuccess() {

    }

    @Override
    public void getError(String code) {
        delaytime = 0;
        // Uses the same minimum display timing as addSuccess, so a failed add also ends by closing
        // the activity.
        if (System.currentTimeMillis() - curtime < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }
        new Handler().postDelayed(() -> {
            sweetAlertDialog.setTitleText("添加失败")
                    .setContentText(getResources().getString(StringUtils.getErrorString(Integer.valueOf(code))))
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                AddWorkEmployeeActivity.this.finish();
            }, 1000);
        }, delaytime);

    }

    @Override
    public void getFail(String code) {
        // Only shows a toast for the code, leaving the progress dialog and the activity as they
        // are.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(code)));
    }

    @Override
    public void getDepartment(List<Department> departmentlist) {
        // Keeps the list reference that the department popup later reads by position.
        departments = departmentlist;
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Ignores the argument and creates a new DealEmployeePresenter to use as mPresenter.
        mPresenter = new DealEmployeePresenter();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Both overloads load through Glide, and the AlbumFile one passes on its path.
     */
    public class MediaLoader implements AlbumLoader {

        @Override
        public void load(ImageView imageView, AlbumFile albumFile) {
            load(imageView, albumFile.getPath());
        }

        @Override
        public void load(ImageView imageView, String url) {
            Glide.with(imageView.getContext()).load(url).into(imageView);
        }
    }
}
