/*
 * ORMLite maps this class to t_pay_banner_ad, and GogApplication registers it with DatabaseHelper,
 * so banners can be kept in the database. It has plain getters and setters and no logic.
 */
package cn.cylemex.livegz.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Banner on the payment page.
 */
@DatabaseTable(tableName = "t_pay_banner_ad")
public class PayBannerAd {

    /**
     * Primary key: two banners with the same id share one row.
     */
    @DatabaseField(id = true, columnName = "id")
    private String id;
    /**
     * Image address as text; it is not loaded or checked here.
     */
    @DatabaseField(columnName = "img")
    private String img;
    /**
     * Page opened on tap; may be empty.
     */
    @DatabaseField(columnName = "uri")
    private String uri;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
