/*
 * Lombok bean holding a creativity medal value, three comment video strings and a list of nested
 * medal entries.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MedalsSubmitBean implements Serializable {

    private int medal_creativity;
    private String comment_video_1;
    private String comment_video_2;
    private String comment_video_3;
    private List<MedalsBean> medals;

    /**
     * Here level is a String, unlike the int level in MedalUploadBean.
     */
    @Data
    public static class MedalsBean implements Serializable {

        private String level;
        private String name;
        private int id;
    }
}
