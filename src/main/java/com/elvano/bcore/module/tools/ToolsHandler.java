/*
 * Carries out the tools module's functions. showDialog builds a ToolsDialog on the UI thread of
 * the module's activity and reports the clicked button to the game through the manager's listener.
 * toLanguageTag hands the language to ToolsUtils.
 */
package com.elvano.bcore.module.tools;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.module.tools.utils.ToolsUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.Map;

/**
 * The tools module's functions, reached through invoke("tools", fn, map).
 */
public class ToolsHandler {

    public static ToolsHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    ToolsHandler() {
    }

    /**
     * {title, content, buttons: labels joined by "|"}: shows a ToolsDialog on the module's activity.
     * A click dismisses it and answers onModule("tools", "showDialog", {"code":0,"index","text"}).
     */
    public void showDialog(final Map<String, Object> values) {
        // Read when the call comes in, so the module must already be initialised with an activity;
        // the answer comes later, because showDialog returns at once.
        final Activity activity = ToolsModule.getInstance().getActivity();
        // Views may only be created and shown on the UI thread, and invoke can be called from some
        // other thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToolsDialog dialog = new ToolsDialog(activity);
                dialog.setTitle(StringUtil.toString(values.get("title")));
                dialog.setContent(StringUtil.toString(values.get("content")));
                dialog.setButtonEvent(new ToolsDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(View button) {
                        JSONObject json = new JSONObject();
                        json.put("code", 0);
                        // The index is the button's position among its parent's children: labels
                        // "OK|Cancel" give 1 for Cancel when the buttons are the parent's only
                        // children.
                        json.put("index", ((ViewGroup) button.getParent()).indexOfChild(button));
                        json.put("text", ((Button) button).getText().toString());
                        BCoreModuleManager.getInstance().getModuleListener()
                                .onModule("tools", "showDialog", json.toJSONString());
                    }
                }, StringUtil.toString(values.get("buttons")).split("\\|"));
                dialog.show();
            }
        });
    }

    /**
     * {language}: the Chinese language tag with its script subtag, e.g. zh-TW gives zh-Hant-TW.
     */
    public String toLanguageTag(Map<String, Object> values) {
        // A null or missing language is passed on as "".
        return ToolsUtils.toLanguageTag(StringUtil.toString(values.get("language")));
    }

    private static class InstanceImpl {
        private static final ToolsHandler mInstance = new ToolsHandler();
    }
}
