/*
 * Lombok @Data record of one student's identity and avatar, plus a finished flag that defaults to
 * false.
 */
package com.alvodex.teacher.model;

import lombok.Data;

import java.io.Serializable;

/**
 * 学生学习情况信息
 */
@Data
public class StudentStudy implements Serializable {
    private long userId; // 用户id
    private String real_name;//真实姓名
    private String figure_url;//头像
    private boolean finished;//是否完成
}
