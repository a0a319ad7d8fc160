/*
 * Edits the name of one door record. The launching Intent supplies the record id, its current name
 * and a list of names already in use, and initData puts these into the form. A click on the
 * confirm button runs addBlockDoor, which checks the entry locally, shows a loading popup and
 * posts the new name as JSON. editSuccess or editFail then dismiss that popup, so they may only
 * run after the popup has been shown.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.room.edit;

import android.content.Intent;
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditBlockDoorActivity extends BaseActivity {

  @BindView(R.id.et_door)
  EditText etDoor;
  @BindView(R.id.tv_comfirm)
  TextView tvComfirm;

  @BindView(R.id.tv_title)
  TextView tvTitle;
  private String name;
  private String unit_id;
  /**
   * Names already in use, from the "names" extra. It must be non-null, because addBlockDoor calls
   * contains on it without a check.
   */
  private List<String> names;
  private LoadingPopupView mLoadingPopup;
  private Disposable mDisposable;

  private MyTokenInterceptor mti = new MyTokenInterceptor();
  private String door;

  @Override
  protected int getLayoutId() {
    return R.layout.community_activity_addblockdoor;
  }

  @Override
  protected void initView() {

  }

  @Override
  protected void initData() {
    // The title and button text are set here rather than taken from the layout, which makes the
    // form an edit form.
    tvTitle.setText("编辑楼房门");
    Intent intent = getIntent();
    unit_id = intent.getStringExtra("id");
    name = intent.getStringExtra("name");
    etDoor.setText(name);
    tvComfirm.setText("确定编辑");
    names = (List<String>) intent.getSerializableExtra("names");

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }
  @OnClick({R.id.iv_back, R.id.tv_comfirm})
  public void OnClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_comfirm:
        addBlockDoor();
        break;
      default:
        break;
    }

  }

  /**
   * Validates and sends the edit. An empty entry, or one equal (exact String.equals) to any name
   * in names, stops with a toast and no request. For example, with names ["101","102"] the input
   * "102" is rejected, while " 102" passes because the text isn't trimmed.
   */
  private void addBlockDoor() {
    door = etDoor.getText().toString();

    if (TextUtils.isEmpty(door)) {
      ToastUtils.show("输入的楼房门不能为空");
    } else if (names.contains(door)) {
      ToastUtils.show("楼房门已存在");
    } else {
      mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this).asLoading("正在编辑楼房门").show();
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put("email", SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, ""));
        // unit_id must be a decimal integer string, because Integer.valueOf throws
        // NumberFormatException and the JSONException handler below doesn't catch it.
        jsonObject.put("floor_id", Integer.valueOf(unit_id));
        jsonObject.put("name", door);
      } catch (JSONException e) {
        e.printStackTrace();
      }

      // The request body is {email, floor_id, name}. The email is read from shared preferences,
      // with an empty string if it is unset, and the token goes in a bearer header alongside the
      // interceptor.
      mDisposable = EasyHttp.post("/facex/api/v2/district/unit/updateDoor")
          .headers("Authorization", "Bearer " + UserInfo.token)
          .addInterceptor(mti)
          .upJson(jsonObject.toString())
          .execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
              editFail(StringUtils.getErrorStatus(e));
            }

            @Override public void onSuccess(String s) {
              try {
                JSONObject object = new JSONObject(s);
                // optInt returns 0 when "status" is missing, so a JSON body without that key
                // counts as success.
                int status = object.optInt("status");
                if (status == 0) {
                  editSuccess();
                } else {
                  // A non-zero status is turned into text here, and editFail parses it back to an
                  // int to look up the message.
                  editFail(String.valueOf(status));
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
          });
    }
  }

  private void editSuccess() {
    mLoadingPopup.dismiss();
    ToastUtils.show("编辑成功");
    this.finish();
  }

  private void editFail(String errcode) {
    mLoadingPopup.dismiss();
    // errcode must parse as an int; the text shown is StringUtils.getErrorString for that code.
    ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errcode)));
  }
}
