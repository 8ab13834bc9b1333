package com.alvodex.teacher.database.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * A contact of the teacher's: a friend, the customer service ("CustomerService") or the
 * new-applications entry ("NewApplication"), as the server's relationship list gives them.
 */
@Data
public class Contact implements Serializable {
    private long id;
    private String type;
    private String username;
    private String nickname;
    private String real_name;
    private String alias;
    private String figure_url;
    private String easemob_username;
}
