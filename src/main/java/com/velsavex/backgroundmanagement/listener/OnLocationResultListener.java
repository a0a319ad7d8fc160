/*
 * Callback interface with two methods: one receives a Baidu map search suggestion result, the
 * other a LocationResult.
 */
package com.velsavex.backgroundmanagement.listener;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.velsavex.backgroundmanagement.bean.LocationResult;

public interface OnLocationResultListener {
    void onGetSuggestionResult(SuggestionResult suggestionResult);

    void onLocationResult(LocationResult result);

}
