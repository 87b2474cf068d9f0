// Stand-in for the LitePal library (org.litepal), which no package registry here serves:
// a small object store over android.database.sqlite, written for this project.
package org.litepal;

import android.content.Context;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.Store;

import java.util.Collection;
import java.util.List;

/** Entry point of the object store. Conditions are SQL with ? placeholders, then their values. */
public class LitePal {

    /** Reads assets/litepal.xml (dbname, version, mapping classes); the database opens on first use. */
    public static void initialize(Context context) {
        Store.initialize(context);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        FluentQuery query = new FluentQuery();
        query.order = column;
        return query;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return Store.find(modelClass, null, null, null, null);
    }

    /** The bean whose row id is the given id, or null. */
    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = Store.find(modelClass, new String[]{"id = ?", String.valueOf(id)}, null, "1", null);
        return list.isEmpty() ? null : list.get(0);
    }

    public static int count(Class<?> modelClass) {
        return Store.count(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Store.deleteAll(modelClass, conditions);
    }

    /** Saves every bean in one transaction; false (and nothing kept) if one fails. */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        return Store.saveAll(collection);
    }
}
