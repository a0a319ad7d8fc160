package com.velsavex.backgroundmanagement.bean;

/**
 * Public fields named after the keys in the sample above. card_type does not appear in the sample.
 */
public class BindCardBean {
    /**
     * name : 测试1
     * card_num : 57838720
     * card_id : 60d9f8d9c63384007135281d
     * attached : 1
     * remark: 备注
     * personid: 人员id
     */

    public String name;
    public int card_num;
    public String card_id;
    public int attached;
    public String remark;
    public String personid;
    public int card_type;
}
