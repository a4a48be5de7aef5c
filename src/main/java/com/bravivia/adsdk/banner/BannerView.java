/*
 * Displays a banner image ad and reports its "hits" and "clicks" events. createView inflates the
 * layout, creates the orientation URL supplier and starts the aspect-ratio task in the background.
 * onState loads the image and posts a hit once for each showing cycle.
 */
package com.bravivia.adsdk.banner;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravivia.adsdk.core.AdState;
import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.core.interfaces.Supplier;
import com.bravivia.adsdk.internal.impl.view.DisplayAdView;

public class BannerView extends DisplayAdView<BannerData> {

    /**
     * Shared between onState calls to stop duplicate hits; it is cleared by any non-showing state.
     */
    boolean hitSent;
    Supplier<String> urlSupplier;
    ImageView imageView;

    public BannerView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bravivia_banner, container, false);
        imageView = (ImageView) view.findViewById(R.id.veo_banner);
        // This must be set before the task below is queued, because that task reads urlSupplier on
        // the background thread.
        urlSupplier = OrientationUrlSupplier.create(this);
        setupLogo(getData().logoPosition, getData().logoImageUrl, false);
        Veo.onBg().execute(AspectRatioTask.create(this));
        return view;
    }

    @Override
    protected void onClick(View v) {
        super.onClick(v);
        getData().postEvent("clicks");
        getData().executeAction();
    }

    @Override
    public void onState(@AdState int adState) throws Exception {
        if (isAdClosed()) return;

        switch (adState) {
            case AdState.SHOW:
            case AdState.SHOW_ENTRY:
            case AdState.SHOW_EXIT:
                // One hit is posted per cycle: ENTRY, SHOW, EXIT, INTERVAL, then ENTRY again posts
                // two hits in total, because INTERVAL resets the flag.
                if (!hitSent) {
                    hitSent = true;
                    getData().postEvent("hits");
                    // The image is loaded at the first showing state, so it uses the orientation
                    // in effect at that moment.
                    imageView.setImageDrawable(cache(urlSupplier.apply()).loadAsDrawable());
                }
                break;

            default:
                hitSent = false;
                break;
        }
    }
}
