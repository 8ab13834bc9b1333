package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

/**
 * The answer to adding or cancelling a time of the teacher.
 */
@Data
public class TeacherScheduleResult implements Serializable {
    private int returnCode;
    private String returnMsg;

    public boolean isSuccess() {
        return returnCode == 200;
    }
}
