/*
 * Holds the about-us page text blocks and two image paths as a DBFlow BaseModel row. Gson fills
 * the string fields from the JSON keys named in @SerializedName. AboutUsInfo_Adapter copies every
 * text field to and from the AboutUsInfo table through the getters and setters, but it reads and
 * assigns id directly. Each text field is stored in a column named after the field, not after its
 * JSON key.
 */
package com.evlerex.model;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class AboutUsInfo extends BaseModel {

    /**
     * Package-private so the adapter in this package can assign it directly; it is the table's
     * autoincrement primary key, and 0 means the object has not been stored, since the adapter's
     * exists check needs id > 0.
     */
    int id;

    @SerializedName("title")
    private String title;

    @SerializedName("subtitle")
    private String subtitle;

    @SerializedName("content")
    private String content;

    /**
     * The JSON key is content2, but the table column is named contentSecondPart after the field,
     * so the two names differ.
     */
    @SerializedName("content2")
    private String contentSecondPart;

    @SerializedName("content3")
    private String contentThirdPart;

    @SerializedName("content4")
    private String contentFourthPart;

    /**
     * The column, getter and setter all use this exact name, so renaming the field also means
     * changing the adapter and table classes.
     */
    @SerializedName("content5")
    private String contentPartFifth;

    @SerializedName("photoPath")
    private String photoPath;

    /**
     * The JSON key partners maps here, and the table stores it in the column partnersPhotoPath.
     */
    @SerializedName("partners")
    private String partnersPhotoPath;

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getContentPartFifth() {
        return contentPartFifth;
    }

    public void setContentPartFifth(String contentPartFifth) {
        this.contentPartFifth = contentPartFifth;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPartnersPhotoPath() {
        return partnersPhotoPath;
    }

    public void setPartnersPhotoPath(String partnersPhotoPath) {
        this.partnersPhotoPath = partnersPhotoPath;
    }

    public String getContentSecondPart() {
        return contentSecondPart;
    }

    public void setContentSecondPart(String contentSecondPart) {
        this.contentSecondPart = contentSecondPart;
    }

    public String getContentThirdPart() {
        return contentThirdPart;
    }

    public void setContentThirdPart(String contentThirdPart) {
        this.contentThirdPart = contentThirdPart;
    }

    public String getContentFourthPart() {
        return contentFourthPart;
    }

    public void setContentFourthPart(String contentFourthPart) {
        this.contentFourthPart = contentFourthPart;
    }
}
