/*
 * Maps the signed-in user onto the ORMLite table t_user, with one column per field, each named
 * after its field. ORMLite creates instances by reflection through the implicit no-argument
 * constructor and fills the annotated fields directly, so adding a constructor with arguments
 * would need an explicit empty one too. Renaming a columnName changes the stored schema, so rows
 * already on a device would no longer match.
 */
package cn.cylemex.livegz.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Signed-in user; UserManager keeps at most one row.
 */
@DatabaseTable(tableName = "t_user")
public class User {

    /**
     * id = true makes this the table's primary key, so two stored users can never share an id.
     */
    @DatabaseField(id = true, columnName = "id")
    private String id;
    @DatabaseField(columnName = "phoneNo")
    private String phoneNo;
    @DatabaseField(columnName = "nick")
    private String nick;
    @DatabaseField(columnName = "headerImage")
    private String headerImage;
    @DatabaseField(columnName = "inviteCode")
    private String inviteCode;
    /**
     * Sent as the token header; a stored user with a token counts as logged in.
     */
    @DatabaseField(columnName = "token")
    private String token;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
