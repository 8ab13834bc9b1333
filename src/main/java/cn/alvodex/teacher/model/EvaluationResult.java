/*
 * Wraps one message string, fixed when created; null is not rejected.
 */
package cn.alvodex.teacher.model;

public class EvaluationResult {
    private final String message;

    public EvaluationResult(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
