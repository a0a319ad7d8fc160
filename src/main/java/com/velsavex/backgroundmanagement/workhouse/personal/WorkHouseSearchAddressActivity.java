/*
 * Lets the user type a place name and pick one of the suggested addresses, which is then returned
 * to the caller. initData reads the city from the launching intent, creates a LocationHelper with
 * this activity passed as both arguments, and issues a first query. Each text edit sends another
 * query through setSuggestionSearch. Results delivered to onGetSuggestionResult refill addressList
 * and rebuild the list. Tapping an item child returns that key under "address" and finishes the
 * activity. A touch outside a focused EditText hides the soft keyboard.
 */
package com.velsavex.backgroundmanagement.workhouse.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.SearchAddressAdapter;
import com.velsavex.backgroundmanagement.bean.LocationResult;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.listener.OnLocationResultListener;
import com.velsavex.backgroundmanagement.util.LocationHelper;

import java.util.ArrayList;
import java.util.List;

public class WorkHouseSearchAddressActivity extends BaseActivity implements OnLocationResultListener {
    private static String TAG = "CommunitySearchAddressActivity";
    @BindView(R.id.et_search_name)
    EditText etSearchName;
    @BindView(R.id.rv_district)
    RecyclerView rvDistrict;
    /**
     * Holds the suggestion keys on screen. The adapter is built on this same list instance, so a
     * click position indexes straight into it.
     */
    private List<String> addressList = new ArrayList<>();
    private LocationHelper locationHelper;
    /**
     * City from the launching intent's "city" extra; getStringExtra gives null if the caller left
     * it out.
     */
    private String city;

    private SearchAddressAdapter searchAddressAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Every edit sends a fresh query for the whole current text, scoped to the city. This
        // relies on locationHelper having been assigned in initData before the first edit.
        etSearchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(TAG, "afterTextChanged: " + s.toString());
                locationHelper.setSuggestionSearch(city, s.toString());
            }
        });

    }

    @Override
    protected void initData() {
        city = getIntent().getStringExtra("city");
        locationHelper = new LocationHelper(this, this);
        locationHelper.init();
        // Sends an initial query with an empty keyword before the user has typed anything.
        locationHelper.setSuggestionSearch(city, "");
    }

    @Override
    public void onLocationResult(LocationResult result) {
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {

        if (addressList.size() != 0) {
            addressList.clear();
        }

        for (int i = 0; i < suggestionResult.getAllSuggestions().size(); i++) {
            addressList.add(suggestionResult.getAllSuggestions().get(i).getKey());
        }

        initAdapter();
    }

    /**
     * Runs after every suggestion result, so each call swaps in a new layout manager, a new
     * adapter and a new click listener.
     */
    private void initAdapter() {
        rvDistrict.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        searchAddressAdapter = new SearchAddressAdapter(R.layout.item_address, addressList);
        rvDistrict.setAdapter(searchAddressAdapter);

        searchAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stops the helper before the activity finishes. Putting the chosen text into the
                // search box also fires afterTextChanged one more time.
                locationHelper.onDestroy();
                etSearchName.setText(addressList.get(position));
                Intent intent = new Intent();
                // The caller reads the chosen key from the "address" extra with result code 111.
                intent.putExtra("address", addressList.get(position));
                setResult(111, intent);
                finish();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            boolean ret = isShouldHideInput(v, ev);
            Log.v("hideInputResult", "zzz-->>" + ret);
            if (ret) {
                v.clearFocus();
                InputMethodManager imm = (InputMethodManager) getApplication()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (v != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // True when the focused view is an EditText and the touch falls outside its bounds
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // The view's top-left window position is compared with the event's raw coordinates.
            // For example, a 600×120 field at left 40 and top 200 spans x 40–640 and y 200–320. A
            // tap at (100, 250) keeps the keyboard and a tap at (100, 400) hides it. The
            // comparisons are strict, so a tap exactly on an edge counts as outside.
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            Log.v("leftTop[]", "zz--left:" + left + "--top:" + top + "--bottom:" + bottom + "--right:" + right);
            Log.v("event", "zz--getX():" + event.getRawX() + "--getY():" + event.getRawY());
            if (event.getRawX() > left && event.getRawX() < right && event.getRawY() > top
                    && event.getRawY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_searchaddress;
    }

}
