package cn.alvodex.teacher.http;

import java.io.Serializable;

/**
 * A server the lesson assets are downloaded from, as offered on the change-server screen.
 */
public class AssetsServer implements Serializable {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
