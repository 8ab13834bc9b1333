package cn.alvodex.teacher.database.entity;

/**
 * The signed-in teacher, stored in the TEACHER_INFO table of the user database.
 */
public class CurrentUser {

    /**
     * The key: saving a user whose id is already stored replaces that row. Must not be null when
     * saved.
     */
    private String userId;
    private String username;
    private String nickname;
    private String mobile;
    private String figure_url;
    private String qcloud_identifier;
    private String qcloud_sign;

    public CurrentUser() {
    }

    /**
     * Takes the columns in the order TeacherInfoDao reads them.
     */
    public CurrentUser(String userId, String username, String nickname, String mobile, String figure_url,
                       String qcloud_identifier, String qcloud_sign) {
        this.userId = userId;
        this.username = username;
        this.nickname = nickname;
        this.mobile = mobile;
        this.figure_url = figure_url;
        this.qcloud_identifier = qcloud_identifier;
        this.qcloud_sign = qcloud_sign;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFigure_url() {
        return figure_url;
    }

    public void setFigure_url(String figure_url) {
        this.figure_url = figure_url;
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
}
