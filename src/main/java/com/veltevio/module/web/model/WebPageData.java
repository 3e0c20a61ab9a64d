/*
 * Carries a web page's url, source and title between activities as a Parcelable, with setters that
 * return the same object so values can be chained.
 */
package com.veltevio.module.web.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WebPageData implements Parcelable {

    private String url, source, title;

    public String getUrl() {
        return url;
    }

    public WebPageData setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getSource() {
        return source;
    }

    public WebPageData setSource(String source) {
        this.source = source;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public WebPageData setTitle(String title) {
        this.title = title;
        return this;
    }

    public static final Creator<WebPageData> CREATOR = new Creator<WebPageData>() {
        @Override
        public WebPageData createFromParcel(Parcel in) {
            // Reads the strings in the exact order writeToParcel writes them (url, source, title);
            // changing one order without the other swaps the fields.
            return new WebPageData()
                    .setUrl(in.readString())
                    .setSource(in.readString())
                    .setTitle(in.readString());
        }

        @Override
        public WebPageData[] newArray(int size) {
            return new WebPageData[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getUrl());
        dest.writeString(getSource());
        dest.writeString(getTitle());
    }
}
