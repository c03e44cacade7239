/*
 * A record of six string fields, each with a getter and setter, that can be flattened into an
 * Android Parcel and rebuilt from one, so an instance can travel inside an Intent or Bundle.
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.zaldaza.cristrmus.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelGallery implements Parcelable {

    private String match;
    private String img;
    private String name;
    private String url;
    private String dt;
    private String thumbnail;

    /**
     * Leaves every field null until its setter runs; null strings still survive a parcel round
     * trip because Parcel writes and reads null strings.
     */
    public ModelGallery() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or reordering a
     * field means changing both, or values shift into the wrong fields.
     */
    protected ModelGallery(Parcel in) {
        match = in.readString();
        img = in.readString();
        name = in.readString();
        url = in.readString();
        dt = in.readString();
        thumbnail = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(match);
        dest.writeString(img);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(dt);
        dest.writeString(thumbnail);
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances and
     * arrays from a parcel.
     */
    public static final Creator<ModelGallery> CREATOR = new Creator<ModelGallery>() {
        @Override
        public ModelGallery createFromParcel(Parcel in) {
            return new ModelGallery(in);
        }

        @Override
        public ModelGallery[] newArray(int size) {
            return new ModelGallery[size];
        }
    };

    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
