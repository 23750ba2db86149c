// Plain stand-in for OkGo's HttpParams (not the real library): an ordered map of request
// parameters that the app fills and http.OKGoUtils sends.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/** Request parameters, name to value, in the order they were put. */
public class HttpParams {

    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public void put(String key, int value) {
        urlParamsMap.put(key, String.valueOf(value));
    }

    /** The flags are accepted for the call shape; a key put again is replaced. */
    public void put(String key, String value, boolean... isReplace) {
        put(key, value);
    }

    /** The flags are accepted for the call shape; a key put again is replaced. */
    public void put(String key, int value, boolean... isReplace) {
        put(key, value);
    }
}
