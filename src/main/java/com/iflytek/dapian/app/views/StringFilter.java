/*
 * Predicate over strings: accept tells whether the given string passes.
 */
package com.iflytek.dapian.app.views;

public interface StringFilter {
    boolean accept(String s);
}
