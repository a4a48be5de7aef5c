/*
 * Shows the splash screen with a version line and starts downloading the first page of posts. It
 * goes home only after both a two-second timer has fired and the fetcher has reported a database
 * update. isLoading is shared between the two: whichever event comes first sets it, and the second
 * one navigates.
 */
package com.evlerex.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evlerex.R;
import com.evlerex.tools.BlogPostsServerFetcher;
import com.evlerex.tools.MainFragmentNavigator;
import com.evlerex.tools.SharedPrefs;
import com.evlerex.tools.Tools;
import com.evlerex.tools.executor.IMExecutor;

import java.util.concurrent.TimeUnit;

public class SplashFragment extends Fragment implements BlogPostsServerFetcher.FetchListener {
    private static final int FIRST_PAGE = 1;
    /**
     * Becomes true at the first of the timer and the database update; the event that then finds it
     * true goes home.
     */
    private boolean isLoading = false;

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);

        // Any failure reading the version is swallowed, so the splash still shows and both waits
        // still start.
        try {
            String version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            TextView versionTextView = (TextView) view.findViewById(R.id.fragment_splash_info);
            if (versionTextView != null) {
                versionTextView.setText(new StringBuilder().append(getString(SharedPrefs.isFirstTime() ? R.string.open_first_time : R.string.open_app)).append("\n").append(getString(R.string.app_name)).append(" v ").append(version).toString());
            }
        } catch (Exception e) {
            //ignore
        }
        waitAtSplash();
        fetchPost();

        return view;
    }

    private void fetchPost() {
        // The fetch starts before the network check, so it runs even offline; the toast only
        // warns.
        new BlogPostsServerFetcher(this).fetchPaginatedBlogPost(FIRST_PAGE);

        if (getContext() != null && !Tools.checkNetworkState(getContext()))
            Toast.makeText(getContext(), R.string.cannot_download_check_internet_connection, Toast.LENGTH_LONG).show();
    }

    private void waitAtSplash() {
        IMExecutor.get().scheduleUI(new Runnable() {
            @Override
            public void run() {
                // For example, posts saved after 1 s set the flag and the timer at 2 s navigates;
                // if posts are saved at 5 s, the timer has already set the flag and the update
                // navigates.
                if (isLoading)
                    MainFragmentNavigator.goToHome();
                else
                    isLoading = true;
            }
        }, 2L, TimeUnit.SECONDS);
    }

    @Override
    public void onStartFetchConnection() {

    }

    @Override
    public void onStopFetchConnection() {

    }

    @Override
    public void onBlogPostsDatabaseUpdated() {
        if (isLoading)
            MainFragmentNavigator.goToHome();
        else
            isLoading = true;
    }

    @Override
    public void onAllBlogPostDownloaded() {

    }
}
