package apphost;

import cn.alvodex.teacher.CustomApplication;
import cn.alvodex.teacher.http.ServerConfig;

import java.io.IOException;

import stubserver.StubServer;

/**
 * Part of the app's host here (a stand-in for a device on a network with the app's services):
 * starts the server stand-in on this machine's loopback and points the app at it through the
 * app's own server setting, the choice that the change-server screen saves.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the server stand-in on a free port and saves it as the app's server. */
    public static StubServer startServer() throws IOException {
        StubServer server = StubServer.start(0);
        ServerConfig current = CustomApplication.getServer();
        ServerConfig local = new ServerConfig();
        local.setName("本机服务器");
        String url = server.baseUrl();
        local.setApiUrl(url);
        local.setOnlineApiUrl(url);
        // The class pages are addressed as classUrl + "/page.html", as the app's own settings give it: no trailing slash.
        local.setClassUrl(url.substring(0, url.length() - 1));
        local.setBaseUrl(url);
        local.setAssetsUrl(url);
        local.setFishcardUrl(url);
        local.setTeacherUrl(url);
        local.setTeachingServiceUrl(url);
        local.setCallPhoneUrl(url);
        local.setEvaluationUrl(url);
        local.setPayUrl(url);
        local.setMasterUrl(url);
        if (current != null) {
            local.setHeaders(current.getHeaders());
        }
        CustomApplication.getInstance().setServer(local);
        return server;
    }
}
