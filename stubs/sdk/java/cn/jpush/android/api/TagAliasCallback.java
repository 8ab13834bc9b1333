// Stand-in for the JPush Android client SDK, which is not served here; holds only the members this app calls.
package cn.jpush.android.api;

import java.util.Set;

/** Result of setting an alias; responseCode 0 means success. */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
