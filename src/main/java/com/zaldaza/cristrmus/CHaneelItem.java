/*
 * Holds one channel entry as three plain strings (title, thumbnail and URL), each with a getter
 * and setter that store and return the value unchanged; any field never set reads back as null.
 */
package com.zaldaza.cristrmus;

public class CHaneelItem {

    private String channel_title;
    private String channel_thumbnail;
    private String channel_url;

    public String getChannel_title() {
        return channel_title;
    }

    public void setChannel_title(String channel_title) {
        this.channel_title = channel_title;
    }

    public String getChannel_thumbnail() {
        return channel_thumbnail;
    }

    public void setChannel_thumbnail(String channel_thumbnail) {
        this.channel_thumbnail = channel_thumbnail;
    }

    public String getChannel_url() {
        return channel_url;
    }

    public void setChannel_url(String channel_url) {
        this.channel_url = channel_url;
    }
}
