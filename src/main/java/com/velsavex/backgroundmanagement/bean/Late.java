package com.velsavex.backgroundmanagement.bean;

/**
 * A late return recorded by a device in the campus version. rectime is the text of the reply and is parsed by the list.
 */
public class Late {

    /**
     * personid : 5f0d...
     * name : 张三
     * school : 一中
     * class : 三班
     * category : 学生
     * rectime : 2021-03-18 23:08:56
     * basepic : http://.../base.jpg
     * spotpic : http://.../spot.jpg
     */

    private String personid;
    private String name;
    private String school;
    private String classX;
    private String category;
    private String rectime;
    private String basepic;
    private String spotpic;

    public void setPersonid(String personid) {
        this.personid = personid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRectime() {
        return rectime;
    }

    public void setRectime(String rectime) {
        this.rectime = rectime;
    }

    public void setBasepic(String basepic) {
        this.basepic = basepic;
    }

    public void setSpotpic(String spotpic) {
        this.spotpic = spotpic;
    }
}
