package cn.alvodex.teacher.constant;

/**
 * Values of the famous-teacher class ("名师课") reports.
 */
public class FamousClassConstants {

    /**
     * A class status sent to the server; its toString() is the value sent, e.g.
     * "DEBUG_TEACHER_CLASS_STOP".
     */
    public interface ClassStatus {
    }
}
