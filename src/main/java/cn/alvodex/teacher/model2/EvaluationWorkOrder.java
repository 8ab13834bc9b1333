/*
 * Serializable outer type with no fields; it holds only the empty nested Task type.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class EvaluationWorkOrder implements Serializable {

    @Data
    public static class Task implements Serializable {
    }
}
