/*
 * Serializable holder of the figure_url and nickname strings, with accessors generated by Lombok.
 */
package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class AvatarInfo implements Serializable {
    private String figure_url;
    private String nickname;
}
