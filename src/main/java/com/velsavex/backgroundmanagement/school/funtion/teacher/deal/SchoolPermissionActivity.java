/*
 * Lets a user change two permissions of one teacher, invite and add family, and save them to the
 * server. initData reads the group id from shared preferences and a TeacherBean from the launching
 * intent, then sets both switches from that bean. Tapping save sends the switches' current states
 * with the group and person ids in one JSON POST. A response with status 0 shows a success toast
 * and closes the screen, any other status shows the server's message, and a transport error shows
 * a failure toast.
 */
package com.velsavex.backgroundmanagement.school.funtion.teacher.deal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.TeacherBean;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolPermissionActivity extends BaseActivity {

    @BindView(R.id.switcher_invite)
    Switch switcher_invite;
    @BindView(R.id.switcher_add_family)
    Switch switcher_add_family;

    private String groupid;
    private TeacherBean teacherBean;
    private String personid;
    private boolean invite;
    private Intent teacherIntent;
    private Disposable permissionDisposable;
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.school_activity_permission;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Falls back to an empty string when no group id is stored, and that value is then sent as
        // groupid.
        groupid= SpUtil.getString(getApplication(), SharepreferenceString.GROUPID,"");
        teacherIntent=getIntent();
        // The launching intent must carry a TeacherBean under the key teacherBean; without it the
        // next line throws a NullPointerException.
        teacherBean= (TeacherBean) teacherIntent.getSerializableExtra("teacherBean");
        personid=teacherBean.getPerson_id();

        invite=teacherBean.isInvite();
        // Same effect as setChecked(invite). The switches start from the stored values, and save
        // reads whatever they show at tap time.
        if(invite){
            switcher_invite.setChecked(true);
        }else {
            switcher_invite.setChecked(false);
        }
        switcher_add_family.setChecked(teacherBean.isAddFamily());

    }

    //点击事件
    @OnClick({R.id.iv_back,R.id.tv_save})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                //执行更改逻辑
                setPermission(groupid,personid,switcher_invite.isChecked(),switcher_add_family.isChecked());
                break;
        }
    }

    //修改权限
    public void setPermission(String groupId,String person_id,boolean isInvite,boolean isAddFamily){
        JSONObject object=new JSONObject();
        // A JSONException here is only printed, so the request still goes out with the keys added
        // before it.
        try {
            object.put("groupid",groupId);
            object.put("personid",person_id);
            object.put("permission",isInvite);  //邀请
            object.put("add_family",isAddFamily);   //添加家长
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The token is read from UserInfo each time a save request is built, and tokenInterceptor
        // is attached to every such request.
        PostRequest request= EasyHttp.post("/facex/api/v1/school/teacher/invite")
                .headers("Authorization", "Bearer "+ UserInfo.token)
                .addInterceptor(tokenInterceptor);

        permissionDisposable=request.upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        setFail();
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object1 = new JSONObject(s);
                            // Only status 0 counts as success; a body that is not JSON or lacks
                            // status lands in the catch and shows nothing.
                            if (object1.getInt("status") == 0) {
                                setSuccess(true);
                                finish();
                            } else {
                                // optString gives an empty string when message is missing, so this
                                // toast can be blank.
                                ToastUtils.show(object1.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    private void setFail(){
        ToastUtils.show("设置失败");
    }

    private void setSuccess(boolean isChoose){
        ToastUtils.show("设置成功");
    }

}
