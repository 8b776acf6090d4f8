// Stand-in for RongCloud IMLib's annotation io.rong.imlib.MessageTag, not the vendor's code: only the members this app needs.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a message type (its object name, e.g. "RC:TxtMsg") and says whether it is kept and counted
 * as unread.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface MessageTag {
    /** Neither kept nor counted. */
    int NONE = 0;
    /** Kept in the conversation. */
    int ISPERSISTED = 1;
    /** Kept and counted as unread (includes ISPERSISTED). */
    int ISCOUNTED = 3;

    String value();

    int flag() default ISCOUNTED;
}
