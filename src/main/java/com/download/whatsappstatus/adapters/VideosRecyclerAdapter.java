/*
 * Loads WhatsApp status files by name from the hidden ".Statuses" folder on external storage and
 * shows each as a grid cell with a video thumbnail, plus open, save and share actions. Each action
 * rebuilds the file's path from the name at the cell's position. Open and share hand a
 * FileProvider content URI to other apps, with read permission granted for that URI. Save copies
 * the file into a "WhatsApp Status" folder at the storage root. The passed-in context is used for
 * URI lookups, starting activities and toasts.
 */
package com.download.whatsappstatus.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.download.whatsappstatus.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class VideosRecyclerAdapter extends RecyclerView.Adapter<VideosRecyclerAdapter.MyViewHolder> {

    /**
     * Bare file names, not paths; every action joins the entry with the ".Statuses" folder path.
     */
    private List<String> list;
    Context context;

    public VideosRecyclerAdapter(Context context,List<String> list) {
        this.list = list;
        this.context=context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the cell itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_vid_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // For an entry "a.mp4" this resolves to <external storage>/WhatsApp/Media/.Statuses/a.mp4.
        final File videoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),"/WhatsApp/Media/.Statuses/"+list.get(position));
        FileProvider.getUriForFile(context,context.getApplicationContext().getPackageName()+".my.package.name.provider", videoFile);

        Bitmap bmThumbnail;
        // ThumbnailUtils returns null when it cannot extract a frame, and a null bitmap leaves the
        // cell's image empty.
        bmThumbnail = ThumbnailUtils.createVideoThumbnail(String.valueOf(videoFile), MediaStore.Video.Thumbnails.MINI_KIND);
        holder.video.setImageBitmap(bmThumbnail);

        // The listeners capture the position from bind time and read the list again only when
        // clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final File videoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),"/WhatsApp/Media/.Statuses/"+list.get(position));
                // The authority is the package name plus a fixed suffix; FileProvider throws
                // IllegalArgumentException if no provider with that authority covers the file.
                Uri videoURI = FileProvider.getUriForFile(context,context.getApplicationContext().getPackageName()+".my.package.name.provider", videoFile);

                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK lets startActivity work when the context is not an Activity.
                viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The MIME type comes from the extension; a name ending in neither ".jpg" nor
                // ".mp4" leaves the intent with no data or type.
                if (list.get(position).endsWith(".jpg")) {
                    viewIntent.setDataAndType(videoURI, "image/jpeg");
                }else if(list.get(position).endsWith(".mp4")) {
                    viewIntent.setDataAndType(videoURI, "video/mp4");
                }

                // Without this grant the receiving app could not read the content URI.
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    context.startActivity(viewIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "No App Found To Open This File", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String     Source_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/WhatsApp/Media/.Statuses/"+list.get(position);
                File sourceLocation= new File (Source_PATH);

                // Same file name under a different folder, e.g. "a.mp4" goes to <external
                // storage>/WhatsApp Status/a.mp4, so saving a name twice overwrites the earlier
                // copy.
                String     destination_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/WhatsApp Status/"+list.get(position);
                File destinationLocation= new File (destination_PATH);

                // Asks the media scanner to index the destination path; the completion callback
                // does nothing.
                MediaScannerConnection.scanFile(context, new String[] { destinationLocation.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
                try {
                    // Commons IO copyFile creates missing parent folders of the destination and
                    // throws IOException if the source cannot be read.
                    FileUtils.copyFile(sourceLocation, destinationLocation);
                    Toast.makeText(context, "DOWNLOAD SUCCESSFULLY", Toast.LENGTH_SHORT).show();

                } catch (IOException e) {
                    e.printStackTrace();
                    // The toast appends the exception's text to the failure message.
                    Toast.makeText(context, "DOWNLOAD FAILED"+e, Toast.LENGTH_SHORT).show();

                }
            }
        });

        holder.shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/WhatsApp/Media/.Statuses/"+list.get(position);

                Uri uri = FileProvider.getUriForFile(context,context.getApplicationContext().getPackageName()+".my.package.name.provider", new File(path));

                Intent share =new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT,"");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("video/*");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(share,"Share Video"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only ever
        // reused for the same position.
        return position;
    }

    /**
     * Caches the thumbnail view and the two action buttons from custom_vid_layout once per holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView video;
        TextView downloadBtn,shareBtn;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            video=itemView.findViewById(R.id.video);
            downloadBtn=itemView.findViewById(R.id.download_btn);
            shareBtn=itemView.findViewById(R.id.share_btn);

        }
    }
}
