/*
 * Runtime-retained annotation for fields, with a required flag that defaults to true and a name
 * that defaults to an empty string.
 */
package com.iflytek.dapian.app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段绑定注解
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldBinding {
    boolean required() default true;

    String name() default "";
}
