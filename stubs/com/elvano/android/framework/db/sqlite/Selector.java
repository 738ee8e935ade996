/*
 * Stand-in for the query builder of a repackaged Android framework's SQLite store: the table of an
 * entity class, an order and a row limit.
 */
package com.elvano.android.framework.db.sqlite;

public class Selector {
    private final Class<?> mEntityType;
    private String mOrderBy;
    private String mLimit;

    private Selector(Class<?> entityType) {
        mEntityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector orderBy(String column, boolean desc) {
        mOrderBy = column + (desc ? " DESC" : " ASC");
        return this;
    }

    public Selector limit(int limit) {
        mLimit = String.valueOf(limit);
        return this;
    }

    public Class<?> getEntityType() {
        return mEntityType;
    }

    public String getOrderBy() {
        return mOrderBy;
    }

    public String getLimit() {
        return mLimit;
    }
}
