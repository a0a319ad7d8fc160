/*
 * Screen for editing an existing student: it fills the form from a StudentBean passed in the
 * intent, loads grades, then the classes of the student's grade, and submits changes through the
 * presenter. Grades and classes are chosen and shown by name. The load callbacks build name-to-id
 * maps, and submission turns the displayed names back into ids through them, so it refuses to
 * submit until both maps exist. A new photo is taken with the camera, compressed and sent to the
 * face check, and its base64 is kept for the next submit only if the check passes. The activity
 * result stays RESULT_CANCELED unless an edit succeeds.
 */
package com.velsavex.backgroundmanagement.school.funtion.student.deal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.ClassBean;
import com.velsavex.backgroundmanagement.bean.GradeBean;
import com.velsavex.backgroundmanagement.bean.StudentBean;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.custom.ChooseClassPopup;
import com.velsavex.backgroundmanagement.common.custom.ChooseGradePopup;
import com.velsavex.backgroundmanagement.common.custom.ChooseStringPopup;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.ImageUtil;
import com.velsavex.backgroundmanagement.util.LoadImageUrl;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;

import de.hdodenhof.circleimageview.CircleImageView;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 编辑学生
 */

public class SchoolEditStudentActivity extends BaseMVPActivity<SchoolDealStudentPresenter>
        implements SchoolDealStudentContract.View {

    @BindView(R.id.et_stu_name)
    EditText etStuName;
    /**
     * Disabled in initData, so the card number shown is the student's own, yet it is still
     * validated on submit.
     */
    @BindView(R.id.et_cardnum)
    EditText etCardnum;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.lay_student_pic)
    RelativeLayout layPic;
    @BindView(R.id.img_student_pic)
    CircleImageView imgPic;
    @BindView(R.id.img_stu_add_pic)
    ImageView imgAddPic;
    @BindView(R.id.img_stu_change_pic)
    ImageView imgChangePic;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;

    private Intent stuIntent;

    /**
     * Read from the "studentBean" intent extra; its id identifies the record to update.
     */
    private StudentBean student;

    /**
     * Grade name to id, null until the first grade load succeeds; if two grades share a name, the
     * one listed later wins.
     */
    private HashMap<String, Integer> gradeMap;

    /**
     * Class name to id for the grade last loaded, replaced on each successful class load.
     */
    private HashMap<String, Integer> classMap;

    private String groupid;

    /**
     * Replaced by the presenter's list on each successful grade load; the grade popup reads this
     * list.
     */
    private List<GradeBean> gradeBeanList = new ArrayList<>();

    private List<ClassBean> classBeanList = new ArrayList<>();

    /**
     * Rebuilt each time the type popup opens; its three labels must match the label-to-code switch
     * in editStu.
     */
    private List<String> studentType = new ArrayList<>();

    /**
     * Snapshot of the form taken by editStu at submit time.
     */
    private String name;
    private String cardNum;
    private String grade;
    private String className;
    private String type;
    private String id;

    @OnClick({R.id.iv_back, R.id.lay_student_pic, R.id.tv_comfirm, R.id.ly_grade, R.id.ly_class, R.id.ly_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The prompt wording depends on hasPic; only confirming opens the camera.
            case R.id.lay_student_pic://学生添加头像
                //添加提示
                new XPopup.Builder(this).asConfirm("提示", (hasPic ? "是否确认重新为学生拍照" : "拍照前请确认是否为学生本人"), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        //跳转人脸拍照
                        takePic();
                    }
                }).show();

                break;
            case R.id.tv_comfirm://编辑
                editStu();
                break;

            // Picking a grade clears the class text and reloads classes, but classBeanList is only
            // replaced when that load succeeds, so until then the class popup still lists the old
            // grade's classes.
            case R.id.ly_grade://年级选择
                new XPopup.Builder(SchoolEditStudentActivity.this)
                        .asCustom(new ChooseGradePopup(this, gradeBeanList, new ChooseGradePopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                tvGrade.setText(gradeBeanList.get(position).getName());
                                grade_id = gradeBeanList.get(position).getId();
                                //年级改变清空班级栏
                                tvClass.setText("");
                                //重新获取该年级的班级列表
                                mPresenter.getAllClass(groupid, String.valueOf(gradeBeanList.get(position).getId()));
                            }

                            @Override
                            public void onDismiss() {
                            }
                        })).show();
                break;

            case R.id.ly_class://班级选择
                //取出当前选择的年级，即当前班级列表
                grade = tvGrade.getText().toString();
                if (TextUtils.isEmpty(grade)) {
                    //没有选择年级
                    ToastUtils.show("请先选择年级");
                    return;
                }
                new XPopup.Builder(SchoolEditStudentActivity.this)
                        .asCustom(new ChooseClassPopup(this, classBeanList, new ChooseClassPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                tvClass.setText(classBeanList.get(position).getName());
                                // class_id is recorded, but submission takes the class id from
                                // classMap by the displayed name.
                                class_id = classBeanList.get(position).getId();
                            }

                            @Override
                            public void onDismiss() {
                            }
                        })).show();

                break;

            case R.id.ly_type://类型选择
                studentType = new ArrayList<>();
                studentType.add("住校生");
                studentType.add("走读生");
                studentType.add("普通学生");
                new XPopup.Builder(SchoolEditStudentActivity.this)
                        .asCustom(new ChooseStringPopup(this, studentType, new ChooseStringPopup.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                String content = studentType.get(position);
                                tvType.setText(content);
                            }

                            @Override
                            public void onDismiss() {

                            }
                        })).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //默认修改未成功
        setResult(RESULT_CANCELED);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.school_activity_deal_stu;
    }

    @Override
    protected void initView() {
        layPic.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        tvTitle.setText("编辑学生");
        tvComfirm.setText("确定编辑");
        stuIntent = getIntent();
        // The student passed in drives every field below, and its id is used on submit.
        student = (StudentBean) stuIntent.getSerializableExtra("studentBean");
        etStuName.setText(student.getName());
        tvGrade.setText(student.getGrade());
        tvClass.setText(student.getClassX());
        etCardnum.setText(student.getCard_id());
        // The card number can't be changed here; the edit request sends no card_id.
        etCardnum.setEnabled(false);
        // Puts the cursor after the prefilled name.
        etStuName.setSelection(etStuName.getText().toString().length());
        // Reverse of the mapping in editStu; an unknown code leaves the type text as the layout
        // set it.
        switch (student.getStu_type()) {
            case "live":
                tvType.setText("住校生");
                break;
            case "extern":
                tvType.setText("走读生");
                break;
            case "ordinary":
                tvType.setText("普通学生");
                break;
        }
        // Falls back to "" when no group id has been stored.
        groupid = SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, "");
        //判断用户是否有图
        if (student.getPic_url().equalsIgnoreCase("http://203.0.113.10:8080/camera/ee27946cbe9d5a7a4a5cd8ebcc604b3c.jpg") || student.getIsDefaultPic() != 0) {
            // The fixed default-picture address or a non-zero default flag means the student has
            // no real photo.
            hasPic = false;
        } else {
            hasPic = true;
        }
        // The add icon appears only without a photo, the change icon only with one.
        if (hasPic) {
            //默认图显示为空，网络图显示加载的
            Glide.with(this).load(new LoadImageUrl(student.getPic_url())).error(R.mipmap.img_user_pic_null).fitCenter().into(imgPic);
            imgAddPic.setVisibility(View.GONE);
            imgChangePic.setVisibility(View.VISIBLE);
        } else {
            //默认头像时显示默认图，此时ADD图标显示
            Glide.with(this).load(R.mipmap.img_user_pic_null).error(R.mipmap.img_user_pic_null).fitCenter().into(imgPic);
            imgAddPic.setVisibility(View.VISIBLE);
            imgChangePic.setVisibility(View.GONE);
        }


        // Starts the load chain: the grade reply triggers the class load for the grade shown,
        // which fills classMap.
        mPresenter.getAllGrade(groupid);
    }

    /**
     * Checks run in order and the first failure shows a toast and stops, for example an empty name
     * stops before the card number is read for validity.
     */
    public void editStu() {
        name = etStuName.getText().toString();
        cardNum = etCardnum.getText().toString();
        grade = tvGrade.getText().toString();
        className = tvClass.getText().toString();
        stu_type = tvType.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("输入的学生名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(cardNum)) {
            ToastUtils.show("输入身份证不能为空");
            return;
        }
        if (!StringUtils.isCardNum(cardNum)) {
            ToastUtils.show("输入身份证格式不正确");
            return;
        }
        if (TextUtils.isEmpty(grade)) {
            ToastUtils.show("请选择年级");
            return;
        }
        if (TextUtils.isEmpty(className)) {
            ToastUtils.show("请选择班级");
            return;
        }
        if (TextUtils.isEmpty(stu_type)) {
            ToastUtils.show("请选择学生类型");
            return;
        }
        // Both maps come from asynchronous loads; submitting before they arrive would leave no way
        // to turn names into ids.
        if (gradeMap == null || classMap == null) {
            ToastUtils.show("年级和班级信息加载中，请稍后再试");
            return;
        }
        // Turns the displayed label into the server code; if no label matches, type keeps its
        // earlier value.
        switch (stu_type) {
            case "普通学生":
                type = "ordinary";
                break;
            case "走读生":
                type = "extern";
                break;
            case "住校生":
                type = "live";
                break;
        }
        // Dismissed by dealStuSuccess or dealFail.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在编辑").show();
        // picBase64 is null unless a photo passed the face check, and the presenter then leaves
        // the picture out.
        mPresenter.editStu(student.getId(), groupid, gradeMap.get(grade), classMap.get(className), name, type, picBase64);
    }

    /**
     * Shared by submission and the face check, so a callback dismisses whichever popup was shown
     * last.
     */
    private LoadingPopupView mLoadingPopup;

    private String picBase64;

    /**
     * Set in initData and read by the photo prompt; a passed face check doesn't change it.
     */
    private boolean hasPic = false;
    private String stu_type;
    private int grade_id;
    private int class_id;

    //拍摄照片后进行图片的检测，合规才可成功添加
    private void takePic() {
        // Camera result, then compression at quality 60 on the io scheduler, then on the main
        // thread a loading popup and the face check with the file as base64.
        Album.camera(this)
                .image()
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        Log.d(TAG, "onAction: " + result);
                        new Compressor(SchoolEditStudentActivity.this)
                                .setQuality(60)
                                .compressToFileAsFlowable(new File(result))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(file -> {
                                    //检测图片
                                    mLoadingPopup = (LoadingPopupView) new XPopup.Builder(SchoolEditStudentActivity.this)
                                            .asLoading("正在检测图片").show();
                                    // The stored USER preference is sent as the openid, with
                                    // "phone" as the default when none is stored.
                                    mPresenter.checkFace(file, ImageUtil.fileToBase64(file),
                                            SpUtil.getString(SchoolEditStudentActivity.this, SharepreferenceString.USER, "phone"));
                                }, e -> {
                                    // A compression error is only printed: no loading popup has
                                    // been shown and no check is sent.
                                    e.printStackTrace();
                                });
                    }
                })
                .start();
    }

    private static final String TAG = "SchoolEditActivity";

    /**
     * Builds the grade map, then requests classes for the grade currently shown; for example, a
     * shown grade whose id is 5 makes the request with grade id "5".
     */
    @Override
    public void getAllGradeSuccess(List<GradeBean> list) {
        gradeBeanList = list;
        gradeMap = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            gradeMap.put(list.get(i).getName(), list.get(i).getId());
        }
        //获取当前学生的年级，转化成年级id后，默认班级列表显示，等待修改。
        mPresenter.getAllClass(groupid, String.valueOf(gradeMap.get(tvGrade.getText().toString())));

    }

    /**
     * Replaces both the popup list and the name map, so class names always map within the grade
     * last loaded.
     */
    @Override
    public void getClassSuccess(List<ClassBean> list) {
        classBeanList = list;
        classMap = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            classMap.put(list.get(i).getName(), list.get(i).getId());
        }
    }

    @Override
    public void dealStuSuccess() {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        ToastUtils.show("编辑成功");
        setResult(RESULT_OK);
        this.finish();
    }

    @Override
    public void dealFail(String errorStatus) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        ToastUtils.show("编辑失败");
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        mPresenter = new SchoolDealStudentPresenter();
    }

    @Override
    public void checkFaceResult(boolean isSuccess, String message, File file, String img) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        if (isSuccess) {
            Glide.with(this).load(file).into(imgPic);
            picBase64 = img;
            imgAddPic.setVisibility(View.GONE);
            imgChangePic.setVisibility(View.VISIBLE);
        } else {
            new XPopup.Builder(this).asConfirm("提示", getResources().getString(StringUtils.getErrorString(Integer.valueOf(message))), new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    //跳转人脸拍照
                    takePic();
                }
            }).setConfirmText("重新拍照").show();
        }
    }

}
