package com.velsavex.backgroundmanagement.community.bean;

import java.util.List;

/**
 * Gson reply of the district department list. data stays null when the reply has no data key.
 */
public class DepartmentBean {

    /**
     * status : 0
     * data : [{"id":"5f0d1c...","name":"1栋"}]
     */

    private List<DepartmentDataBean> data;

    public List<DepartmentDataBean> getData() {
        return data;
    }
}
