/*
 * Holds one room's data for management lists: id, room name, resident limit and current count,
 * shared and total area, plus a selection flag that toggle flips. The area setters round to at
 * most two decimals on the way in.
 */
package com.velsavex.backgroundmanagement.bean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DistrictManagerDataBean {
    /**
     * limit_resident_num : 11
     * already_live_num : 1
     * roomname : 1-201
     * id : 1597143647
     * shared_area :
     * total_area :
     * */
    private boolean selectedOr = false;

    /**
     * The pattern #.## keeps at most two decimals with no grouping, and US symbols make the
     * decimal point a dot so Double.valueOf can parse the text; with a comma separator it would
     * throw NumberFormatException.
     */
    DecimalFormat df=new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
    public double getShared_area() {
        return shared_area;
    }

    public double getTotal_area() {
        return total_area;
    }

    public void setTotal_area(double total_area) {
        // Example: 3.14159 formats to "3.14" and is stored as 3.14; 2.0 formats to "2" and is
        // stored as 2.0.
        this.total_area = Double.valueOf(df.format(total_area));

    }

    public void setShared_area(double shared_area) {
        this.shared_area = Double.valueOf(df.format(shared_area));

    }

    private double shared_area;
    private double total_area;

    /**
     * Nothing here checks already_live_num against limit_resident_num.
     */
    private int limit_resident_num;
    private int already_live_num;

    public int getLimit_resident_num() {
        return limit_resident_num;
    }

    public void setLimit_resident_num(int limit_resident_num) {
        this.limit_resident_num = limit_resident_num;
    }

    public int getAlready_live_num() {
        return already_live_num;
    }

    public void setAlready_live_num(int already_live_num) {
        this.already_live_num = already_live_num;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public boolean isSelectedOr() {
        return selectedOr;
    }

    public void setSelectedOr(boolean selectedOr) {
        this.selectedOr = selectedOr;
    }


    private int id;
    private String roomname;

    /**
     * Flips the selection in place; calling it twice restores the original state.
     */
    public void toggle(){
        selectedOr=!selectedOr;
    }

    @Override
    public String toString() {
        return "DistrictManagerDataBean{" +
                "id=" + id +
                ", roomname='" + roomname + '\'' +
                ", selectedOr=" + selectedOr +
                ", limit_resident_num=" + limit_resident_num +
                ", already_live_num=" + already_live_num +
                ", shared_area=" + shared_area +
                ", total_area=" + total_area +
                '}';
    }
}
