package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
public class ClassInfo implements Serializable {
    /**
     * The only field in equals and hashCode, so toggling selected or status does not move a
     * ClassInfo inside a HashSet.
     */
    @EqualsAndHashCode.Include
    private long id;
    private String name;
    /**
     * 1 when the class is chosen in a selection list, 0 otherwise.
     */
    private int status;
    private boolean selected;
    private String courseId;
    private String groupId;
    private long chatRoomId;
    private String famousClassId;
    private String classType;
    private boolean flagMixStream;
    /**
     * Server time text, converted to local time before it is parsed.
     */
    private String endTime;
}
