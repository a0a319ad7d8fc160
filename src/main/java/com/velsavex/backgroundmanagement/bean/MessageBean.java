package com.velsavex.backgroundmanagement.bean;

import java.io.Serializable;

/**
 * A message of the message list, passed in the "content" extra. notice_type is the kind of message
 * (6 opens the maintenance fee screen). An empty picurl means content is HTML; otherwise picurl and camurl are its images.
 */
public class MessageBean implements Serializable {

    /**
     * id : 3
     * title : 陌生人告警
     * content : ...
     * date : 2021-03-18 10:00:00
     * target : ...
     * isread : false
     * notice_type : 6
     * picurl : http://.../base.jpg
     * camurl : http://.../cam.jpg
     */

    private int id;
    private String title;
    private String content;
    private String date;
    private String target;
    private boolean isread;
    private int notice_type;
    private String picurl;
    private String camurl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public boolean isIsread() {
        return isread;
    }

    public void setIsread(boolean isread) {
        this.isread = isread;
    }

    public int getNotice_type() {
        return notice_type;
    }

    public void setNotice_type(int notice_type) {
        this.notice_type = notice_type;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getCamurl() {
        return camurl;
    }

    public void setCamurl(String camurl) {
        this.camurl = camurl;
    }
}
