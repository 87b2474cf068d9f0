// Stand-in for the LitePal library (org.litepal), which no package registry here serves:
// a small object store over android.database.sqlite, written for this project.
package org.litepal;

import org.litepal.crud.Store;

import java.util.List;

/** A query being built: conditions, order, limit and offset, run by find, findFirst or count. */
public class FluentQuery {

    String[] conditions;
    String order;
    String limit;
    String offset;

    FluentQuery() {
    }

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public FluentQuery offset(int value) {
        offset = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return Store.find(modelClass, conditions, order, limit, offset);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = Store.find(modelClass, conditions, order, "0".equals(limit) ? limit : "1", offset);
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> modelClass) {
        return Store.count(modelClass, conditions);
    }
}
