package com.zaldaza.cristrmus.my_utils;

public class Constant {
    // every data URL points at the app's data server; set with -Dcristrmus.server=http://host:port/
    public static final String server = System.getProperty("cristrmus.server", "http://localhost:8080/");
    public static final String currentmatches = server + "matches/current.json";
    public static final String match = server + "match/";              // match + id  -> match/1001 (served from match/1001.json)
    public static final String scorecard = "/scorecard.json";          // match + id + scorecard -> match/1001/scorecard.json
    public static final String comm_1 = server + "commentary/";        // comm_1 + page + comm_2 + id -> commentary/1/1001 (served from commentary/1/1001.json)
    public static final String comm_2 = "/";
    public static final String flag = server + "flags/";               // flag + teamId + ".png"/".jpg"
    public static final String player = server + "players/";          // player + playerId + ".jpg"
    public static final String gallery = server + "gallery/index.json";
    public static final String team_ranks = server + "rankings/teams.json";
    public static final String player_ranks = server + "rankings/players.json";
    public static final String series_point_table = server + "series/index.json";
    public static final String channels = server + "channels.json";
    public static final String COMPLETE = "complete";
    public static final String INPROGRESS = "inprogress";
    public static final int TYPE_TEST = 1, TYPE_ODI = 2, TYPE_T20 = 3;
}
