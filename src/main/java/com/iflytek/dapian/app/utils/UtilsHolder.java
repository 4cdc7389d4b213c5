/*
 * Empty final class with no fields, methods or declared constructors.
 */
package com.iflytek.dapian.app.utils;

public final class UtilsHolder {

}
