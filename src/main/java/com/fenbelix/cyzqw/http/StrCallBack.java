package com.fenbelix.cyzqw.http;

/** Receives the whole reply of a request the server accepted (code 1). */
public interface StrCallBack {
    void requestOk(String response);
}
