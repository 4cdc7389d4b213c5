/*
 * Runtime-retained annotation for methods and fields, with an enabled flag that defaults to true
 * and a name that defaults to an empty string.
 */
package com.iflytek.dapian.app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface EventBinding {
    boolean enabled() default true;
    String name() default "";
}
