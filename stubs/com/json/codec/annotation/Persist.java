/*
 * Stand-in for the JSON codec library's persistence annotation (com.json.codec.annotation.Persist):
 * enabled=false keeps a member out of what JsonEncoder writes.
 */
package com.json.codec.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.METHOD })
public @interface Persist {
	boolean enabled() default true;
}
