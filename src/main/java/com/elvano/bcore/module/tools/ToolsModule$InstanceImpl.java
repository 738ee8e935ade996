package com.elvano.bcore.module.tools;

/**
 * Holds the ToolsModule singleton, created when ToolsModule.getInstance first reads it.
 */
class ToolsModule$InstanceImpl {
    static final ToolsModule mInstance = new ToolsModule();
}
