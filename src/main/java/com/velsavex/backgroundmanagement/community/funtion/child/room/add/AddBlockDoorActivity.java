/*
 * Lets the user add a named door to the unit whose id arrives in the launching intent's "id"
 * extra. A tap on the confirm view reads the text field, shows a loading popup and posts email,
 * department_id and door_name as JSON with a bearer token. The reply's status decides whether
 * addSuccess closes the screen or addFail shows an error toast. Both result paths dismiss the
 * popup opened in addBlockDoor, so they rely on it having been shown first.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.add;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBlockDoorActivity extends BaseActivity {
    @BindView(R.id.et_door)
    EditText etDoor;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    private Disposable mDisposable;
    private LoadingPopupView mLoadingPopup;

    private MyTokenInterceptor mti = new MyTokenInterceptor();

    private String door;

    /**
     * Parent unit id, sent as department_id; it is null if the intent carries no "id" extra.
     */
    private String unit_id;

    @Override
    protected void initData() {
        unit_id = getIntent().getStringExtra("id");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills etDoor and tvComfirm and wires the click handler; the views must already be in the
        // window when this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_addblockdoor;
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.tv_comfirm, R.id.iv_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comfirm:
                addBlockDoor();
                break;
        }
    }


    private void addBlockDoor() {
        door = etDoor.getText().toString();
        // TextUtils.isEmpty rejects only an empty string, so input made of spaces alone is still
        // sent.
        if (TextUtils.isEmpty(door)) {
            ToastUtils.show("输入的楼房门不能为空");
            return;
        }

        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在添加楼房门").show();


        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""));
            jsonObject.put("department_id", unit_id);
            jsonObject.put("door_name", door);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        mDisposable = EasyHttp.post("/facex/api/v2/district/unit/addDoor")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        // getErrorStatus turns the exception into a status string, which addFail
                        // then parses as an int.
                        addFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // optInt yields 0 when status is missing or not numeric, so such a
                            // body is handled as success.
                            int status = jsonObject.optInt("status");
                            if (status == 0) {
                                addSuccess();
                            } else {
                                addFail(String.valueOf(status));
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON lands here, and neither addSuccess nor
                            // addFail runs.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void addSuccess() {
        mLoadingPopup.dismiss();
        ToastUtils.show("添加成功");
        finish();
    }

    private void addFail(String errorStatus) {
        mLoadingPopup.dismiss();
        // errorStatus must be a decimal integer string, since Integer.valueOf parses it directly.
        int status = Integer.valueOf(errorStatus);
        // Status 100004 gets its own message; any other code is mapped through
        // StringUtils.getErrorString.
        if (status == 100004) {
            ToastUtils.show("楼房门不能重复");
        } else {
            ToastUtils.show(StringUtils.getErrorString(status));
        }
    }
}
