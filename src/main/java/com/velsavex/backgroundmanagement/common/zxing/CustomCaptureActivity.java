package com.velsavex.backgroundmanagement.common.zxing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.zxing.Result;
import com.google.zxing.integration.android.IntentIntegrator;
import com.hjq.toast.ToastUtils;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.statics.UserInfo;

/**
 * Scanner screen with live camera scanning through CaptureManager, plus a gallery pick that is
 * decoded off the main thread. A QR code decoded from a gallery image is stored in
 * UserInfo.serialnum and the screen closes.
 */
public class CustomCaptureActivity extends AppCompatActivity {

    private ImageView iv_photo;
    private DecoratedBarcodeView mBarcodeView;
    private CaptureManager mCaptureManager;
    private Toolbar mToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initWindow();
        setContentView(com.velsavex.backgroundmanagement.R.layout.activity_zxing_layout);
        initToolbar();
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        mBarcodeView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        // CaptureManager needs the barcode view, so it must be created after setContentView.
        mCaptureManager = new CaptureManager(this, mBarcodeView);
        //初始化扫码
        mCaptureManager.initializeFromIntent(getIntent(), savedInstanceState);
        // initializeFromIntent reads scan options from the launching intent and restores saved
        // state; decode() then starts waiting for a camera result.
        mCaptureManager.decode();

        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // onActivityResult does not check the request code, so any OK result that carries
                // data is treated as a picked image.
                startActivityForResult(intent, IntentIntegrator.REQUEST_CODE);
            }
        });
    }

    private void initWindow() {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = localLayoutParams.flags
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar() returns the toolbar only after setSupportActionBar, so these two
        // steps must stay in this order.
        getSupportActionBar().setTitle("二维码扫描");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCaptureManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCaptureManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCaptureManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mCaptureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded so CaptureManager can act on the camera permission answer.
        mCaptureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets each key first; if it consumes the key, the activity's default
        // handling is skipped.
        return mBarcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the scanner running.
        if (Activity.RESULT_OK == resultCode && null != data) {
            Uri uri = data.getData();
            ImageScanningTask task = new ImageScanningTask(uri, new ImageScanningTask.ImageScanningCallback() {

                @Override
                public void onFinishScanning(Result result) {
                    // Both outcomes close the screen; a failed decode only shows a toast first.
                    if (null != result) {
                        UserInfo.serialnum = result.getText();
                        finish();
                    } else {
                        ToastUtils.show("没有扫描到二维码");
                        finish();
                    }
                }
            });
            task.execute();
        }
    }


}
