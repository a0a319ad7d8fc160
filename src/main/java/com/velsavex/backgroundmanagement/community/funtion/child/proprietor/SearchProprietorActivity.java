/*
 * Drives a search screen with three pages, one SearchProprietorFragment per index 0, 1 and 2,
 * shown in a ViewPager that the TabLayout mirrors. The shared field type holds the current page
 * index and decides which fragment receives the typed text. Typing only hands the text to that
 * fragment; a page change sends the latest text to the newly selected fragment and then calls
 * beginToSearch on it. The tab-row views move the pager, and a touch outside the focused EditText
 * hides the keyboard.
 */
package com.velsavex.backgroundmanagement.community.funtion.child.proprietor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.FragmentAdapter;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;
import com.velsavex.backgroundmanagement.community.funtion.child.property.SearchPropertyActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchProprietorActivity extends BaseActivity {

    private final String TAG = SearchPropertyActivity.class.getSimpleName();

    @BindView(R.id.et_proprietor_search_name)
    EditText etSearchName;
    @BindView(R.id.vp_proprietor)
    ViewPager vp_proprietor;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.tv_user)
    TextView tv_user;
    @BindView(R.id.iv_clear_content)
    ImageView iv_clear_content;

    /**
     * Holds exactly three fragments in page order, so type and pager positions 0 to 2 index
     * straight into this list.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Index of the selected page; onPageSelected, initView and the click handler keep it equal to
     * the pager position.
     */
    private int type;
    private FragmentAdapter adapter;
    /**
     * Last non-empty text from the search box, or null once the box is emptied or cleared.
     */
    private String search_info;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_proprietor;
    }

    @Override
    protected void initView() {
        fragmentList.add(SearchProprietorFragment.newInstance(0));
        fragmentList.add(SearchProprietorFragment.newInstance(1));
        fragmentList.add(SearchProprietorFragment.newInstance(2));
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        vp_proprietor.setAdapter(adapter);
        tabLayout.setupWithViewPager(vp_proprietor);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Swipes and the setCurrentItem calls in onViewClicked both end up here, so hint, keyboard
        // and search refresh happen in one place.
        vp_proprietor.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                type = position;
                // Any index other than 0 or 1 gets the third hint, which matches the third
                // fragment.
                if (type == 0) {
                    etSearchName.setHint("搜索姓名、手机号");
                } else if (type == 1) {
                    etSearchName.setHint("搜索房间号");
                } else {
                    etSearchName.setHint("搜索门禁卡备注信息");
                }
                showSoftInputFromWindow(SearchProprietorActivity.this, etSearchName);
                SearchProprietorFragment searchProprietorFragment = (SearchProprietorFragment) fragmentList.get(position);
                // The stored text is passed even when it is null, so an empty box reaches the new
                // page as no search text.
                searchProprietorFragment.setSearch_info(search_info);
                searchProprietorFragment.beginToSearch();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Sets up page 0 by hand: the hint and the stored text go directly to the first fragment,
        // and beginToSearch is not called here.
        type = 0;
        etSearchName.setHint("搜索姓名、手机号");
        vp_proprietor.setCurrentItem(0);
        SearchProprietorFragment searchProprietorFragment = (SearchProprietorFragment) fragmentList.get(0);
        searchProprietorFragment.setSearch_info(search_info);
        // The watcher is attached after the initial hint and fragment text are in place.
        etSearchName.addTextChangedListener(textWatcher);
        showSoftInputFromWindow(this, etSearchName);
    }

    @Override
    protected void initData() {

    }

    /**
     * 显示软键盘
     *
     * @param et 输入焦点
     */
    public static void showSoftInputFromWindow(Activity activity, EditText et) {
        // Focusability is forced on before requestFocus, because a view that is not focusable
        // ignores the request. The always-visible soft-input mode then applies to the whole
        // window.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            System.out.println("输入文本前" + s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            System.out.println("输入文本中" + s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A non-empty box shows the clear icon and pushes the text to the fragment at index
            // type. No search is started here, only on page selection.
            if (s.length() != 0) {
                iv_clear_content.setVisibility(View.VISIBLE);
                search_info = s.toString();
                SearchProprietorFragment searchProprietorFragment = (SearchProprietorFragment) fragmentList.get(type);
                searchProprietorFragment.setSearch_info(search_info);
            } else {
                // An empty box, whether the user deleted the text or the clear icon was used,
                // resets both the activity field and the current fragment's text to null.
                iv_clear_content.setVisibility(View.GONE);
                search_info = null;
                SearchProprietorFragment searchProprietorFragment = (SearchProprietorFragment) fragmentList.get(type);
                searchProprietorFragment.setSearch_info(null);
            }
        }
    };

    @OnClick({R.id.iv_clear_content, R.id.tv_cancel, R.id.ly_user, R.id.tv_user, R.id.ly_room, R.id.tv_room,
            R.id.ly_card, R.id.tv_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_content:
                // setText("") fires afterTextChanged with an empty value, which also hides the
                // clear icon and nulls the fragment's text.
                etSearchName.setText("");
                search_info = null;
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.ly_user:
            case R.id.tv_user:
                //用户
                if (type != 0) {
                    vp_proprietor.setCurrentItem(0, true);
                }
                break;
            case R.id.ly_room:
            case R.id.tv_room:
                //房间
                if (type != 1) {
                    vp_proprietor.setCurrentItem(1, true);
                }
                break;
            case R.id.ly_card:
            case R.id.tv_card:
                //门禁卡
                if (type != 2) {
                    vp_proprietor.setCurrentItem(2, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    /**
     * 每个Activity的 onCreate()  方法里都要调用  ButterKnife.bind() ，便于管理。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 点击外部关闭键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //获取当前得到焦点的View
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is checked, so each tap is tested once and not on every move.
            View v = getCurrentFocus();
            boolean bool = isShouldHideInput(v, event);
            Log.v("hideInputResult", "zzz-->>" + bool);
            if (bool) {
                // isShouldHideInput returns true only for a non-null EditText, so v is non-null on
                // this path.
                v.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (v != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        // The event is always passed on, so the tap still reaches the view under it after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns false for a null focus or for a focused view that is not an EditText, so the
        // keyboard is left alone then.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            Log.v("leftTop[]", "zz--left:" + left + "--top:" + top + "--bottom:" + bottom + "--right:" + right);
            Log.v("event", "zz--getX():" + event.getRawX() + "--getY():" + event.getRawY());
            // The comparisons are strict, so a tap exactly on an edge counts as outside. Example:
            // an EditText at left 40, top 100, width 600, height 80 spans 40 to 640 by 100 to 180;
            // a tap at (300, 150) returns false, and one at (300, 400) returns true.
            if (event.getRawX() > left && event.getRawX() < right && event.getRawY() > top && event.getRawY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
