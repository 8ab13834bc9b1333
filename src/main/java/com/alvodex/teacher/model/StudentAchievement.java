/*
 * Lombok @Data holder for one student's achievement figures as long counters and scores, which
 * default to 0, plus String profile fields such as name and avatar.
 */
package com.alvodex.teacher.model;

import lombok.Data;

import java.io.Serializable;

/**
 * 学生成就
 */
@Data
public class StudentAchievement implements Serializable {
    private long multiword_count;
    private long record_score;
    private long record_standard;
    private long record_standard2;
    private long exam_score;
    private String real_name;//真实姓名
    private String figure_url;//头像
    private String completion_grade;//完成度
    private String easemob_username;
    private long listening_duration;//听力时长
}
