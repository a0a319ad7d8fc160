package com.velsavex.backgroundmanagement.common.zxing;

import android.net.Uri;
import android.os.AsyncTask;

import com.google.zxing.Result;

/**
 * Runs scanImage off the main thread and passes the result to the callback on the main thread. The
 * result is null if nothing was decoded.
 */
public class ImageScanningTask extends AsyncTask<Uri,Void, Result> {

    private ImageScanningCallback callback;
    private Uri uri;

    public ImageScanningTask(Uri uri, ImageScanningCallback callback) {
        this.uri = uri;
        this.callback = callback;
    }


    @Override
    protected Result doInBackground(Uri... params) {
        // Uses the uri from the constructor; arguments passed to execute() are ignored.
        return HtscCodeScanningUtil.scanImage(uri);
    }


    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        callback.onFinishScanning(result);
    }


    public static interface ImageScanningCallback {
        void onFinishScanning(Result result);
    }

}
