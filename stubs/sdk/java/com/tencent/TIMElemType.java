// Stand-in for the Tencent IM SDK (TIM), which is not served here; holds only the members this app calls.
package com.tencent;

public enum TIMElemType {
    Invalid,
    Custom,
    File
}
