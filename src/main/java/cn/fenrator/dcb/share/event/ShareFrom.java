package cn.fenrator.dcb.share.event;

/**
 * Where a share request comes from.
 */
public enum ShareFrom {
    /**
     * The app's own share button.
     */
    NATIVE,
    /**
     * A web page, through the JavaScript bridge.
     */
    WEB_VIEW
}
