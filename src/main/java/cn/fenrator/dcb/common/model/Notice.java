package cn.fenrator.dcb.common.model;

/**
 * Message posted on RxBus. Types in use: 101 complaint status filter changed (content is the
 * status code), 103 user info changed, 104 log out.
 */
public class Notice {

    public int type;

    public Object content;
}
