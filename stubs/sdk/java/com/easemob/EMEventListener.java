// Stand-in for the Easemob 2.x chat SDK, which is not served here; holds only the members this app calls.
package com.easemob;

/** Told about chat events such as new messages. */
public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
