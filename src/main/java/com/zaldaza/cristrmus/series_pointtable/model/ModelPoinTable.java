/*
 * Row record of seven string fields with a getter and setter for each and no constructor, so every
 * field starts null until set.
 */
package com.zaldaza.cristrmus.series_pointtable.model;

public class ModelPoinTable {

    private String teamName;
    /**
     * Played, won, lost and noresults are stored independently; nothing checks that played equals
     * the sum of the others.
     */
    private String played;
    private String won;
    private String lost;
    private String noresults;
    private String pointsscored;
    /**
     * Kept as text, so a run rate is shown exactly as supplied; comparing or summing these values
     * needs parsing first.
     */
    private String runrate;

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getPlayed() {
        return played;
    }

    public void setPlayed(String played) {
        this.played = played;
    }

    public String getWon() {
        return won;
    }

    public void setWon(String won) {
        this.won = won;
    }

    public String getLost() {
        return lost;
    }

    public void setLost(String lost) {
        this.lost = lost;
    }

    public String getNoresults() {
        return noresults;
    }

    public void setNoresults(String noresults) {
        this.noresults = noresults;
    }

    public String getPointsscored() {
        return pointsscored;
    }

    public void setPointsscored(String pointsscored) {
        this.pointsscored = pointsscored;
    }

    public String getRunrate() {
        return runrate;
    }

    public void setRunrate(String runrate) {
        this.runrate = runrate;
    }
}
