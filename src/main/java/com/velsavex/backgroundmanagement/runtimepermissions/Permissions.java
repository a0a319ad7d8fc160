package com.velsavex.backgroundmanagement.runtimepermissions;

/**
 * Result of a permission lookup.
 */
enum Permissions {
    GRANTED,//得到权限
    DENIED,//拒绝过一定权限
    NOT_FOUND;//没有权限
}
