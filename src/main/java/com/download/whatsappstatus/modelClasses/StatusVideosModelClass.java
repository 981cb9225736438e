/*
 * Videos reply for Gson; a missing statusVideos key leaves the list null.
 */
package com.download.whatsappstatus.modelClasses;

import java.util.List;

public class StatusVideosModelClass {

    private List<StatusVideo> statusVideos;

    public List<StatusVideo> getStatusVideos() {
        return statusVideos;
    }
}
