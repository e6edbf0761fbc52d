/*
 * ORMLite maps this class to t_category, and CategoryManager reads its rows back in the order they
 * were saved. Being Serializable, it can be written out with Java serialization.
 */
package cn.cylemex.livegz.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * News category (a home tab).
 */
@DatabaseTable(tableName = "t_category")
public class Category implements Serializable {

    /**
     * The id is the primary key, so two stored categories can't share an id.
     */
    @DatabaseField(id = true, columnName = "id")
    private String id;
    @DatabaseField(columnName = "name")
    private String name;
    /**
     * Category code, for example "news_headlines".
     */
    @DatabaseField(columnName = "category")
    private String category;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
