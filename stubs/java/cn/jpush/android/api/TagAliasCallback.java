// Stand-in for the JPush SDK interface cn.jpush.android.api.TagAliasCallback, not the vendor's code: the type of setAliasAndTags' callback.
package cn.jpush.android.api;

import java.util.Set;

/** Result of setAliasAndTags; code 0 means success. */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
