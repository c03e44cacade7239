/*
 * Plain holder of three strings with getters and setters; no constructor is declared, so all three
 * start null until set.
 */
package com.zaldaza.cristrmus.gallery.model;

public class ModelGalleryDetail {

    private String base;
    private String urlXLarge;
    private String cap;

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public String getUrlXLarge() {
        return urlXLarge;
    }

    public void setUrlXLarge(String urlXLarge) {
        this.urlXLarge = urlXLarge;
    }

    public String getCap() {
        return cap;
    }

    public void setCap(String cap) {
        this.cap = cap;
    }
}
