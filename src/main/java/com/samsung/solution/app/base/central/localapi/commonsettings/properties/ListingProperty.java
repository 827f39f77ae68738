/*
 * Annotation with no elements, allowed on fields and types. It is retained at runtime so
 * reflection can read it, and when placed on a class it is inherited by subclasses.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.properties;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface ListingProperty {

}
