/*
 * Pairs a teacher id with a work order id, with Lombok-made accessors.
 */
package cn.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class GrabOrderRequest implements Serializable {
    private long teacherId;
    private long workorderId;
}
