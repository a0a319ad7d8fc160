/*
 * Callback interface passing a URL string; PropertyActivity implements it by downloading an APK.
 */
package com.velsavex.backgroundmanagement.listener;

public interface OnPopCouponsClickListener {
    void upDate(String url);

}
