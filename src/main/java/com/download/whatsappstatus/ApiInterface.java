/*
 * Declares the status API calls: images and videos are paths under the base URL whose JSON Gson
 * parses into the model classes, while getFile fetches any full URL as raw bytes.
 */
package com.download.whatsappstatus;

import com.download.whatsappstatus.modelClasses.StatusImgModelClass;
import com.download.whatsappstatus.modelClasses.StatusVideosModelClass;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiInterface {

    @GET("images")
    Call<StatusImgModelClass> getStatusImages();

    @GET("videos")
    Call<StatusVideosModelClass> getStatusVideos();

    @GET
    Call<ResponseBody> getFile(@Url String url);
}
