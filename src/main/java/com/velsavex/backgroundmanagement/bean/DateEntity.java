/*
 * Describes one calendar day with public fields: a long time value, week name and number, date and
 * day text, a today flag and luna; toString prints them all.
 */
package com.velsavex.backgroundmanagement.bean;

public class DateEntity {

    public long million;
    public String weekName;
    public int weekNum;
    public String date;
    public boolean isToday;
    public String day;
    public String luna;

    @Override
    public String toString() {
        return "DateEntity{" +
                "million=" + million +
                ", weekName='" + weekName + '\'' +
                ", weekNum=" + weekNum +
                ", date='" + date + '\'' +
                ", isToday=" + isToday +
                ", day='" + day + '\'' +
                ", luna='" + luna + '\'' +
                '}';
    }
}
