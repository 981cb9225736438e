/*
 * Binds each StatusVideo to an ImageHolder that loads the thumbnail URL, and gives the cell a
 * click listener that asks another app to play the video URL as video/mp4.
 */
package com.download.whatsappstatus.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.download.whatsappstatus.modelClasses.StatusVideo;

import java.util.List;

/**
 * Adapter showing one grid cell per status video, its thumbnail; a tap plays the video.
 */
public class StatusVideosRecyclerAdapt extends RecyclerView.Adapter<ImageHolder> {

    private List<StatusVideo> list;
    Context context;

    public StatusVideosRecyclerAdapt(Context context, List<StatusVideo> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        // Final so the listener captures the video bound now. Rebinding a recycled cell replaces
        // the listener, so a tap always plays the cell's current video.
        final StatusVideo video = list.get(position);
        holder.load(video.getThumbnail());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Needed when context is not an Activity, since starting an activity from another
                // context without NEW_TASK throws.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // setDataAndType is used because setData and setType each clear the other; the
                // type is video/mp4 whatever the file is.
                intent.setDataAndType(Uri.parse(video.getUrl()), "video/mp4");
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "No App Found To Open This File", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
