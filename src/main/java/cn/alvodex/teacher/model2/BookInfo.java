package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class BookInfo implements Serializable {
    private String cover;
    private String cover_v1;
    private String cover_v2;
}
