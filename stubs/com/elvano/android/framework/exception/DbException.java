/*
 * Stand-in for the database error of a repackaged Android framework's SQLite store.
 */
package com.elvano.android.framework.exception;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
