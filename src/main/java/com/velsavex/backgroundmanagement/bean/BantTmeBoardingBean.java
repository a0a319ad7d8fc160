package com.velsavex.backgroundmanagement.bean;

import java.io.Serializable;

/**
 * A period in which boarding students of a grade may not pass ("HH:mm" texts). Part of a Serializable GradeBean.
 */
public class BantTmeBoardingBean implements Serializable {

    /**
     * start_time : 08:00
     * end_time : 11:30
     */

    private String start_time;
    private String end_time;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
