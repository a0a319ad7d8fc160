/*
 * Callback interface with one no-argument method, called when a photo is clicked.
 */
package com.velsavex.backgroundmanagement.listener;

public interface OnPhotoClickListener {
    void onPhotoClick();

}
