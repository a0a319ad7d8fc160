/*
 * Declares an empty public class with no fields or methods.
 */
package com.velsavex.backgroundmanagement.util;

public class QrUtil {

}
