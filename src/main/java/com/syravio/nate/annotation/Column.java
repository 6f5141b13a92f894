/*
 * Marks fields with a required column name and optional type and length, defaulting to empty and
 * zero; it is retained at runtime so reflection can read it.
 */
package com.syravio.nate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    public String name();   // 字段名称

    public String type() default "";   // 字段类型

    public int length() default 0;    // 字段长度

}
