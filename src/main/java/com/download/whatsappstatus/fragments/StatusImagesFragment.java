/*
 * Fetches the list of status images from the web API with Retrofit and shows it in a two-column
 * grid, with a banner ad above. onCreateView finds every view and builds the progress dialog
 * before it calls getImages, because the asynchronous callbacks use the grid, the message views
 * and the dialog. A non-empty list gets a fresh adapter; an empty list, an unsuccessful HTTP
 * status or a network IOException hides the grid and shows a message instead. Any other failure
 * only dismisses the dialog.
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
import com.download.whatsappstatus.adapters.StatusImagesRecyclerAdapt;
import com.download.whatsappstatus.modelClasses.StatusImage;
import com.download.whatsappstatus.modelClasses.StatusImgModelClass;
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

public class StatusImagesFragment extends Fragment {


    View view;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Rebuilt on each getImages call from the shared Retrofit client.
     */
    ApiInterface apiInterface;
    ProgressDialog progressDialog;
    StatusImagesRecyclerAdapt adapter;
    private AdView mAdView;
    private LinearLayout messageLayout;
    private TextView messageTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_status_images, container, false);

        // The same title is set again in onPause.
        getActivity().setTitle("Image Status");

        // Initializes the Mobile Ads SDK each time the view is created, before the banner is
        // requested.
        MobileAds.initialize(getContext(), "YOUR_ADMOB_APP_ID");

        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // On load the banner is tagged true and made visible; a failed load only logs, so the
        // banner keeps its layout visibility.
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

        recyclerView=view.findViewById(R.id.status_images_recycler_view);
        // Two columns per row.
        layoutManager=new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(layoutManager);

        messageLayout=view.findViewById(R.id.message_layout);
        messageTextView=view.findViewById(R.id.message_text_view);

        // It is not cancelable, so it stays up until a callback dismisses it, and every callback
        // path does, or until the view is destroyed.
        progressDialog=new ProgressDialog(getContext());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        getImages();

        return view;
    }

    public void getImages(){
        // Shown before the request is queued so it covers the whole wait.
        progressDialog.show();
        apiInterface= ApiClient.getApiClient().create(ApiInterface.class);
        Call<StatusImgModelClass> call = apiInterface.getStatusImages();
        // enqueue returns at once; Retrofit delivers the callbacks later on the main thread.
        call.enqueue(new Callback<StatusImgModelClass>() {
            @Override
            public void onResponse(Call<StatusImgModelClass> call, Response<StatusImgModelClass> response) {
                // A late answer for a screen that has been left touches nothing.
                if (!isAdded()) {
                    return;
                }

                if (response.isSuccessful()){
                    progressDialog.dismiss();
                    StatusImgModelClass obj = response.body();

                    // Writes the whole response body as JSON to the error log.
                    Log.e("Kiran",new Gson().toJson(response.body()));
                    List<StatusImage> list = obj.getStatusImages();

                    // Only a non-empty list replaces the adapter; until then the grid has none.
                    if(list.size()>0){
                        adapter=new StatusImagesRecyclerAdapt(getContext(),list);
                        recyclerView.setAdapter(adapter);
                    }
                    else {
                        recyclerView.setVisibility(View.GONE);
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
            public void onFailure(Call<StatusImgModelClass> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                progressDialog.dismiss();
                // IOException covers network problems; other throwables, such as a body that fails
                // to convert, get no message and leave the grid visible but empty.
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
        // Closes the dialog with the view so it cannot remain on screen after the fragment's views
        // are gone.
        progressDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets the activity title back to "Image Status" whenever this fragment pauses.
        getActivity().setTitle("Image Status");
    }
}
