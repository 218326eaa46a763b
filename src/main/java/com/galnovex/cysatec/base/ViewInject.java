package com.galnovex.cysatec.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件注入：value 为控件 id；不写 value 时按字段名查找同名的 id。
 * 由 {@link ViewUtils#inject(Object, android.view.View)} 完成注入。
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int value() default 0;
}
