/*
 * Prefixes each message with its tag and a colon; e.g. d("Pay", "ok") logs "Pay: ok" through
 * BCoreLog.
 */
package com.mellerel.framework.util;

import com.elvano.bcore.base.BCoreLog;

/**
 * The plug-ins' log, handed on to BCoreLog with the plug-in's tag in front.
 */
public class MelleRelLog {

    public static void d(String tag, String msg) {
        BCoreLog.d(tag + ": " + msg);
    }

    public static void e(String tag, String msg) {
        BCoreLog.e(tag + ": " + msg);
    }
}
