/*
 * Fetches the list of status videos from the web API with Retrofit and shows it in a two-column
 * grid below a banner ad. onCreateView finds the grid and message views and builds the progress
 * dialog before calling getVideos, since the asynchronous callbacks read all three. A successful
 * response with entries installs a new adapter. An empty list, a failed HTTP status or a network
 * IOException hides the grid and shows a text instead. Other failures only close the dialog.
 */
package com.download.whatsappstatus.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.download.whatsappstatus.ApiClient;
import com.download.whatsappstatus.ApiInterface;
import com.download.whatsappstatus.R;
import com.download.whatsappstatus.adapters.StatusVideosRecyclerAdapt;
import com.download.whatsappstatus.modelClasses.StatusVideo;
import com.download.whatsappstatus.modelClasses.StatusVideosModelClass;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Video counterpart of the image fragment. It reuses the image layout ids and message texts.
 */
public class StatusVideosFragment extends Fragment {

    View view;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Recreated from the shared Retrofit client on every getVideos call.
     */
    private ApiInterface apiInterface;
    private ProgressDialog progressDialog;
    private StatusVideosRecyclerAdapt adapter;
    private AdView mAdView;
    private LinearLayout messageLayout;
    private TextView messageTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_status_videos, container, false);

        // onPause sets this same title again.
        getActivity().setTitle("Video Status");

        // The Mobile Ads SDK is initialized on every view creation, ahead of the banner request.
        MobileAds.initialize(getContext(), "YOUR_ADMOB_APP_ID");

        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // A loaded banner is tagged true and shown; a failed one is only logged and keeps the
        // visibility from the layout.
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setTag(true);
                Log.d("video","success");
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.d("video","fail");
            }
        });

        // The grid id is looked up in fragment_status_videos, so that layout must define it.
        recyclerView=view.findViewById(R.id.status_images_recycler_view);
        // Two cells per row.
        layoutManager=new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(layoutManager);

        messageLayout=view.findViewById(R.id.message_layout);
        messageTextView=view.findViewById(R.id.message_text_view);

        // It is not cancelable, so it stays up until a callback dismisses it, and every callback
        // path does, or until the view is destroyed.
        progressDialog=new ProgressDialog(getContext());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        getVideos();

        return view;
    }

    public void getVideos() {
        // Shown before queueing so the wait is covered from the start.
        progressDialog.show();
        apiInterface= ApiClient.getApiClient().create(ApiInterface.class);
        Call<StatusVideosModelClass> call = apiInterface.getStatusVideos();
        // The call runs in the background; Retrofit posts both callbacks back to the main thread.
        call.enqueue(new Callback<StatusVideosModelClass>() {
            @Override
            public void onResponse(Call<StatusVideosModelClass> call, Response<StatusVideosModelClass> response) {
                // A late answer for a screen that has been left touches nothing.
                if (!isAdded()) {
                    return;
                }

                if (response.isSuccessful()){
                    progressDialog.dismiss();

                    StatusVideosModelClass obj = response.body();

                    // Dumps the whole response body as JSON to the error log.
                    Log.e("Kiran",new Gson().toJson(response.body()));
                    List<StatusVideo> list = obj.getStatusVideos();

                    // A new adapter is created only for a non-empty list; otherwise the grid keeps
                    // no adapter.
                    if(list.size()>0){
                        adapter=new StatusVideosRecyclerAdapt(getContext(),list);
                        recyclerView.setAdapter(adapter);
                    }
                    else {
                        recyclerView.setVisibility(View.GONE);
                        // The empty-list text is the same one the image screen uses.
                        messageTextView.setText("No Status Images Found...");
                        messageLayout.setVisibility(View.VISIBLE);
                    }
                }else {
                    progressDialog.dismiss();
                    recyclerView.setVisibility(View.GONE);
                    messageTextView.setText("Something Going Wrong, Please Try Again...");
                    messageLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<StatusVideosModelClass> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                progressDialog.dismiss();
                // Only IOException, meaning a network problem, gets a message; any other throwable
                // leaves an empty grid with no text.
                if (t instanceof IOException) {
                    recyclerView.setVisibility(View.GONE);
                    messageTextView.setText("Internet Problem, Please Try Again...");
                    messageLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ties the dialog's lifetime to the view so it is closed when the views are destroyed.
        progressDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Puts "Video Status" back as the activity title each time this fragment pauses.
        getActivity().setTitle("Video Status");
    }
}
