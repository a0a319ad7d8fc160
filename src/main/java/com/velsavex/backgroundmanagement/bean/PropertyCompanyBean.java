/*
 * Serializable holder of a company's id, audit status and name, each kept as a String.
 */
package com.velsavex.backgroundmanagement.bean;

import java.io.Serializable;

public class PropertyCompanyBean implements Serializable {

    /**
     * ID : 11
     * audit_status : 1
     * company_name : adf
     */

    private String ID;
    private String audit_status;
    private String company_name;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
}
