package com.velsavex.backgroundmanagement.util;

import android.content.Context;

import com.velsavex.backgroundmanagement.listener.OnLocationResultListener;

/**
 * Stand-in for the Baidu location and address-suggestion services (map services are not rebuilt
 * here): it keeps the calls' order but finds no position and no suggestions, so the listener is
 * never called and the address screens keep what the user typed or picked.
 */
public class LocationHelper {
    private Context mContext;
    private OnLocationResultListener mListener;

    public LocationHelper(Context context, OnLocationResultListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** Prepares the services; the stand-in has none to prepare. */
    public void init() {
    }

    /** Asks for one position fix; the stand-in has no position to report. */
    public void startLocation() {
    }

    /** Asks for addresses in city that match keyword; the stand-in knows no addresses. */
    public void setSuggestionSearch(String city, String keyword) {
    }

    /** Releases the services; later results, if any, would be dropped. */
    public void onDestroy() {
        mListener = null;
        mContext = null;
    }
}
