package com.elvano.bcore.module.elvano;

/**
 * Holds the ElvanoHandler singleton, created when ElvanoHandler.getInstance first reads it.
 */
class ElvanoHandler$InstanceImpl {
    static final ElvanoHandler mInstance = new ElvanoHandler();
}
