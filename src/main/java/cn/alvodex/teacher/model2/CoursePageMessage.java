/*
 * Serializable page-command message whose six fields are all set in one constructor call. Lombok
 * supplies the accessors, and because an explicit constructor exists there is no no-argument one.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class CoursePageMessage implements Serializable {
    private String type;
    private String command;
    private int index;
    private int pageIndex;
    private String attachmentType;
    private long workOrderId;

    /**
     * The arguments follow field order: type, command, index, pageIndex, attachmentType and
     * workOrderId.
     */
    public CoursePageMessage(String type, String command, int index, int pageIndex, String attachmentType,
                             long workOrderId) {
        this.type = type;
        this.command = command;
        this.index = index;
        this.pageIndex = pageIndex;
        this.attachmentType = attachmentType;
        this.workOrderId = workOrderId;
    }
}
