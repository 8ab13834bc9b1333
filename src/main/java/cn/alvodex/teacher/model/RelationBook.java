package cn.alvodex.teacher.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class RelationBook implements Serializable {
    private String text;
}
