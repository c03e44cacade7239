/*
 * Record of an int type and six string fields, with setters for all and getters for the strings;
 * no constructor or validation, so each string starts null.
 */
package com.zaldaza.cristrmus.ranking.model;

public class ModelTeamRank {

    private int type;
    private String id;
    private String curr_rank;
    private String name;
    /**
     * Points, rating and match counts are kept as strings, so arithmetic or numeric sorting needs
     * parsing first, and a non-numeric value will only fail at that point.
     */
    private String currentPoints;
    private String currentRating;
    private String matches;

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCurr_rank() {
        return curr_rank;
    }

    public void setCurr_rank(String curr_rank) {
        this.curr_rank = curr_rank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrentPoints() {
        return currentPoints;
    }

    public void setCurrentPoints(String currentPoints) {
        this.currentPoints = currentPoints;
    }

    public String getCurrentRating() {
        return currentRating;
    }

    public void setCurrentRating(String currentRating) {
        this.currentRating = currentRating;
    }

    public String getMatches() {
        return matches;
    }

    public void setMatches(String matches) {
        this.matches = matches;
    }
}
