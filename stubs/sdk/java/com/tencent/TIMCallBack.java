// Stand-in for the Tencent IM SDK (TIM), which is not served here; holds only the members this app calls.
package com.tencent;

/** Result of an IM operation that returns no value. */
public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
