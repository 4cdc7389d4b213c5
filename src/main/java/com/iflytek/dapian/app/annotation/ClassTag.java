/*
 * Runtime-retained annotation for types that carries one required label string, which can be read
 * through reflection.
 */
package com.iflytek.dapian.app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 *类注解
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassTag {
    String  label();
}
