/*
 * Turns streams of OkHttp response bodies into streams of the raw response text, and each
 * transformer is applied with compose. Every transformer reads the whole body as a string inside
 * flatMap. The variants differ in which JSON field they use as the status and which value counts
 * as success. On success the unchanged text is re-emitted through createData; otherwise the stream
 * errors with ApiException or BaiduApiException. All but handleResultMftpTaskHttp also move the
 * work to the io scheduler and deliver results on the Android main thread.
 */
package com.selrenex.common.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selrenex.common.http.interceptor.BaiduApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

public class RxHelper {


    /**
     * This variant checks no status field, so any body that can be read passes through. Only an
     * IOException while reading becomes ApiException("res_err", "解析失败").
     */
    public static ObservableTransformer<ResponseBody,String> handleResult() {   //compose判断结果
        return new ObservableTransformer<ResponseBody,String>(){

            @Override
            public ObservableSource<String> apply(Observable<ResponseBody> upstream) {
                return upstream.flatMap(new Function<ResponseBody, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(ResponseBody httpResult) throws Exception {
                        try {
                            // OkHttp's string() reads the entire body into memory and closes it,
                            // so each body can be consumed only once.
                            String response = httpResult.string();  //在这里读取响应内容

                            return createData(response);  //重新包装成Observable<String>
                        } catch (IOException e) {
                            e.printStackTrace();
                            return Observable.error(new ApiException("res_err", "解析失败"));
                        }

                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }

        };
    }


    /**
     * Success needs the "code" field to equal the string "200". Because fastjson's getString turns
     * a number into text, both {"code":200} and {"code":"200"} pass. A JSON parse failure is not
     * an IOException, so it escapes the catch, and flatMap delivers it as onError.
     */
    public static ObservableTransformer<ResponseBody,String> handleResultNew() {   //compose判断结果
        return new ObservableTransformer<ResponseBody,String>(){

            @Override
            public ObservableSource<String> apply(Observable<ResponseBody> upstream) {
                return upstream.flatMap(new Function<ResponseBody, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(ResponseBody httpResult) throws Exception {
                        try {
                            String response = httpResult.string();  //在这里读取响应内容

                            // This is a substring test on the raw text, so "code" appearing
                            // anywhere lets parsing go ahead; a body without a "code" field then
                            // gives an ApiException with a null code.
                            if(response.contains("code")){
                                JSONObject jsonObjectResult =  JSON.parseObject(response);
                                String code = jsonObjectResult.getString("code");
                                String msg = jsonObjectResult.getString("msg");
                                if("200".equals(code)){
                                    return createData(response);  //重新包装成Observable<String>
                                }else{

                                  // The server's own code and msg are passed on, so
                                  // {"code":401,"msg":"x"} gives ApiException("401","x"). Either
                                  // value is null when its field is missing.
                                  return Observable.error(new ApiException(code ,msg ));
                                }
                            }else{
                                return Observable.error(new ApiException("res_err", "请求失败"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            return Observable.error(new ApiException("res_err", "解析失败"));
                        }

                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }

        };
    }


    /**
     * Keys on the "error" field, where "0" means success. For example, {"error":0} passes and
     * {"error":5} fails with ApiException("5","5"). The code is repeated as the message because no
     * msg field is read.
     */
    public static ObservableTransformer<ResponseBody,String> handleResultMftpHttp() {   //compose判断结果
        return new ObservableTransformer<ResponseBody,String>(){

            @Override
            public ObservableSource<String> apply(Observable<ResponseBody> upstream) {
                return upstream.flatMap(new Function<ResponseBody, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(ResponseBody httpResult) throws Exception {
                        try {
                            String response = httpResult.string();  //在这里读取响应内容

                            // A body that lacks the "error" key but holds the word "error"
                            // elsewhere gets a null code. That fails the "0" check and yields
                            // ApiException(null, null).
                            if(response.contains("error")){
                                JSONObject jsonObjectResult =  JSON.parseObject(response);
                                String code = jsonObjectResult.getString("error");
                                if("0".equals(code)){
                                    return createData(response);  //重新包装成Observable<String>
                                }else{

                                    return Observable.error(new ApiException(code ,code ));
                                }
                            }else{
                                return Observable.error(new ApiException("res_err", "请求失败"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            return Observable.error(new ApiException("res_err", "解析失败"));
                        }

                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }

        };
    }


    /**
     * Uses the same "error"=="0" rule as handleResultMftpHttp but also reads "msg". It applies no
     * subscribeOn or observeOn, so both the reading and the results stay on whichever thread the
     * upstream emits on.
     */
    public static ObservableTransformer<ResponseBody,String> handleResultMftpTaskHttp() {   //compose判断结果
        return new ObservableTransformer<ResponseBody,String>(){

            @Override
            public ObservableSource<String> apply(Observable<ResponseBody> upstream) {
                return upstream.flatMap(new Function<ResponseBody, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(ResponseBody httpResult) throws Exception {
                        try {
                            String response = httpResult.string();  //在这里读取响应内容

                            if(response.contains("error")){
                                JSONObject jsonObjectResult =  JSON.parseObject(response);
                                String code = jsonObjectResult.getString("error");
                                String msg = jsonObjectResult.getString("msg");
                                if("0".equals(code)){
                                    return RxHelper.createData(response);  //重新包装成Observable<String>
                                }else{

                                    // When the server sends no msg, the code fills in as the
                                    // message, so {"error":3} gives ApiException("3","3").
                                    if(msg==null){
                                        msg = code;
                                    }

                                    return Observable.error(new ApiException(code ,msg ));
                                }
                            }else{
                                return Observable.error(new ApiException("res_err", "请求失败"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            return Observable.error(new ApiException("res_err", "解析失败"));
                        }

                    }
                });
            }

        };
    }


    /**
     * Same pattern keyed on "errorCode", with "0" meaning success and the code doubling as the
     * message when it fails.
     */
    public static ObservableTransformer<ResponseBody,String> handleResultBaiduMftpHttp() {   //compose判断结果
        return new ObservableTransformer<ResponseBody,String>(){

            @Override
            public ObservableSource<String> apply(Observable<ResponseBody> upstream) {
                return upstream.flatMap(new Function<ResponseBody, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(ResponseBody httpResult) throws Exception {
                        try {
                            String response = httpResult.string();  //在这里读取响应内容

                            if(response.contains("errorCode")){
                                JSONObject jsonObjectResult =  JSON.parseObject(response);
                                String code = jsonObjectResult.getString("errorCode");
                                if("0".equals(code)){
                                    return createData(response);  //重新包装成Observable<String>
                                }else{

                                    return Observable.error(new ApiException(code ,code ));
                                }
                            }else{
                                return Observable.error(new ApiException("res_err", "请求失败"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            return Observable.error(new ApiException("res_err", "解析失败"));
                        }

                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }

        };
    }





    /**
     * Parses with Gson instead of fastjson and requires an "errno" key. errno 0 passes, and other
     * values become BaiduApiException with a message for a few known numbers.
     */
    public static ObservableTransformer<ResponseBody,String> handleBaiduResult() {   //compose判断结果
        return new ObservableTransformer<ResponseBody,String>(){

            @Override
            public ObservableSource<String> apply(Observable<ResponseBody> upstream) {
                return upstream.flatMap(new Function<ResponseBody, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(ResponseBody httpResult) throws Exception {
                        try {
                            String response = httpResult.string();  //在这里读取响应内容
                            Gson gson= new Gson();
                            JsonObject obj = gson.fromJson(response, JsonObject.class);
                            // The substring test runs first. An empty body, for which Gson returns
                            // null, is therefore rejected before obj.has is called on it.
                            if(response.contains("errno") && obj.has("errno")){
                                // getAsInt expects "errno" to be a number.
                                int errno = obj.get("errno").getAsInt();
                                if(errno == 0){
                                    return createData(response);  //重新包装成Observable<String>
                                }else{

                                    // Numbers outside the five listed keep this empty message, so
                                    // errno 7 gives BaiduApiException("7","").
                                    String msg = "";
                                    if(errno == 2){
                                        msg = "参数错误";
                                    }else if(errno == 111){
                                        msg = "token失效";
                                    }else if(errno == -6){
                                        msg = "身份验证失败";
                                    }else if(errno == 6){
                                        msg = "不允许接入用户数据";
                                    }else if(errno == 31034){
                                        msg = "命中接口频控";
                                    }
                                    // The numeric errno is turned back into text for the
                                    // exception, so errno 111 gives
                                    // BaiduApiException("111","token失效").
                                    return Observable.error(new BaiduApiException(String.valueOf(errno ) ,msg ));
                                }
                            }else{
                                return Observable.error(new ApiException("res_err", "请求失败"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            return Observable.error(new ApiException("res_err", "解析失败"));
                        }

                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }

        };
    }

    /**
     * Wraps the text that was already read in a cold Observable that emits it once and then
     * completes, for each subscriber. It does no parsing, so callers receive the body exactly as
     * the server sent it.
     */
    private static Observable<String> createData(final String data) {
        return Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {

                    emitter.onNext(data);
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        });
    }
}
