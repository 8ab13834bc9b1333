/*
 * Posts online-class requests to the ONLINEAPI backend and returns each Observable for the caller
 * to subscribe to. orderConsume builds a JSON body from a map of IDs and labels, and
 * stateOfReviewClass2 serializes a ClassStateMessage directly.
 */
package com.alvodex.teacher.remote;

import cn.alvodex.teacher.config.TimerConfig;
import cn.alvodex.teacher.http.ApiClientFactory;
import cn.alvodex.teacher.http.ApiClientFactory.ApiType;
import cn.alvodex.teacher.http.HttpApi;
import cn.alvodex.teacher.util.common.RandomUtil;
import cn.selvonia.commons.tools.GsonU;

import com.alvodex.teacher.model.ClassStateMessage;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class OnlineRemote {
    public Observable<String> orderConsume(String studentId, String userId, String teacherId, String roomId, String courseName) {
        HttpApi httpOnlineApi = ApiClientFactory.getRetrofit(ApiType.ONLINEAPI).create(HttpApi.class);
        Map map = new HashMap();
        // This adds numbers, not text: with a clock of 1000000 and a random 4321, recordId is
        // 1004321, so two calls in the same millisecond can still differ.
        map.put("recordId", System.currentTimeMillis() + RandomUtil.nextInt(1000, 9999));
        // The studentId argument is sent under the key groupId.
        map.put("groupId", studentId);
        map.put("userId", userId);
        map.put("teacherId", teacherId);
        map.put("roomId", roomId);
        // t1 is a fixed label; t2 puts courseName after a fixed prefix.
        map.put("t1", "练习1课");
        map.put("t2", "课名：" + courseName);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonU.string(map));
        // TimerConfig.ORDER_CONSUME is passed as the first argument to orderConsume, ahead of the
        // body.
        return httpOnlineApi.orderConsume(TimerConfig.ORDER_CONSUME, body);
    }

    //提交复习课状态
    public Observable<String> stateOfReviewClass2(ClassStateMessage data) {
        // The message is serialized with GsonU.string into an application/json body.
        return ApiClientFactory.getRetrofit(ApiType.ONLINEAPI).create(HttpApi.class).stateOfReviewClass(RequestBody.create(MediaType.parse("application/json"), GsonU.string(data)));
    }
}
