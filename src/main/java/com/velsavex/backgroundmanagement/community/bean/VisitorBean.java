package com.velsavex.backgroundmanagement.community.bean;

import java.util.List;

/**
 * Paged visitor reply. total and pagesize are Strings as in the reply, pageno an int.
 */
public class VisitorBean {

    /**
     * status : 0
     * pageno : 1
     * pagesize : 10
     * total : 23
     * data : [...]
     */

    private int pageno;
    private String pagesize;
    private String total;
    private List<VisitorDataBean> data;

    public int getPageno() {
        return pageno;
    }

    public String getPagesize() {
        return pagesize;
    }

    public String getTotal() {
        return total;
    }

    public List<VisitorDataBean> getData() {
        return data;
    }
}
