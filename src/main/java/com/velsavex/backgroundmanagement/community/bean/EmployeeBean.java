package com.velsavex.backgroundmanagement.community.bean;

import java.util.List;

/**
 * Paged recognition-record reply. Built by Gson directly or by EmployeeDataBeanListDeserializer.
 * pageno is an int, while pagesize, status and total stay Strings as in the reply.
 */
public class EmployeeBean {

    /**
     * status : 0
     * message : ok
     * pageno : 1
     * pagesize : 10
     * total : 23
     */

    private String status;
    private String message;
    private int pageno;
    private String pagesize;
    private String total;
    private List<EmployeeDataBean> data;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPageno() {
        return pageno;
    }

    public void setPageno(int pageno) {
        this.pageno = pageno;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<EmployeeDataBean> getData() {
        return data;
    }

    public void setData(List<EmployeeDataBean> data) {
        this.data = data;
    }
}
