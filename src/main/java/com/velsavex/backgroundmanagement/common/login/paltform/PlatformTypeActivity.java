/*
 * Shows a screen of platform-type cards and turns each tap into the launch of an info screen
 * tagged with a platform key. The ButterKnife binding routes clicks on the eight listed views to
 * OnClick, which switches on the view id. Six cards open PlatformInfoActivity, the work card opens
 * WorkplacPlatformInfoActivity, and the back arrow closes this screen. Nothing is loaded or kept
 * as state, so the lifecycle hooks stay empty.
 */
package com.velsavex.backgroundmanagement.common.login.paltform;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.workplace.paltform.WorkplacPlatformInfoActivity;

public class PlatformTypeActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        // The layout must contain every id listed in @OnClick, because the binding requires each
        // one to exist.
        return R.layout.activity_platformtype;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {

    }


    /**
     * The receiving screen gets its choice through the "platform" string extra. The key sent does
     * not always match the card's id name: cv_school sends "edu", while cv_mpedu sends "school".
     */
    @OnClick({R.id.cv_work, R.id.cv_mpedu, R.id.cv_property, R.id.cv_warehouse, R.id.cv_community, R.id.cv_school, R.id.cv_company, R.id.iv_back,})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.cv_community:
                Intent community = new Intent(PlatformTypeActivity.this, PlatformInfoActivity.class);
                community.putExtra("platform", "district");
                startActivity(community);
                break;
            case R.id.cv_school:
                Intent school = new Intent(PlatformTypeActivity.this, PlatformInfoActivity.class);
                school.putExtra("platform", "edu");
                startActivity(school);
                break;
            case R.id.cv_work:
                Intent work = new Intent(PlatformTypeActivity.this, WorkplacPlatformInfoActivity.class);
                work.putExtra("platform", "construct");
                startActivity(work);
                break;
            case R.id.cv_company:
                Intent company = new Intent(PlatformTypeActivity.this, PlatformInfoActivity.class);
                company.putExtra("platform", "enterprise");
                startActivity(company);
                break;
            // The back arrow only finishes this screen and returns no result to the caller.
            case R.id.iv_back:
                finish();
                break;
            case R.id.cv_warehouse:
                Intent warehouse = new Intent(PlatformTypeActivity.this, PlatformInfoActivity.class);
                warehouse.putExtra("platform", "warehouse");
                startActivity(warehouse);
                break;
            case R.id.cv_mpedu:
                Intent mpedu = new Intent(PlatformTypeActivity.this, PlatformInfoActivity.class);
                mpedu.putExtra("platform", "school");
                startActivity(mpedu);
                break;
            case R.id.cv_property:
                Intent property = new Intent(PlatformTypeActivity.this, PlatformInfoActivity.class);
                property.putExtra("platform", "property");
                startActivity(property);
                break;
            default:
                break;
        }
    }


}
