/*
 * Runtime-retained field annotation holding a length limit, 255 by default, and a charset name,
 * "UTF-8" by default.
 */
package de.renlavex.yourshouter.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Shorten {
	int value() default 255;
	String charset() default "UTF-8";
}
