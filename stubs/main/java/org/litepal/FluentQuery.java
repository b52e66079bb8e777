// Stand-in for LitePal's org.litepal.FluentQuery: a chained query (select / where / order / limit) run by DataHandler.
package org.litepal;

import org.litepal.crud.DataHandler;

import java.util.List;

public class FluentQuery {

    String[] columns;
    String[] conditions;
    String order;
    String limit;

    public FluentQuery select(String... columns) {
        this.columns = columns;
        return this;
    }

    /** A where clause with {@code ?} placeholders followed by their values, e.g. {@code where("name = ?", name)}. */
    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.order = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    /** With {@code isEager} the entity fields and entity lists of each result are loaded too. */
    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return DataHandler.query(modelClass, columns, conditions, order, limit, isEager);
    }

    public <T> T findFirst(Class<T> modelClass) {
        return findFirst(modelClass, false);
    }

    public <T> T findFirst(Class<T> modelClass, boolean isEager) {
        List<T> list = DataHandler.query(modelClass, columns, conditions, order, "1", isEager);
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> modelClass) {
        return DataHandler.count(modelClass, conditions);
    }
}
