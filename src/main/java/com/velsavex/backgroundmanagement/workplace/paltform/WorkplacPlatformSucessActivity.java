package com.velsavex.backgroundmanagement.workplace.paltform;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.common.login.login.SelectPlatformActivity;
import com.velsavex.backgroundmanagement.util.StringUtils;

/**
 * Shown after a platform was registered (by WorkplacPlatformInfoActivity, and by the common
 * PlatformInfoActivity for the other types). The "Platfromtype" extra names the new platform's
 * type. Confirm goes back to the platform list, which reloads on resume and now holds the new
 * platform; the add-platform screens in between are cleared.
 */
public class WorkplacPlatformSucessActivity extends BaseActivity {

    @BindView(R.id.tv_type)
    TextView tvType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_platformsucess;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        String type = getIntent().getStringExtra("Platfromtype");
        // getGroupType throws on null, so a missing extra shows no type.
        tvType.setText(type == null ? "" : StringUtils.getGroupType(type));
    }

    @OnClick({R.id.iv_back, R.id.tv_comfirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_comfirm:
                Intent intent = new Intent(this, SelectPlatformActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }
}
