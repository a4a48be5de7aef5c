/*
 * Listener contract for reporting a normal view and a unique view of a blog post.
 */
package com.evlerex.analytics;

import com.evlerex.model.BlogPost;
import com.evlerex.tools.events.Listener;

public interface ReportActionListener extends Listener {

	void reportArticleView(BlogPost blogPost);

    void reportArticleUniqueView(BlogPost blogPost);
}
