/*
 * Records one blog post id as seen; that id is the only column in the `SeenBlogPosts` table. setId
 * returns the object so calls can be chained.
 */
package com.evlerex.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class SeenBlogPosts extends BaseModel {

    public int id;

    public SeenBlogPosts(){}

    public SeenBlogPosts(int id){ this.id = id; }

    public int getId() {
        return id;
    }

    public SeenBlogPosts setId(int id) {
        this.id = id;
        return this;
    }

}
