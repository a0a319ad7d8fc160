/*
 * One page of visitor results: the page number, the page size, a total count and the visitor list
 * for that page.
 */
package com.velsavex.backgroundmanagement.community.bean;

import java.util.List;

public class SchoolVisitorData {

    /**
     * pageno : 1
     * pagesize : 10
     * total : 2097
     * visitor_infos : []
     */

    private String pageno;
    /**
     * pageno and pagesize are Strings while total is an int, so page arithmetic needs parsing
     * first; visitor_infos stays null until set.
     */
    private String pagesize;
    private int total;
    private List<SchoolVisitor> visitor_infos;

    public void setPageno(String pageno) {
        this.pageno = pageno;
    }

    public String getPageno() {
        return pageno;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setVisitor_infos(List<SchoolVisitor> visitor_infos) {
        this.visitor_infos = visitor_infos;
    }

    public List<SchoolVisitor> getVisitor_infos() {
        return visitor_infos;
    }
}
