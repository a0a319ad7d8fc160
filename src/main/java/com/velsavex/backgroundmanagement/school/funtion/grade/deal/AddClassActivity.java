/*
 * Lets the user queue new class names for one grade and submit them together to the school classes
 * endpoint. initData reads the grade id from the intent and fetches the grade's existing classes;
 * the grid adapter is built only when that fetch succeeds, so names queued earlier appear once it
 * arrives. Each typed name is checked against both the queued list and the fetched names. The
 * confirm button posts the queued list with the group id from shared preferences and closes the
 * screen on status 0.
 */
package com.velsavex.backgroundmanagement.school.funtion.grade.deal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.SchoolClassAdapter;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddClassActivity extends BaseActivity {
    @BindView(R.id.et_class)
    EditText etClass;
    private RecyclerView rvClass;
    private SchoolClassAdapter classAdapter;
    /**
     * Names queued locally; the adapter built in initAdapter wraps this same list, so adds and
     * removals here show once setNewData is called.
     */
    private List<String> classList = new ArrayList<>();
    /**
     * Names already on the server for this grade, replaced by each successful getAllClass and read
     * only by the duplicate check.
     */
    private List<String> classListName = new ArrayList<>();
    private MyTokenInterceptor tokenInterceptor = new MyTokenInterceptor();
    private Disposable getClassDisopsable;
    private Disposable addDisposal;
    private LoadingPopupView mLoadingPopup;
    /**
     * id is the grade id from the intent, kept as text and parsed to an int only when posting.
     */
    private String id, className;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.school_activity_deal_class;
    }

    @Override
    protected void initView() {
        rvClass = findViewById(R.id.rv_class);
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the caller passed no "id" extra.
        id = getIntent().getStringExtra("id");
        getAllClass(SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""), id);
    }

    @OnClick({R.id.iv_back, R.id.iv_add, R.id.tv_comfirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                addClassNames();
                break;
            case R.id.tv_comfirm:
                addClass();
                break;
        }
    }

    private void addClassNames() {
        className = etClass.getText().toString();
        // isEmpty rejects only null or zero length, so a name made of spaces passes and is queued.
        if (TextUtils.isEmpty(className)) {
            ToastUtils.show("输入的班级不能为空");
            return;
        }
        // reject names already queued or already existing on the server
        if (classList.contains(className) || classListName.contains(className)) {
            ToastUtils.show("输入的班级名称不能重复");
            return;
        }
        classList.add(className);
        // The adapter stays null until the class fetch succeeds; the name still lands in classList
        // and shows when initAdapter wraps that list.
        if (classAdapter != null) {
            classAdapter.setNewData(classList);
        }
        etClass.getText().clear();
    }

    public void addClass() {
        // The popup is kept in a field so addSuccess or addFail can dismiss it when the reply
        // comes back.
        mLoadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                .asLoading("正在添加班级")
                .show();
        JSONObject object = new JSONObject();
        try {
            // id must be numeric text: Integer.valueOf throws NumberFormatException for null or
            // other text, and the JSONException catch below does not cover that.
            object.put("grade_id", Integer.valueOf(id));
            object.put("groupid", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""));
            JSONArray array = new JSONArray();
            // Copies the queued names in order, e.g. queued A then B gives "names":["A","B"]; with
            // nothing queued an empty array is sent.
            for (int i = 0; i < classList.size(); i++) {
                array.put(i, classList.get(i));
            }
            object.put("names", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sends the same bearer header and token interceptor as the fetch, with the JSON object as
        // the body.
        addDisposal = EasyHttp.post("/facex/api/v1/school/classes")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .upJson(object.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        addFail(StringUtils.getErrorStatus(e));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");
                            // Any other status reports failure; a body that does not parse leaves
                            // the screen open with the loading popup still showing.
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

    /**
     * Finishing the activity discards the queued list, which only existed in memory.
     */
    private void addSuccess() {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        ToastUtils.show("添加成功");
        finish();
    }

    /**
     * Dismisses the popup but keeps the screen and its queued names, so confirm can be pressed
     * again.
     */
    private void addFail(String s) {
        if (mLoadingPopup != null) {
            mLoadingPopup.dismiss();
        }
        ToastUtils.show("添加失败");
    }

    public void initAdapter() {
        // Three columns per row, with rows stacked vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvClass.setLayoutManager(gridLayoutManager);
        classAdapter = new SchoolClassAdapter(R.layout.school_item_class_detail, classList);
        rvClass.setAdapter(classAdapter);
        classAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removes the queued name at the tapped position; because the adapter wraps
                // classList itself, setNewData only refreshes the grid.
                classList.remove(position);
                classAdapter.setNewData(classList);
            }
        });
    }

    /**
     * optInt reads a missing status as 0, so such a reply is taken as success; a missing data
     * array then throws JSONException, caught below with no adapter built.
     */
    public void getAllClass(String groupid, String gradeid) {
        getClassDisopsable = EasyHttp.get("/facex/api/v1/school/classes")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(tokenInterceptor)
                .params("groupid", groupid)
                .params("grade_id", gradeid)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show("获取班级信息失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.optInt("status");
                            if (status == 0) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // A fresh list rather than appending, so a repeated fetch does not
                                // double the names.
                                classListName = new ArrayList<>();
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject json = jsonArray.getJSONObject(i);
                                        classListName.add(json.getString("name"));

                                    }
                                }
                                // Only a status-0 reply builds the grid; on error or any other
                                // status the adapter stays null and queued names are not
                                // displayed.
                                initAdapter();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
}
