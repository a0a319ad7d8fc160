/*
 * Shows the family members of one teacher, taken from the TeacherBean passed in the launching
 * intent, and lets the user delete a member after confirming. initView builds the adapter over
 * teacherFamilyBeanList and initData fills that same list, so initData needs initView to have run
 * first or the adapter is still null. A row's delete button opens dialogShow. Confirming calls
 * deleteTeacher, and a reply with status 0 leads to deleteSuccess, which removes the row at the
 * position captured on the tap. Both initData and deleteSuccess switch between the list and the
 * empty-state view depending on whether the list is empty.
 */
package com.velsavex.backgroundmanagement.school.funtion.teacher;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.TeacherBean;
import com.velsavex.backgroundmanagement.bean.TeacherFamilyBean;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolTeacherFamilyListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_teacher_family_empty)
    RelativeLayout rl_teacher_family_empty;
    @BindView(R.id.sr_teacher_family)
    SwipeMenuRecyclerView sr_teacher_family;
    @BindView(R.id.srl_teacher_family)
    SmartRefreshLayout srl_teacher_family;

    private TeacherBean teacherBean;

    private TeacherFamilyAdapter adapter;
    int pageNo = 1;
    /**
     * Handed to the adapter in initView. Rows change only by changing this list and then calling
     * notifyDataSetChanged.
     */
    List<TeacherFamilyBean> teacherFamilyBeanList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initView() {

        adapter = new TeacherFamilyAdapter(R.layout.school_item_teacher_family_swipe, teacherFamilyBeanList);
        sr_teacher_family.setLayoutManager(new LinearLayoutManager(this
                , LinearLayoutManager.VERTICAL, false));

        sr_teacher_family.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Without a "teacherBean" extra the method returns before setting the title or switching
        // either view, and the list stays empty.
        teacherBean = (TeacherBean) getIntent().getSerializableExtra("teacherBean");
        if (teacherBean == null) return;
        tv_title.setText("教工家属 (" + teacherBean.getName() + ")");
        // Teachers parsed by SchoolTeacherPresenter.getTeacher carry a family list that may be
        // empty. An empty one takes the empty-state branch below.
        teacherFamilyBeanList.addAll(teacherBean.getTeacherFamilyBean());
        adapter.notifyDataSetChanged();
        if (teacherFamilyBeanList.size() == 0) {
            sr_teacher_family.setVisibility(View.GONE);
            rl_teacher_family_empty.setVisibility(View.VISIBLE);
        } else {
            sr_teacher_family.setVisibility(View.VISIBLE);
            rl_teacher_family_empty.setVisibility(View.GONE);
        }
    }

    /**
     * teacherId is the tapped row's family member id and position is its adapter position. Both
     * are only carried through to deleteTeacher.
     */
    public void dialogShow(int teacherId, int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this,R.layout.dailog_confrim,null);
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tv_comfirm = dialogView.findViewById(R.id.tv_comfirm);
        tv_comfirm.setTextColor(Color.BLACK);
        tv_comfirm.setText("删除人员");
        TextView tv_message = dialogView.findViewById(R.id.tv_message);
        tv_message.setText("确定删除此家属？");
        builder.setView(dialogView);
        // The window is read after show(), which creates the dialog. Replacing its background with
        // a fully transparent color leaves only the inflated layout visible.
        AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        tv_cancel.setOnClickListener(v ->{
            dialog.dismiss();
        });
        tv_comfirm.setOnClickListener(v->{
            // The dialog is dismissed before the request starts, so one dialog cannot send a
            // second delete.
            dialog.dismiss();
            deleteTeacher(teacherId, UserInfo.groupId, position);
        });
    }

    /**
     * Sends a DELETE for the given id with the bearer token and group id. A status of 0 removes
     * the row, and so does a missing status, because optInt reads it as 0. Any other status shows
     * the server's message, a transport error shows a fixed toast, and a reply that is not JSON
     * only prints a stack trace.
     */
    public void deleteTeacher(int teacherId, String groupId, int position) {
        EasyHttp
                .delete("/facex/api/v1/school/teacher/" + teacherId)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .params("groupid", groupId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show("请检查网络");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optInt("status") == 0) {
                                deleteSuccess(position);
                            } else {
                                ToastUtils.show(jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * position indexes teacherFamilyBeanList directly, so it must still match the tapped row. For
     * example, deleting the second of three members removes index 1 and leaves two rows, and the
     * list stays visible.
     */
    private void deleteSuccess(int position) {
        sr_teacher_family.reset();
        ToastUtils.show("删除成功");
        teacherFamilyBeanList.remove(position);
        adapter.notifyDataSetChanged();
        if (teacherFamilyBeanList.size() == 0) {
            sr_teacher_family.setVisibility(View.GONE);
            rl_teacher_family_empty.setVisibility(View.VISIBLE);
        } else {
            sr_teacher_family.setVisibility(View.VISIBLE);
            rl_teacher_family_empty.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        if(view.getId()==R.id.iv_back){
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_family_list;
    }

    public class TeacherFamilyAdapter extends BaseQuickAdapter<TeacherFamilyBean, BaseViewHolder> {
        public TeacherFamilyAdapter(int layoutResId, List<TeacherFamilyBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TeacherFamilyBean item) {
            helper.setText(R.id.tv_teacher_family_name, item.getName());
            // Numbers that StringUtils.isMobile rejects are replaced by a fixed placeholder label.
            if (StringUtils.isMobile(item.getPhone())) {
                helper.setText(R.id.tv_teacher_family_phone, item.getPhone());
            } else {
                helper.setText(R.id.tv_teacher_family_phone, "无手机人员");
            }
            CircleImageView icon = helper.getView(R.id.iv_teacher_family_icon);
            Glide.with(SchoolTeacherFamilyListActivity.this).load(item.getPic_url()).into(icon);
            TextView tv_delete = helper.getView(R.id.tv_delete);
            tv_delete.setOnClickListener(v -> {
                // The position is read when the button is tapped, not when the row was bound, so
                // it reflects where the row sits in the adapter at that moment.
                dialogShow(item.getId(), helper.getAdapterPosition());
            });
        }
    }
}
