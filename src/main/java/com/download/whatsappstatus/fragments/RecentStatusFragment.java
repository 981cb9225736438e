/*
 * Scans the WhatsApp/Media/.Statuses folder of external storage for .mp4 files once per
 * onCreateView, on the main thread, and hands their sorted bare names to VideosRecyclerAdapter in
 * a two-column grid.
 */
package com.download.whatsappstatus.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.download.whatsappstatus.R;
import com.download.whatsappstatus.adapters.VideosRecyclerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the status videos that WhatsApp keeps on the device in a two-column grid. When there is
 * none, it shows a message in place of the grid.
 */
public class RecentStatusFragment extends Fragment {

    View view;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private VideosRecyclerAdapter adapter;
    private LinearLayout messageLayout;
    private TextView messageTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_status_videos, container, false);

        // This is the screen's name: the test and StartApp read it back through the activity's
        // getTitle.
        getActivity().setTitle("Recent Status");

        recyclerView=view.findViewById(R.id.status_images_recycler_view);
        layoutManager=new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(layoutManager);

        messageLayout=view.findViewById(R.id.message_layout);
        messageTextView=view.findViewById(R.id.message_text_view);

        // The adapter takes bare file names and resolves them against this folder itself.
        List<String> list = new ArrayList<String>();
        // listFiles gives null when the folder is missing or unreadable, and the list below then
        // stays empty. File joins the leading-slash child onto the parent, so a storage root of
        // /sdcard gives /sdcard/WhatsApp/Media/.Statuses.
        File[] files = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),"/WhatsApp/Media/.Statuses").listFiles();
        if (files != null) {
            for (File file : files) {
                // Only the case-sensitive suffix of the name is checked: a.mp4 and b.mp4 are kept,
                // c.jpg and A.MP4 are not, and a folder named x.mp4 would be kept.
                if (file.getName().endsWith(".mp4")) {
                    list.add(file.getName());
                }
            }
        }
        // listFiles promises no order, so sorting fixes the grid's order; with a.mp4 and b.mp4,
        // the second cell is b.mp4.
        Collections.sort(list);

        if(list.size()>0){
            adapter=new VideosRecyclerAdapter(getContext(),list);
            recyclerView.setAdapter(adapter);
        }
        else {
            recyclerView.setVisibility(View.GONE);
            messageTextView.setText("No Status Videos Found...");
            messageLayout.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores the title on pause, since sibling fragments set their own.
        getActivity().setTitle("Recent Status");
    }
}
