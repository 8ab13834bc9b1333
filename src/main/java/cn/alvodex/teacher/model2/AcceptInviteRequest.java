package cn.alvodex.teacher.model2;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The teacher takes the chosen invitations (lesson times) of one student.
 */
@Data
public class AcceptInviteRequest implements Serializable {
    private long teacherId;
    private long studentId;
    private List<Long> inviteIds;
}
