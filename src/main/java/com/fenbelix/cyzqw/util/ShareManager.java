package com.fenbelix.cyzqw.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Stored string values in the SharedPreferences file of the given name. */
public class ShareManager {
    private final SharedPreferences sp;

    public ShareManager(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getShare(String key) {
        return sp.getString(key, "");
    }

    public void setShare(String key, String value) {
        sp.edit().putString(key, value).commit();
    }
}
