package com.velsavex.backgroundmanagement.community.bean;

/**
 * Gson reply of the school visitor list; the page data is under data.
 */
public class SchoolVisitorBean {

    /**
     * status : 0
     * data : {"pageno":"1","pagesize":"10","total":3,"visitor_infos":[...]}
     */

    private SchoolVisitorData data;

    public SchoolVisitorData getData() {
        return data;
    }
}
