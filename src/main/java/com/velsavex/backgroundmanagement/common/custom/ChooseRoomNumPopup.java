/*
 * Presents a bottom sheet of DistrictManagerDataBean rooms to choose from and greys out rooms that
 * have reached their resident limit. onCreate finds the list and the cancel text, then initView
 * installs the divider, builds the adapter over the caller's list and makes cancel dismiss. A
 * selection arrives through a child click on each row's ly_roomnum layout and is forwarded to the
 * listener before the popup dismisses. Every dismissal calls the listener's onDismiss.
 */
package com.velsavex.backgroundmanagement.common.custom;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.DistrictManagerDataBean;
import com.velsavex.backgroundmanagement.community.utils.DensityUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class ChooseRoomNumPopup extends BottomPopupView {

    private RecyclerView rv_department;
    private TextView tv_cancel;
    private StringAdapter stringAdapter;
    private OnItemClickListener mOnItemClickListener;
    Context mContext;
    private List<DistrictManagerDataBean> data;
    private String roomname;

    /**
     * roomname is the room currently assigned and is exempt from the full check. It must not be
     * null because convert calls equals on it.
     */
    public ChooseRoomNumPopup(@NonNull Context context, List<DistrictManagerDataBean> roomNumBeans,String roomname, OnItemClickListener onItemClickListener) {
        super(context);
        mContext = context;
        data = roomNumBeans;
        mOnItemClickListener = onItemClickListener;
        this.roomname = roomname;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rv_department = findViewById(R.id.rv_department);
        tv_cancel = findViewById(R.id.tv_cancel);
        initView();
    }

    private void initView(){
        rv_department.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.rv_divider));
        rv_department.addItemDecoration(divider);
        initAdapter();
        rv_department.setAdapter(stringAdapter);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initAdapter(){
        stringAdapter = new StringAdapter(R.layout.community_department_choose_item,data);
        // Listens for child clicks instead of whole-row clicks, which matches the
        // addOnClickListener registration on ly_roomnum in convert.
        stringAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // The listener gets onItemClick first, then onDismiss through dismiss.
                mOnItemClickListener.onItemClick(adapter,view,i);
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.community_department_choose;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {

    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet height at 661 in DensityUtils.COMPLEX_UNIT_MM, truncated to int.
        return (int) (DensityUtils.applyDimension(DensityUtils.COMPLEX_UNIT_MM, 661, getContext()));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the base dismissal, so cancel and selection both reach onDismiss.
        mOnItemClickListener.onDismiss();
    }

    public interface OnItemClickListener {
        void onDismiss();

        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public class StringAdapter extends BaseQuickAdapter<DistrictManagerDataBean,BaseViewHolder> {

        public StringAdapter(int layoutResId, @Nullable List<DistrictManagerDataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DistrictManagerDataBean item) {
            // full rooms (limit -1 means unlimited) are disabled unless it is the current room
            if (item.getAlready_live_num()>=item.getLimit_resident_num()&&item.getLimit_resident_num()!=-1
            &&!roomname.equals(item.getRoomname())){
                // A disabled ly_roomnum does not perform its click, so a full room never reaches
                // the child-click handler. For example, with limit 4 and 4 already living there, a
                // room other than roomname is disabled, greyed and labelled with full-width spaces
                // plus "（人数已满）". With limit -1, the row stays enabled at any count, and the
                // current room stays enabled even when it is full.
                helper.setEnabled(R.id.ly_roomnum,false);
                helper.setTextColor(R.id.tv_department,mContext.getResources().getColor(R.color.gray_999999));
                helper.setText(R.id.tv_department,"　　　　　　"+item.getRoomname()+"（人数已满）");
            }else {
                helper.setEnabled(R.id.ly_roomnum,true);
                helper.setTextColor(R.id.tv_department,mContext.getResources().getColor(R.color.gray_484848));
                helper.setText(R.id.tv_department,item.getRoomname());
            }
            // Registered on every bind, whether the row is enabled or not, so recycled rows always
            // carry the child-click wiring.
            helper.addOnClickListener(R.id.ly_roomnum);
        }
    }
}
