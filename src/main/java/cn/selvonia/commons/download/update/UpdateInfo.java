package cn.selvonia.commons.download.update;

import java.io.Serializable;

/**
 * A new version of the app as the server announces it: where to download the package and where
 * to save it.
 */
public class UpdateInfo implements Serializable {

    private int currentVersionCode;
    private int newVersionCode;
    /** Address of the new package. */
    private String url;
    /** Whether the user must update before going on. */
    private boolean forceUpdate;
    /** Path the package is saved at. */
    private String target;

    public int getCurrentVersionCode() {
        return currentVersionCode;
    }

    public void setCurrentVersionCode(int currentVersionCode) {
        this.currentVersionCode = currentVersionCode;
    }

    public int getNewVersionCode() {
        return newVersionCode;
    }

    public void setNewVersionCode(int newVersionCode) {
        this.newVersionCode = newVersionCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Whether the announced version is newer than the running one.
     */
    public boolean hasNewVersion() {
        return newVersionCode > currentVersionCode;
    }

    @Override
    public String toString() {
        return "UpdateInfo{currentVersionCode=" + currentVersionCode + ", newVersionCode=" + newVersionCode
                + ", url=" + url + ", forceUpdate=" + forceUpdate + ", target=" + target + "}";
    }
}
