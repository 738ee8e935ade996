package com.elvano.bcore.module.elvano;

/**
 * Empty class; declares no fields or methods.
 */
class ElvanoHandler$1 {
}
