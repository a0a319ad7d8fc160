/*
 * Read-only record of one visitor. With no setters, the fields can only be filled by a reflective
 * reader such as Gson, and any key absent from the reply leaves its field null.
 */
package com.velsavex.backgroundmanagement.community.bean;

/**
 * One visitor of the community visitor list. The three times are "yyyy-MM-dd HH:mm:ss".
 */
public class VisitorDataBean {

    /**
     * name : 李四
     * phone : 13800000000
     * cardid : 110101...
     * picurl : http://.../a.jpg
     * intervieweename : 张三
     * intervieweephone : 13900000000
     * unitid : 1栋
     * roomname : 101
     * starttime : 2021-03-18 00:00:00
     * endtime : 2021-03-19 00:00:00
     * submittime : 2021-03-18 10:00:00
     */

    private String name;
    private String phone;
    private String cardid;
    private String picurl;
    private String intervieweename;
    private String intervieweephone;
    /**
     * unitid carries a building name such as "1栋", not a number, and roomname a room inside it.
     */
    private String unitid;
    private String roomname;
    /**
     * The three times stay Strings. A caller that compares them must parse them, though the
     * fixed-width "yyyy-MM-dd HH:mm:ss" form also sorts correctly as plain text.
     */
    private String starttime;
    private String endtime;
    private String submittime;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getCardid() {
        return cardid;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getIntervieweename() {
        return intervieweename;
    }

    public String getIntervieweephone() {
        return intervieweephone;
    }

    public String getUnitid() {
        return unitid;
    }

    public String getRoomname() {
        return roomname;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getSubmittime() {
        return submittime;
    }
}
