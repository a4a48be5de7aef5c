/*
 * Builds an AppInfo in memory from string resources, copies its fields into the layout's four text
 * views and loads its photo path with Glide.
 */
package com.evlerex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evlerex.R;
import com.evlerex.model.AppInfo;

/**
 * Shows the app's own AppInfo, in the way AboutUsFragment shows AboutUsInfo.
 */
public class AboutAppFragment extends Fragment {

    public static AboutAppFragment newInstance() {
        return new AboutAppFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about_app, container, false);
        // Never saved, so its id stays 0, and the model only carries the texts to the views.
        AppInfo appInfo = new AppInfo();
        appInfo.setTitle(getString(R.string.about_app_title));
        appInfo.setSubtitle(getString(R.string.about_app_subtitle));
        appInfo.setContent(getString(R.string.about_app_content));
        appInfo.setContactUs(getString(R.string.about_app_contact));
        appInfo.setPhotoPath(getString(R.string.about_app_photo));

        ((TextView) rootView.findViewById(R.id.fragment_about_app_title)).setText(appInfo.getTitle());
        ((TextView) rootView.findViewById(R.id.fragment_about_app_subtitle)).setText(appInfo.getSubtitle());
        ((TextView) rootView.findViewById(R.id.fragment_about_app_content)).setText(appInfo.getContent());
        ((TextView) rootView.findViewById(R.id.fragment_about_app_contact)).setText(appInfo.getContactUs());
        // The load is tied to this fragment, so Glide stops it when the fragment goes away, and
        // dontAnimate sets the picture without a fade.
        Glide.with(this)
                .load(appInfo.getPhotoPath())
                .dontAnimate()
                .into((ImageView) rootView.findViewById(R.id.fragment_about_app_photo));
        return rootView;
    }
}
