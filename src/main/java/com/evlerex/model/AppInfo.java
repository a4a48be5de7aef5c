/*
 * Plain data for the About app screen, kept as a DBFlow model whose reads and writes go through
 * AppInfo_Adapter, which Database_Database registers. AboutAppFragment fills one from string
 * resources and never saves it.
 */
package com.evlerex.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * What the About app screen shows.
 */
public class AppInfo extends BaseModel {

    /**
     * Package-private so AppInfo_Adapter can assign it directly. It is the auto-increment key,
     * and 0 marks a model that is not stored.
     */
    int id;

    private String title;

    private String subtitle;

    private String content;

    private String contactUs;

    private String photoPath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContactUs() {
        return contactUs;
    }

    public void setContactUs(String contactUs) {
        this.contactUs = contactUs;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
