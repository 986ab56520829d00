/*
 * Feeds raw JSON bodies through RxHelper's task-HTTP transformer. Each case checks whether the
 * body passes through unchanged or ends as an ApiException, and with which code and message.
 */
package com.selrenex.common.http;

import static org.junit.Assert.assertEquals;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

public class RxHelperTest {

    /**
     * Each call builds its own application/json body and subscribes a new TestObserver, so the
     * cases stay independent.
     */
    private static TestObserver<String> taskHttp(String body) {
        return Observable.just(ResponseBody.create(body, MediaType.get("application/json")))
                .compose(RxHelper.handleResultMftpTaskHttp())
                .test();
    }

    private static void assertApiError(TestObserver<String> observer, String code, String msg) {
        observer.assertError(ApiException.class);
        ApiException e = (ApiException) observer.errors().get(0);
        assertEquals(code, e.getCode());
        assertEquals(msg, e.getMsg());
    }

    @Test
    public void taskHttpPassesErrorZeroAndTurnsOtherCodesIntoApiException() {
        String good = "{\"error\":0,\"file_list\":[]}";
        taskHttp(good).assertValue(good).assertComplete();
        // Without a msg field the code doubles as the message. A body with no error field gets
        // res_err.
        assertApiError(taskHttp("{\"error\":6}"), "6", "6");
        assertApiError(taskHttp("{\"error\":3,\"msg\":\"busy\"}"), "3", "busy");
        assertApiError(taskHttp("{\"status\":1}"), "res_err", "请求失败");
    }
}
