/*
 * Draws month-grid cells with the same layout and colours as DateMonthAdapter, but with the
 * weekday rule reversed. weekdayList names the weekdays flagged in the Weekday, and only dates on
 * those weekdays may be highlighted; every other date is greyed. Cells are reused through a
 * ViewHolder stored in the view's tag, and setSelectedPosition picks the highlighted cell and
 * redraws the grid.
 */
package com.velsavex.backgroundmanagement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.DateEntity;
import com.velsavex.backgroundmanagement.bean.Weekday;

import java.util.ArrayList;
import java.util.List;

public class DateNodataAdapter extends BaseAdapter<DateEntity> {
    /**
     * -1 matches no position, so nothing is highlighted until setSelectedPosition runs.
     */
    private int selectedPosition = -1;
    private String dateString;
    private Weekday weekday;
    private List<String> weekdayList;
    public DateNodataAdapter(Context mContext,Weekday weekday) {
        super(mContext);
        this.weekday=weekday;
        setWeekday();
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }
    @Override
    public void setData(ArrayList<DateEntity> data) {
        super.setData(data);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        DateEntity dateEntity = getData().get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_month_data, null);
            holder.data = (TextView) convertView.findViewById(R.id.data);
            holder.luna = (TextView) convertView.findViewById(R.id.luna);
            holder.bg = convertView.findViewById(R.id.bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty date marks a padding cell, which shows no text over a white background.
        if (TextUtils.isEmpty(dateEntity.date)) {
            holder.data.setText("");
            holder.luna.setText("");
            holder.bg.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_ffffff));
        } else {
            holder.luna.setText(dateEntity.luna);
            holder.data.setText(dateEntity.day);
        }

        // A highlight needs the selected position, a weekday in weekdayList and a non-empty date.
        // Every other cell first resets to white with normal text, clearing any styling a recycled
        // view kept.
        if (selectedPosition == position&&weekdayList.contains(dateEntity.weekName)) {
            if (!TextUtils.isEmpty(dateEntity.date)) {
                holder.bg.setBackgroundResource(R.drawable.select_bg);
                holder.data.setTextColor(ContextCompat.getColor(mContext,R.color.color_666666));
                holder.luna.setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));
            }
        } else {
            holder.bg.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_ffffff));
            holder.data.setTextColor(ContextCompat.getColor(mContext,R.color.black));
            holder.luna.setTextColor(ContextCompat.getColor(mContext,R.color.color_666666));

        }
        // This check runs last, so a date on an unflagged weekday ends grey even when it is the
        // selected position. Example: with only isMon true, a selected Tuesday stays grey and is
        // not highlighted.
        if (!weekdayList.contains(dateEntity.weekName)) {
            holder.bg.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_ffffff));
            holder.data.setTextColor(ContextCompat.getColor(mContext,R.color.gray_d0d0d0));
            holder.luna.setTextColor(ContextCompat.getColor(mContext,R.color.gray3));
        }
        return convertView;
    }

    public class ViewHolder {
        TextView data;
        TextView luna;
        View bg;
    }
    /**
     * Collects the names of the weekdays flagged true at call time. The constructor calls it, and
     * it must run again after the Weekday changes for getView to see the new set.
     */
    public void setWeekday(){
        weekdayList=new ArrayList<>();
        if(weekday.isMon()){
            weekdayList.add("星期一");
        }
        if(weekday.isTue()){
            weekdayList.add("星期二");
        }
        if(weekday.isWed()){
            weekdayList.add("星期三");
        }
        if(weekday.isThur()){
            weekdayList.add("星期四");
        }
        if(weekday.isFri()){
            weekdayList.add("星期五");
        }
        if(weekday.isSat()){
            weekdayList.add("星期六");
        }
        if(weekday.isSun()){
            weekdayList.add("星期日");
        }

    }
}
