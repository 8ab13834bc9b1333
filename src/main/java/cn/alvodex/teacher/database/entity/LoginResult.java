/*
 * Holds the login answer as a plain bean: fifteen fields, each with a getter and setter that store
 * and return the value as given, with no checks or conversion. There is no explicit constructor,
 * so a new instance has every String null and every number 0 until set, which is the empty state
 * the class comment relies on.
 */
package cn.alvodex.teacher.database.entity;

/**
 * The answer of POST login: the tokens and the teacher who logged in. Field names follow the
 * server's JSON. Saved as JSON by CustomApplication; an empty instance means nobody is logged in.
 */
public class LoginResult {

    /**
     * Status of the login call as sent by the server; this class does not interpret it.
     */
    private int returnCode;
    private String returnMsg;

    /**
     * Both tokens are kept as plain strings; nothing here records when they were issued, so
     * expires_in alone does not give an expiry time.
     */
    private String access_token;
    private String refresh_token;
    /** Seconds the access token stays valid. */
    private long expires_in;

    /**
     * These seven fields are the same set as the columns of CurrentUser, with user_id matching its
     * userId key.
     */
    private String user_id;
    private String username;
    private String nickname;
    private String figure_url;
    private String mobile;
    private String qcloud_identifier;
    private String qcloud_sign;
    /** File name of the teacher's database for this server, chosen by the server. */
    private String serverDBName;
    /** The teacher's chat service account. */
    private String easemob_username;
    private String easemob_password;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    /**
     * Returns 0 when never set, so an unset value cannot be told apart from a zero lifetime.
     */
    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFigure_url() {
        return figure_url;
    }

    public void setFigure_url(String figure_url) {
        this.figure_url = figure_url;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQcloud_identifier() {
        return qcloud_identifier;
    }

    public void setQcloud_identifier(String qcloud_identifier) {
        this.qcloud_identifier = qcloud_identifier;
    }

    public String getQcloud_sign() {
        return qcloud_sign;
    }

    public void setQcloud_sign(String qcloud_sign) {
        this.qcloud_sign = qcloud_sign;
    }

    public String getServerDBName() {
        return serverDBName;
    }

    /**
     * Stores the name unchecked; a null or empty name is kept as is.
     */
    public void setServerDBName(String serverDBName) {
        this.serverDBName = serverDBName;
    }

    public String getEasemob_username() {
        return easemob_username;
    }

    public void setEasemob_username(String easemob_username) {
        this.easemob_username = easemob_username;
    }

    public String getEasemob_password() {
        return easemob_password;
    }

    /**
     * Kept in plain text like every other field here.
     */
    public void setEasemob_password(String easemob_password) {
        this.easemob_password = easemob_password;
    }
}
