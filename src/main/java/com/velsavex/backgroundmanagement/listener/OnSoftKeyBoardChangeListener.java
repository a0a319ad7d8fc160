/*
 * Callback interface with two no-argument methods, called when the soft keyboard hides or shows.
 */
package com.velsavex.backgroundmanagement.listener;

public interface OnSoftKeyBoardChangeListener {
    void keyBoardHide();

    void keyBoardShow();

}
