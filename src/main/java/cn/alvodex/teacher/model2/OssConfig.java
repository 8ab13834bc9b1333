package cn.alvodex.teacher.model2;

import java.io.Serializable;

import lombok.Data;

@Data
public class OssConfig implements Serializable {
    private String endpoint;
    private String bucket;
    private String accessKeyId;
    private String accessKeySecret;
    /**
     * Empty for plain access keys; set for STS credentials.
     */
    private String securityToken;
}
