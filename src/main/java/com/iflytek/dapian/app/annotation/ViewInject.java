/*
 * Runtime-retained annotation for fields, carrying a view name and a label, both empty by default,
 * and a required flag that defaults to true.
 */
package com.iflytek.dapian.app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    String viewName() default "";

    /**
     * 是否必须填写
     */
    boolean required() default true;

    String label() default "";
}
