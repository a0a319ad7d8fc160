package com.velsavex.backgroundmanagement.community.bean;

import java.io.Serializable;

/**
 * One notice of the notice list, filled by hand from the reply and passed in the "noticeBean" extra.
 * status "0" is unpublished and "1" published.
 */
public class NoticeQueryBean implements Serializable {

    /**
     * id : 1
     * title : 停水通知
     * content : ...
     * date : 2021-03-18 12:00:00
     * status : 1
     * type : 通知
     */

    private String id;
    private String title;
    private String content;
    private String date;
    private String status;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
