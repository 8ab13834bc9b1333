package cn.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class GrabOrderResult implements Serializable {
    /**
     * 0 when the order was grabbed.
     */
    private int code;
}
