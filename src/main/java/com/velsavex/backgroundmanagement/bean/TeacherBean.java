package com.velsavex.backgroundmanagement.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A teacher of the school version with the family members added under them, passed in the "teacherBean" extra.
 * office_id stays the text of the reply; invite and addFamily are the teacher's permissions.
 */
public class TeacherBean implements Serializable {

    /**
     * id : 7
     * name : 王老师
     * phone : 13800000000
     * pic_url : a.jpg
     * office : 语文组
     * office_id : 2
     * occupation : 班主任
     * created_at : 2021-03-18 10:00:00
     * person_id : t000...
     * invite : true
     * add_family : false
     * family : [TeacherFamilyBean]
     */

    private int id;
    private String name;
    private String phone;
    private String pic_url;
    private String office;
    private String office_id;
    private String occupation;
    private String created_at;
    private String person_id;
    private boolean invite;
    private boolean addFamily;
    private List<TeacherFamilyBean> teacherFamilyBean;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getOffice_id() {
        return office_id;
    }

    public void setOffice_id(String office_id) {
        this.office_id = office_id;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getPerson_id() {
        return person_id;
    }

    public void setPerson_id(String person_id) {
        this.person_id = person_id;
    }

    public boolean isInvite() {
        return invite;
    }

    public void setInvite(boolean invite) {
        this.invite = invite;
    }

    public boolean isAddFamily() {
        return addFamily;
    }

    public void setAddFamily(boolean addFamily) {
        this.addFamily = addFamily;
    }

    public List<TeacherFamilyBean> getTeacherFamilyBean() {
        return teacherFamilyBean;
    }

    public void setTeacherFamilyBean(List<TeacherFamilyBean> teacherFamilyBean) {
        this.teacherFamilyBean = teacherFamilyBean;
    }
}
