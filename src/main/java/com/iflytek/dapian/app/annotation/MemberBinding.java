/*
 * Runtime-retained annotation for methods and fields, with an enabled flag that defaults to true
 * and a name that defaults to an empty string, the same members as EventBinding.
 */
package com.iflytek.dapian.app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 成员绑定注解
 */
@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MemberBinding {
    /**
     * 是否可用
     */
    boolean enabled() default true;
    String name() default "";
}
