package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class StudentDetail implements Serializable {

    @Data
    public static class Group implements Serializable {
    }
}
