package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

/**
 * Withdraws an open time of the teacher, or with no slot id every open time of the date.
 */
@Data
public class CancelTimeRequest implements Serializable {
    private long teacherId;
    /**
     * "yyyy-MM-dd".
     */
    private String date;
    private long slotId;
}
