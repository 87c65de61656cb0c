/*
 * Runtime-retained field annotation carrying one int value, readable by reflection on the
 * annotated field.
 */
package com.lorlelin.publishing.selectCity.binding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Bind {
    int value();
}
