/*
 * Gson fills url by reflection from the JSON key of that name.
 */
package com.download.whatsappstatus.modelClasses;

public class StatusImage {

    private String url;

    public String getUrl() {
        return url;
    }
}
