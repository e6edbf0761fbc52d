// Stand-in for a ShareSDK share platform (WeChat, QQ, SMS, ...): records instead of opening an app.
package cn.sharesdk.framework;

/**
 * A share target, obtained from {@link ShareSDK#getPlatform(String)}. {@link #share} records the
 * request in {@link ShareSDK#getShared()} and reports the outcome to the listener.
 */
public class Platform {

    /** shareType value: a link card built from title, text, url and imageUrl. */
    public static final int SHARE_WEBPAGE = 4;
    /** shareType value: a picture from imagePath or imageUrl. */
    public static final int SHARE_IMAGE = 2;
    /** Action code passed to the listener for a share. */
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Records (name, params) and reports the outcome to the listener, if one is set. */
    public void share(ShareParams params) {
        ShareSDK.getShared().add(new ShareSDK.Shared(name, params, null, null, null));
        ShareSDK.answer(listener, this);
    }

    @Override
    public String toString() {
        return "Platform[" + name + "]";
    }

    /** What to share; the platform classes' ShareParams extend it. */
    public static class ShareParams {
        public String title;
        public String titleUrl;
        public String text;
        public String imageUrl;
        public String imagePath;
        public String url;
        public String comment;
        public String site;
        public String siteUrl;
        public int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }
    }
}
