package cn.alvodex.teacher.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class Grade implements Serializable {
    private String value;
}
