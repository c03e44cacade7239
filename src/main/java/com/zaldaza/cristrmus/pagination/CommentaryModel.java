/*
 * Plain holder of three string fields with getters and setters and no constructor, so each stays
 * null until its setter is called.
 */
package com.zaldaza.cristrmus.pagination;

public class CommentaryModel {

    private String event;
    private String ballno;
    private String commtxt;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getBallno() {
        return ballno;
    }

    public void setBallno(String ballno) {
        this.ballno = ballno;
    }

    public String getCommtxt() {
        return commtxt;
    }

    public void setCommtxt(String commtxt) {
        this.commtxt = commtxt;
    }
}
