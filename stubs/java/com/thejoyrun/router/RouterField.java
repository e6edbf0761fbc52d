// Stand-in for the URL router library's field annotation: binds a field to a query parameter.
package com.thejoyrun.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a String field of an activity that {@link Router#inject} fills from the launch intent's
 * String extra named {@link #value()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RouterField {
    /** Extra (query parameter) name. */
    String value();
}
