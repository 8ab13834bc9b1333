// Stand-in for the Tencent IM SDK (TIM), which is not served here; holds only the members this app calls.
package com.tencent;

import java.util.List;

/** Receives incoming messages; returning true stops delivery to listeners added later. */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
