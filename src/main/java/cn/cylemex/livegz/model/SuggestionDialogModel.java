package cn.cylemex.livegz.model;

import java.io.Serializable;

/**
 * One choice in the TextDialogActivity picker.
 */
public class SuggestionDialogModel implements Serializable {

    private String name;
    /**
     * Code returned to the caller, for example a serviceType code or a region id.
     */
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
