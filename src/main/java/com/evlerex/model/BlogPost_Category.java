/*
 * Join row linking one Category to one BlogPost, each held as an object reference; _id has only a
 * getter, and its adapter assigns it.
 */
package com.evlerex.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public final class BlogPost_Category extends BaseModel {

  long _id;

  Category category;

  BlogPost blogPost;

  public final long getId(){
    return _id;
  }

  public final Category getCategory() {
    return category;
  }

  public final void setCategory(Category param) {
    this.category = param;
  }

  public final BlogPost getBlogPost() {
    return blogPost;
  }

  public final void setBlogPost(BlogPost param) {
    this.blogPost = param;
  }

}
