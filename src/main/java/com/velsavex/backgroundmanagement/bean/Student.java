package com.velsavex.backgroundmanagement.bean;

/**
 * A student of the campus version. The record has the same keys as the teachers' and workers' (Edu).
 */
public class Student extends Edu {
}
