/*
 * Kept at runtime on fields only, so ViewUtils.inject can read it by reflection and store the
 * resolved String into the field.
 */
package com.galnovex.cysatec.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字符串资源注入：value 为字符串资源 id，由 {@link ViewUtils#inject(Object, android.view.View)} 赋值。
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface StringInject {
    int value();
}
