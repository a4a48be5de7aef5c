/*
 * A banner that drops in from just above its top edge, stays for a fixed time, then slides back up
 * and removes itself from its parent. slideIn starts the sequence and schedules slideOut. A click
 * also triggers slideOut, after notifying the ClickListener once.
 */
package com.evlerex.custom_views;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evlerex.R;
import android.animation.AnimatorListenerAdapter;

public class NewPostsInfoView extends LinearLayout implements View.OnClickListener {
    private static final long SHOW_TIME = 5000;
    private static final long SLIDE_DURATION = 500;

    private ClickListener clickListener;
    private float myHeight;

    public NewPostsInfoView(Context context) {
        super(context);
        init(context);
    }

    public NewPostsInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewPostsInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NewPostsInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_new_posts_info, this);
        // Height in pixels. slideIn and slideOut use it as the offset that hides the banner just
        // above y=0.
        myHeight = context.getResources().getDimension(R.dimen.new_posts_info_height);
        setListeners();
    }

    private void setListeners() {
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClickNewPostsInfo(this);
            // Clearing the listener makes the callback fire at most once, even if the banner is
            // clicked again while it slides out.
            clickListener = null;
        }

        slideOut();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void slideIn() {
        // With a height of 100px the banner starts at y=-100 and moves by +100 to y=0 over 500ms.
        setY(-myHeight);
        animate()
                .setDuration(SLIDE_DURATION)
                .yBy(myHeight)
                .start();

        // The delay is 5000+500=5500ms, so the banner stays fully visible for about 5 seconds
        // after its 500ms slide-in ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                slideOut();
            }
        }, SHOW_TIME + SLIDE_DURATION);
    }

    private void slideOut() {
        animate()
                .setDuration(SLIDE_DURATION)
                .y(-myHeight)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ViewGroup parent = (ViewGroup) getParent();
                        // slideOut can run twice, once from a click and once from the timer. Once
                        // the view has been removed, getParent is null and the removal is skipped.
                        if (parent != null) {
                            parent.removeView(NewPostsInfoView.this);
                        }
                    }
                })
                .start();
    }

    public interface ClickListener {
        void onClickNewPostsInfo(NewPostsInfoView view);
    }
}
