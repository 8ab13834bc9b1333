/*
 * Holds one field per server address plus a header map, all with plain getters and setters.
 * addLanguage and addProject write into the map under fixed names through addHeader. No setter
 * checks or trims, so a URL may stay null or blank until ApiClientFactory.baseUrl throws
 * IllegalStateException for the requested type.
 */
package cn.alvodex.teacher.http;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One complete set of server addresses the app talks to, saved as JSON when the user picks it.
 * The URLs are kept as given; ApiClientFactory adds the trailing '/' Retrofit needs. The headers
 * are sent with every request made through ApiClientFactory.
 */
public class ServerConfig implements Serializable {

    /** Carries the user's language, as addLanguage stores it. */
    public static final String HEADER_LANGUAGE = "Accept-Language";
    /** Carries the app's product id "package:platform:version", as addProject stores it. */
    public static final String HEADER_PROJECT = "x-be-product";

    /**
     * Appears in the error ApiClientFactory raises when this server has no URL for a type.
     */
    private String name;
    /**
     * Also used for OCR requests, which ApiClientFactory sends here.
     */
    private String apiUrl;
    private String onlineApiUrl;
    /**
     * classUrl, baseUrl, callPhoneUrl, payUrl and assetsUrl match no ApiType, so ApiClientFactory
     * builds no Retrofit from them.
     */
    private String classUrl;
    private String baseUrl;
    private String fishcardUrl;
    private String teacherUrl;
    private String teachingServiceUrl;
    private String callPhoneUrl;
    private String evaluationUrl;
    private String payUrl;
    private String masterUrl;
    private String assetsUrl;
    /**
     * Starts as an empty HashMap, but setHeaders can make it null; addHeader recreates it then,
     * and ApiClientFactory's interceptor skips a null map and any entry with a null key or value.
     */
    private Map<String, String> headers = new HashMap<>();

    /**
     * Example: addLanguage("en") stores Accept-Language: en; a null language stores a null value,
     * which the interceptor then does not send.
     */
    public void addLanguage(String language) {
        addHeader(HEADER_LANGUAGE, language);
    }

    public void addProject(String project) {
        addHeader(HEADER_PROJECT, project);
    }

    /**
     * put replaces the old value, so a second addLanguage overwrites the first instead of adding
     * another header.
     */
    private void addHeader(String name, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(name, value);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getOnlineApiUrl() {
        return onlineApiUrl;
    }

    public void setOnlineApiUrl(String onlineApiUrl) {
        this.onlineApiUrl = onlineApiUrl;
    }

    public String getClassUrl() {
        return classUrl;
    }

    public void setClassUrl(String classUrl) {
        this.classUrl = classUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getFishcardUrl() {
        return fishcardUrl;
    }

    public void setFishcardUrl(String fishcardUrl) {
        this.fishcardUrl = fishcardUrl;
    }

    public String getTeacherUrl() {
        return teacherUrl;
    }

    public void setTeacherUrl(String teacherUrl) {
        this.teacherUrl = teacherUrl;
    }

    public String getTeachingServiceUrl() {
        return teachingServiceUrl;
    }

    public void setTeachingServiceUrl(String teachingServiceUrl) {
        this.teachingServiceUrl = teachingServiceUrl;
    }

    public String getCallPhoneUrl() {
        return callPhoneUrl;
    }

    public void setCallPhoneUrl(String callPhoneUrl) {
        this.callPhoneUrl = callPhoneUrl;
    }

    public String getEvaluationUrl() {
        return evaluationUrl;
    }

    public void setEvaluationUrl(String evaluationUrl) {
        this.evaluationUrl = evaluationUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getMasterUrl() {
        return masterUrl;
    }

    public void setMasterUrl(String masterUrl) {
        this.masterUrl = masterUrl;
    }

    public String getAssetsUrl() {
        return assetsUrl;
    }

    public void setAssetsUrl(String assetsUrl) {
        this.assetsUrl = assetsUrl;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Keeps the given map itself, not a copy, so the caller's later edits and addHeader calls act
     * on the same map.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
