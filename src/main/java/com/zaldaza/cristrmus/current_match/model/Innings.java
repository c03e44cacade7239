/*
 * Holds one innings as received: the batting team name, score, wickets, overs, next-batsman text,
 * lists of batting, bowling and fall-of-wicket rows, and one extras record. The rows are nested
 * static classes. Every scalar value is kept as a String and returned unchanged. The only
 * conversions are the id getters of Batsmen, Bowlers and Fow, which parse the stored text with
 * Integer.valueOf on each call.
 */
package com.zaldaza.cristrmus.current_match.model;

import java.util.ArrayList;

public class Innings {

    private String innings_id;
    private String bat_team_id;
    private String bat_team_name;
    private String bowl_team_id;
    private String score;
    private String wkts;
    private String ovr;
    private String next_batsman;
    private String next_batsman_label;
    /**
     * The list and extras fields stay null until their setters run, and their getters return null
     * until then.
     */
    private ArrayList<Batsmen> batsmen;
    private ArrayList<Bowlers> bowlers;
    private Extras extras;
    private ArrayList<Fow> fow;

    public void setInnings_id(String innings_id) {
        this.innings_id = innings_id;
    }

    public void setBat_team_id(String bat_team_id) {
        this.bat_team_id = bat_team_id;
    }

    public String getBat_team_name() {
        return bat_team_name;
    }

    public void setBat_team_name(String bat_team_name) {
        this.bat_team_name = bat_team_name;
    }

    public void setBowl_team_id(String bowl_team_id) {
        this.bowl_team_id = bowl_team_id;
    }

    /**
     * Score, wickets and overs are separate strings, and nothing here combines them into one
     * display text.
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getWkts() {
        return wkts;
    }

    public void setWkts(String wkts) {
        this.wkts = wkts;
    }

    public String getOvr() {
        return ovr;
    }

    public void setOvr(String ovr) {
        this.ovr = ovr;
    }

    public String getNext_batsman() {
        return next_batsman;
    }

    public void setNext_batsman(String next_batsman) {
        this.next_batsman = next_batsman;
    }

    public String getNext_batsman_label() {
        return next_batsman_label;
    }

    public void setNext_batsman_label(String next_batsman_label) {
        this.next_batsman_label = next_batsman_label;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by every later
     * reader of this innings.
     */
    public ArrayList<Batsmen> getBatsmen() {
        return batsmen;
    }

    public void setBatsmen(ArrayList<Batsmen> batsmen) {
        this.batsmen = batsmen;
    }

    public ArrayList<Bowlers> getBowlers() {
        return bowlers;
    }

    public void setBowlers(ArrayList<Bowlers> bowlers) {
        this.bowlers = bowlers;
    }

    public Extras getExtras() {
        return extras;
    }

    public void setExtras(Extras extras) {
        this.extras = extras;
    }

    public ArrayList<Fow> getFow() {
        return fow;
    }

    public void setFow(ArrayList<Fow> fow) {
        this.fow = fow;
    }

    /**
     * One batting row. Runs, balls, fours and sixes are stored as given, with no parsing or range
     * check.
     */
    public static class Batsmen {

        private String id;
        private String out_desc;
        private String r;
        private String b;
        private String fours;
        private String sixes;

        /**
         * Parses on every call: "17" gives 17, while null, " 17" or a value beyond the int range
         * throws NumberFormatException.
         */
        public Integer getId() {
            return Integer.valueOf(id);
        }

        /**
         * Accepts any text; a non-numeric id is only noticed later, when getId throws.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getOut_desc() {
            return out_desc;
        }

        public void setOut_desc(String out_desc) {
            this.out_desc = out_desc;
        }

        public String getR() {
            return r;
        }

        public void setR(String r) {
            this.r = r;
        }

        public String getB() {
            return b;
        }

        public void setB(String b) {
            this.b = b;
        }

        public String getFours() {
            return fours;
        }

        public void setFours(String fours) {
            this.fours = fours;
        }

        public String getSixes() {
            return sixes;
        }

        public void setSixes(String sixes) {
            this.sixes = sixes;
        }
    }

    /**
     * One bowling row. The single-letter string fields are stored and returned exactly as set.
     */
    public static class Bowlers {

        private String id;
        private String o;
        private String m;
        private String r;
        private String w;
        private String n;
        private String wd;

        /**
         * Parses the same way as Batsmen.getId, so a null or non-numeric id throws
         * NumberFormatException.
         */
        public Integer getId() {
            return Integer.valueOf(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getO() {
            return o;
        }

        public void setO(String o) {
            this.o = o;
        }

        public String getM() {
            return m;
        }

        public void setM(String m) {
            this.m = m;
        }

        public String getR() {
            return r;
        }

        public void setR(String r) {
            this.r = r;
        }

        public String getW() {
            return w;
        }

        public void setW(String w) {
            this.w = w;
        }

        public void setN(String n) {
            this.n = n;
        }

        public void setWd(String wd) {
            this.wd = wd;
        }
    }

    /**
     * Six independent strings. getT returns whatever setT stored, and nothing here adds the other
     * five together, so they are not kept consistent with it.
     */
    public static class Extras {

        private String t;
        private String b;
        private String lb;
        private String wd;
        private String nb;
        private String p;

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public String getB() {
            return b;
        }

        public void setB(String b) {
            this.b = b;
        }

        public String getLb() {
            return lb;
        }

        public void setLb(String lb) {
            this.lb = lb;
        }

        public String getWd() {
            return wd;
        }

        public void setWd(String wd) {
            this.wd = wd;
        }

        public String getNb() {
            return nb;
        }

        public void setNb(String nb) {
            this.nb = nb;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }
    }

    /**
     * One fall-of-wicket row. The list order is whatever order the caller passed to setFow.
     */
    public static class Fow {

        private String id;
        private String score;
        private String wkt_nbr;
        private String over;

        /**
         * Parses the stored text on each call and throws NumberFormatException when it is null or
         * not an integer.
         */
        public Integer getId() {
            return Integer.valueOf(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getWkt_nbr() {
            return wkt_nbr;
        }

        public void setWkt_nbr(String wkt_nbr) {
            this.wkt_nbr = wkt_nbr;
        }

        public String getOver() {
            return over;
        }

        public void setOver(String over) {
            this.over = over;
        }
    }
}
