/*
 * Holds app-wide mutable static ad settings: network toggles, app and unit IDs, a click counter
 * starting at 1, and a JSON config URL.
 */
package com.zaldaza.cristrmus;

public class Const {

    public static String startapp_appid = "";
    public static String admob_appid = "";

    public static boolean startapp;
    public static boolean admob;
    public static boolean facebook;

    public static String admob_banner = "";
    public static String admob_inter = "";

    public static String fb_banner = "";
    public static String fb_inter = "";


    public static int clickCounterLive = 1;
    public static String ads_url = "http://ads-config.example/ads/unit.json";// server json

}
