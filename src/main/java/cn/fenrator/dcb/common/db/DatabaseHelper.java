package cn.fenrator.dcb.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's ORMLite database. The library cannot see the app's entities, so the app registers
 * them through init; DataMap is always registered.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static DatabaseHelper instance;

    private final Class<?>[] tables;

    private DatabaseHelper(Context context, String name, int version, Class<?>[] tables) {
        super(context, name, null, version);
        this.tables = tables;
    }

    /**
     * Creates the singleton for database file name at the given version, with a table for DataMap
     * and for each class in tables. Must run before the first getInstance, e.g. in
     * Application.onCreate. A later call replaces it.
     */
    public static synchronized void init(Context context, String name, int version, Class<?>... tables) {
        Class<?>[] all = new Class<?>[tables.length + 1];
        all[0] = DataMap.class;
        System.arraycopy(tables, 0, all, 1, tables.length);
        instance = new DatabaseHelper(context.getApplicationContext(), name, version, all);
    }

    public static synchronized DatabaseHelper getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : tables) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot create tables", e);
        }
    }

    /**
     * Drops every registered table and creates them again, so stored data is lost on upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : tables) {
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot drop tables", e);
        }
        onCreate(database, connectionSource);
    }
}
