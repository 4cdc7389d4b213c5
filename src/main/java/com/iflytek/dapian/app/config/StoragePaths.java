/*
 * Declares an empty final class with no fields or methods.
 */
package com.iflytek.dapian.app.config;

public final class StoragePaths {
}
