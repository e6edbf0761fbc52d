/*
 * Stores string key-value pairs in the t_data_map table through an ORMLite DAO taken from the
 * DatabaseHelper singleton. The static get, put and removeKey methods each fetch the DAO on every
 * call, and save sends an instance back through put. Database errors are printed and swallowed, so
 * callers get a null from get or an unsaved object from put rather than an exception.
 */
package cn.fenrator.dcb.common.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

@DatabaseTable(tableName="t_data_map")
public class DataMap {

    /**
     * The key column is the primary id, so a put on an existing key replaces its value instead of
     * adding a second row.
     */
    @DatabaseField(id=true,columnName = "dataKey")
    String key;

    @DatabaseField(columnName = "dataValue")
    String value;



    /**
     * ORMLite uses this no-argument constructor to build rows when it reads them.
     */
    public  DataMap() {

    }

    /**
     * Returns null both when the key has no row and when the lookup throws, since every Throwable
     * is caught here.
     */
    public static  DataMap get(String key) {
        DataMap map = null;
        try {
            Dao<DataMap, String> dataMapDao = DatabaseHelper.getInstance().getDao(DataMap.class);
            map = dataMapDao.queryForId(key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return map;
    }

    public void save(){
        DataMap.put(this.key,this.value);
    }


    public static DataMap put(String key ,String value){
        DataMap tDataMap=new DataMap(key,value);
        Dao<DataMap, String> tDataMapDao;
        try {
            tDataMapDao = DatabaseHelper.getInstance().getDao(DataMap.class);
            tDataMapDao.createOrUpdate(tDataMap);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tDataMap;
    }

    public static void removeKey(String key) {
        try {
            Dao<DataMap, String> dataMapDao = DatabaseHelper.getInstance().getDao(DataMap.class);
            dataMapDao.deleteById(key);
        } catch (SQLException e) {

            e.printStackTrace();
        }
    }



    public DataMap(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataMap{");
        sb.append("key='").append(key).append('\'');
        sb.append(", value='").append(value).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
