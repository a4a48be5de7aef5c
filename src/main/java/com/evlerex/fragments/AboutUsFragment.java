/*
 * Shows an about-us screen, first from the single stored AboutUsInfo row and then from the
 * server's answer. onCreateView finds the views, fills them from the database if a row exists, and
 * shows the progress bar. onResume then starts a network request each time the fragment resumes. A
 * successful answer refills the views and replaces the stored row, so the next opening starts from
 * it. Success and failure both hide the progress bar, and fillViews serves both paths, hiding any
 * part that has no content.
 */
package com.evlerex.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlerex.R;
import com.evlerex.model.AboutUsInfo;
import com.evlerex.model.ResponseAboutUs;
import com.evlerex.rest.RestNd0;
import com.evlerex.tools.Log;
import com.evlerex.tools.Utils;
import com.bumptech.glide.Glide;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutUsFragment extends Fragment {
    private static final String TAG = "AboutUsFragment";

    private TextView message;
    private View progressBar;
    private TextView contentAbout;
    private TextView content2ndPart;
    private TextView content3rdPart;
    private TextView content4thPart;
    private TextView content5thPart;
    private TextView title;
    private TextView subtitle;
    private ImageView partners;
    private TextView partnersLabel;
    private ImageView headerImage;
    /**
     * Holds the most recent request so onDestroyView can cancel it; each onResume overwrites it
     * with a new one.
     */
    private Call<ResponseAboutUs> call;

    public static AboutUsFragment newInstance() {
        return new AboutUsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about_us, container, false);
        findViews(rootView);
        // Stored data is shown before the request started in onResume, so the screen has content
        // without a connection; if the table is empty the views are left as inflated.
        fetchDataFromDB();
        progressBar.setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchData();
    }

    private void findViews(View rootView) {
        contentAbout = (TextView) rootView.findViewById(R.id.fragment_about_us_content_about);
        content2ndPart = (TextView) rootView.findViewById(R.id.fragment_about_us_content_2nd_part);
        content3rdPart = (TextView) rootView.findViewById(R.id.fragment_about_us_content_3rd_part);
        content4thPart = (TextView) rootView.findViewById(R.id.fragment_about_us_content_4th_part);
        content5thPart = (TextView) rootView.findViewById(R.id.fragment_about_us_content_5th_part);
        title = (TextView) rootView.findViewById(R.id.fragment_about_us_title);
        subtitle = (TextView) rootView.findViewById(R.id.fragment_about_us_subtitle);
        headerImage = (ImageView) rootView.findViewById(R.id.fragment_about_us_image);
        partners = (ImageView) rootView.findViewById(R.id.fragment_about_us_partners);
        progressBar = rootView.findViewById(R.id.fragment_about_us_progress_bar);
        message = (TextView) rootView.findViewById(R.id.fragment_about_us_message);
        partnersLabel = (TextView) rootView.findViewById(R.id.fragment_about_us_partners_label);
    }

    private void fetchDataFromDB() {
        // querySingle returns at most one row, and the network path keeps only one, so this is
        // that saved copy or null.
        AboutUsInfo aboutUsInfo = SQLite.select().from(AboutUsInfo.class).querySingle();

        if (aboutUsInfo != null) {
            fillViews(aboutUsInfo);
        }
    }

    private void fetchData() {
        call = RestNd0.get().getAboutUs();
        call.enqueue(new Callback<ResponseAboutUs>() {
            @Override
            public void onResponse(Call<ResponseAboutUs> call, Response<ResponseAboutUs> response) {
                if (response.isSuccessful()) {
                    // The views are filled from the answer before the stored copy is replaced;
                    // both steps use the same AboutUsInfo object from the body.
                    fillViews(response.body().getAboutUsInfo());

                    AboutUsInfo aboutUsInfo = response.body().getAboutUsInfo();
                    // Only the latest copy is kept.
                    AboutUsInfo stored = SQLite.select().from(AboutUsInfo.class).querySingle();
                    if (stored != null) {
                        stored.delete();
                    }
                    aboutUsInfo.save();
                }

                // Runs for an unsuccessful status as well as a successful one; network errors
                // reach onFailure instead.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseAboutUs> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void fillViews(AboutUsInfo aboutUsInfo) {
        setTextOrHideView(title, aboutUsInfo.getTitle());
        setTextOrHideView(subtitle, aboutUsInfo.getSubtitle());
        setTextOrHideView(contentAbout, aboutUsInfo.getContent());
        setTextOrHideView(content2ndPart, aboutUsInfo.getContentSecondPart());
        setTextOrHideView(content3rdPart, aboutUsInfo.getContentThirdPart());
        setTextOrHideView(content4thPart, aboutUsInfo.getContentFourthPart());
        // The fifth part goes through findAndFormatEmail and arrives as styled text; a null part
        // becomes an empty builder, so the view is hidden.
        setTextOrHideView(content5thPart, findAndFormatEmail(aboutUsInfo.getContentPartFifth()));

        // The partners image and its label are shown or hidden together, depending on whether a
        // photo path is present.
        if (!Utils.nullOrEmpty(aboutUsInfo.getPartnersPhotoPath())) {
            Glide.with(this)
                    .load(aboutUsInfo.getPartnersPhotoPath())
                    .dontAnimate()
                    .into(partners);

            partnersLabel.setVisibility(View.VISIBLE);
            partners.setVisibility(View.VISIBLE);
        } else {
            partnersLabel.setVisibility(View.GONE);
            partners.setVisibility(View.GONE);
        }

        // The header image is center-cropped when a path exists and hidden otherwise.
        if (!Utils.nullOrEmpty(aboutUsInfo.getPhotoPath())) {
            Glide.with(this)
                    .load(aboutUsInfo.getPhotoPath())
                    .centerCrop()
                    .dontAnimate()
                    .into(headerImage);
            headerImage.setVisibility(View.VISIBLE);
        } else {
            headerImage.setVisibility(View.GONE);
        }

        message.setVisibility(View.GONE);
    }

    /**
     * Returns the text unchanged but with each email-like match colored with R.color.link_color. A
     * match needs a local part, '@', a domain label, a dot, and a further run of letters, digits,
     * dots or hyphens.
     */
    private SpannableStringBuilder findAndFormatEmail(String data) {
        SpannableStringBuilder builder;

        if(data == null) {
            data = "";
        }

        builder = new SpannableStringBuilder(data);
        String pattern = "[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+";
        Matcher matcher = Pattern.compile(pattern,
                Pattern.CASE_INSENSITIVE).matcher(data);

        // If styling throws, for example because getContext() is null once the fragment is
        // detached, the exception is logged and the builder is returned with the spans already
        // set.
        try {
            while (matcher.find()) {
                // API 23 and above use the getColor overload that takes a theme, here null; older
                // versions use the one-argument form.
                if (Build.VERSION.SDK_INT >= 23) {
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted right at a match's edges from
                    // taking the color.
                    builder.setSpan(
                            new ForegroundColorSpan(
                                    getContext()
                                            .getResources()
                                            .getColor(R.color.link_color, null)),
                            matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    builder.setSpan(
                            new ForegroundColorSpan(
                                    getContext().getResources().getColor(R.color.link_color)),
                            matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "no matches for pattern");
        }
        return builder;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An answer that comes after the screen is left is dropped.
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * A view with content is shown, and one without is hidden.
     */
    private void setTextOrHideView(TextView textView, CharSequence content) {
        // TextUtils.isEmpty treats null and zero length alike, so both hide the view.
        if (TextUtils.isEmpty(content)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(content);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
