/*
 * Lists the company's employees, with search, pull-to-refresh, editing, granting and deletion.
 * CompanyEmployeePresenter loads either the full list (getCompanyInfo, on every onResume and when
 * the search box is cleared) or a filtered one (searchEmployee, while the box has text).
 * getCompanyInfoSuccess copies the result into companyEmployees, which the click handlers index by
 * position. A device record fetched once in onCreate is passed to the grant screen. Deletion goes
 * from a long-press menu through a confirm dialog to the presenter, and its callbacks either
 * update the list or trigger a refresh.
 */
package com.velsavex.backgroundmanagement.company.funtion.employee;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.CompanyEmployeeAdapter;
import com.velsavex.backgroundmanagement.bean.CompanyEmployee;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.community.bean.DeviceBean;
import com.velsavex.backgroundmanagement.company.funtion.employee.deal.AddCompanyEmployeeActivity;
import com.velsavex.backgroundmanagement.company.funtion.employee.deal.EditCompanyEmployeeActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.JsonUtils;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyEmployeeActivity extends BaseMVPActivity<CompanyEmployeePresenter> implements CompanyEmployeeContract.View, OnRefreshListener {
    private static final String TAG = "CompanyEmployeeActivity";
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.layout_default)
    LinearLayout layoutDefault;
    private RecyclerView svEmployee;
    /**
     * Backing list for the click handlers. Positions reported by the adapter index into it, so it
     * must hold the same items, in the same order, as the rows on screen.
     */
    private List<CompanyEmployee> companyEmployees = new ArrayList<>();
    private CompanyEmployeeAdapter companyEmployeeAdapter;
    private SmartRefreshLayout refresh;
    private String email;
    /**
     * An empty string means no search is active. onRefresh uses it to choose between a search and
     * a full load.
     */
    private String searchInfo = "";
    private LoadingPopupView mLoadingPopup;
    /**
     * Null until getDevice succeeds with a nonzero total. Until then, the grant screen receives
     * null under "device".
     */
    private DeviceBean deviceBean;
    private MyTokenInterceptor mti=new MyTokenInterceptor();
    private Disposable mGetDepartmentDisposable;
    /**
     * Set when a deletion is confirmed and read by deleteCompanySuccess to find the row to remove.
     */
    private CompanyEmployee deletingEmployee;

    @Override
    protected int getLayoutId() {
        return R.layout.company_activity_employee;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The device request starts once per creation, not on every resume.
        getDevice(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The email is reread on every resume and used by all presenter calls, so the list reloads
        // whenever the screen comes back to the front, for example after adding or editing an
        // employee.
        email = SpUtil.getString(getApplication(), SharepreferenceString.EMAIL, "");
        mPresenter.getCompanyInfo(email);
    }

    @OnClick({R.id.iv_back, R.id.tv_add})
    public void OnClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_add) {
            Intent intent = new Intent(CompanyEmployeeActivity.this, AddCompanyEmployeeActivity.class);
            startActivity(intent);
        } else if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void getCompanyInfoSuccess(List<CompanyEmployee> companyEmployeeList, int total) {
        // Ends the pull-to-refresh animation whether the load came from a refresh, a resume or a
        // search.
        refresh.finishRefresh();
        companyEmployees.clear();
        companyEmployees.addAll(companyEmployeeList);
        // companyEmployees receives the same items the adapter shows, so later click positions
        // match the rows.
        companyEmployeeAdapter.setNewData(companyEmployeeList);
    }

    private void initAdapter() {
        // The adapter starts on companyEmployees, which is empty until the first load arrives.
        companyEmployeeAdapter = new CompanyEmployeeAdapter(R.layout.item_companyemployee, companyEmployees);
        svEmployee.setAdapter(companyEmployeeAdapter);
        // A child-view click on a row opens the edit screen, passing that employee as Serializable
        // under "companyEmployee".
        companyEmployeeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CompanyEmployeeActivity.this, EditCompanyEmployeeActivity.class);
                intent.putExtra("companyEmployee",  (Serializable) companyEmployees.get(position));
                startActivity(intent);
            }
        });
        companyEmployeeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press attaches a two-entry menu to the pressed view, without a shadow
                // background.
                XPopup.Builder builder = new XPopup.Builder(CompanyEmployeeActivity.this)
                        .atView(view)
                        .hasShadowBg(false);
                String[] list = new String[]{"授权","删除"};
                int[] icons;
                icons = new int[]{};
                builder.asAttachList(list, icons, new OnSelectListener() {
                    @Override
                    public void onSelect(int pos, String text) {
                        // Entries are matched by their displayed text, so these labels must stay
                        // equal to the ones in the array above.
                        if(text.equals("授权")){
                            Intent intent = new Intent(CompanyEmployeeActivity.this, CompanyGrantActivity.class);
                            intent.putExtra("device", deviceBean);
                            intent.putExtra("employee", (Serializable) companyEmployees.get(position));
                            // Forwards the receive_visitor flag this screen was started with, or
                            // false if it was absent.
                            intent.putExtra("receive_visitor", getIntent().getBooleanExtra("receive_visitor", false));
                            startActivity(intent);
                        }else if(text.equals("删除")){
                            dialogShow(position);
                        }
                    }
                }).show();
                // Returning true consumes the long press.
                return true;
            }
        });
        // Layout the adapter shows in place of rows when the list is empty.
        View view = LayoutInflater.from(this).inflate(R.layout.nodata, null);
        companyEmployeeAdapter.setEmptyView(view);
    }

    @Override
    public void getError(String errorCode) {
        // finishRefresh(false) ends the refresh animation as unsuccessful.
        refresh.finishRefresh(false);
        // The error code must be numeric. StringUtils maps it to a message resource for the toast.
        ToastUtils.show(StringUtils.getErrorString(Integer.valueOf(errorCode)));
    }

    @Override
    public void deleteCompanySuccess(int pos) {
        // mLoadingPopup was created when the deletion was confirmed in dialogShow.
        mLoadingPopup.dismiss();
        ToastUtils.show("删除成功");
        // The row is found by the personid confirmed for deletion, since the list may have been
        // reloaded after the dialog opened. Resetting the adapter keeps both lists aligned.
        for (int i = 0; i < companyEmployees.size(); i++) {
            if (companyEmployees.get(i).getPersonid().equals(deletingEmployee.getPersonid())) {
                companyEmployees.remove(i);
                break;
            }
        }
        companyEmployeeAdapter.setNewData(companyEmployees);

    }

    @Override
    public void deleteCompanyFail(String errorCode) {
        mLoadingPopup.dismiss();
        ToastUtils.show("删除失败：" + getResources().getString(StringUtils.getErrorString(Integer.valueOf(errorCode))));
        // After a failed delete, the list is reloaded through onRefresh so it matches the server
        // again.
        refresh.autoRefresh();
    }

    @Override
    protected void initView() {
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        svEmployee = (RecyclerView) findViewById(R.id.rv_employee);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change sends a request: a search for the whole text while it is
                // non-empty, otherwise a full reload. The default layout is hidden during a search
                // and shown again when the box is cleared.
                if (s.length() != 0) {
                    searchInfo = String.valueOf(s);
                    layoutDefault.setVisibility(View.GONE);
                    mPresenter.searchEmployee(email, searchInfo);
                } else {
                    searchInfo = "";
                    mPresenter.getCompanyInfo(email);
                    layoutDefault.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        svEmployee.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.rv_divider));
        svEmployee.addItemDecoration(dividerItemDecoration);
        initAdapter();
        // Pull-to-refresh calls onRefresh on this activity.
        refresh.setOnRefreshListener(this);
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Ignores the argument and creates the presenter here.
        mPresenter = new CompanyEmployeePresenter();
    }

    /*
     * 获取设备信息
     *
     * */
    public void getDevice(final Context context) {
        // Fetches the company's device configuration, authorized with the stored token, and keeps
        // the Disposable of the request.
        mGetDepartmentDisposable = EasyHttp.get("/facex/api/v1/copconfig/device/")
                .headers("Authorization", "Bearer " + SpUtil.getString(this, "token", ""))
                .addInterceptor(mti)
                .params("email", SpUtil.getString(context, "email", ""))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A network error only shows a toast, and deviceBean keeps its previous
                        // value.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String t) {
                        // Only a response with a nonzero total is parsed into deviceBean. A zero
                        // total or malformed JSON leaves it unchanged.
                        try {
                            JSONObject jsonObject = new JSONObject(t);
                            int total = jsonObject.getInt("total");
                            if (total != 0) {
                                deviceBean=JsonUtils.fromJson(t, DeviceBean.class);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void dialogShow(int pos) {
        // The employee is read once, when the dialog opens.
        final CompanyEmployee employee = companyEmployees.get(pos);
        final AlertDialog.Builder builder = new AlertDialog.Builder(CompanyEmployeeActivity.this);
        final View dialog = View.inflate(CompanyEmployeeActivity.this, R.layout.dialog_delete, null);
        TextView cancel, confirm;
        cancel = dialog.findViewById(R.id.btn_cancel);
        confirm = dialog.findViewById(R.id.btn_confirm);
        builder.setView(dialog);
        final AlertDialog alertDialog = builder.show();
        // A transparent window background, so only the dialog_delete layout's own background
        // shows.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        cancel.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        confirm.setOnClickListener(v -> {
            alertDialog.dismiss();
            mLoadingPopup  = new XPopup.Builder(CompanyEmployeeActivity.this)
                    .asLoading("正在删除");
            mLoadingPopup.show();
            // The employee was read when the dialog opened, so a reload since then does not
            // change who is deleted.
            deletingEmployee = employee;
            // The position is sent along with the person id, but deleteCompanySuccess finds the
            // row by personid.
            mPresenter.deleteCompany(email, employee.getPersonid(), pos);
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // An active search is repeated. Otherwise the list is emptied first, so the old rows
        // disappear until the full list arrives.
        if (!searchInfo.equals("")) {
            mPresenter.searchEmployee(email, searchInfo);
        } else {
            if (companyEmployees.size() != 0) {
                companyEmployees.clear();
                companyEmployeeAdapter.setNewData(companyEmployees);
            }
            mPresenter.getCompanyInfo(email);
        }
    }

}
