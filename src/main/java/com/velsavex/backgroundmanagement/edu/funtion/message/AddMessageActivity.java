/*
 * Publishes a campus notice: the user picks a type from a drop-down list, enters a title and body,
 * optionally picks a date, and submits. initData reads the sender's email from preferences and
 * asks the presenter for the type list, which getMessageTypeSuccess stores in types for the
 * drop-down. Submitting checks the fields, shows a progress dialog and records curtime. The
 * presenter's success or error callback then keeps that dialog up for at least one second before
 * turning it into a result dialog and closing the screen.
 */
package com.velsavex.backgroundmanagement.edu.funtion.message;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.StringAdapter;
import com.velsavex.backgroundmanagement.bean.Message;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.velsavex.backgroundmanagement.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 校园公告发布界面
 */
public class AddMessageActivity extends BaseMVPActivity<MessagePresenter> implements MessageContract.View {

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rv_type)
    RelativeLayout ryType;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    /**
     * Created again each time the type drop-down opens; the item click listener and the dismiss
     * listener both act on the current instance.
     */
    private PopupWindow popupWindow;
    /**
     * Type names from the presenter; null until getMessageTypeSuccess runs, and both the adapter
     * and the item click read from it.
     */
    private List<String> types;
    private String email;
    private String type;
    private String title;
    private String time;
    private String content;
    private StringAdapter stringAdapter;
    private LinearLayout ll_popuwindow;
    private ListView lv_popuwindow;
    private RotateAnimation rotate;
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Wall-clock millis when the progress dialog appeared, set just before addMessage so the
     * callbacks can measure elapsed time.
     */
    private long curtime;
    private long delaytime;
    private SimpleDateFormat simpleDateFormat;

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_addmessage;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the OnClick handler through
        // AddMessageActivity_ViewBinding; those fields are null until this runs.
        ButterKnife.bind(this);
    }

    /**
     * One handler for all four clickable views, chosen by view id; the type row opens the
     * drop-down and the time text opens a date picker.
     */
    @OnClick({R.id.iv_back, R.id.tv_comfirm, R.id.rv_type, R.id.tv_time})
    public void OnClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comfirm:
                dealMessageInfo();
                break;
            case R.id.tv_time:
                // The picked date is written into tvTime's text, which dealMessageInfo reads back
                // as the publish time.
                TimeUtils.showDatePickerDialog(this, tvTime, Calendar.getInstance());
                break;
            case R.id.rv_type:
                showPopupWindow();
                break;
            default:

        }
    }

    @Override
    protected void initData() {
        // An empty string is the fallback when no email is stored, and it is sent unchanged with
        // the notice.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        mPresenter.getMessageType();
    }


    @Override
    protected void initView() {

    }

    /**
     * Reads the form from the views, fills in a default time, then checks type, title and content
     * in that order; the first empty one shows a toast and stops, so each tap shows at most one
     * hint.
     */
    private void dealMessageInfo() {
        type = tvType.getText().toString();
        title = etTitle.getText().toString();
        content = etContent.getText().toString();
        time = tvTime.getText().toString();
        // An empty time means no date was picked; the current moment is formatted as
        // year-month-day hour:minute:second instead, so time itself is never rejected.
        if (time.isEmpty()) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time = simpleDateFormat.format(new Date());
        }
        Log.i("test", "dealMessageInfo: " + type);
        if (type.isEmpty()) {
            ToastUtils.show("请选择公告类型");
            return;
        }
        if (title.isEmpty()) {
            ToastUtils.show("请输入公告标题");
            return;
        }
        if (content.isEmpty()) {
            ToastUtils.show("请输入发布内容");
            return;
        }
        // Kept in a field because the presenter callbacks turn this same instance into the success
        // or error dialog.
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText("正在添加").show();
        curtime = System.currentTimeMillis();
        mPresenter.addMessage(email, time, content, title, type);

    }


    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        mPresenter = new MessagePresenter();
    }

    @Override
    public void getMessageSuccess(List<Message> messages) {

    }

    @Override
    public void getNull() {

    }

    @Override
    public void addMessageSuccess() {
        // Keeps the progress dialog visible for at least 1000 ms: a reply 300 ms after curtime
        // gives delaytime 700, while a reply after 1500 ms leaves it 0 and the result shows at
        // once.
        delaytime = 0;
        if (System.currentTimeMillis() - curtime < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }
        new Handler().postDelayed(() -> {
            // The same dialog switches to the success type with its listeners cleared; a second
            // later it is dismissed and the screen finishes, and when it was opened from
            // MessageActivity, that screen's onResume reloads the list.
            sweetAlertDialog.setTitleText("添加成功").setConfirmText("OK").showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null).changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                finish();
            }, 1000);
        }, delaytime);
    }

    @Override
    public void getMessageTypeSuccess(List<String> types) {
        this.types = types;
    }

    @Override
    public void getError(String code) {
        delaytime = 0;
        if (System.currentTimeMillis() - curtime < 1000) {
            delaytime = 1000 - (System.currentTimeMillis() - curtime);
        }

        new Handler().postDelayed(() -> {
            // The code string is parsed with Integer.valueOf, so a non-numeric code throws
            // NumberFormatException; the mapped string resource fills both the title suffix and
            // the body.
            sweetAlertDialog.setTitleText("添加失败:" + getResources().getString(StringUtils.getErrorString(Integer.valueOf(code))))
                    .setContentText(getResources().getString(StringUtils.getErrorString(Integer.valueOf(code))))
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(null).changeAlertType(SweetAlertDialog.ERROR_TYPE);
            new Handler().postDelayed(() -> {
                sweetAlertDialog.dismiss();
                finish();
            }, 1000);
        }, delaytime);
    }

    @Override
    public void getFail(String code) {
        // Unlike getError, reports the code only as a toast and leaves the screen open.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(code)));
    }

    @Override
    public void deleteMessageSuccess() {

    }

    /**
     * The list must be built first because initPopupWindow wraps ll_popuwindow, which initListView
     * inflates.
     */
    private void showPopupWindow() {
        initListView();
        initPopupWindow();
    }

    /**
     * 设置PopupWindow属性和动画
     */
    private void initPopupWindow() {
        // The width matches the type row so the list lines up under it; showAsDropDown then places
        // it 5 pixels below that row.
        popupWindow = new PopupWindow(ll_popuwindow, ryType.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // A background drawable together with outside touch lets a tap outside the list close the
        // window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setAnimationStyle(R.style.anim_photo_select);
        popupWindow.showAsDropDown(ryType, 0, 5);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismiss the arrow turns from -180 to 0 degrees around its centre over 200 ms,
                // and fill-after keeps it at 0 once done.
                rotate = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                LinearInterpolator lin = new LinearInterpolator();
                rotate.setInterpolator(lin);
                rotate.setDuration(200);//设置动画持续周期
                rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
                ivDown.setAnimation(rotate);
                ivDown.startAnimation(rotate);
            }
        });

    }

    /**
     * 初始化listveiw样式
     */
    private void initListView() {
        // Each opening builds a new adapter over the current types, so types that arrive after an
        // earlier opening show up next time.
        stringAdapter = new StringAdapter(types, this);
        ll_popuwindow = (LinearLayout) View.inflate(this, R.layout.popuwindos_content, null);
        lv_popuwindow = (ListView) ll_popuwindow.findViewById(R.id.lv_popuwindow);
        lv_popuwindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen name goes into tvType, which dealMessageInfo reads as the notice
                // type; dismissing also runs the arrow animation.
                tvType.setText(types.get(position));
                popupWindow.dismiss();
            }
        });
        lv_popuwindow.setAdapter(stringAdapter);
    }
}
