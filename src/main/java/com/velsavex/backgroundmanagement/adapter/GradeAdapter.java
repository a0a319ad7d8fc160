/*
 * Drives a two-level checklist in an ExpandableListView where each GradeBean is a group and its
 * class list supplies the children. The constructor seeds checked states from a list of ids.
 * getGroupView and getChildView copy each bean's selectedOr onto a CheckBox. Per-row click
 * listeners change the beans and call notifyDataSetChanged, so every visible row is redrawn from
 * them. Group and child state are kept in step: checking a grade sets all its classes, and
 * checking a class recomputes the grade as all-children-selected.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.ClassBean;
import com.velsavex.backgroundmanagement.bean.GradeBean;

import java.util.List;

public class GradeAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<GradeBean> mData;
    private LayoutInflater mInflater;
    private List<String>device;
    /**
     * Counter used only by the constructor to tally how many classes of the current grade matched;
     * it is reset to zero before each grade.
     */
    private int count=0;

    /**
     * Only ever sets flags to true, so beans that arrive already selected stay selected; the list
     * is changed in place and kept as the adapter's backing data.
     */
    public GradeAdapter(Context context, List<GradeBean> data, List<Integer> selectedId) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        for (int i = 0; i < mData.size(); i++) {
            // A grade with no classes is matched on its own id, since it has no children to derive
            // its state from.
            if (mData.get(i).getClasses().size()==0){
                if (selectedId.contains(mData.get(i).getId())){
                    mData.get(i).setSelectedOr(true);
                }
            }else {
                count=0;
                for (int j = 0; j < mData.get(i).getClasses().size(); j++) {
                    if (selectedId.contains(mData.get(i).getClasses().get(j).getId())) {
                        mData.get(i).getClasses().get(j).setSelectedOr(true);
                        count++;
                    }
                }
                // The grade is checked only when every class matched: with 3 classes of which 2
                // ids are in selectedId, count ends at 2 and the grade stays unchecked.
                if (count==mData.get(i).getClasses().size()){
                    mData.get(i).setSelectedOr(true);
                }
            }

        }
    }


    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mData.get(groupPosition).getClasses().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mData.get(groupPosition).getClasses().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // Row views are inflated and cached in a GroupViewHolder tag only when no recycled
        // convertView is passed in; otherwise the cached holder is reused.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.school_item_check_grade, parent, false);
            holder = new GroupViewHolder();
            holder.gradeNameTv = (TextView) convertView.findViewById(R.id.tv_grade);
            holder.selectedCb = (CheckBox) convertView.findViewById(R.id.cb_grade);
            holder.iv_dowm= (ImageView) convertView.findViewById(R.id.iv_dowm);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        GradeBean item = mData.get(groupPosition);

        // The iv_dowm arrow is hidden for grades without classes, since such a group has nothing
        // to expand.
        if (item.getClasses().size() == 0) {
            holder.iv_dowm.setVisibility(View.GONE);
        } else {
            holder.iv_dowm.setVisibility(View.VISIBLE);
        }
        holder.gradeNameTv.setText(item.getName());
        holder.selectedCb.setChecked(item.isSelectedOr());
        // Keeping the CheckBox unfocusable lets the row itself still take the click that expands
        // or collapses the group, while the box reacts through its own listener.
        holder.selectedCb.setFocusable(false);
        // A fresh listener is set on every bind because a recycled CheckBox may have belonged to
        // another group; it captures the position being bound now.
        holder.selectedCb.setOnClickListener(new GroupCheckBoxClickListener(groupPosition));
        return convertView;
    }


    //定义 ChildView 控件
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.school_item_check_class, parent, false);
            holder = new ChildViewHolder();
            holder.classNameTv = (TextView) convertView.findViewById(R.id.tv_class);
            holder.selectedCb = (CheckBox) convertView.findViewById(R.id.cb_class);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        ClassBean item = mData.get(groupPosition).getClasses().get(childPosition);
        holder.classNameTv.setText(item.getName());
        holder.selectedCb.setChecked(item.isSelectedOr());
        holder.selectedCb.setFocusable(false);
        holder.selectedCb.setOnClickListener(new ChildCheckBoxClidkListener(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * 监听父类条目的CheckBox事件
     */
    class GroupCheckBoxClickListener implements View.OnClickListener {
        private int mGroupPosition;

        public GroupCheckBoxClickListener(int groupPosition) {
            this.mGroupPosition = groupPosition;
        }

        @Override
        public void onClick(View v) {
            // After toggle() changes the grade's selectedOr, the new value is copied to every
            // child, so checking a grade checks all its classes and unchecking clears them.
            mData.get(mGroupPosition).toggle();
            int childrenCount = mData.get(mGroupPosition).getChildCount();
            boolean groupIsSelected = mData.get(mGroupPosition).isSelectedOr();
            for (int i = 0; i < childrenCount; i++) {
                mData.get(mGroupPosition).getChildItem(i).setSelectedOr(groupIsSelected);

            }
            // Redraws all rows so the child CheckBoxes, which were not touched directly, show the
            // updated beans.
            notifyDataSetChanged();
        }

    }

    /**
     * 监听子类条目的CheckBox事件
     */
    class ChildCheckBoxClidkListener implements View.OnClickListener {
        private int mGroupPosition;
        private int mchildPosition;

        public ChildCheckBoxClidkListener(int groupPosition, int childPosition) {
            this.mGroupPosition = groupPosition;
            this.mchildPosition = childPosition;
        }

        @Override
        public void onClick(View v) {
//          点击每个子Childbox时 先改变 当前子条目的选择状态,在通知 改父组的状态.
            mData.get(mGroupPosition).getChildItem(mchildPosition).toggle();
            // Recomputes the grade from scratch: it is selected only when no child is unselected,
            // so unchecking one class unchecks the grade and checking the last unchecked one
            // checks it; with zero children the flag stays true.
            int childCount = mData.get(mGroupPosition).getChildCount();
            boolean allChildSelected = true;
            for (int i = 0; i < childCount; i++) {
                if (!mData.get(mGroupPosition).getChildItem(i).isSelectedOr()) {
                    allChildSelected = false;
                }
            }
            mData.get(mGroupPosition).setSelectedOr(allChildSelected);
            notifyDataSetChanged();
        }

    }


    /**
     * 组ViewHolder
     */
    private static class GroupViewHolder {
        TextView gradeNameTv;
        CheckBox selectedCb;
        ImageView iv_dowm;
    }

    /**
     * Child ViewHolder
     */
    private static class ChildViewHolder {
        TextView classNameTv;
        CheckBox selectedCb;
    }

    public void selectAll() {
        initCheck(true);
        notifyDataSetChanged();
    }

    public void unSelectAll() {
        initCheck(false);
        this.notifyDataSetChanged();
    }

    /**
     * Sets one value on every grade and every class, which keeps the grade-equals-all-children
     * rule; it does not redraw, so callers other than selectAll and unSelectAll must call
     * notifyDataSetChanged themselves.
     */
    public void initCheck(boolean selected) {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setSelectedOr(selected);
            if (mData.get(i).getClasses().size()!=0){
                for (int j = 0; j < mData.get(i).getClasses().size(); j++) {
                    mData.get(i).getClasses().get(j).setSelectedOr(selected);
                }
            }

        }

    }


}
