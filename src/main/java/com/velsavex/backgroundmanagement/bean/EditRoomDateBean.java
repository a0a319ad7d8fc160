/*
 * Holds one room's edit row: old and new names, floor, resident limit, id, area and public area,
 * plus error and need_display flags. The area setters round to at most two decimals using the
 * shared df formatter.
 */
package com.velsavex.backgroundmanagement.bean;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class EditRoomDateBean implements Serializable {

    /**
     * new_room_name : 1001
     * old_room_name : 1
     * floor_no : 0
     * limit_resident_num : 0
     * id : 1597192578
     * error:false
     * need_display: false
     * area:
     * public_area:
     * */


    private double area;

    /**
     * df is created by its field initializer during construction, before any setter can run, so
     * its declaration at the bottom does not matter.
     */
    public void setArea(double area) {
        // Example: 12.5 formats to "12.5" and is stored unchanged; 7.456 becomes "7.46" and is
        // stored as 7.46.
        this.area = Double.valueOf(df.format(area));
    }

    public double getArea() {
        return area;
    }

    public void setPublic_area(double public_area) {
        this.public_area = Double.valueOf(df.format(public_area));

    }

    public double getPublic_area() {
        return public_area;
    }

    private double public_area;
    private boolean need_display;
    public boolean isNeed_display() {
        return need_display;
    }

    public void setNeed_display(boolean need_display) {
        this.need_display = need_display;
    }

    /**
     * error and need_display are independent flags, false until set.
     */
    private boolean error;
    private int floor_no;

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLimit_resident_num() {
        return limit_resident_num;
    }

    public void setLimit_resident_num(int limit_resident_num) {
        this.limit_resident_num = limit_resident_num;
    }

    public int getFloor_no() {
        return floor_no;
    }

    public void setFloor_no(int floor_no) {
        this.floor_no = floor_no;
    }

    public String getOld_room_name() {
        return old_room_name;
    }

    public void setOld_room_name(String old_room_name) {
        this.old_room_name = old_room_name;
    }

    public String getNew_room_name() {
        return new_room_name;
    }

    public void setNew_room_name(String new_room_name) {
        this.new_room_name = new_room_name;
    }

    private int id;
    private int limit_resident_num;
    /**
     * Room names are strings here, while EditRoomBean keeps room numbers as Integers.
     */
    private String old_room_name;
    private String new_room_name;
    /**
     * Not transient, so Java serialization writes the formatter along with the data; DecimalFormat
     * is itself Serializable.
     */
    DecimalFormat df=new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
}
