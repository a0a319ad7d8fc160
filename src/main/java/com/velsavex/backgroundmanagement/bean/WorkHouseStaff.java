package com.velsavex.backgroundmanagement.bean;

/**
 * A member of staff of a site (workhouse) platform. The record has the keys of CompanyEmployee.
 */
public class WorkHouseStaff extends CompanyEmployee {
}
