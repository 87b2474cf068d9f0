// Stand-in for the LitePal library (org.litepal), which no package registry here serves:
// a small object store over android.database.sqlite, written for this project.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** The engine behind LitePal, FluentQuery and LitePalSupport: reads assets/litepal.xml, keeps one table per mapped bean. */
public final class Store {

    private static Context context;
    private static String dbName;
    private static int version;
    private static final List<String> mappings = new ArrayList<>();
    private static SQLiteOpenHelper helper;

    private Store() {
    }

    public static synchronized void initialize(Context ctx) {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        mappings.clear();
        dbName = null;
        version = 1;
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                String tag = parser.getName();
                if ("dbname".equals(tag)) {
                    dbName = parser.getAttributeValue(null, "value");
                } else if ("version".equals(tag)) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                } else if ("mapping".equals(tag)) {
                    mappings.add(parser.getAttributeValue(null, "class"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        if (dbName == null || dbName.isEmpty()) {
            throw new IllegalStateException("litepal.xml names no database");
        }
        if (!dbName.endsWith(".db")) {
            dbName = dbName + ".db";
        }
    }

    static synchronized SQLiteDatabase db() {
        if (helper == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(Context) was not called");
            }
            helper = new SQLiteOpenHelper(context, dbName, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                // Empty in this stub, so a raised version in litepal.xml only reaches onOpen,
                // which creates tables and adds columns. LitePal's upgrade also drops the tables
                // and columns that are no longer mapped.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }

                @Override
                public void onOpen(SQLiteDatabase db) {
                    for (String name : mappings) {
                        try {
                            createOrAddColumns(db, Class.forName(name, true, context.getClassLoader()));
                        } catch (ClassNotFoundException e) {
                            throw new IllegalStateException("mapped class not found: " + name, e);
                        }
                    }
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** Creates the bean's table if missing, and adds the columns its fields have and the table lacks. */
    private static void createOrAddColumns(SQLiteDatabase db, Class<?> type) {
        String table = table(type);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> present = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                present.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase(Locale.ROOT));
            }
        }
        for (Field f : fields(type)) {
            if (!present.contains(column(f))) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column(f) + " " + sqlType(f.getType()));
            }
        }
    }

    static String table(Class<?> type) {
        return type.getSimpleName().toLowerCase(Locale.ROOT);
    }

    private static String column(Field f) {
        return f.getName().toLowerCase(Locale.ROOT);
    }

    private static boolean isId(Field f) {
        return "id".equalsIgnoreCase(f.getName()) && (f.getType() == long.class || f.getType() == int.class);
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return "INTEGER";
    }

    /**
     * In this stub, only these types become columns, and any other field is skipped without error.
     * LitePal also stores java.util.Date fields and maps associations between models.
     */
    private static boolean supported(Class<?> t) {
        return t == String.class || t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class || t == float.class || t == Float.class
                || t == double.class || t == Double.class;
    }

    /** The stored fields of a bean: non-static, non-transient, of a supported type, without the id. */
    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || !supported(f.getType()) || isId(f)) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static Field idField(Class<?> type) {
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (isId(f) && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) values.putNull(key);
        else if (v instanceof String) values.put(key, (String) v);
        else if (v instanceof Integer) values.put(key, (Integer) v);
        else if (v instanceof Long) values.put(key, (Long) v);
        else if (v instanceof Boolean) values.put(key, (Boolean) v ? 1 : 0);
        else if (v instanceof Float) values.put(key, (Float) v);
        else if (v instanceof Double) values.put(key, (Double) v);
    }

    /** All fields' values (onlySet false), or only those that differ from a new instance's (onlySet true). */
    private static ContentValues values(LitePalSupport bean, boolean onlySet) {
        ContentValues values = new ContentValues();
        Object blank = onlySet ? newInstance(bean.getClass()) : null;
        try {
            for (Field f : fields(bean.getClass())) {
                Object v = f.get(bean);
                if (onlySet && (v == null ? f.get(blank) == null : v.equals(f.get(blank)))) {
                    continue;
                }
                put(values, column(f), v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void read(Cursor c, Object bean, List<Field> fields) throws IllegalAccessException {
        for (Field f : fields) {
            int i = c.getColumnIndex(column(f));
            if (i < 0 || c.isNull(i)) continue;
            Class<?> t = f.getType();
            if (t == String.class) f.set(bean, c.getString(i));
            else if (t == int.class || t == Integer.class) f.set(bean, c.getInt(i));
            else if (t == long.class || t == Long.class) f.set(bean, c.getLong(i));
            else if (t == boolean.class || t == Boolean.class) f.set(bean, c.getInt(i) != 0);
            else if (t == float.class || t == Float.class) f.set(bean, c.getFloat(i));
            else if (t == double.class || t == Double.class) f.set(bean, c.getDouble(i));
        }
    }

    private static void setId(LitePalSupport bean, long id) {
        bean.baseObjId = id;
        Field f = idField(bean.getClass());
        if (f == null) return;
        try {
            if (f.getType() == int.class) f.setInt(bean, (int) id);
            else f.setLong(bean, id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Conditions are {sql with ?, arg...}: the number of ? must match the args, so args with an empty condition are refused. */
    static void check(String... conditions) {
        if (conditions == null || conditions.length == 0) return;
        String sql = conditions[0] == null ? "" : conditions[0];
        int marks = 0;
        for (int i = 0; i < sql.length(); i++) {
            if (sql.charAt(i) == '?') marks++;
        }
        if (marks != conditions.length - 1) {
            throw new IllegalArgumentException("The parameters in conditions are incorrect: "
                    + marks + " placeholders for " + (conditions.length - 1) + " arguments");
        }
    }

    private static String where(String... conditions) {
        return conditions == null || conditions.length == 0 || conditions[0] == null || conditions[0].isEmpty() ? null : conditions[0];
    }

    private static String[] args(String... conditions) {
        if (conditions == null || conditions.length < 2) return null;
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    public static <T> List<T> find(Class<T> type, String[] conditions, String order, String limit, String offset) {
        check(conditions);
        String lim = limit;
        if (limit != null && offset != null) lim = offset + "," + limit;
        List<T> list = new ArrayList<>();
        List<Field> fields = fields(type);
        try (Cursor c = db().query(table(type), null, where(conditions), args(conditions), null, null,
                order == null || order.isEmpty() ? null : order, lim)) {
            int idIndex = c.getColumnIndex("id");
            while (c.moveToNext()) {
                T bean = newInstance(type);
                read(c, bean, fields);
                if (idIndex >= 0 && bean instanceof LitePalSupport) setId((LitePalSupport) bean, c.getLong(idIndex));
                list.add(bean);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    public static int count(Class<?> type, String... conditions) {
        check(conditions);
        return (int) DatabaseUtils.queryNumEntries(db(), table(type), where(conditions), args(conditions));
    }

    public static int deleteAll(Class<?> type, String... conditions) {
        check(conditions);
        return db().delete(table(type), where(conditions), args(conditions));
    }

    public static <T extends LitePalSupport> boolean saveAll(Collection<T> beans) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (T bean : beans) {
                if (!save(bean)) return false;
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    static boolean save(LitePalSupport bean) {
        ContentValues values = values(bean, false);
        if (bean.baseObjId > 0) {
            db().update(table(bean.getClass()), values, "id = ?", new String[]{String.valueOf(bean.baseObjId)});
            return true;
        }
        long id = db().insert(table(bean.getClass()), "id", values);
        if (id == -1) return false;
        setId(bean, id);
        return true;
    }

    static int update(LitePalSupport bean, String... conditions) {
        check(conditions);
        ContentValues values = values(bean, true);
        if (values.size() == 0) return 0;
        return db().update(table(bean.getClass()), values, where(conditions), args(conditions));
    }

    static int delete(LitePalSupport bean) {
        if (bean.baseObjId <= 0) return 0;
        int n = db().delete(table(bean.getClass()), "id = ?", new String[]{String.valueOf(bean.baseObjId)});
        bean.baseObjId = 0;
        return n;
    }
}
