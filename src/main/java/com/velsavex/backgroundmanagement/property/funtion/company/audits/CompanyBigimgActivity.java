package com.velsavex.backgroundmanagement.property.funtion.company.audits;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;

/**
 * Full-size view of one picture. The "pic" extra is a local path or a URL; the image view carries
 * the transition name "sharedView" that the openers use for the shared-element animation. A tap
 * anywhere closes it with the reverse animation.
 */
public class CompanyBigimgActivity extends BaseActivity {

    @BindView(R.id.iv_bigimg)
    ImageView ivBigimg;

    @Override
    protected int getLayoutId() {
        return R.layout.property_activity_bigimg;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Glide.with(this).load(getIntent().getStringExtra("pic")).into(ivBigimg);
    }

    @OnClick({R.id.iv_bigimg, R.id.ly_bigimg})
    public void OnClick(View view) {
        finishAfterTransition();
    }
}
