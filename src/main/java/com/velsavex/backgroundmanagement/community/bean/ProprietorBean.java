package com.velsavex.backgroundmanagement.community.bean;

import java.util.List;

/**
 * Paged resident-list reply. pageno echoes the request: 1 replaces the list, anything else appends.
 */
public class ProprietorBean {

    /**
     * status : 0
     * message : ok
     * total : 23
     * pagesize : 10
     * pageno : 1
     * data : [...]
     */

    private String status;
    private String message;
    private int total;
    private int pagesize;
    private int pageno;
    private List<ProprietorDataBean> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getTotal() {
        return total;
    }

    public int getPagesize() {
        return pagesize;
    }

    public int getPageno() {
        return pageno;
    }

    public List<ProprietorDataBean> getData() {
        return data;
    }
}
