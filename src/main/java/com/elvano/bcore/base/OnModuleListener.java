/*
 * Two routes for a module's result string, each naming the module and function.
 */
package com.elvano.bcore.base;

/**
 * Results of the modules. onModule goes to the game; onModuleInner goes to the other modules.
 */
public interface OnModuleListener {
    void onModule(String module, String function, String result);

    void onModuleInner(String module, String function, String result);
}
