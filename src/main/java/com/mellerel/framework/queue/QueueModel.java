/*
 * Mutable holder for the queue layout, reachable from the whole package.
 */
package com.mellerel.framework.queue;

/**
 * The queue panel that QueueModelTimer counts down on.
 */
class QueueModel {
    QueueLayout mLayout;
}
