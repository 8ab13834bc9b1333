// Stand-in for the Tencent IM SDK (TIM), which is not served here; holds only the members this app calls.
package com.tencent;

/** An element carrying a small file inline. */
public class TIMFileElem extends TIMElem {
    private byte[] data;
    private String fileName;

    public TIMFileElem() {
        super(TIMElemType.File);
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
