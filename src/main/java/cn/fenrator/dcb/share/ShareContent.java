/*
 * Holds one share request as plain mutable fields: nine strings for the texts, links and image,
 * the ShareFrom origin, and an optional CustomShareItem. No constructor sets them, so every field
 * is null until its setter runs. Nothing here checks or combines the values. CustomShareItem
 * differs in that its three values are final and fixed when it is built.
 */
package cn.fenrator.dcb.share;

import android.graphics.Bitmap;
import android.view.View;

import cn.fenrator.dcb.share.event.ShareFrom;

/**
 * What to share: the texts, links and image handed to ShareDelegate, plus an optional extra entry
 * for the share panel.
 */
public class ShareContent {

    private String title;

    private String titleUrl;

    private String text;

    private String url;

    private String imageUrl;

    private String imagePath;

    private String comment;

    private String site;

    private String siteUrl;

    private ShareFrom shareFrom;

    private CustomShareItem customShareItem;

    /**
     * An extra entry of the share panel: its icon, its label and what a tap does.
     */
    public static class CustomShareItem {

        /**
         * Any of the three values may be null, because the constructor checks none of them.
         */
        private final Bitmap logo;

        private final String title;

        private final View.OnClickListener onClickListener;

        /**
         * Once built, the item cannot be changed. To show a different entry, a new CustomShareItem
         * must be passed to setCustomShareItem.
         */
        public CustomShareItem(Bitmap logo, String title, View.OnClickListener onClickListener) {
            this.logo = logo;
            this.title = title;
            this.onClickListener = onClickListener;
        }

        public Bitmap getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Local image file to share, e.g. a screenshot.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setShareFrom(ShareFrom shareFrom) {
        this.shareFrom = shareFrom;
    }

    public CustomShareItem getCustomShareItem() {
        return customShareItem;
    }

    /**
     * Passing null removes an item that was set before, since the field is simply overwritten.
     */
    public void setCustomShareItem(CustomShareItem customShareItem) {
        this.customShareItem = customShareItem;
    }
}
