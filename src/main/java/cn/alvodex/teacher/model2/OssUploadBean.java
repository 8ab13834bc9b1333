/*
 * Lombok bean tracking three uploaded video URLs, a success flag for each, the work order id and a
 * threeUrlEnough flag.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class OssUploadBean implements Serializable {
    private String urlVideo1;
    private String urlVideo2;
    private String urlVideo3;
    private boolean video1Success;
    private boolean video2Success;
    private boolean video3Success;
    private long workOrderId;
    private boolean threeUrlEnough;
}
