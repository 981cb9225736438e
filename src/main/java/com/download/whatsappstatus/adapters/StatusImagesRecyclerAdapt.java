/*
 * Feeds a fixed list of StatusImage to ImageHolder cells; each bind passes the item's URL to the
 * holder, which fetches and shows it.
 */
package com.download.whatsappstatus.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.download.whatsappstatus.modelClasses.StatusImage;

import java.util.List;

/**
 * Adapter showing one grid cell per status image, the picture at its URL.
 */
public class StatusImagesRecyclerAdapt extends RecyclerView.Adapter<ImageHolder> {

    private List<StatusImage> list;
    Context context;

    public StatusImagesRecyclerAdapt(Context context, List<StatusImage> list) {
        // The caller's list is kept as is, not copied, and nothing here calls notify, so later
        // changes to it are not announced to the RecyclerView. It must not be null, since
        // getItemCount reads its size.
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
        holder.load(list.get(position).getUrl());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
