/* Stand-in for the platform API type net.xoaframework.solutionplatform.transaction.exception.OnCostraintViolation (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.transaction.exception;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a transactional method whose database constraint violation (e.g. a duplicate unique name)
 * is to be reported to the caller as an error with the given message code id.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnCostraintViolation {

    /** Id of the message code reported for the violation. */
    String messageCode();
}
