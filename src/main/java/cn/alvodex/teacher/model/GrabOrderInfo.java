package cn.alvodex.teacher.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GrabOrderInfo implements Serializable {
    private List<WorkOrder> workOrderIds;

    @Data
    public static class WorkOrder implements Serializable {
        private long workorderId;
        /**
         * Server time text; may be null.
         */
        private String startTime;
        /**
         * "1" after a successful grab, "2" after a failed one.
         */
        private String flag;
    }
}
