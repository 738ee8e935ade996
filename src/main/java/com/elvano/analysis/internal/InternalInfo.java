/*
 * A bare record of a stored event; only createTime has a setter here.
 */
package com.elvano.analysis.internal;

/**
 * One stored analysis event: its row id, 0 until saved, and the time it was written.
 */
public class InternalInfo {
    int id;
    long createTime;

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
