/*
 * A source-only annotation placed on other annotations, listing allowed long values and whether
 * they combine as flags.
 */
package com.qb.codelib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.SOURCE)
public @interface IntDef {

	long[] value() default {};

	boolean flag() default false;
}
