/*
 * Images reply for Gson; a missing statusImages key leaves the list null.
 */
package com.download.whatsappstatus.modelClasses;

import java.util.List;

public class StatusImgModelClass {

    private List<StatusImage> statusImages;

    public List<StatusImage> getStatusImages() {
        return statusImages;
    }
}
