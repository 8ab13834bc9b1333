package cn.alvodex.teacher.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class Advertisement implements Serializable {
}
