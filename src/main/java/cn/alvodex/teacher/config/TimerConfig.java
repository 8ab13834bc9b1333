package cn.alvodex.teacher.config;

import cn.alvodex.teacher.constant.FamousClassConstants;

/**
 * Timings, keys and status values of a live class.
 */
public class TimerConfig {

    /**
     * Business type of the order-consume request sent when a review class is charged.
     */
    public static final String ORDER_CONSUME = "order_consume";

    /**
     * Length of a review class, counted down from the student's first video frame, in seconds:
     * 30 minutes.
     */
    public static final int COUNTDOWN_SECONDS = 30 * 60;

    /**
     * Preference key suffix (after the user id) of the review-class countdown start time.
     */
    public static final String START_TIME_KEY = "_review_start_time";

    /**
     * Preference key suffix (after the user id) of the group of that countdown.
     */
    public static final String GROUP_ID_KEY = "_review_group_id";

    /**
     * Countdowns of a class, in milliseconds.
     */
    public static class Countdown {
        /**
         * How long the class waits for an absent student before it is ended: 7 minutes.
         */
        public static final long TRUANT_TOTAL = 7 * 60 * 1000L;
        public static final long TRUANT_INTERVAL = 1000L;
        /**
         * How long a class may run past its end time before it is forced to end: 10 minutes.
         */
        public static final long OVERTIME = 10 * 60 * 1000L;
    }

    /**
     * Tick of the verification-code resend countdown, in milliseconds.
     */
    public static class CountDown {
        public static final long interval = 1000L;
    }

    /**
     * Teacher events of a famous-teacher class sent while debugging the class flow.
     */
    public enum DebugEvent implements FamousClassConstants.ClassStatus {
        DEBUG_TEACHER_CLASS_ELECT,
        DEBUG_TEACHER_CLASS_ACTIVE_IN
    }

    /**
     * Statuses of a famous-teacher class reported to the server.
     */
    public enum FamousClassStatus implements FamousClassConstants.ClassStatus {
        DEBUG_TEACHER_CLASS_STOP,
        DEBUG_TEACHER_CLASS_POSSIVE_OUT,
        DEBUG_TEACHER_CLASS_ACTIVE_OUT
    }

    /**
     * Filter of a unit's course list.
     */
    public enum CourseState {
        ALL,
        NONE
    }

    /**
     * One named timing shown in an item's detail.
     */
    public static class Entry {
        private final String name;
        private final long millis;

        public Entry(String name, long millis) {
            this.name = name;
            this.millis = millis;
        }

        public String getName() {
            return name;
        }

        public long getMillis() {
            return millis;
        }
    }
}
