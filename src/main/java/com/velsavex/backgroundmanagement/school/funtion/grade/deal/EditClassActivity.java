/*
 * Lets the user type class names, add them to a three-column grid and remove them by tapping a
 * child view inside a grid item. classList is the one list behind the grid: addClass and the item
 * child listener both change it, then hand it back to the adapter with setNewData. initAdapter
 * must have run before any add, since addClass uses classAdapter.
 */
package com.velsavex.backgroundmanagement.school.funtion.grade.deal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.adapter.SchoolClassAdapter;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class EditClassActivity extends BaseActivity {

    @BindView(R.id.et_class)
    EditText etClass;
    private RecyclerView rvClass;
    /**
     * Names shown in the grid, in insertion order. addClass keeps empty strings and exact
     * duplicates out of it.
     */
    private List<String> classList = new ArrayList<>();
    private SchoolClassAdapter classAdapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    private String className;

    @Override
    protected int getLayoutId() {
        return R.layout.school_activity_deal_class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler to this activity.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // rvClass has no @BindView, so it is looked up directly here instead.
        rvClass = findViewById(R.id.rv_class);
    }


    @Override
    protected void initData() {
        tvTitle.setText("编辑班级");
        tvComfirm.setText("确定编辑");
        initAdapter();

    }

    @OnClick({R.id.iv_back, R.id.iv_add, R.id.tv_comfirm})
    public void OnClick(View v) {
        // Back closes the screen and add appends the typed name; the handler branches on the
        // clicked view's id.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                addClass();
                break;
        }

    }

    private void addClass() {
        className = etClass.getText().toString();
        // Example: an empty field shows the empty-name toast. Entering "Class 1" twice shows the
        // duplicate toast on the second try and leaves one entry. The match is exact, so "A" and
        // "A " count as different names.
        if (TextUtils.isEmpty(className)) {
            ToastUtils.show("输入的班级不能为空");
        } else {
            if (classList.contains(className)) {
                ToastUtils.show("输入的班级不能重复");
            } else {
                classList.add(className);
                classAdapter.setNewData(classList);
            }
        }

    }

    public void initAdapter() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);//创建布局管理
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);//设置为垂直布局,这也是默认的
        rvClass.setLayoutManager(gridLayoutManager);
        classAdapter = new SchoolClassAdapter(R.layout.school_item_class_detail, classList);
        rvClass.setAdapter(classAdapter);
        classAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes classList directly, which holds because the adapter was built
                // on this same list. The whole list is set again rather than signalling a single
                // removal.
                classList.remove(position);
                classAdapter.setNewData(classList);
            }
        });
    }

}
