/*
 * Plain record of five string fields with a getter and setter for each; nothing is validated, and
 * every field is null until set.
 */
package com.zaldaza.cristrmus.ranking.model;

public class ModelPlayerRank {

    private String id;
    /**
     * Held as a String, so ordering by rank must parse it first; comparing the strings directly
     * puts "10" before "2".
     */
    private String curr_rank;
    private String name;
    private String country;
    private String currentRating;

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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCurrentRating() {
        return currentRating;
    }

    public void setCurrentRating(String currentRating) {
        this.currentRating = currentRating;
    }
}
