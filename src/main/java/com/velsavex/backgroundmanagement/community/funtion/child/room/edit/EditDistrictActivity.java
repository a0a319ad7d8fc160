/*
 * Edits or deletes one building unit passed in through the "districtBean" intent extra. initData
 * fills the form from that bean, and editDistrict validates the fields before sending a PUT with
 * the changes. A confirmation dialog leads to deleteDistrict, which sends a DELETE. Both requests
 * show a loading popup held in mLoadingPopup, which the success helpers or editFail dismiss. Edit
 * and delete failures share editFail, so duplicate-name and other server codes show the same
 * messages for both.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.edit;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.math.BigInteger;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.DistrictBean;
import com.velsavex.backgroundmanagement.bean.LocationResult;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.listener.OnLocationResultListener;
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

public class EditDistrictActivity extends BaseActivity implements OnLocationResultListener {
    private static final String TAG = "AddRoomActivityV2";
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.cb_district)
    CheckBox cbDistrict;
    @BindView(R.id.ly_district)
    LinearLayout lyDistrict;
    @BindView(R.id.et_negative_floor_no)
    EditText etNegativeFloorNo;
    private String name;
    private String floors;
    private String count;
    private String negative_floor_no;
    private DistrictBean mDistrictBean;
    private Disposable disposable;
    private Disposable deleteDisposable;
    /**
     * One interceptor instance is added to both the edit and the delete requests.
     */
    private MyTokenInterceptor mti = new MyTokenInterceptor();
    /**
     * Taken from the intent bean and sent unchanged as the key of the unit to update or delete.
     */
    private String unit_id;
    private LoadingPopupView mLoadingPopup;


    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_editdistrict;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // count is written only by this watcher and read only by the zero check in editDistrict.
        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is ignored, so count keeps the last non-empty value typed or set into
                // etCount.
                if (s.length() != 0) {
                    EditDistrictActivity.this.count = String.valueOf(s);
                }
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mDistrictBean = (DistrictBean) intent.getSerializableExtra("districtBean");
        name = mDistrictBean.getName();
        floors = mDistrictBean.getFloor_no();
        unit_id = mDistrictBean.getUnit_id();
        etName.setText(name);
        etCount.setText(floors);
        // A stored negative floor count of 0 means there is no basement, so the checkbox and its
        // section stay in their layout defaults; otherwise both are switched on and the count is
        // shown.
        if (mDistrictBean.getNegative_floor_no() == 0) {
        } else {
            cbDistrict.setChecked(true);
            lyDistrict.setVisibility(View.VISIBLE);
            etNegativeFloorNo.setText(String.valueOf(mDistrictBean.getNegative_floor_no()));
        }

    }


    /**
     * One handler serves the four bound ids; the checkbox case only toggles whether the basement
     * field is visible, and its checked state is what editDistrict reads.
     */
    @OnClick({R.id.iv_back, R.id.tv_comfirm, R.id.cb_district, R.id.tv_delete})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comfirm:
                editDistrict();
                break;
            case R.id.cb_district:
                if (cbDistrict.isChecked()) {
                    lyDistrict.setVisibility(View.VISIBLE);
                } else {
                    lyDistrict.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_delete:
                dialogShow();
                break;
            default:
                break;
        }
    }

    private void editDistrict() {
        name = etName.getText().toString();
        floors = etCount.getText().toString();
        negative_floor_no = etNegativeFloorNo.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("楼房名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(floors)) {
            ToastUtils.show("楼房层数不能为空");
            return;
        }
        // The value is compared as a BigInteger so a long digit string such as "99999999999" is
        // rejected here rather than overflowing an int; "60" passes and "61" is refused.
        if (new BigInteger(floors).compareTo(BigInteger.valueOf(60)) > 0) {
            ToastUtils.show("楼房层数不能超过60");
            return;
        }

        // This check reads count from the watcher rather than floors, so "0" is refused only once
        // it has reached count through the watcher.
        if (Integer.valueOf(count) == 0) {
            ToastUtils.show("楼房层数不能为0");
            return;
        }

        if (cbDistrict.isChecked()) {
            if (TextUtils.isEmpty(negative_floor_no)) {
                ToastUtils.show("负楼层数不能为空");
                return;
            }
            // Worked cases: "0" is refused, "11" fails the next check, and "3" passes both.
            if (!TextUtils.isEmpty(negative_floor_no) && Integer.valueOf(negative_floor_no) == 0) {
                ToastUtils.show("负楼层数不能为0");
                return;
            }
            if (!TextUtils.isEmpty(negative_floor_no) && Integer.valueOf(negative_floor_no) > 10) {
                ToastUtils.show("负楼层数不能大于10");
                return;
            }
        } else {
            // With the checkbox off, any text left in the hidden field is replaced, so the server
            // always receives 0 basement floors.
            negative_floor_no = "0";
        }


        // The popup is kept in a field because editSuccess, editFail and the JSON error branch
        // each dismiss it.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在编辑楼房").show();
        JSONObject object = new JSONObject();
        try {
            // The group id comes from shared preferences, not from the bean.
            object.put("group_id", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
            object.put("unit_name", name);
            object.put("floor_no", Integer.valueOf(floors));
            object.put("unit_id", unit_id);
            object.put("negative_floor_no", Integer.valueOf(negative_floor_no));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // PUT with a bearer token; transport errors are reduced to a status string and passed to
        // editFail, which parses it as an integer.
        disposable = EasyHttp.put("/facex/api/v2/district/new_unit")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        editFail(StringUtils.getErrorStatus(e));

                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // getInt throws when "status" is missing, which lands in the catch
                            // below and shows the generic edit failure.
                            int status = object.getInt("status");
                            // Only status 0 closes the screen; other statuses go through editFail.
                            if (status == 0) {
                                editSuccess();
                            } else {
                                editFail(String.valueOf(status));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mLoadingPopup.dismiss();
                            ToastUtils.show("编辑失败");
                        }

                    }
                });
    }

    private void editSuccess() {
        mLoadingPopup.dismiss();
        ToastUtils.show("编辑成功");
        finish();
    }

    /**
     * Shared by the edit and delete paths. The status string is parsed as an integer: 100004 shows
     * the duplicate-name message, and any other code is mapped to text by
     * StringUtils.getErrorString.
     */
    private void editFail(String status) {
        mLoadingPopup.dismiss();
        if (Integer.valueOf(status) == 100004) {
            ToastUtils.show("楼房门不能重复");
            return;
        }
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(status)));
    }

    public void deleteDistrict() {
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在删除楼房").show();
        // DELETE sends group_id and unit_id as request parameters instead of a JSON body.
        deleteDisposable = EasyHttp.delete("/facex/api/v2/district/new_unit")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("group_id", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""))
                .params("unit_id", unit_id)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        editFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // optInt means a reply without "status" yields -1, which is sent to
                            // editFail rather than raising JSONException.
                            int status = object.optInt("status", -1);
                            if (status == 0) {
                                deleteSuccess();
                            } else {
                                editFail(String.valueOf(status));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mLoadingPopup.dismiss();
                            ToastUtils.show("删除失败");
                        }
                    }
                });
    }

    private void deleteSuccess() {
        mLoadingPopup.dismiss();
        ToastUtils.show("删除成功");
        finish();
    }

    /**
     * Deletion needs this explicit confirmation; the confirm button closes the dialog before
     * starting the request.
     */
    public void dialogShow() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_community_delete, null);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvComfirm = view.findViewById(R.id.tv_comfirm);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        tvMessage.setText("确定删除该楼房？");
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        // A transparent window background lets the inflated layout's own shape and background
        // show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        tvComfirm.setOnClickListener(v -> {
            dialog.dismiss();
            deleteDistrict();
        });
    }


    /**
     * Required by OnLocationResultListener; this screen does nothing with location or suggestion
     * results.
     */
    @Override
    public void onLocationResult(LocationResult result) {

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
