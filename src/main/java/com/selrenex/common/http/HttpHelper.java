/*
 * Runs a POST with one shared OkHttpClient inside Observable.fromCallable, so nothing is sent
 * until subscription, and each subscription sends the request again.
 */
package com.selrenex.common.http;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain HTTP calls as Observables; the caller picks the threads.
 */
public class HttpHelper {
    private static final HttpHelper DEFAULT = new HttpHelper();
    private final OkHttpClient mClient = new OkHttpClient();

    public static HttpHelper getDefault() {
        return DEFAULT;
    }

    public Observable<ResponseBody> postBody(String url, RequestBody body) {
        return Observable.fromCallable(() -> {
            Response response = mClient.newCall(new Request.Builder().url(url).post(body).build()).execute();
            // A non-2xx reply is closed and turned into an ApiException whose code is the HTTP
            // status as text, for example "404". A 2xx body is handed on open, for the subscriber
            // to read and close.
            if (!response.isSuccessful()) {
                response.close();
                throw new ApiException(String.valueOf(response.code()), response.message());
            }
            return response.body();
        });
    }
}
