/*
 * Lets the user search teachers by name and pick one as the head teacher of the class given by the
 * "class_id" intent extra. initData reads the group id from preferences, reads the class id and
 * watches the search box. Each non-empty edit requests page 1 (50 entries) of matching teachers.
 * getTeacherSuccess then builds a new adapter over the parsed list. Tapping a row sends a PUT that
 * assigns that teacher's id to the class, and a status of 0 shows a toast and closes the screen.
 * The teacherBeans field is shared: the response handler fills it, and the row click handler reads
 * from it by position.
 */
package com.velsavex.backgroundmanagement.school.funtion.grade.deal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.TeacherBean;
import com.velsavex.backgroundmanagement.bean.TeacherFamilyBean;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolSetTeacherActivity extends BaseActivity {

  /**
   * Bound in onCreate through the companion binding class; initData attaches the search listener
   * to it.
   */
  @BindView(R.id.et_class)
  EditText etClass;

  /**
   * A new adapter is created for every successful search, not updated in place.
   */
  private SchoolTeacherAdapter mSchoolTeacherAdapter;

  private TeacherBean teacherBean;
  /**
   * Replaced with a new list on each status-0 response. The same list is handed to the adapter, so
   * a row's position indexes the right teacher here.
   */
  private List<TeacherBean> teacherBeans;
  /**
   * Looked up by hand in initView rather than through the binding.
   */
  private RecyclerView rvGrade;
  private String content;
  private int page;
  private String groupid;
  private String class_id;
  private Intent classIntent;
  private Disposable setTeacherDisposable;
  /**
   * One interceptor instance is shared by the search request and the assign request.
   */
  private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
  private Disposable getTeacherDisopsable;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Wires etClass and the back-icon click from the layout set up by the base class.
    ButterKnife.bind(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.school_activity_setteacher;
  }

  @Override
  protected void initView() {
    rvGrade = findViewById(R.id.rv_grade);
  }

  @Override
  protected void initData() {
    // Falls back to an empty string when no group id has been stored.
    groupid = SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, "");
    classIntent = getIntent();
    // Kept for the PUT path in setTeacher.
    class_id = classIntent.getStringExtra("class_id");
    etClass.addTextChangedListener(
      new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void afterTextChanged(Editable editable) {
          // Clearing the box sends no request and leaves the previous results on screen. Typing
          // "ab" sends two searches, one for "a" and one for "ab".
          if (editable.length() != 0) {
            content = editable.toString();
            getTeacher(groupid, content, "1");
          }
        }
      }
    );
  }

  /**
   * Only the back icon is routed here; it closes the screen.
   */
  @OnClick(R.id.iv_back)
  public void OnClick(View v) {
    int id = v.getId();
    if (id == R.id.iv_back) finish();
  }

  /**
   * Sends the token as a Bearer header and searches by name (sType "name"), requesting up to 50
   * results of page pageNo.
   */
  public void getTeacher(String groupId, String content, String pageNo) {
    getTeacherDisopsable =
      EasyHttp
        .get("/facex/api/v1/school/teachers")
        .headers("Authorization", "Bearer " + UserInfo.token)
        .addInterceptor(tokenInterceptor)
        .params("groupid", groupId)
        .params("content", content)
        .params("pageno", pageNo)
        .params("pagesize", "50")
        .params("sType", "name")
        .execute(
          new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
              // The error status is computed but getTeacherFail shows the same fixed toast for
              // every failure.
              getTeacherFail(StringUtils.getErrorStatus(e));
            }

            @Override
            public void onSuccess(String s) {
              try {
                JSONObject jsonObject = new JSONObject(s);
                int status = jsonObject.getInt("status");
                // Any non-zero status is ignored silently: no toast and no list change.
                if (status == 0) {
                  JSONObject data = jsonObject.getJSONObject("data");
                  data.getInt("total");
                  // A missing "result" array yields an empty list, which makes the adapter show
                  // the nodata view.
                  JSONArray result = data.optJSONArray("result");
                  teacherBeans = new ArrayList<>();
                  if (result != null) {
                    for (int i = 0; i < result.length(); i++) {
                      JSONObject teacher = result.getJSONObject(i);
                      teacherBean = new TeacherBean();
                      // The opt getters tolerate missing keys: strings become "", ints 0 and
                      // booleans false.
                      teacherBean.setName(teacher.optString("name"));
                      teacherBean.setCreated_at(teacher.optString("created_at"));
                      teacherBean.setPic_url(teacher.optString("pic_url"));
                      teacherBean.setPhone(teacher.optString("phone"));
                      teacherBean.setOffice(teacher.optString("office"));
                      teacherBean.setOccupation(teacher.optString("occupation"));
                      teacherBean.setOffice_id(teacher.optString("office_id"));
                      teacherBean.setId(teacher.optInt("id"));
                      teacherBean.setInvite(teacher.optBoolean("invite"));
                      teacherBean.setPerson_id(teacher.optString("person_id"));
                      teacherBean.setAddFamily(teacher.optBoolean("add_family"));

                      JSONArray familys = teacher.optJSONArray("familys");
                      List<TeacherFamilyBean> teacherFamilyList = new ArrayList<>();
                      // Each teacher always gets a family list: an empty one when "familys" is
                      // absent or empty.
                      if (familys != null) {
                        if (familys.length() > 0) {
                          for (int j = 0; j < familys.length(); j++) {
                            TeacherFamilyBean teacherFamilyBean = new TeacherFamilyBean();
                            JSONObject jsonFamily = familys.getJSONObject(j);
                            teacherFamilyBean.setId(jsonFamily.optInt("id"));
                            teacherFamilyBean.setName(jsonFamily.optString("name"));
                            teacherFamilyBean.setPic_url(jsonFamily.optString("pic_url"));
                            teacherFamilyBean.setPhone(jsonFamily.optString("phone"));
                            teacherFamilyBean.setOccupation(jsonFamily.optString("occupation"));
                            teacherFamilyBean.setInvite(jsonFamily.optBoolean("invite"));
                            teacherFamilyBean.setPersonId(jsonFamily.optString("person_id"));
                            teacherFamilyBean.setAdd_family(jsonFamily.optBoolean("add_family"));
                            teacherFamilyList.add(teacherFamilyBean);
                          }
                        }
                      }
                      teacherBean.setTeacherFamilyBean(teacherFamilyList);

                      teacherBeans.add(teacherBean);
                    }
                  }
                  getTeacherSuccess(teacherBeans);
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
          }
        );
  }

  private void getTeacherFail(String errorStatus) {
    ToastUtils.show("获取教工信息错误");
  }

  /**
   * Rebuilds the adapter and layout manager each time. The nodata layout appears whenever the list
   * is empty.
   */
  private void getTeacherSuccess(List<TeacherBean> teacherBeans) {
    mSchoolTeacherAdapter = new SchoolTeacherAdapter(R.layout.school_item_search_teacher, teacherBeans);
    rvGrade.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    rvGrade.setAdapter(mSchoolTeacherAdapter);
    View nodata = LayoutInflater.from(this).inflate(R.layout.nodata, null);
    mSchoolTeacherAdapter.setEmptyView(nodata);
  }

  public class SchoolTeacherAdapter extends BaseQuickAdapter<TeacherBean, BaseViewHolder> {

    public SchoolTeacherAdapter(int layoutResId, List<TeacherBean> teacherBeans) {
      super(layoutResId, teacherBeans);
    }

    /**
     * Rows are recycled, so the click listener is set again on every bind. getAdapterPosition is
     * read at click time, so the lookup follows the row's current position.
     */
    @Override
    protected void convert(final BaseViewHolder helper, TeacherBean item) {
      helper.setText(R.id.tv_name, item.getName());
      helper.setText(R.id.tv_grade, item.getOffice());
      helper.itemView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            setTeacher(groupid, teacherBeans.get(helper.getAdapterPosition()).getId(), class_id);
          }
        }
      );
    }
  }

  /**
   * For example, group "g1", teacher 7 and class "12" send PUT /facex/api/v1/school/class/12 with
   * body {"groupid":"g1","teacher_id":7}.
   */
  public void setTeacher(String groupId, int teacherId, String class_id) {
    JSONObject map = new JSONObject();
    try {
      map.put("groupid", groupId);
      map.put("teacher_id", teacherId);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    setTeacherDisposable =
      EasyHttp
        .put("/facex/api/v1/school/class/" + class_id)
        .headers("Authorization", "Bearer " + UserInfo.token)
        .addInterceptor(tokenInterceptor)
        .upJson(map.toString())
        .execute(
          new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
              // Runs for transport or API errors only; a response with a non-zero status goes
              // through onSuccess instead.
              setFail();
            }

            @Override
            public void onSuccess(String s) {
              try {
                JSONObject jsonObject = new JSONObject(s);
                int status = jsonObject.getInt("status");
                // A non-zero status gives no feedback and leaves the screen open so another
                // teacher can be picked.
                if (status == 0) {
                  setSuccess();
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
          }
        );
  }

  /**
   * Closing the activity returns the user to the screen that opened it.
   */
  private void setSuccess() {
    ToastUtils.show("设置班主任成功");
    finish();
  }

  private void setFail() {
    ToastUtils.show("设置班主任失败");
  }
}
