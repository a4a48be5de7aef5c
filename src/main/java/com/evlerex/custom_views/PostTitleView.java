/*
 * A compound header that inflates its own layout holding a title text, a date/place text and an
 * image. init runs its steps in order: inflate, look up the child views, apply optional text sizes
 * from XML attributes, then fill sample content in the layout editor only. The lookup must come
 * first because both later steps use the found views. Callers set the texts and load images into
 * the image view through the accessors.
 */
package com.evlerex.custom_views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlerex.R;

public class PostTitleView extends LinearLayout {
    private TextView titleText;
    private TextView datePlaceText;
    private ImageView imageView;

    public PostTitleView(Context context) {
        super(context);
        init(context, null, -1, -1);
    }

    public PostTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1, -1);
    }

    public PostTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, -1);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PostTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        inflate(context, R.layout.view_post_title, this);

        findViews();
        parseAttributes(context, attrs);
        showEditModeLook(context);
    }

    private void findViews() {
        titleText = (TextView) findViewById(R.id.view_post_title_title);
        datePlaceText = (TextView) findViewById(R.id.view_post_title_date);
        imageView = (ImageView) findViewById(R.id.view_post_title_image);
    }

    //----------------------------------------------------------------------------------------------
    // Attributes
    //----------------------------------------------------------------------------------------------

    private void parseAttributes(Context context, AttributeSet attrs) {
        // Views built in code pass null attributes, so no sizes are read and the layout's own
        // sizes stay.
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.PostTitleView, 0, 0);

            try {
                // getDimension resolves sp or dp to pixels and falls back to -1 when the attribute
                // is unset; for example, 16sp at a font scale of 2 gives 32px.
                setTextSize(titleText, a.getDimension(R.styleable.PostTitleView_title_text_size,
                        -1.0f));

                setTextSize(datePlaceText, a.getDimension(R.styleable.PostTitleView_date_text_size,
                        -1.0f));
            } finally {
                // recycle runs in finally, so the TypedArray is returned to the shared pool even
                // if reading a dimension throws.
                a.recycle();
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    // Edit mode look
    //----------------------------------------------------------------------------------------------

    private void showEditModeLook(Context context) {
        // isInEditMode is true only in the layout editor preview, so the app itself never shows
        // the sample image or strings.
        if (isInEditMode()) {
            imageView.setImageDrawable(
                    ResourcesCompat.getDrawable(
                            context.getResources(), R.drawable.sample_image, null));
            titleText.setText(R.string.sample_blog_title);
            datePlaceText.setText(R.string.sample_blog_date);
        }
    }

    //----------------------------------------------------------------------------------------------
    // Accessors
    //----------------------------------------------------------------------------------------------

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setDatePlace(String datePlace) {
        datePlaceText.setText(datePlace);
    }

    /**
     * Returns the image view itself so callers can load images into it; the class has no image
     * setter.
     */
    public ImageView getImageView() {
        return imageView;
    }

    // A size of -1 means the attribute was not set
    private void setTextSize(TextView textView, float size) {
        if (size != -1.0f) {
            // COMPLEX_UNIT_PX keeps the pixel value from getDimension as it is, so sp scaling is
            // not applied a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
