package cn.alvodex.teacher.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class Advertisement implements Serializable {
    private long id;
    private String title;
    /**
     * The picture shown, a full address.
     */
    private String image_url;
    /**
     * The page a tap on the picture opens; empty for none.
     */
    private String link_url;
    /**
     * Seconds the advertisement stays before it closes by itself.
     */
    private int duration;
}
