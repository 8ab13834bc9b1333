// Stand-in for the Tencent iLive SDK, which is not served here; holds only the members this app calls.
package com.tencent.ilivesdk;

/** Result of an iLive operation. */
public interface ILiveCallBack<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
