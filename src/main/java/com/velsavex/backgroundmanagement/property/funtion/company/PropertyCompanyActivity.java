/*
 * Hosts two tabs in a ViewPager, the company info page first and the audit page second. Header
 * rows jump to either tab and a back button closes the screen. Each time the screen starts, it
 * asks for the first page of applies with audit_status 1 for the stored group and shows the
 * reported total in tv_count, hiding it at zero. Errors and non-zero statuses leave tv_count as it
 * was.
 */
package com.velsavex.backgroundmanagement.property.funtion.company;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.FragmentAdapter;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.interceptor.MyTokenInterceptor;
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

public class PropertyCompanyActivity extends BaseActivity {


    @BindView(R.id.ly_audit)
    LinearLayout lyAudit;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_audit)
    ViewPager vpAudit;

    private PropertyInfoFragment propertyInfoFragment;
    private PropertyAduitFragment propertyAduitFragment;
    private FragmentAdapter mFragmentAdapter;
    private List<Fragment> mFragmentList;
    private TextView tv_count;
    private Disposable getCompanyAuditeDisposale;
    private MyTokenInterceptor mti;
    private Disposable getgetCompanyInfoDisposable;
    public PropertyCompanyActivity(){
        mti = new MyTokenInterceptor();
        mFragmentList = new ArrayList<>();

    }

    @OnClick({R.id.iv_back,R.id.ly_info,R.id.ly_audit})
    public void OnClick(View view){

        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ly_info:
                // Index 0 is propertyInfoFragment and index 1 is propertyAduitFragment, matching
                // the order they are added in initData. The second argument animates the switch.
                vpAudit.setCurrentItem(0,true);

                break;
            case R.id.ly_audit:
                vpAudit.setCurrentItem(1,true);

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.property_activity_company;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The count is fetched on every start, so it is refreshed when the user comes back from a
        // detail screen.
        getCompanyAudite();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tv_count = findViewById(R.id.tv_count);

    }

    @Override
    protected void initData() {
        propertyAduitFragment = new PropertyAduitFragment();
        propertyInfoFragment = new PropertyInfoFragment();

        // List order sets tab order: info is tab 0 and audit is tab 1.
        mFragmentList.add(propertyInfoFragment);
        mFragmentList.add(propertyAduitFragment);

        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),mFragmentList);
        vpAudit.setAdapter(mFragmentAdapter);
        tabLayout.setupWithViewPager(vpAudit);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // A limit of 3 covers both pages, so neither fragment is torn down while the other tab is
        // shown.
        vpAudit.setOffscreenPageLimit(3);
        vpAudit.setCurrentItem(0);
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
    public void getCompanyAudite() {
        getCompanyAuditeDisposale = EasyHttp.get("/facex/api/v1/property/join/applies").
                addInterceptor(mti).headers("Authorization", "Bearer " + UserInfo.token)
                .params("groupid", SpUtil.getString(this.getApplication(),SharepreferenceString.GROUPID, ""))
                .params("pagesize","50")
                .params("pageno","1")
                .params("audit_status","1")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if(jsonObject.getInt("status") == 0){
                                JSONObject data =   jsonObject.getJSONObject("data");
                                // The number shown is data.total as reported, for example 73, and
                                // not a count of rows in results.
                                int  count = data.getInt("total");
                                getComanyAudtiesSuccess(count);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void getComanyAudtiesSuccess(int count) {
        // A zero count hides tv_count, and a nonzero count shows it again.
        if(count != 0){
            tv_count.setText(String.valueOf(count));
            tv_count.setVisibility(View.VISIBLE);
        }else {
            tv_count.setVisibility(View.GONE);
        }

    }
}
