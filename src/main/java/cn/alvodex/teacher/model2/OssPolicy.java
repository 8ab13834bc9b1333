/*
 * Serializable holder for an OSS configuration object plus preview and service strings, with plain
 * accessors and a toString.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;

public class OssPolicy implements Serializable {

    private OssConfig oss;
    private String preview;
    private String  service;

    /**
     * The accessors are named for OssConfig but read and write the field oss, which is also the
     * label toString prints.
     */
    public OssConfig getOssConfig() {
        return oss;
    }

    public void setOssConfig(OssConfig oss) {
        this.oss = oss;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }


    @Override
    public String toString() {
        return "OssPolicy{" +
                "oss=" + oss +
                ", preview='" + preview + '\'' +
                ", service='" + service + '\'' +
                '}';
    }
}
