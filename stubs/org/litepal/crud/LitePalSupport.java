// Stand-in for the LitePal library (org.litepal), which no package registry here serves:
// a small object store over android.database.sqlite, written for this project.
package org.litepal.crud;

/** Base of the stored beans: a bean's table is its class name, its columns its fields, its row id its {@code id}. */
public class LitePalSupport {

    /** Row id of this bean once saved or loaded; 0 when not stored. */
    long baseObjId;

    /** Inserts the bean (all its fields), or writes them all back if it is already stored; sets its id. */
    public boolean save() {
        return Store.save(this);
    }

    /** Writes the fields that hold a value (differ from a new instance's) into the row with this id. */
    public int update(long id) {
        return Store.update(this, "id = ?", String.valueOf(id));
    }

    /** Writes the fields that hold a value into every row matching the conditions (all rows when none). */
    public int updateAll(String... conditions) {
        return Store.update(this, conditions);
    }

    /** Deletes this bean's row, if it is stored. */
    public int delete() {
        return Store.delete(this);
    }
}
