/*
 * Collects request parameters in a single static map that every RequestPack shares, then turns
 * them into a JSON request body. getDefault clears that map, so the calls must go in order:
 * getDefault, then addParams or putParams, then build. Another getDefault in between would wipe
 * the pending parameters.
 */
package com.selrenex.common.http;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestPack {

    private static HashMap<String,Object> params = new HashMap<>();

    public static RequestPack getDefault(){
        params.clear();
        return Holder.mInstance ==null? new RequestPack():Holder.mInstance;
    }

    private static class Holder{
        private static RequestPack mInstance = new RequestPack();
    }

    public Map<String,Object> getParams(){
        return params;
    }

    public RequestPack addParams(String key,Object value){

        params.put(key,value);

        return this;
    }


    public RequestPack putParams(Map<String,Object> map){
        params.putAll(map);
        return this;
    }


    public RequestBody build(){
        String jsonParams = JSON.toJSONString(params);
        // The map is serialized with fastjson at build time and sent as a UTF-8 JSON body. The map
        // is not cleared here, so its entries stay until the next getDefault.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jsonParams);

    }

}
