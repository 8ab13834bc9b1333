package cn.alvodex.teacher.model2;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class EvaluateDetails implements Serializable {
    /**
     * Server time text.
     */
    private String startTime;
    private List<EvaluateMedal> modals;
    private List<String> videos;

    @Data
    public static class EvaluateMedal implements Serializable {
        private int id;
        private String name;
        /**
         * The highest level the medal can be given at; levels run from 1 to it.
         */
        private int level;
    }
}
