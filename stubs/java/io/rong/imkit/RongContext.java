// Stand-in for RongCloud IMKit's class io.rong.imkit.RongContext, not the vendor's code: only the members this app calls.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

/** The kit's application-wide context, set by RongIM.init(context); null before that. */
public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new RongContext(app != null ? app : context);
        }
    }

    public static RongContext getInstance() {
        return instance;
    }
}
