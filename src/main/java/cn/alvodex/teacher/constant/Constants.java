package cn.alvodex.teacher.constant;

/**
 * Fixed values of the course pages.
 */
public class Constants {

    /**
     * Multiple-choice answers.
     */
    public static class AnswerOption {
        /**
         * The label put in front of the answer at each position; removing it gives the answer back.
         */
        public static final String[] PREFIXES = {"A. ", "B. ", "C. ", "D. "};
    }
}
