package com.iflytek.dapian.app.gallery;

/**
 * Marker type with no methods, so holders receive no notifications.
 */
public interface LoadCallback
{
}
