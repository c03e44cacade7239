/*
 * Serializable record of three strings with no constructor; implementing Serializable lets an
 * instance be passed as a Serializable extra in an Intent or Bundle.
 */
package com.zaldaza.cristrmus.series_pointtable.model;

import java.io.Serializable;

public class ModelSeries implements Serializable {

    private String seriesId;
    private String seriesName;
    private String url;

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
