/*
 * Holds a category with a name, an image, a key and a count, which DBFlow stores in the Category
 * table and which can also be parsed from JSON and passed as a Serializable. getComparator sorts
 * categories by name.
 */
package com.evlerex.model;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.Comparator;

public class Category extends BaseModel implements Serializable {
    /**
     * The JSON key "name" maps to this field; the other fields take their JSON keys from their
     * field names.
     */
    @SerializedName("name")
    public String name;
    public String image;
    public String key;
    public int count;

    public Category() {
    }

    public Category(String name) {
        this.name = name;
    }

    public Category(String name, String image, String key, int count) {
        this.name = name;
        this.image = image;
        this.key = key;
        this.count = count;
    }

    public static Comparator<? super Category> getComparator() {
        return new Comparator<Category>() {
            @Override
            public int compare(Category category, Category other) {
                // Orders by name with String.compareTo, so the order is case-sensitive and throws
                // a NullPointerException if the first category's name is null.
                return category.name.compareTo(other.name);
            }
        };
    }

}
