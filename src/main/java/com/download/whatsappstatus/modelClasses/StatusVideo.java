/*
 * One entry of the videos reply, filled by Gson from the JSON keys url and thumbnail.
 */
package com.download.whatsappstatus.modelClasses;

public class StatusVideo {

    private String url;
    private String thumbnail;

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
