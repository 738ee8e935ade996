package com.elvano.bcore.module.elvano;

/**
 * Holds the ElvanoModule singleton, created when ElvanoModule.getInstance first reads it.
 */
class ElvanoModule$InstanceImpl {
    static final ElvanoModule mInstance = new ElvanoModule();
}
