package com.velsavex.backgroundmanagement.bean;

import java.io.Serializable;

/**
 * Serializable set of seven weekday flags, one boolean for each day with an is getter and a
 * setter. Every flag starts false, so a new object selects no day until its setters are called.
 */
public class Weekday implements Serializable {

    /**
     * Mon : false
     * Tue : false
     * Wed : false
     * Thur : false
     * Fri : false
     * Sat : false
     * Sun : false
     */

    private boolean Mon;
    private boolean Tue;
    private boolean Wed;
    private boolean Thur;
    private boolean Fri;
    private boolean Sat;
    private boolean Sun;

    public boolean isMon() {
        return Mon;
    }

    public void setMon(boolean Mon) {
        this.Mon = Mon;
    }

    public boolean isTue() {
        return Tue;
    }

    public void setTue(boolean Tue) {
        this.Tue = Tue;
    }

    public boolean isWed() {
        return Wed;
    }

    public void setWed(boolean Wed) {
        this.Wed = Wed;
    }

    public boolean isThur() {
        return Thur;
    }

    public void setThur(boolean Thur) {
        this.Thur = Thur;
    }

    public boolean isFri() {
        return Fri;
    }

    public void setFri(boolean Fri) {
        this.Fri = Fri;
    }

    public boolean isSat() {
        return Sat;
    }

    public void setSat(boolean Sat) {
        this.Sat = Sat;
    }

    public boolean isSun() {
        return Sun;
    }

    public void setSun(boolean Sun) {
        this.Sun = Sun;
    }
}
