package com.galnovex.uap.sns.protocol.jump.version;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Readable at runtime and inherited by subclasses, so a packet class without its own annotation
 * takes its superclass's version range.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SupportVersion {
	/**
	 * @return 支持的最小版本,可以是小数,默认为1.e-45f
	 */
	float start() default Float.MIN_VALUE;

	/**
	 * @return 支持的最大版本,可以是小数,默认为3.4028235e38f
	 */
	float end() default Float.MAX_VALUE;
}
