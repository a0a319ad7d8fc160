/*
 * Serializable student record with private fields and plain accessors. One field is renamed for
 * JSON mapping, and a picture marker starts at 0.
 */
package com.velsavex.backgroundmanagement.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentBean implements Serializable {

    /**
     * id : aaa
     * parent_cnt : 2
     * pic_url : https://
     * grade : 二年级
     * class : 1班
     * card_id : 897564866
     * created_at : 2019-03-08 08:23:45
     */

    private String id;//: ""
    private int parent_cnt;//: 0
    private String name;
    private String pic_url;
    private String grade;//: "初二"
    /**
     * Gson reads and writes this field under the JSON key class. That key cannot be a Java field
     * name because class is a reserved word.
     */
    @SerializedName("class")
    private String classX;//: "三班"
    private String card_id;//: "123swqe"
    private String created_at;//: "2019-04-28 11:06:04"
    /**
     * stu_type has no sample in the block above and stays null until it is set.
     */
    private String stu_type;
    /**
     * Starts at 0 when built with new. It is an int, not a boolean, so callers test its numeric
     * value.
     */
    private int isDefaultPic = 0;


    public String getStu_type() {
        return stu_type;
    }

    public void setStu_type(String stu_type) {
        this.stu_type = stu_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getParent_cnt() {
        return parent_cnt;
    }

    public void setParent_cnt(int parent_cnt) {
        this.parent_cnt = parent_cnt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getIsDefaultPic() {
        return isDefaultPic;
    }

    public void setIsDefaultPic(int isDefaultPic) {
        this.isDefaultPic = isDefaultPic;
    }
}
