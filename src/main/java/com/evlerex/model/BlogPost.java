/*
 * Represents one blog post that is read from JSON through Gson and stored as a row through DBFlow,
 * with links to other posts kept as LinkedPost rows. Only fields marked as columns are persisted,
 * so categories, linkedPosts, pageNumber and linkedPostList live in memory only. saveWithTimestamp
 * derives the sort key from wpDate before saving. saveLinkedPosts stores the nested posts and
 * their link rows, and dbFlowOneToManyUtilMethod reads those links back into the same cached list.
 * The comparator orders posts newest first by that derived timestamp.
 */
package com.evlerex.model;

import com.evlerex.database.Database;
import com.evlerex.tools.Formatter;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@Table(database = Database.class)
public class BlogPost extends BaseModel {

    @Column
    @PrimaryKey
    @SerializedName("id")
    public int id;

    @Column
    @SerializedName("app_id")
    public int appId;

    @Column
    @SerializedName("joining_id")
    public int joiningId;

    @Column
    @SerializedName("wp_id")
    public String wpId;

    @Column
    @SerializedName("language")
    public String language;

    @Column
    @SerializedName("title")
    public String title;

    @Column
    @SerializedName("content")
    public String content;

    @Column
    @SerializedName("wp_url")
    public String wpUrl;

    @Column
    @SerializedName("wp_date")
    public String wpDate;

    /**
     * Declared as a raw List, so Gson fills it with whatever element types the JSON holds.
     * getCategories hands it out as List<String> without checking them.
     */
    @SerializedName("categories")
    public List categories;

    @Column
    @SerializedName("image_url")
    public String imageUrl;

    @Column
    @SerializedName("location")
    public String location;

    @Column
    @SerializedName("description")
    public String description;

    /**
     * Nested posts as they arrive in JSON. saveLinkedPosts turns each into a LinkedPost row, and
     * this list itself is not persisted.
     */
    @SerializedName("linked")
    public List<BlogPost> linkedPosts;

    /**
     * Has no JSON name and is filled from wpDate by saveWithTimestamp.
     */
    @Column
    public long creationTimestamp;

    /**
     * Filled from the JSON key webview.
     */
    @Column
    @SerializedName("webview")
    public String comments;

    /**
     * Has no JSON name override, so it stays false after parsing unless the payload carries an
     * isFavourite key.
     */
    @Column
    public boolean isFavourite;

    /**
     * Not a column, so its value is lost once the post is reloaded from the database.
     */
    public int pageNumber;

    /**
     * Cache of this post's link rows, shared by dbFlowOneToManyUtilMethod and saveLinkedPosts.
     * Null means the links are not yet loaded or built.
     */
    public List<LinkedPost> linkedPostList;
    public int getId() {
        return id;
    }

    /**
     * Setters return this so calls can be chained, as in new BlogPost().setId(7).setTitle(title).
     */
    public BlogPost setId(int id) {
        this.id = id;
        return this;
    }

    public int getAppId() {
        return appId;
    }

    public BlogPost setAppId(int appId) {
        this.appId = appId;
        return this;
    }

    public int getJoiningId() {
        return joiningId;
    }

    public BlogPost setJoiningId(int joiningId) {
        this.joiningId = joiningId;
        return this;
    }

    public String getWpId() {
        return wpId;
    }

    public BlogPost setWpId(String wpId) {
        this.wpId = wpId;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public BlogPost setLanguage(String language) {
        this.language = language;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public BlogPost setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public BlogPost setContent(String content) {
        this.content = content;
        return this;
    }

    public String getWpUrl() {
        return wpUrl;
    }

    public BlogPost setWpUrl(String wpUrl) {
        this.wpUrl = wpUrl;
        return this;
    }

    public String getWpDate() {
        return wpDate;
    }

    public BlogPost setWpDate(String wpDate) {
        this.wpDate = wpDate;
        return this;
    }

    public List<String> getCategories() {
        return categories;
    }

    public BlogPost setCategories(List<String> categories) {
        this.categories = categories;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public BlogPost setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public String getLocation() {
        return location;
    }

    public BlogPost setLocation(String location) {
        this.location = location;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public BlogPost setDescription(String description) {
        this.description = description;
        return this;
    }

    public long getCreationTimestamp() {
        return creationTimestamp;
    }

    public BlogPost setCreationTimestamp(long creationTimestamp) {
        this.creationTimestamp = creationTimestamp;
        return this;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void saveWithTimestamp() {
        // Recomputes the timestamp from wpDate on every call, overwriting any earlier value, so
        // the comparator's order follows the date at the last save.
        creationTimestamp = Formatter.stringDateToTimestamp(getWpDate());
        save();
    }

    public List<LinkedPost> dbFlowOneToManyUtilMethod() {
        // Queries only on first use. Later calls return the cached list even if rows change in the
        // database, and after saveLinkedPosts has run they return that method's list without
        // querying.
        if (linkedPostList == null) {
            linkedPostList = SQLite.select()
                    .from(LinkedPost.class)
                    .where(LinkedPost_Table.parentPostId.eq(this.id))
                    .queryList();
        }
        return linkedPostList;
    }

    public void saveLinkedPosts() {
        StringBuilder builder = new StringBuilder();
        // With no nested posts from JSON, nothing is saved and linkedPostList keeps its current
        // state.
        if (linkedPosts != null) {
            if (linkedPostList == null) {
                linkedPostList = new ArrayList<>();
            }
            for (BlogPost blogPost : linkedPosts) {
                // One builder is reused across the loop, so it is cleared here each time. Without
                // this, each id would also contain the digits of the earlier ones.
                builder.setLength(0);
                // The link id is the linked post's id followed by this post's id as decimal
                // digits, for example linked 12 and parent 7 give 127.
                String resultId = builder.append(blogPost.getId())
                        .append(this.id)
                        .toString();
                LinkedPost linkedPost = new LinkedPost(resultId, blogPost.getId(), this.id);
                // Entries are appended to whatever list is already cached, so calling this again
                // adds the same links again in memory.
                linkedPostList.add(linkedPost);
                // Store the linked post itself if it is not saved yet
                BlogPost existingPost = SQLite.select()
                        .from(BlogPost.class)
                        .where(BlogPost_Table.id.eq(blogPost.getId()))
                        .querySingle();
                // A post already stored under that id is left as it is, so its row, including any
                // isFavourite flag, is not overwritten by the copy nested here.
                if (existingPost == null) {
                    blogPost.saveWithTimestamp();
                }

                // The link row is saved whether or not the linked post was new.
                linkedPost.save();
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BlogPost post = (BlogPost) o;

        // Compares every persisted and in-memory field except comments, imageMedium and
        // imageThumbnail, so posts differing only there are equal. hashCode uses the same fields.
        if (id != post.id) return false;
        if (appId != post.appId) return false;
        if (joiningId != post.joiningId) return false;
        if (creationTimestamp != post.creationTimestamp) return false;
        if (isFavourite != post.isFavourite) return false;
        if (pageNumber != post.pageNumber) return false;
        if (wpId != null ? !wpId.equals(post.wpId) : post.wpId != null) return false;
        if (language != null ? !language.equals(post.language) : post.language != null)
            return false;
        if (title != null ? !title.equals(post.title) : post.title != null) return false;
        if (content != null ? !content.equals(post.content) : post.content != null) return false;
        if (wpUrl != null ? !wpUrl.equals(post.wpUrl) : post.wpUrl != null) return false;
        if (wpDate != null ? !wpDate.equals(post.wpDate) : post.wpDate != null) return false;
        if (categories != null ? !categories.equals(post.categories) : post.categories != null)
            return false;
        if (imageUrl != null ? !imageUrl.equals(post.imageUrl) : post.imageUrl != null)
            return false;
        if (location != null ? !location.equals(post.location) : post.location != null)
            return false;
        if (description != null ? !description.equals(post.description) : post.description != null)
            return false;
        if (linkedPosts != null ? !linkedPosts.equals(post.linkedPosts) : post.linkedPosts != null)
            return false;
        // Because linkedPostList is compared, a post whose links were loaded or saved is unequal
        // to an otherwise identical copy whose list is still null.
        return linkedPostList != null ? linkedPostList.equals(post.linkedPostList) : post.linkedPostList == null;

    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + appId;
        result = 31 * result + joiningId;
        result = 31 * result + (wpId != null ? wpId.hashCode() : 0);
        result = 31 * result + (language != null ? language.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (wpUrl != null ? wpUrl.hashCode() : 0);
        result = 31 * result + (wpDate != null ? wpDate.hashCode() : 0);
        result = 31 * result + (categories != null ? categories.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        // Folds the long into an int by xoring its high and low halves, for example 0x100000002
        // gives 1 ^ 2 = 3.
        result = 31 * result + (int) (creationTimestamp ^ (creationTimestamp >>> 32));
        result = 31 * result + (isFavourite ? 1 : 0);
        result = 31 * result + pageNumber;
        result = 31 * result + (linkedPosts != null ? linkedPosts.hashCode() : 0);
        result = 31 * result + (linkedPostList != null ? linkedPostList.hashCode() : 0);
        return result;
    }

    /**
     * Sorts newest first: comparing a post with timestamp 2000 against one with 1000 yields -1, so
     * the 2000 post comes first.
     */
    public static Comparator<? super BlogPost> getCreateTimeComparator() {
        return new Comparator<BlogPost>() {
            @Override
            public int compare(BlogPost post1, BlogPost post2) {
                // Explicit comparisons avoid casting a long difference to int, which could
                // overflow and flip the sign.
                if (post1.creationTimestamp > post2.creationTimestamp) {
                    return -1;
                } else if (post1.creationTimestamp < post2.creationTimestamp) {
                    return 1;
                }
                return 0;
            }
        };
    }

    /**
     * Medium and thumbnail image links from JSON, stored as columns next to imageUrl.
     */
    @Column
    @SerializedName("image_medium")
    public String imageMedium;
    @Column
    @SerializedName("image_thumbnail")
    public String imageThumbnail;
}
