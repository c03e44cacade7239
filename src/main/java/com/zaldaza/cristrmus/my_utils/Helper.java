/*
 * Keeps the Context it is built with and does nothing else with it.
 */
package com.zaldaza.cristrmus.my_utils;

import android.content.Context;

public class Helper {
    private Context mContext;

    public Helper(Context mContext) {
        this.mContext = mContext;
    }
}
