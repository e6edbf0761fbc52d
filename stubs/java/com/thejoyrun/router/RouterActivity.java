// Stand-in for the URL router library's activity annotation: names the routes an activity answers.
package com.thejoyrun.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity as the target of the routes in {@link #value()}, e.g. {@code livegz://topic}.
 * Read at run time by {@link Router#startActivity}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterActivity {
    /** Route names (the part after "scheme://"). */
    String[] value();
}
