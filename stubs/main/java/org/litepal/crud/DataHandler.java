// Stand-in for LitePal's engine: a small ORM over android.database.sqlite. One table per entity class
// (lower-case simple name), one column per stored field (lower-case name), "id" integer primary key; a field of
// an entity type or a List of entities maps to column "<owner class>_id" on the "many" side.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DataHandler {

    private static Context context;
    private static SQLiteDatabase db;
    private static final Map<Class<?>, Table> TABLES = new HashMap<>();

    private DataHandler() {
    }

    static final class Table {
        final String name;
        Field idField;
        final Map<String, Field> columns = new LinkedHashMap<>();
        final Map<String, Field> toOne = new LinkedHashMap<>();   // fk column -> field of an entity type
        final Map<Field, Class<?>> toMany = new LinkedHashMap<>(); // list field -> element class

        Table(String name) {
            this.name = name;
        }
    }

    public static synchronized void initialize(Context ctx) {
        if (db != null) {
            db.close();
        }
        db = null;
        TABLES.clear();
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    /** Opens the database named in assets/litepal.xml (default "litepal") and registers the mapped classes. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (db == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(Context) has not been called");
            }
            String xml = readAsset("litepal.xml");
            Matcher m = Pattern.compile("<dbname\\s+value\\s*=\\s*\"([^\"]+)\"").matcher(xml);
            // A missing or unreadable litepal.xml reaches here as an empty string, so the database
            // falls back to litepal.db and no class is registered up front; LitePal itself throws
            // when litepal.xml cannot be found.
            String name = m.find() ? m.group(1) : "litepal";
            db = context.openOrCreateDatabase(name.endsWith(".db") ? name : name + ".db", Context.MODE_PRIVATE, null);
            Matcher c = Pattern.compile("<mapping\\s+class\\s*=\\s*\"([^\"]+)\"").matcher(xml);
            while (c.find()) {
                try {
                    table(Class.forName(c.group(1)));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("litepal.xml maps a missing class " + c.group(1), e);
                }
            }
        }
        return db;
    }

    private static String readAsset(String file) {
        try (InputStream in = context.getAssets().open(file)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    // ---- schema ----

    static synchronized Table table(Class<?> type) {
        Table t = TABLES.get(type);
        if (t != null) {
            return t;
        }
        SQLiteDatabase d = getDatabase();
        t = TABLES.get(type);
        if (t != null) {
            return t;
        }
        t = new Table(type.getSimpleName().toLowerCase());
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                // Only static, transient and synthetic fields are skipped; LitePal's @Column
                // annotation is not read, so its ignore, unique, nullable and defaultValue
                // settings have no effect on the table or on saving.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                String col = f.getName().toLowerCase();
                Class<?> ft = f.getType();
                f.setAccessible(true);
                if (col.equals("id") || col.equals("baseobjid")) {
                    if (t.idField == null && col.equals("id")
                            && (ft == long.class || ft == int.class || ft == Long.class || ft == Integer.class)) {
                        t.idField = f;
                    }
                } else if (sqlType(ft) != null) {
                    if (!t.columns.containsKey(col)) {
                        t.columns.put(col, f);
                    }
                } else if (LitePalSupport.class.isAssignableFrom(ft)) {
                    t.toOne.put(ft.getSimpleName().toLowerCase() + "_id", f);
                } else if (Collection.class.isAssignableFrom(ft)) {
                    Type g = f.getGenericType();
                    if (g instanceof ParameterizedType) {
                        Type a = ((ParameterizedType) g).getActualTypeArguments()[0];
                        // Only lists of entities are mapped; a list of String or number values is
                        // not stored at all, where LitePal keeps such generic fields in a table of
                        // their own.
                        if (a instanceof Class && LitePalSupport.class.isAssignableFrom((Class<?>) a)) {
                            t.toMany.put(f, (Class<?>) a);
                        }
                    }
                }
            }
        }
        TABLES.put(type, t);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(t.name)
                .append(" (id integer primary key autoincrement");
        for (Map.Entry<String, Field> e : t.columns.entrySet()) {
            sql.append(", ").append(e.getKey()).append(' ').append(sqlType(e.getValue().getType()));
        }
        for (String fk : t.toOne.keySet()) {
            sql.append(", ").append(fk).append(" integer");
        }
        d.execSQL(sql.append(')').toString());
        // Runs at each class's first registration in a process, whatever version litepal.xml
        // names, and can only add missing columns; LitePal upgrades when that version rises and
        // also drops columns whose fields are gone.
        for (Map.Entry<String, Field> e : t.columns.entrySet()) {
            ensureColumn(d, t.name, e.getKey(), sqlType(e.getValue().getType()));
        }
        for (String fk : t.toOne.keySet()) {
            ensureColumn(d, t.name, fk, "integer");
        }
        for (Field f : t.toOne.values()) {
            table(f.getType());
        }
        // A list field always puts a foreign key column on the element's table, even when the
        // element class holds a list back; LitePal maps that two-sided case as many-to-many
        // through a join table, which is never created here.
        for (Class<?> child : t.toMany.values()) {
            ensureColumn(d, table(child).name, t.name + "_id", "integer");
        }
        return t;
    }

    private static void ensureColumn(SQLiteDatabase d, String table, String column, String type) {
        Set<String> have = new HashSet<>();
        try (Cursor c = d.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                have.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
            }
        }
        if (!have.contains(column)) {
            d.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + type);
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class
                || t == Date.class) {
            return "integer";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "real";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        }
        return t == byte[].class ? "blob" : null;
    }

    // ---- writing ----

    static boolean save(LitePalSupport model) {
        Table t = table(model.getClass());
        ContentValues cv = values(t, model, null);
        SQLiteDatabase d = getDatabase();
        if (model.isSaved() && d.update(t.name, cv, "id = ?", new String[]{String.valueOf(model.baseObjId)}) > 0) {
            linkChildren(t, model, model.baseObjId, false);
            return true;
        }
        long id = d.insert(t.name, null, cv);
        if (id == -1) {
            return false;
        }
        assignId(t, model, id);
        linkChildren(t, model, id, false);
        return true;
    }

    public static <T extends LitePalSupport> boolean saveAll(Collection<T> models) {
        SQLiteDatabase d = getDatabase();
        d.beginTransaction();
        try {
            for (T m : models) {
                if (!save(m)) {
                    return false;
                }
            }
            d.setTransactionSuccessful();
            return true;
        } finally {
            d.endTransaction();
        }
    }

    static int update(LitePalSupport model, long id) {
        Table t = table(model.getClass());
        ContentValues cv = values(t, model, emptyModel(model.getClass()));
        int rows = cv.size() == 0 ? 0 : getDatabase().update(t.name, cv, "id = ?", new String[]{String.valueOf(id)});
        return rows + linkChildren(t, model, id, true);
    }

    static int updateAll(LitePalSupport model, String... conditions) {
        Table t = table(model.getClass());
        ContentValues cv = values(t, model, emptyModel(model.getClass()));
        if (cv.size() == 0) {
            return 0;
        }
        return getDatabase().update(t.name, cv, where(conditions), args(conditions));
    }

    static int delete(LitePalSupport model) {
        if (!model.isSaved()) {
            return 0;
        }
        Table t = table(model.getClass());
        SQLiteDatabase d = getDatabase();
        String[] id = {String.valueOf(model.baseObjId)};
        int rows = 0;
        for (Class<?> child : t.toMany.values()) {
            rows += d.delete(table(child).name, t.name + "_id = ?", id);
        }
        rows += d.delete(t.name, "id = ?", id);
        model.baseObjId = 0;
        return rows;
    }

    public static int deleteAll(Class<?> type, String... conditions) {
        Table t = table(type);
        return getDatabase().delete(t.name, where(conditions), args(conditions));
    }

    /** Column values of the model; with {@code defaults} given, only the fields whose value differs from it. */
    private static ContentValues values(Table t, Object model, Object defaults) {
        ContentValues cv = new ContentValues();
        try {
            for (Map.Entry<String, Field> e : t.columns.entrySet()) {
                Field f = e.getValue();
                Object v = f.get(model);
                if (defaults != null && (v == null || v.equals(f.get(defaults)))) {
                    continue;
                }
                put(cv, e.getKey(), v);
            }
            for (Map.Entry<String, Field> e : t.toOne.entrySet()) {
                LitePalSupport other = (LitePalSupport) e.getValue().get(model);
                if (other != null && other.isSaved()) {
                    cv.put(e.getKey(), other.baseObjId);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    private static void put(ContentValues cv, String key, Object v) {
        if (v == null) {
            cv.putNull(key);
        } else if (v instanceof Boolean) {
            cv.put(key, (Boolean) v ? 1 : 0);
        } else if (v instanceof Date) {
            cv.put(key, ((Date) v).getTime());
        } else if (v instanceof Float || v instanceof Double) {
            cv.put(key, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            cv.put(key, ((Number) v).longValue());
        } else if (v instanceof byte[]) {
            cv.put(key, (byte[]) v);
        } else {
            cv.put(key, String.valueOf(v));
        }
    }

    /** Points the saved members of the model's entity lists at row {@code id}; returns rows changed. */
    private static int linkChildren(Table t, Object model, long id, boolean onlyNonEmpty) {
        int rows = 0;
        try {
            for (Map.Entry<Field, Class<?>> e : t.toMany.entrySet()) {
                Collection<?> list = (Collection<?>) e.getKey().get(model);
                if (list == null || (onlyNonEmpty && list.isEmpty())) {
                    continue;
                }
                ContentValues cv = new ContentValues();
                cv.put(t.name + "_id", id);
                String child = table(e.getValue()).name;
                for (Object o : list) {
                    LitePalSupport m = (LitePalSupport) o;
                    if (m != null && m.isSaved()) {
                        rows += getDatabase().update(child, cv, "id = ?", new String[]{String.valueOf(m.baseObjId)});
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    private static void assignId(Table t, LitePalSupport model, long id) {
        model.baseObjId = id;
        if (t.idField != null) {
            try {
                Class<?> ft = t.idField.getType();
                t.idField.set(model, ft == int.class || ft == Integer.class ? (Object) (int) id : (Object) id);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---- reading ----

    /** Runs a query: {@code conditions} is a where clause followed by its bind values. */
    public static <T> List<T> query(Class<T> type, String[] columns, String[] conditions, String order,
                                    String limit, boolean eager) {
        Table t = table(type);
        String[] cols = null;
        if (columns != null && columns.length > 0) {
            List<String> c = new ArrayList<>(Arrays.asList(columns));
            if (!c.contains("id")) {
                c.add("id");
            }
            cols = c.toArray(new String[0]);
        }
        List<T> result = new ArrayList<>();
        try (Cursor c = getDatabase().query(t.name, cols, where(conditions), args(conditions), null, null, order, limit)) {
            while (c.moveToNext()) {
                result.add(fromRow(type, t, c, eager));
            }
        }
        return result;
    }

    public static int count(Class<?> type, String[] conditions) {
        Table t = table(type);
        String w = where(conditions);
        try (Cursor c = getDatabase().rawQuery("SELECT COUNT(*) FROM " + t.name + (w == null ? "" : " WHERE " + w),
                args(conditions))) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public static <T> T find(Class<T> type, long id, boolean eager) {
        List<T> list = query(type, null, new String[]{"id = ?", String.valueOf(id)}, null, null, eager);
        return list.isEmpty() ? null : list.get(0);
    }

    @SuppressWarnings("unchecked")
    private static <T> T fromRow(Class<T> type, Table t, Cursor c, boolean eager) {
        T model = (T) emptyModel(type);
        try {
            for (int i = 0; i < c.getColumnCount(); i++) {
                String col = c.getColumnName(i).toLowerCase();
                if (col.equals("id")) {
                    assignId(t, (LitePalSupport) model, c.getLong(i));
                    continue;
                }
                Field f = t.columns.get(col);
                if (f != null && !c.isNull(i)) {
                    f.set(model, read(c, i, f.getType()));
                } else if (f != null && !f.getType().isPrimitive()) {
                    f.set(model, null);
                } else if (eager && t.toOne.containsKey(col) && !c.isNull(i)) {
                    Field of = t.toOne.get(col);
                    of.set(model, find(of.getType(), c.getLong(i), false));
                }
            }
            if (eager) {
                long id = ((LitePalSupport) model).baseObjId;
                for (Map.Entry<Field, Class<?>> e : t.toMany.entrySet()) {
                    List<?> rows = query(e.getValue(), null, new String[]{t.name + "_id = ?", String.valueOf(id)},
                            null, null, false);
                    Collection<Object> list = (Collection<Object>) e.getKey().get(model);
                    if (list == null) {
                        list = new ArrayList<>();
                        e.getKey().set(model, list);
                    }
                    list.clear();
                    list.addAll(rows);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return model;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        if (t == Date.class) return new Date(c.getLong(i));
        if (t == byte[].class) return c.getBlob(i);
        return c.getString(i);
    }

    private static Object emptyModel(Class<?> type) {
        try {
            Constructor<?> k = type.getDeclaredConstructor();
            k.setAccessible(true);
            return k.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(type.getName() + " needs a no-argument constructor", e);
        }
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
