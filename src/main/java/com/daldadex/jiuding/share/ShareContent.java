/*
 * Mutable share payload whose setters return this, so calls can be chained. The title-and-URL
 * constructor reuses the title as the summary and marks the content WEBPAGE. The no-argument
 * constructor leaves every field null, including type.
 */
package com.daldadex.jiuding.share;

import android.graphics.Bitmap;

/**
 * Represents data for sharing
 */
public class ShareContent {
    private String title;
    private String summary;
    private String targetUrl;
    /**
     * imageUrl is sent to QQ unchanged. When image is null, ShareHelper also loads the WeChat
     * bitmap from it.
     */
    private String imageUrl;
    private Bitmap image; // WeChat only
    private ShareType type; // WeChat only

    public ShareContent() {

    }

    public ShareContent(String title, String targetUrl) {
        // The empty constructor sets nothing, so imageUrl and image stay null after this chain.
        this();

        setTitle(title)
        .setTargetUrl(targetUrl)
        .setSummary(title)
        .setType(ShareType.WEBPAGE);
    }

    public ShareContent setImage(Bitmap image) {
        this.image = image;
        return this;
    }

    public ShareContent setType(ShareType type) {
        this.type = type;
        return this;
    }

    public ShareContent setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return this.title;
    }

    public ShareType getType() {
        return this.type;
    }

    public ShareContent setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public String getSummary() {
        return this.summary;
    }

    public ShareContent setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public Bitmap getImage() {
        return this.image;
    }

    public ShareContent setImageUrl(String value) {
        this.imageUrl = value;
        return this;
    }

    public String getTargetUrl() {
        return this.targetUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }
}
