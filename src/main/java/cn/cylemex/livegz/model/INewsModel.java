/*
 * Read-only view of a news item, which ShareEvent carries when it is shared.
 */
package cn.cylemex.livegz.model;

public interface INewsModel {

    String getId();

    String getTitle();

    int getNewsType();

    long getCreateTime();

    String getSource();

    String getBrief();

    String getShareImage();
}
