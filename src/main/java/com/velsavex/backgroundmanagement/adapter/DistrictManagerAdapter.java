/*
 * Drives a two-level expandable list of floors and their rooms, with checkbox state kept in the
 * bean objects rather than in the views. getGroupView and getChildView draw each row from
 * DistrictManagerBean and its list of DistrictManagerDataBean. The click listeners they attach
 * change the selection flags in those same beans, call notifyDataSetChanged so every row is
 * redrawn from the model, and then report a position to OnItemClickListener. Floor and room
 * selection are kept in step both ways: a floor click copies its new state onto its rooms, and a
 * room click recomputes its floor. selectAll and unSelectAll set every flag at once.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.DistrictManagerBean;
import com.velsavex.backgroundmanagement.bean.DistrictManagerDataBean;

import java.util.List;

public class DistrictManagerAdapter extends BaseExpandableListAdapter {
    private static final String TAG = "DistrictManagerAdapter";
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Backing list shared with the caller; the adapter reads and changes its beans in place and
     * never copies the list.
     */
    private List<DistrictManagerBean> mData;
    /**
     * Has to be set through setItemClickListener before any checkbox is clicked, because both
     * click listeners call it without a null check.
     */
    private OnItemClickListener mItemClickListener;

    public DistrictManagerAdapter(Context context, List<DistrictManagerBean> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = list;

    }

    @Override
    public int getGroupCount() {
        return mData.size() == 0 ? 0 : mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A floor's room count is the size of its DistrictManagerDataBean list, and the expandable
        // list asks for that many child rows.
        return mData.get(groupPosition).getDistrictManagerDataBeans().size();

    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        DistrictManagerDataBean districtManagerDataBean = mData.get(groupPosition).getDistrictManagerDataBeans().get(childPosition);
        return districtManagerDataBean;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so a group's id is its index in mData.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder;
        // View holder pattern: a new row is inflated and its views are looked up once, the holder
        // is stored in the tag, and a recycled convertView reuses it.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_districtmanager, viewGroup, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.gradeNameTv = (TextView) convertView.findViewById(R.id.tv_district);
            groupViewHolder.selectedCb = (CheckBox) convertView.findViewById(R.id.cb_select);
            groupViewHolder.tv_up = (TextView) convertView.findViewById(R.id.tv_up);
            groupViewHolder.iv_down = (ImageView) convertView.findViewById(R.id.iv_downs);
            groupViewHolder.iv_up = (ImageView) convertView.findViewById(R.id.iv_up);
            groupViewHolder.ly_select = (LinearLayout) convertView.findViewById(R.id.ly_select);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // This floor bean supplies both the header text and the checkbox state.
        DistrictManagerBean group = mData.get(groupPosition);

        // A floor with no rooms hides the expand/collapse label and both arrows. Otherwise isExpanded
        // picks "收起" with the up arrow or "展开" with the down arrow.
        if (group.getDistrictManagerDataBeans().size() == 0) {
            groupViewHolder.tv_up.setVisibility(View.GONE);
            groupViewHolder.iv_down.setVisibility(View.GONE);
            groupViewHolder.iv_up.setVisibility(View.GONE);

        } else if (isExpanded) {
            groupViewHolder.tv_up.setText("收起");
            groupViewHolder.iv_down.setVisibility(View.GONE);
            groupViewHolder.iv_up.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.tv_up.setText("展开");
            groupViewHolder.iv_down.setVisibility(View.VISIBLE);
            groupViewHolder.iv_up.setVisibility(View.GONE);
        }
        // Header text is the floor number, then "楼 房间数：", then the room count, so floor 3 with 12
        // rooms reads "3楼 房间数：12".
        groupViewHolder.gradeNameTv.setText(group.getFloor_no() + "楼 房间数：" + group.getRooms_count());
        groupViewHolder.selectedCb.setChecked(group.isSelectedOr());
        // Keeping the checkbox unfocusable stops it taking focus from the list row, which would
        // otherwise keep group clicks from expanding or collapsing the floor.
        groupViewHolder.selectedCb.setFocusable(false);
        // Both the selection area and the checkbox toggle the floor. A new listener is bound on
        // every call because a recycled view may now show a different group position.
        groupViewHolder.ly_select.setOnClickListener(new GroupCheckBoxClickListener(groupPosition));
        groupViewHolder.selectedCb.setOnClickListener(new GroupCheckBoxClickListener(groupPosition));
        return convertView;
    }

    /**
     * Keeps the group position it was created for, so a click toggles the floor that the row
     * showed when it was bound.
     */
    class GroupCheckBoxClickListener implements View.OnClickListener {
        private int mGroupPosition;

        public GroupCheckBoxClickListener(int groupPosition) {
            this.mGroupPosition = groupPosition;
        }

        @Override
        public void onClick(View v) {
            // Flips the floor's flag first, then copies the new value onto each child item, so the
            // rooms end up all checked or all unchecked whatever mix they had before.
            mData.get(mGroupPosition).toggle();
            int size = mData.get(mGroupPosition).getChildCount();
            boolean selectedOr = mData.get(mGroupPosition).isSelectedOr();

            for (int i = 0; i < size; i++) {
                mData.get(mGroupPosition).getChildItem(i).setSelectedOr(selectedOr);
            }
            // Redraws all rows from the beans, then reports the floor's group position.
            notifyDataSetChanged();
            mItemClickListener.onItemClick(mGroupPosition);
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, final ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_roommanager, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.classNameTv = (TextView) convertView.findViewById(R.id.tv_room);
            childViewHolder.tv_limit_count = (TextView) convertView.findViewById(R.id.tv_limit_count);
            childViewHolder.selectedCb = (CheckBox) convertView.findViewById(R.id.cb_room);
            childViewHolder.ly_limit = (LinearLayout) convertView.findViewById(R.id.ly_limit);
            childViewHolder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        DistrictManagerDataBean districtManagerDataBean = mData.get(groupPosition).getDistrictManagerDataBeans().get(childPosition);
        // A limit of -1 shows only the number of residents, in gray. Any other limit shows
        // "residents/limit" and turns red once residents reach or pass it: 4 residents with a
        // limit of 4 give a red "4/4", and 3 give a gray "3/4".
        if (districtManagerDataBean.getLimit_resident_num() == -1) {
            childViewHolder.ly_limit.setVisibility(View.VISIBLE);
            childViewHolder.tv_limit_count.setText(districtManagerDataBean.getAlready_live_num() + "");
            childViewHolder.tv_limit_count.setTextColor(mContext.getResources().getColor(R.color.gray_999999));

        } else {
            childViewHolder.ly_limit.setVisibility(View.VISIBLE);
            if (districtManagerDataBean.getAlready_live_num() >= districtManagerDataBean.getLimit_resident_num()) {
                childViewHolder.tv_limit_count.setText(districtManagerDataBean.getAlready_live_num() + "/" + districtManagerDataBean.getLimit_resident_num());
                childViewHolder.tv_limit_count.setTextColor(mContext.getResources().getColor(R.color.red));

            } else {
                childViewHolder.tv_limit_count.setText(districtManagerDataBean.getAlready_live_num() + "/" + districtManagerDataBean.getLimit_resident_num());
                childViewHolder.tv_limit_count.setTextColor(mContext.getResources().getColor(R.color.gray_999999));

            }

        }
        // An area of zero shows "无"; any other value is shown followed by ㎡.
        if (districtManagerDataBean.getTotal_area() == 0) {
            childViewHolder.tv_area.setText("无");
        } else {
            childViewHolder.tv_area.setText(districtManagerDataBean.getTotal_area() + "㎡");

        }

        childViewHolder.classNameTv.setText(districtManagerDataBean.getRoomname());
        childViewHolder.selectedCb.setChecked(districtManagerDataBean.isSelectedOr());
        childViewHolder.selectedCb.setFocusable(false);
        // Bound again on every call, so a recycled room row reports its current group and child
        // position.
        childViewHolder.selectedCb.setOnClickListener(new ChildCheckBoxClidkListener(groupPosition, childPosition));
        return convertView;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ChildCheckBoxClidkListener implements View.OnClickListener {
        private int mGroupPosition;
        private int mchildPosition;

        public ChildCheckBoxClidkListener(int groupPosition, int childPosition) {
            this.mGroupPosition = groupPosition;
            this.mchildPosition = childPosition;
        }

        @Override
        public void onClick(View v) {
            // Flips this room, then recomputes the floor: it is checked only if every room under
            // it is checked. With rooms A and B where only A is checked, checking B checks the
            // floor, and unchecking either one clears it.
            mData.get(mGroupPosition).getChildItem(mchildPosition).toggle();
            Log.d(TAG, "onClick: mGroupPosition=" + mGroupPosition + "  mchildPosition=" + mchildPosition + " " + mData.get(mGroupPosition).getChildItem(mchildPosition).isSelectedOr());
            boolean selected = true;
            int size = mData.get(mGroupPosition).getChildCount();
            for (int i = 0; i < size; i++) {
                if (!mData.get(mGroupPosition).getChildItem(i).isSelectedOr()) {
                    selected = false;
                }
            }

            mData.get(mGroupPosition).setSelectedOr(selected);
            notifyDataSetChanged();
            // Reports the room's child position, not the group position.
            mItemClickListener.onItemClick(mchildPosition);
        }
    }

    /**
     * Caches the header's views so a recycled row skips findViewById.
     */
    private static class GroupViewHolder {
        TextView gradeNameTv;
        TextView tv_up;
        CheckBox selectedCb;
        ImageView iv_down;
        ImageView iv_up;
        LinearLayout ly_select;
    }

    private static class ChildViewHolder {
        TextView classNameTv;
        TextView tv_limit_count;
        TextView tv_area;
        CheckBox selectedCb;
        LinearLayout ly_limit;
        TextView tv_share_area;

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void selectAll() {
        initCheck(true);
        notifyDataSetChanged();
    }

    public void unSelectAll() {
        initCheck(false);
        notifyDataSetChanged();
    }

    /**
     * Sets every floor and every room in its list to isCheck without redrawing. selectAll and
     * unSelectAll follow it with notifyDataSetChanged, and a direct caller has to do the same to
     * see the change.
     */
    public void initCheck(boolean isCheck) {
        Log.d(TAG, "initCheck: " + isCheck);
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setSelectedOr(isCheck);
            if (mData.get(i).getDistrictManagerDataBeans().size() != 0) {
                for (int j = 0; j < mData.get(i).getDistrictManagerDataBeans().size(); j++) {
                    mData.get(i).getDistrictManagerDataBeans().get(j).setSelectedOr(isCheck);
                }
            }
        }
    }

    public void setItemClickListener(OnItemClickListener clickListener) {

        mItemClickListener = clickListener;

    }
}
