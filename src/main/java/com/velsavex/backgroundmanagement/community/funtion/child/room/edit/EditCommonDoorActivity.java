/*
 * Edits a shared door record and the set of units allowed to pass it. The Intent carries the
 * record id, the name, the list of units and the door's current settings. When part_person is 1,
 * initData marks the units listed in the door's department_id as selected, and initHistoryAdapter
 * shows all units as toggleable chips in a FlowLayout. The checkbox shows or hides that chip area.
 * addBlockDoor turns the checkbox and the selection into the department_id and part_person fields
 * of the JSON it posts, and the callbacks close the loading popup that was shown before the
 * request.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.edit;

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
import com.velsavex.backgroundmanagement.bean.DistrictFloorBean;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.common.view.FlowLayout;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class EditCommonDoorActivity extends BaseActivity {

  @BindView(R.id.et_door)
  EditText etDoor;
  @BindView(R.id.tv_comfirm)
  TextView tvComfirm;

  @BindView(R.id.tv_title)
  TextView tvTitle;
  private String name;
  private String unit_id;
  private List<String> names;
  private LoadingPopupView mLoadingPopup;
  private Disposable mDisposable;

  private MyTokenInterceptor mti = new MyTokenInterceptor();
  private String door;
  private LinearLayout ly_district_permission;
  private FlowLayout fl_district_permission;
  private CheckBox cb_district;
  private FlowLayoutAdapter<DistrictBean> flowLayoutAdapter;
  /**
   * Units that can be granted passage. Each item's selected flag is the state the chips display
   * and the state addBlockDoor reads, so the list and the adapter share the same objects.
   */
  private List<DistrictBean> mDistrictBean = new ArrayList<>();
  /**
   * Replaced in initData by the Intent extra. Its department_id and part_person describe the
   * door's current permissions.
   */
  private DistrictFloorBean commonDistrict = new DistrictFloorBean();

  @Override
  protected int getLayoutId() {
    return R.layout.community_activity_addcommondoor;
  }

  @Override
  protected void initView() {
    // These three views are found by hand rather than by ButterKnife, and initData, the click
    // handler and addBlockDoor all need them non-null.
    ly_district_permission = findViewById(R.id.ly_district_permission);
    fl_district_permission = findViewById(R.id.fl_district_permission);
    cb_district = findViewById(R.id.cb_district);
  }

  @Override
  protected void initData() {
    tvTitle.setText("编辑公共门");
    Intent intent = getIntent();
    unit_id = intent.getStringExtra("id");
    name = intent.getStringExtra("name");
    names = (List<String>) intent.getSerializableExtra("names");
    etDoor.setText(name);
    tvComfirm.setText("确定修改");
    // Both extras must be present, because the loops below call size and getDepartment_id on them
    // without null checks.
    mDistrictBean = (List<DistrictBean>) intent.getSerializableExtra("DistrictBean");
    commonDistrict = (DistrictFloorBean) intent.getSerializableExtra("commonDistrictBean");

    // This pass sets every unit to unselected whichever branch runs, so no selection carried in
    // the Intent survives it.
    for (int i = 0; i < mDistrictBean.size(); i++) {
      if (commonDistrict.getDepartment_id().contains(mDistrictBean.get(i).getUnit_id())) {
        mDistrictBean.get(i).setSelected(false);
      } else {
        mDistrictBean.get(i).setSelected(false);
      }
    }

    // part_person 1 means the door is limited to chosen units: the checkbox is ticked, the chip
    // area is shown and the units named in department_id are preselected. Any other value leaves
    // every unit unselected and the area hidden.
    if (commonDistrict.getPart_person() == 1) {
      cb_district.setChecked(true);
      ly_district_permission.setVisibility(View.VISIBLE);
      for (int i = 0; i < mDistrictBean.size(); i++) {
        if (commonDistrict.getDepartment_id().contains(mDistrictBean.get(i).getUnit_id())) {
          mDistrictBean.get(i).setSelected(true);
        } else {
          mDistrictBean.get(i).setSelected(false);
        }
      }
    } else {
      cb_district.setChecked(false);
      ly_district_permission.setVisibility(View.GONE);
    }
    // The adapter is built after the selection flags are set, so the chips first draw with the
    // right styles.
    initHistoryAdapter();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }
  @OnClick({R.id.iv_back, R.id.tv_comfirm, R.id.iv_common_question,R.id.cb_district})
  public void OnClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.iv_common_question:
        ToastUtils.show("勾选后，根据楼栋选择可通行的住户");
        break;
      case R.id.tv_comfirm:
        addBlockDoor();
        break;
      case R.id.cb_district:
        // A CompoundButton has already toggled when its click fires, so this only syncs the chip
        // area's visibility. Selections are kept while the area is hidden.
        if (cb_district.isChecked()) {
          ly_district_permission.setVisibility(View.VISIBLE);
        } else {
          ly_district_permission.setVisibility(View.GONE);
        }
        break;
      default:
        break;
    }

  }

  /**
   * Each chip shows a unit's name. Selected chips get the border_shape_326aff_bg background and
   * white text; the others get the outlined style and grey text. A tap flips that item's flag and
   * redraws the whole set.
   */
  public void initHistoryAdapter() {
    flowLayoutAdapter = new FlowLayoutAdapter<DistrictBean>(mDistrictBean) {
      @Override
      public void bindDataToView(ViewHolder holder, int position, DistrictBean item) {
        if (item.isSelected()) {
          holder.setBackgroundResource(R.id.tv_common_permission,
              R.drawable.border_shape_326aff_bg);
          holder.setTextColor(R.id.tv_common_permission,
              EditCommonDoorActivity.this.getResources().getColor(R.color.white));
        } else {
          holder.setBackgroundResource(R.id.tv_common_permission,
              R.drawable.border_shape_room_3d73dd);
          holder.setTextColor(R.id.tv_common_permission,
              EditCommonDoorActivity.this.getResources().getColor(R.color.gray_444444));
        }
        holder.setText(R.id.tv_common_permission, item.getName());
      }

      @Override
      public int getItemLayoutID(int position, DistrictBean item) {
        return R.layout.community_item_common_permission;
      }

      @Override
      public void onItemClick(int position, DistrictBean item) {
        if (mDistrictBean.size() != 0) {
          if (item.isSelected()) {
            item.setSelected(false);
          } else {
            item.setSelected(true);
          }
          flowLayoutAdapter.notifyDataSetChanged();
        }
      }
    };
    fl_district_permission.setAdapter(flowLayoutAdapter);
  }

  private void addBlockDoor() {
    door = etDoor.getText().toString();

    // Only emptiness is checked, and the text isn't trimmed; duplicate names are reported by the
    // server (see onError).
    if (TextUtils.isEmpty(door)) {
      ToastUtils.show("输入的公共门不能为空");
    } else {
      mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在编辑公共门").show();
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""));
        // When the door is limited to chosen units, department_id is the comma-joined ids of the
        // selected units in list order. For example, selected ids 12 and 34 give "12,34,", and the
        // substring below cuts the trailing comma.
        if (cb_district.isChecked()){
          StringBuilder unitIdBuilder = new StringBuilder();

          for (int i = 0;i<mDistrictBean.size();i++){
            if (mDistrictBean.get(i).isSelected()){
              unitIdBuilder.append(mDistrictBean.get(i).getUnit_id());
              unitIdBuilder.append(",");
            }
          }
          if (unitIdBuilder.length() > 0){
            jsonObject.put("department_id", unitIdBuilder.substring(0,unitIdBuilder.length()-1));
          } else {
            // If no unit is selected while the box is ticked, the popup that is already shown is
            // closed and nothing is sent.
            mLoadingPopup.dismiss();
            ToastUtils.show("请勾选可通行的权限");
            return;
          }
        } else {
          // Doors open to everyone send this fixed marker string instead of unit ids.
          jsonObject.put("department_id", "common_area_department_id");
        }
        // unit_id must be a decimal integer string; a NumberFormatException here isn't caught by
        // the JSONException handler.
        jsonObject.put("floor_id", Integer.valueOf(unit_id));
        jsonObject.put("name", door);
        // part_person mirrors the checkbox: 1 when limited and 2 otherwise, which matches the
        // value 1 tested in initData.
        jsonObject.put("part_person", !cb_district.isChecked() ? 2 : 1);
      } catch (JSONException e) {
        e.printStackTrace();
      }

      mDisposable = EasyHttp.post("/facex/api/v2/district/unit/updateDoor")
          .headers("Authorization", "Bearer " + UserInfo.token)
          .addInterceptor(mti)
          .upJson(jsonObject.toString())
          .execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
              mLoadingPopup.dismiss();
              // Only HTTP errors with a code other than 502 or 404 are examined further. Any other
              // failure just closes the popup, with no toast.
              if (e.getCause() instanceof HttpException) {
                if (e.getCode() != 502 && e.getCode() != 404){
                  HttpException ex = (HttpException)e.getCause();
                  try {
                    // The error body is parsed as JSON and its "message" is compared with the
                    // server's duplicate-name text, which is shown in common-door wording. Any
                    // other message goes through addFail's code lookup, and failures reading or
                    // parsing the body are only logged.
                    String sBody = ex.response().errorBody().string();
                    JSONObject object = new JSONObject(sBody);
                    String message = object.getString("message");
                    if (message.equals("楼房门名称已存在")){
                      ToastUtils.show("公共门名称已存在");
                    } else {
                        addFail(StringUtils.getErrorStatus(e));
                    }
                  } catch (Exception exception) {
                    exception.printStackTrace();
                  }

                }
              }
            }

            @Override public void onSuccess(String s) {
              try {
                JSONObject object = new JSONObject(s);
                // Status 0 counts as success, and it is also the optInt default when the key is
                // missing. Any other status, or a body that can't be parsed, closes the popup with
                // a generic failure toast.
                int status = object.optInt("status");
                if (status == 0) {
                  addSuccess();
                } else {
                  mLoadingPopup.dismiss();
                  ToastUtils.show("编辑失败");
                }
              } catch (JSONException e) {
                e.printStackTrace();
                mLoadingPopup.dismiss();
                ToastUtils.show("编辑失败");
              }
            }
          });
    }
  }

  private void addSuccess() {
    mLoadingPopup.dismiss();
    ToastUtils.show("编辑成功");
    this.finish();
  }

  private void addFail(String errcode) {
    mLoadingPopup.dismiss();
    // errcode must parse as an int for the message lookup.
    ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errcode)));
  }
}
