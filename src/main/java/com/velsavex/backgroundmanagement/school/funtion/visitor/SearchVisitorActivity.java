/*
 * Search screen for visitors: a text field plus a two-page ViewPager whose pages are
 * VisitorSchoolFragment instances created with 0 and 1. The field's TextWatcher keeps search_info
 * and the shown page's fragment in step with the typed text. Each page switch pushes search_info
 * to the newly shown fragment and calls beginToSearch on it. The type field tracks the shown page
 * index and picks which fragment receives text updates. Touches outside the focused text field
 * clear focus and hide the keyboard.
 */
package com.velsavex.backgroundmanagement.school.funtion.visitor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

import java.util.ArrayList;
import java.util.List;

public class SearchVisitorActivity extends BaseActivity {

    @BindView(R.id.et_visitor_search_name)
    EditText et_visitor_search_name;
    @BindView(R.id.vp_visitor)
    ViewPager vp_visitor;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.tv_teacher_invite)
    TextView tv_teacher_invite;
    @BindView(R.id.tv_visitor_machine)
    TextView tv_visitor_machine;

    /**
     * A fragment's index in this list equals its pager position and the value of type, which
     * afterTextChanged and onPageSelected rely on when they fetch and cast fragments.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    private FragmentAdapter adapter;
    @BindView(R.id.iv_clear_content)
    ImageView iv_clear_content;
    /**
     * Index of the page currently shown. It is set at startup and in onPageSelected, and
     * onViewClicked compares against it to skip switching to the page already shown.
     */
    private int type;
    /**
     * Last non-empty text from the search field, or null when the field is empty or has been
     * cleared.
     */
    private String search_info;


    @Override
    protected void initView() {

        fragmentList.add(VisitorSchoolFragment.newInstance(0));
        fragmentList.add(VisitorSchoolFragment.newInstance(1));

        adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        vp_visitor.setAdapter(adapter);

        // The tabs take their entries from the pager's adapter, so tapping a tab changes pages and
        // fires onPageSelected just as a swipe does.
        tabLayout.setupWithViewPager(vp_visitor);
        //tablayout 是否均分显示
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        vp_visitor.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Storing the position first means later text changes go to this page's fragment.
                type = position;
                showSoftInputFromWindow(SearchVisitorActivity.this, et_visitor_search_name);
                VisitorSchoolFragment visitorCurrentFragment = (VisitorSchoolFragment) fragmentList.get(position);
                // The newly shown page gets the current text before its search starts, so
                // switching pages reruns the same query there; search_info is null when the field
                // is empty.
                visitorCurrentFragment.setSearch_info(search_info);
                visitorCurrentFragment.beginToSearch();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        type = 0;
        vp_visitor.setCurrentItem(0);
        // At startup only page 0's fragment receives search_info, which is still null because
        // nothing has been typed; this method starts no search.
        VisitorSchoolFragment visitorCurrentFragment = (VisitorSchoolFragment) fragmentList.get(0);
        visitorCurrentFragment.setSearch_info(search_info);
        // The watcher is attached after setup, so its first callback finds fragmentList already
        // filled.
        et_visitor_search_name.addTextChangedListener(textWatcher);
        showSoftInputFromWindow(SearchVisitorActivity.this, et_visitor_search_name);
    }

    private void select(int type) {
        this.type = type;
        unSelectAllBillDetail();
        if (type == 0) {
            tv_teacher_invite.setTextColor(Color.parseColor("#3D73DD"));
        } else if (type == 1) {
            tv_visitor_machine.setTextColor(Color.parseColor("#3D73DD"));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void unSelectAllBillDetail() {
        tv_teacher_invite.setTextColor(Color.parseColor("#222222"));
        tv_visitor_machine.setTextColor(Color.parseColor("#222222"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_visitor;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding looks views up in the window's decor view, so the layout must already be set
        // when this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick({R.id.iv_clear_content, R.id.tv_teacher_invite, R.id.tv_visitor_machine, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_teacher_invite:
                // Tapping the label of the shown page does nothing; otherwise the smooth switch
                // fires onPageSelected, which updates type and reruns the search.
                if (type != 0) {
                    vp_visitor.setCurrentItem(0, true);
                }
                break;
            case R.id.tv_visitor_machine:
                if (type != 1) {
                    vp_visitor.setCurrentItem(1, true);
                }
                break;
            case R.id.iv_clear_content:
                // Setting empty text triggers afterTextChanged, which hides the clear button and
                // passes null to the current fragment; the next line then sets the same null
                // again.
                et_visitor_search_name.setText("");
                search_info = null;
                break;
        }
    }

    /**
     * 文本输入框监听
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            System.out.println("输入文本前" + charSequence.toString());
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            System.out.println("输入文本中" + charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only the fragment of the page now shown receives the text, and it is not told to
            // search here; the other page picks the text up only when it is selected.
            if (editable.length() != 0) {
                //有内容 显示清除按钮
                iv_clear_content.setVisibility(View.VISIBLE);
                search_info = editable.toString();
                VisitorSchoolFragment visitorCurrentFragment = (VisitorSchoolFragment) fragmentList.get(type);
                visitorCurrentFragment.setSearch_info(search_info);
            } else {//没有内容 不显示清楚按钮
                iv_clear_content.setVisibility(View.GONE);
                search_info = null;
                VisitorSchoolFragment visitorCurrentFragment = (VisitorSchoolFragment) fragmentList.get(type);
                visitorCurrentFragment.setSearch_info(null);
            }
        }
    };


    /**
     * Makes the field focusable, moves focus to it and sets the window's soft input mode to always
     * visible, which asks the system to show the keyboard for that window. It runs at startup and
     * on each page change.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Only the start of a touch is checked, so a drag that begins inside the field keeps the
        // keyboard open.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            boolean hideInput = isShouldHideInput(v, event);
            Log.v("hideInputResult", "zzz-->>" + hideInput);
            // hideInput is true only when v is a focused EditText, so v is never null when
            // clearFocus runs.
            if (hideInput) {
                v.clearFocus();
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (v != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(
                            v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        // The event is always passed on, so the touch still reaches the view under it after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 根据输入框输入值的坐标和event的坐标作比较是否隐藏键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // With no focused view, or a focused view that is not an EditText, the result is false and
        // the keyboard stays as it is.
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            Log.v("leftTop[]", "zz--left:" + left + "--top:" + top + "--bottom:" + bottom + "--right:" + right);
            Log.v("event", "zz--getX():" + event.getRawX() + "--getY():" + event.getRawY());
            // The strict comparisons make a touch exactly on an edge count as outside. For
            // example, left 40, top 200, width 600 and height 100 give right 640 and bottom 300; a
            // touch at (300, 250) returns false, and one at (700, 250) returns true.
            return !(event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom);
        }
        return false;
    }
}
