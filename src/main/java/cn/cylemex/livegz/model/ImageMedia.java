package cn.cylemex.livegz.model;

import java.io.Serializable;

/**
 * One photo of an ImageNews, with the text shown under it.
 */
public class ImageMedia implements Serializable {

    private String photo;
    private String description;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
