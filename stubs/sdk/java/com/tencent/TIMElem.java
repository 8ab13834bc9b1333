// Stand-in for the Tencent IM SDK (TIM), which is not served here; holds only the members this app calls.
package com.tencent;

/** One element of a message. */
public class TIMElem {
    private final TIMElemType type;

    protected TIMElem(TIMElemType type) {
        this.type = type;
    }

    public TIMElemType getType() {
        return type;
    }
}
