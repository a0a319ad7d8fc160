/*
 * Lets the user add a shared door to a unit and, optionally, to further units picked from a list.
 * The intent supplies the unit id and a serialized DistrictBean list, which a FlowLayoutAdapter
 * shows as toggleable chips inside a panel that the district checkbox reveals. On confirm,
 * addBlockDoor builds a JSON body from the door name, the checkbox state and any selected units,
 * then posts it with a bearer token and routes the reply to addSuccess or addFail. Error responses
 * are checked for a name clash before falling back to addFail. The loading popup shown before
 * posting is dismissed on every path that reaches addSuccess, addFail or onError.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.FlowLayoutAdapter;
import com.velsavex.backgroundmanagement.bean.DistrictBean;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.common.view.FlowLayout;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class AddCommDoorActivity extends BaseActivity {
    @BindView(R.id.et_door)
    EditText etDoor;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;

    private Disposable mDisposable;
    private LoadingPopupView mLoadingPopup;

    private MyTokenInterceptor mti = new MyTokenInterceptor();

    private String door;

    private String unit_id;

    private CheckBox cb_district;    //楼栋可访问权限
    private FlowLayout fl_district_permission;

    /**
     * Panel holding the chips; OnClick shows or hides it to match the checkbox.
     */
    private LinearLayout ly_district_permission;

    private FlowLayoutAdapter<DistrictBean> flowLayoutAdapter;

    /**
     * Chip data shared by the adapter and addBlockDoor. Each item's selected flag records the
     * user's choice, and initData replaces this list with the one from the intent.
     */
    private List<DistrictBean> mDistrictBean = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_addcommondoor;
    }

    @Override
    protected void initView() {
        //关联数据
        ly_district_permission = findViewById(R.id.ly_district_permission);
        // These views are fetched by id rather than bound. initHistoryAdapter needs
        // fl_district_permission, so initView must run before initData.
        fl_district_permission = findViewById(R.id.fl_district_permission);
        cb_district = findViewById(R.id.cb_district);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        unit_id = intent.getStringExtra("id");
        // Replaces the empty default list; the cast is unchecked, so element types are not
        // verified here.
        mDistrictBean = (List<DistrictBean>) intent.getSerializableExtra("DistrictBean");
        initHistoryAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_comfirm, R.id.iv_back, R.id.iv_common_question, R.id.cb_district})
    public void OnClick(View view) {
        switch (view.getId()) {
            // Hiding the panel leaves chip selections intact; addBlockDoor reads them only while
            // the box is checked.
            case R.id.cb_district:
                if ((cb_district.isChecked())) { //选中且为选中时，就显示要选择的楼栋
                    ly_district_permission.setVisibility(View.VISIBLE);
                } else {
                    ly_district_permission.setVisibility(View.GONE); //不可见且不占用
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_common_question:
                // Shows a one-entry list attached to the help icon as a tooltip; selecting the
                // entry does nothing.
                new XPopup.Builder(this)
                        .atView(view)
                        .hasShadowBg(false)
                        .asAttachList(new String[]{"勾选后，根据楼栋选择可通行的住户",},
                                new int[]{}, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                    }
                                })
                        .show();
                break;
            case R.id.tv_comfirm:
                addBlockDoor();
                break;
        }
    }

    public void initHistoryAdapter() {
        flowLayoutAdapter = new FlowLayoutAdapter<DistrictBean>(mDistrictBean) {
            @Override
            public void bindDataToView(ViewHolder holder, int pos, DistrictBean model) {
                // Selected chips get the filled background and white text, and the others get the
                // outlined style, so each redraw reflects the model's flag.
                if (model.isSelected()) {
                    holder.setBackgroundResource(R.id.tv_common_permission, R.drawable.border_shape_326aff_bg);
                    holder.setTextColor(R.id.tv_common_permission, getResources().getColor(R.color.white));
                } else {
                    holder.setBackgroundResource(R.id.tv_common_permission, R.drawable.border_shape_room_3d73dd);
                    holder.setTextColor(R.id.tv_common_permission, getResources().getColor(R.color.gray_444444));
                }
                holder.setText(R.id.tv_common_permission, model.getName());
            }

            @Override
            public int getItemLayoutID(int pos, DistrictBean model) {
                return R.layout.community_item_common_permission;
            }

            @Override
            public void onItemClick(int pos, DistrictBean model) {
                // Guards against an empty list; with items present, a tap flips the model's flag
                // and redraws every chip.
                if (mDistrictBean.size() == 0) {
                    return;
                }
                if (model.isSelected()) {
                    model.setSelected(false);
                } else {
                    model.setSelected(true);
                }
                flowLayoutAdapter.notifyDataSetChanged();
            }
        };
        fl_district_permission.setAdapter(flowLayoutAdapter);
    }


    private void addBlockDoor() {
        door = etDoor.getText().toString();
        if (TextUtils.isEmpty(door)) {
            ToastUtils.show("输入的公共门不能为空");
            return;
        }

        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在添加公共门").show();


        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""));

            // When checked, department_id becomes the selected units' ids joined by commas, with
            // this unit's id last. For example, selected units 3 and 7 with unit_id 12 give
            // "3,7,12".
            if (cb_district.isChecked()) {
                int count = 0;
                StringBuffer stringBuffer = new StringBuffer();
                for (int k = 0; k < mDistrictBean.size(); k++) {
                    if (mDistrictBean.get(k).isSelected()) {
                        stringBuffer.append(mDistrictBean.get(k).getUnit_id() + ",");
                        count++;
                    }
                }
                // A checked box with nothing selected is refused: the popup that was already shown
                // is closed and no request is sent.
                if (count <= 0) {
                    mLoadingPopup.dismiss();
                    ToastUtils.show("请勾选可通行的权限");
                    return;
                }
                stringBuffer.append(unit_id);
                // org.json serializes the buffer through toString, so the server receives a plain
                // string.
                jsonObject.put("department_id", stringBuffer);
            } else {
                // When unchecked, only this unit's id is sent, whatever chips are selected.
                jsonObject.put("department_id", unit_id);
            }
            jsonObject.put("door_name", door);
            // part_person is 1 when the district box is checked and 2 otherwise.
            jsonObject.put("part_person", cb_district.isChecked() ? 1 : 2);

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
                        mLoadingPopup.dismiss();
                        // Errors whose cause is not an HttpException end here with only the popup
                        // dismissed.
                        if (e.getCause() instanceof HttpException) {
                            // Codes 502 and 404 get no toast; for any other code the error body is
                            // read as JSON.
                            if (e.getCode() == 502 || e.getCode() == 404) {

                            } else {
                                HttpException httpException = (HttpException) e.getCause();
                                try {
                                    String string = httpException.response().errorBody().string();
                                    // The body's message is compared with a fixed server text for
                                    // an existing name. A match shows the shared-door variant, and
                                    // anything else goes to addFail with the status from
                                    // getErrorStatus.
                                    if ((new JSONObject(string).getString("message").equals("楼房门名称已存在"))) {

                                        ToastUtils.show("公共门名称已存在");
                                    } else {
                                        addFail(StringUtils.getErrorStatus(e));
                                    }
                                } catch (Exception error) {
                                    error.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // optInt gives 0 for a missing or non-numeric status, which is handled
                            // as success.
                            int status = jsonObject.optInt("status");
                            if (status == 0) {
                                addSuccess();
                            } else {
                                addFail(String.valueOf(status));
                            }
                        } catch (JSONException e) {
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
        // No status gets special handling here; each code is mapped by StringUtils.getErrorString,
        // and errorStatus must parse as an int.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errorStatus)));
    }
}
