/*
 * Holds one message string, set and read through a plain getter and setter pair.
 */
package cn.cylemex.livegz.model;

public class SuggestionReply {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
