/*
 * Each load starts its own fetch through ApiClient. Retrofit delivers the answer on the main
 * thread, where it is decoded only if the view still carries the URL that asked for it.
 */
package com.download.whatsappstatus.adapters;

import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.download.whatsappstatus.ApiClient;
import com.download.whatsappstatus.ApiInterface;
import com.download.whatsappstatus.R;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A grid cell of the online screens: one picture, fetched from its URL through the status API's
 * client and decoded with BitmapFactory.
 */
public class ImageHolder extends RecyclerView.ViewHolder {

    ImageView image;

    public ImageHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.status_item, parent, false));
        // The cast relies on the root view of status_item being an ImageView.
        image = (ImageView) itemView;
    }

    public void load(final String url) {
        // A late answer for a recycled cell must not show another cell's picture.
        image.setTag(url);
        // Clearing first keeps a recycled cell from showing its previous picture meanwhile;
        // StartApp's wait treats a null drawable as still loading.
        image.setImageDrawable(null);
        ApiClient.getApiClient().create(ApiInterface.class).getFile(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Example: a cell bound to a.png and rebound to b.png before a.png arrives holds
                // the tag b.png, so the a.png answer is dropped. A non-2xx answer, or bytes
                // BitmapFactory can't decode, leaves the cell blank.
                if (response.isSuccessful() && url.equals(image.getTag())) {
                    image.setImageBitmap(BitmapFactory.decodeStream(response.body().byteStream()));
                }
            }

            // Failures leave the cell blank and nothing retries.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
