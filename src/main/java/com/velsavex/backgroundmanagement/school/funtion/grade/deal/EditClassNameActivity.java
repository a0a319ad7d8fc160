/*
 * Renames one existing class. initData reads a ClassBean from the launching intent, keeps its id
 * and pre-fills the name field. The confirm button then sends the new name, together with the
 * group id from shared preferences, as a JSON PUT to that class's endpoint with the stored bearer
 * token. A response whose status field is 0 shows a success toast and closes the screen. A request
 * error is turned into a status code that picks between a name-exists toast and a generic failure
 * toast.
 */
package com.velsavex.backgroundmanagement.school.funtion.grade.deal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.ClassBean;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class EditClassNameActivity extends BaseActivity {

    @BindView(R.id.et_class)
    EditText etClass;
    private Intent classIntent;
    private ClassBean mClassBean;
    /**
     * Class id taken from the intent's bean; it becomes the last path segment of the PUT URL.
     */
    private int id;
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    private Disposable editDisposal;
    private String className;
    @Override
    protected int getLayoutId() {
        return R.layout.school_activity_deal_class_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        classIntent = getIntent();
        // The launcher must put a ClassBean under the key "classBean". Without it, mClassBean is
        // null and the next line throws.
        mClassBean = (ClassBean) classIntent.getSerializableExtra("classBean");
        id = mClassBean.getId();
        etClass.setText(mClassBean.getName());

    }

    @OnClick({R.id.iv_back, R.id.tv_comfirm})
    public void OnClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
                case R.id.tv_comfirm:
                    editClass();
        }
    }

    public void editClass() {
        className = etClass.getText().toString();
        // An empty name stops here with a toast and sends no request. A name made only of spaces
        // is not empty and is sent as is.
        if (TextUtils.isEmpty(className)) {
            ToastUtils.show("班级名称不能为空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The group id is read from shared preferences under the GROUPID key and sent
            // alongside the new name.
            jsonObject.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
            jsonObject.put("name", className);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: with id 12 the request goes to /facex/api/v1/school/class/12, carrying a JSON
        // body with groupid and name.
        editDisposal = EasyHttp.put("/facex/api/v1/school/class/" + id)
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        editFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only status 0 counts as success. A body with another status, or one
                            // that is not JSON or has no status field, leaves the screen open with
                            // no toast.
                            if (jsonObject.getInt("status") == 0) {
                                editSuccess();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void editFail(String error) {
        // error is parsed as an integer from StringUtils.getErrorStatus. 131001 gets the
        // name-exists toast, and any other code gets the generic failure toast.
        if (Integer.valueOf(error) == 131001) {
            ToastUtils.show("班级名称已存在");
        } else {
            ToastUtils.show("编辑失败");
        }
    }

    private void editSuccess() {
        ToastUtils.show("编辑成功");
        finish();
    }
}
