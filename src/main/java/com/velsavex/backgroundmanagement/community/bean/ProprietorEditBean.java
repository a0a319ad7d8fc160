package com.velsavex.backgroundmanagement.community.bean;

/**
 * Held by ProprietorActivityEdit, which sends its edit as a JSONObject, so the class has no members yet.
 */
public class ProprietorEditBean {
}
