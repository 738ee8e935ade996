/*
 * Adds a Chinese script subtag to a language tag that lacks one.
 */
package com.elvano.bcore.module.tools.utils;

import com.elvano.bcore.base.BCoreLog;

import java.util.Locale;

public class ToolsUtils {

    public static String toLanguageTag(String language) {

        BCoreLog.d("有中文返回 languageTag = " + language);
        String flag = "-Hans";

        // A tag that already carries -Hans or -Hant is returned unchanged; a null language throws
        // NullPointerException here.
        if (!language.contains("-Hans") && !language.contains("-Hant")) {

            // Simplified is chosen when the default locale's display name contains the Chinese
            // word for China, traditional otherwise.
            if (!Locale.getDefault().getDisplayName().contains("中国")) {
                flag = "-Hant";
            }

            if (language.contains("-")) {

                // For example zh-TW with traditional gives zh-Hant-TW; split drops trailing empty
                // parts, so zh- becomes zh-Hant.
                String[] split = language.split("-");
                String splicingText = "";

                // insert the script subtag right after the language subtag
                for (int i = 0; i < split.length; i++) {

                    if (i == 0) {
                        splicingText = splicingText + split[i] + flag;
                    } else {
                        splicingText = splicingText + "-" + split[i];
                    }
                }
                BCoreLog.d("有中文返回 splicingText = " + splicingText);
                return splicingText;
            } else {
                BCoreLog.d("有中文返回 !contains -");
                // A tag with no hyphen always maps to zh-Hans-CN, whatever script was picked
                // above.
                return "zh-Hans-CN";
            }
        }

        return language;
    }


}
