/*
 * Shows a two-page pager of visitor screens under a tab strip, and puts the count of visitors
 * waiting for audit into a badge. initData starts that count request and then builds the pager.
 * The visitor fragment sits at index 0 and the register fragment at index 1, and the click handler
 * relies on that order for its two selector views. The count reply goes through getAudit's
 * callback into updatePropertyVisitor, which either writes the number or hides the badge. The back
 * and QR views finish this screen or open the QR screen.
 */
package com.velsavex.backgroundmanagement.property.funtion.visitor.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.FragmentAdapter;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
import com.velsavex.backgroundmanagement.property.funtion.visitor.register.qr.PropertyQrActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.statics.UserInfo;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyRegisterActivity extends BaseActivity {

    /**
     * Serves the pages in mFragmentList's order, which also sets the tab order.
     */
    private FragmentAdapter mFragmentAdapter;

    private List<Fragment> mFragmentList = new ArrayList<>();

    private PropertyVisitorFragment propertyVisitorFragment;
    private PropertyRegisterFragment propertyRegisterFragment;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_audit)
    ViewPager vpAudit;

    /**
     * Found by hand in initView rather than bound, and only updatePropertyVisitor changes it.
     */
    private TextView tv_count;

    private Disposable getAuditDisposable;

    private MyTokenInterceptor mti = new MyTokenInterceptor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(PropertyRegisterActivity.this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.property_activity_register;
    }

    @Override
    protected void initView() {
        tv_count = findViewById(R.id.tv_count);
    }

    @Override
    protected void initData() {
        // The count request starts before the pages exist, and its reply touches only tv_count, so
        // it does not depend on the pager being set up.
        getAudit();

        propertyRegisterFragment = new PropertyRegisterFragment();
        propertyVisitorFragment = new PropertyVisitorFragment();

        // This index order is what OnClick relies on: setCurrentItem(0) selects the visitor page
        // and setCurrentItem(1) the register page.
        mFragmentList.add(propertyVisitorFragment);
        mFragmentList.add(propertyRegisterFragment);

        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);

        vpAudit.setAdapter(mFragmentAdapter);
        // setupWithViewPager builds one tab per adapter page, so the tabs follow mFragmentList's
        // order.
        tabLayout.setupWithViewPager(vpAudit);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // The limit of 3 is above the page count of 2, so neither fragment is torn down while the
        // other is shown.
        vpAudit.setOffscreenPageLimit(3);
        vpAudit.setCurrentItem(0);
        // All three callbacks are empty, so a page change does no extra work here.
        vpAudit.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.ly_visitor, R.id.ly_register, R.id.iv_qr})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_qr:
               startActivity(new Intent(this, PropertyQrActivity.class));
                break;
            case R.id.ly_visitor:
                vpAudit.setCurrentItem(0, true);
                break;
            case R.id.ly_register:
                vpAudit.setCurrentItem(1, true);
                break;
            default:
                break;

        }
    }

    public void getAudit() {
        // Asks for page 1 of up to 50 visitors with audit_status "0" in the stored property group
        // id, or an empty string if none is saved. Only data.total is used, so the badge shows the
        // server's full count, not the size of the page.
        getAuditDisposable = EasyHttp.get("/facex/api/v1/property/visitor/all")
                .headers("Authorization", "Bearer " + UserInfo.token)
                .addInterceptor(mti)
                .params("group_id", "")
                .params("name", "")
                .params("audit_status", "0")
                .params("name_or_phone", "")
                .params("pageno", "1")
                .params("pagesize", "50")
                .params("property_group_id", SpUtil.getString(getApplication(), SharepreferenceString.GROUPID, ""))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure only a toast shows, and tv_count is left unchanged.
                        ToastUtils.show("获取访客信息失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            // A non-zero status leaves the badge untouched, and a malformed reply
                            // is only printed by the catch below.
                            if (jsonObject.getInt("status") == 0) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                int total = object.getInt("total");
                                updatePropertyVisitor(total);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void updatePropertyVisitor(int total) {
        // A total of 0 hides the badge with GONE, and any other value, e.g. 7, becomes the text
        // "7".
        if (total != 0) {
            tv_count.setText(String.valueOf(total));
        } else {
            tv_count.setVisibility(View.GONE);
        }
    }

}
