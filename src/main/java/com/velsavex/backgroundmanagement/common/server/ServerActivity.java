/*
 * Shows one of two web pages in a WebView, picked by the integer "type" extra of the launching
 * intent, with a back button that closes the screen.
 */
package com.velsavex.backgroundmanagement.common.server;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;

public class ServerActivity extends BaseActivity {

    @BindView(R.id.velsavex_web)
    WebView velsavexWeb;

    @BindView(R.id.tv_title)
    TextView tv_Title;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_server;
    }

    @Override
    protected void initData() {
        // A missing extra reads as 0, so any value other than 1, including no extra at all, takes
        // the else branch.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            // Only type 1 changes the title; in the else branch the title keeps whatever the
            // layout gives it.
            tv_Title.setText("隐私条款");
            velsavexWeb.loadUrl("https://www.vendor.example/law.html");
        } else {
            velsavexWeb.loadUrl("https://www.vendor.example/clause.html");
        }
    }

    @Override
    protected void initView() {

    }

    @OnClick({
            R.id.btn_back
    })
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }

    }
}
