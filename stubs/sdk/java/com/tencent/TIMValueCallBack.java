// Stand-in for the Tencent IM SDK (TIM), which is not served here; holds only the members this app calls.
package com.tencent;

/** Result of an IM operation that returns a value. */
public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T result);
}
