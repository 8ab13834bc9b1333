package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

/**
 * Opens one more time of a day for students to book.
 */
@Data
public class AddTimeRequest implements Serializable {
    private long teacherId;
    /**
     * "yyyy-MM-dd".
     */
    private String date;
    /**
     * "HH:mm".
     */
    private String startTime;
}
