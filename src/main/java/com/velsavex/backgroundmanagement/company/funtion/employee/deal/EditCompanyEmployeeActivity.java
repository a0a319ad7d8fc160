/*
 * Edit form for an existing company employee, filled from a CompanyEmployee passed as a
 * serializable intent extra and submitted through DealEmployeePresenter. initData reads the stored
 * email, asks the presenter for the department list (which arrives later through getDepartment)
 * and prefills the fields. OnClick sends each tapped view to its step: avatar picking, date
 * picking, department choice or submit. Submit shows a loading popup that editSuccess or getError
 * later dismiss. The avatar picker relies on the Album setup done in initView.
 */
package com.velsavex.backgroundmanagement.company.funtion.employee.deal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.CompanyEmployee;
import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseDepartmentPopup;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.ImageUtil;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.velsavex.backgroundmanagement.util.TimeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EditCompanyEmployeeActivity extends BaseMVPActivity<DealEmployeePresenter> implements DealEmployeeContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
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
    @BindView(R.id.profile_image)
    CircleImageView profileImage;

    /**
     * imgBase64 stays null unless the user picks a new avatar, and endtime carries the date-only
     * text shown in tvTime.
     */
    private String email, name, apartment, post, imgBase64, endtime;
    private List<Department> departments;
    private CompanyEmployee companyEmployee;
    private Date date;
    private SimpleDateFormat sdf;//输入的时间的格式
    private SimpleDateFormat sdfNow;
    private LoadingPopupView mLoadingPopup;
    private String personid;

    @Override
    protected int getLayoutId() {
        return R.layout.company_activity_deaemployee;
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
        // The passed presenter is ignored and a fresh DealEmployeePresenter is created instead.
        mPresenter = new DealEmployeePresenter();
    }

    @Override
    protected void initView() {
        // Album is given the inner MediaLoader, so every thumbnail in its picker is drawn by
        // Glide.
        AlbumConfig config = AlbumConfig.newBuilder(this).setAlbumLoader(new MediaLoader()).setLocale(Locale.getDefault()).build();
        Album.initialize(config);
    }

    @Override
    protected void initData() {
        tvTitle.setText("\u7f16\u8f91\u5458\u5de5");
        tvComfirm.setText("\u786e\u5b9a\u7f16\u8f91");
        // The stored email, defaulting to an empty string, is used both to fetch departments and
        // as the first argument of editEmployee.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        mPresenter.getDepartment(email);
        companyEmployee = (CompanyEmployee) getIntent().getSerializableExtra("companyEmployee");
        // Without the extra, the fields stay empty and personid stays null.
        if (companyEmployee == null) return;
        personid = companyEmployee.getPersonid();
        etName.setText(companyEmployee.getName());
        etPhone.setText(companyEmployee.getPhoneNum());
        // Phone is read-only because submit sends the phone number of companyEmployee rather than
        // the edited text.
        etPhone.setEnabled(false);
        tvApartment.setText(companyEmployee.getApartment());
        etPost.setText(companyEmployee.getTitle());
        // The stored end time is parsed with a pattern that includes seconds, then shown with the
        // date-only pattern, so the time of day is dropped.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdfNow = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = sdf.parse(companyEmployee.getEndtime());
            tvTime.setText(sdfNow.format(date));
        } catch (Exception e) {
            e.printStackTrace();
            tvTime.setText("");
        }
        Glide.with(this).load(companyEmployee.getImgurl()).into(profileImage);
    }

    @OnClick({R.id.iv_back, R.id.ly_editdepartment, R.id.tv_time, R.id.tv_comfirm, R.id.iv_header})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_header:
                // The count limit of 1 means the result loop runs at most once, so imgBase64 holds
                // the single chosen image.
                Album.image(this)
                        .multipleChoice()
                        .camera(true)
                        .selectCount(1)
                        .onResult(new Action<ArrayList<AlbumFile>>() {
                            @Override
                            public void onAction(ArrayList<AlbumFile> result) {
                                for (AlbumFile file : result) {
                                    imgBase64 = ImageUtil.imageToBase64(file.getPath());
                                    // The preview goes into ivHeader, while profileImage keeps the
                                    // image loaded from the server URL.
                                    Glide.with(getApplication()).load(file.getPath()).into(ivHeader);
                                }
                            }
                        })
                        .start();
                break;
            case R.id.tv_time:
                Calendar ca = Calendar.getInstance();
                // tvTime is handed to TimeUtils, and submit later reads that view's text back as
                // endtime.
                TimeUtils.showDatePickerDialog(this, tvTime, ca);
                break;
            case R.id.ly_editdepartment:
                // departments stay null until the presenter has delivered them
                if (departments == null || departments.size() == 0) return;
                new XPopup.Builder(this).asCustom(new ChooseDepartmentPopup(this, departments, new ChooseDepartmentPopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Only the department name is kept, and it is sent to the presenter as
                        // text read back from tvApartment.
                        tvApartment.setText(departments.get(position).getName());
                    }

                    @Override
                    public void onDismiss() {

                    }
                })).show();
                break;
            case R.id.tv_comfirm:
                name = etName.getText().toString();
                apartment = tvApartment.getText().toString();
                endtime = tvTime.getText().toString();
                post = etPost.getText().toString();
                // Name is the only field checked; empty department, post or date text is still
                // submitted.
                if (name.isEmpty()) {
                    ToastUtils.show("\u540d\u5b57\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }
                // The popup is kept in a field so that the presenter callbacks can dismiss it.
                mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("\u6b63\u5728\u7f16\u8f91").show();
                mPresenter.editEmployee(email, name, apartment, companyEmployee != null ? companyEmployee.getPhoneNum() : etPhone.getText().toString(), post, imgBase64, endtime, personid);
                break;
            default:
                break;
        }
    }

    @Override
    public void editSuccess() {
        if (mLoadingPopup != null) mLoadingPopup.dismiss();
        ToastUtils.show("\u7f16\u8f91\u6210\u529f");
        finish();
    }

    @Override
    public void getError(String error) {
        if (mLoadingPopup != null) mLoadingPopup.dismiss();
        ToastUtils.show("\u7f16\u8f91\u5931\u8d25");
    }

    @Override
    public void getFail(String errorCode) {
        // The error code arrives as a string and is parsed to an int to look up a message.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errorCode)));
    }

    @Override
    public void getDepartment(List<Department> DepartmentList) {
        // Each delivery replaces the list, and a null or empty list keeps the department chooser
        // closed.
        departments = DepartmentList;
    }

    @Override
    public void addSuccess() {

    }

    /**
     * Bridges Album's image-loading hook to Glide for both AlbumFile entries and plain paths or
     * URLs.
     */
    public class MediaLoader implements AlbumLoader {

        @Override
        public void load(ImageView imageView, AlbumFile albumFile) {
            // Delegates to the string overload using the file's local path.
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
