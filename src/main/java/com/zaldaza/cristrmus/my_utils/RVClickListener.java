/*
 * Single-method callback that receives an int position.
 */
package com.zaldaza.cristrmus.my_utils;

public interface RVClickListener {
    void onItemClick(int position);
}
