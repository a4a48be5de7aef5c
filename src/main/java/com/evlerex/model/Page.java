/*
 * Gson target for one page of the server's paged post list. Each field takes its value from the
 * JSON key named in @SerializedName, not from its own name, and posts holds the "data" array as
 * BlogPost objects. PaginationResponse wraps it.
 */
package com.evlerex.model;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * One page of posts as the server pages them. The page numbers are stored, keyed by currentPage;
 * the posts are stored as BlogPost rows.
 */
public class Page extends BaseModel {

    /**
     * Filled from the "total" key, while lastPage comes from last_page, so the two can differ.
     */
    @SerializedName("total")
    private int totalPages;

    @SerializedName("per_page")
    private int perPage;

    @SerializedName("current_page")
    private int currentPage;

    @SerializedName("last_page")
    private int lastPage;

    @SerializedName("from")
    private int from;

    @SerializedName("to")
    private int to;

    /**
     * Callers can only read it, and Gson fills it through the field, so it needs no setter.
     */
    @SerializedName("data")
    private List<BlogPost> posts;

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getPerPage() {
        return perPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public List<BlogPost> getPosts() {
        return posts;
    }
}
