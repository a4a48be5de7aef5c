/*
 * Turns blog-post view callbacks into analytics events. Each method builds an EventData with a
 * fixed event name and no action, adds the post's id, URL, remote id and title as string
 * parameters, and passes it to the inherited fireBase(EventData) for logging.
 */
package com.evlerex.analytics;

import android.content.Context;

import com.evlerex.model.BlogPost;

public class AnalyticsReportHandler extends AnalyticsUtils implements ReportActionListener {

	public AnalyticsReportHandler(Context context) {
		super(context);
	}

    @Override
    public void reportArticleView(BlogPost blogPost) {
        // The numeric id goes through String.valueOf because EventData.set stores only strings.
        fireBase(event("article_view", null)
                .set("id", String.valueOf(blogPost.getId()))
                .set("wp_url", blogPost.getWpUrl())
                .set("wp_id", blogPost.getWpId())
                .set("title", blogPost.getTitle())
        );
    }

	@Override
	public void reportArticleUniqueView(BlogPost blogPost) {
        fireBase(event("article_unique_view", null)
                .set("id", String.valueOf(blogPost.getId()))
                .set("wp_url", blogPost.getWpUrl())
                .set("wp_id", blogPost.getWpId())
                .set("title", blogPost.getTitle())
        );

	}
}
