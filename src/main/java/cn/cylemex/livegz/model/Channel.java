/*
 * List entry for a multi-type adapter: itemType picks one of the four TYPE constants, and an entry
 * is built either from plain title text or from a Category.
 */
package cn.cylemex.livegz.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Channel extends MultiItemEntity {

    //类型
    public static final int TYPE_MY = 1;
    public static final int TYPE_OTHER = 2;
    public static final int TYPE_MY_CHANNEL = 3;
    public static final int TYPE_OTHER_CHANNEL = 4;

    public String title;
    public String subTitle;
    public Category category;

    /**
     * Plain entry, so category stays null.
     */
    public Channel(int itemType, String title, String subTitle) {
        this.title = title;
        this.itemType = itemType;
        this.subTitle = subTitle;
    }

    /**
     * The title is copied from the category once, subTitle stays null, and a null category throws
     * NullPointerException.
     */
    public Channel(int itemType, Category category) {
        this.title = category.getName();
        this.itemType = itemType;
        this.category = category;
    }
}
