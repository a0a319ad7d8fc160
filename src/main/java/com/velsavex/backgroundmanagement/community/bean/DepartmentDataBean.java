package com.velsavex.backgroundmanagement.community.bean;

import com.velsavex.backgroundmanagement.bean.Department;

/**
 * One department (a building in the community version) of a Gson-read list. It has the keys of Department
 * (id, name); presenters that parse by hand fill only name.
 */
public class DepartmentDataBean extends Department {
}
