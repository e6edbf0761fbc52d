/*
 * ORMLite maps this class to t_keywords. Only words has a getter and a setter.
 */
package cn.cylemex.livegz.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One search-history word. The id is generated on insert.
 */
@DatabaseTable(tableName = "t_keywords")
public class KeyWords {

    /**
     * Has no accessor; the database assigns the id and only ORMLite reads it.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "words")
    private String words;

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
