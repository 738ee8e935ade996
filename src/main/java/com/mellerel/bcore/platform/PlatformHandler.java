/*
 * A process-wide singleton: attachBaseContext must run first, because it sets PlatformConfig and
 * fills the four plug-in fields that every later call reads. Game functions return null at once
 * and do their work through post, on the main thread; queries such as hasForum answer on the
 * caller's thread. Each call picks its plug-in at run time through getFuncClass, which sends a
 * function to the pay plug-in only when the all-countries pay-function list marks it. A
 * PlatformTmp plug-in gets the calls without arguments; an old-API BasePlugin gets a fresh
 * GameData copy made from PlatformData.
 */
package com.mellerel.bcore.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.su.platform.utils.BasePlugin;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.bcore.platform.internal.common.other.PlatformClass;
import com.mellerel.framework.constant.PreferenceTools;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.PlatformConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The platform's work behind PlatformModule: loads the login and pay plug-ins named in the
 * platform's config (login_sdk, pay_sdk), shows the privacy agreement until it is accepted, and
 * runs each game function and lifecycle event on the main thread, on the login plug-in or, for the
 * functions of the pay-function list, on the pay plug-in. A plug-in is either a PlatformTmp (the
 * *Tmp fields) or a BasePlugin of the old API (the *Temp fields).
 */
public class PlatformHandler {
    /**
     * After attachBaseContext, at least one of mLoginTmp and mLoginTemp is non-null, and the login
     * calls here and in SetActivityRunnable depend on that.
     */
    PlatformTmp mLoginTmp;
    PlatformTmp mPayTmp;
    BasePlugin mLoginTemp;
    BasePlugin mPayTemp;

    /**
     * The agreement pages, as WebDialog's type codes.
     */
    int privacy = 2;
    int child = 3;
    int third = 4;
    int personal = 5;

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Per country ("" for all): function name to 1 when the pay plug-in runs it.
     */
    private final Map<String, JSONObject> mPayFuncLists = new HashMap<>();

    public static PlatformHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    PlatformHandler() {
    }

    /**
     * conf is the platform's entry of bcore_module_config.json. A login plug-in that can't be
     * loaded leaves a PlatformTmp that only logs. The pay plug-in's static getPayFuncList, when it
     * has one, gives the pay-function list.
     */
    public void attachBaseContext(Context base, String conf) {
        // The config must be set before the getData calls below, which read the plug-in class
        // names from it.
        PlatformConfig.getInstance().setConfig(JsonUtils.parseObject(conf));
        Object login = ClassUtils.getInstance(PlatformConfig.getInstance().getData("login_sdk", ""), Object.class);
        Object pay = ClassUtils.getInstance(PlatformConfig.getInstance().getData("pay_sdk", ""), Object.class);
        // The result is checked only by type, so anything that is neither a PlatformTmp nor a
        // BasePlugin leaves both fields null.
        mLoginTmp = login instanceof PlatformTmp ? (PlatformTmp) login : null;
        mLoginTemp = login instanceof BasePlugin ? (BasePlugin) login : null;
        // The fallback keeps the login path non-null, so later calls need no check for a missing
        // login plug-in.
        if (mLoginTmp == null && mLoginTemp == null) {
            mLoginTmp = new PlatformTmp();
        }
        mPayTmp = pay instanceof PlatformTmp ? (PlatformTmp) pay : null;
        mPayTemp = pay instanceof BasePlugin ? (BasePlugin) pay : null;
        mPayFuncLists.clear();
        if (pay != null) {
            try {
                // invoke(null) calls the method statically; its result goes through String.valueOf
                // and is parsed, so it may be JSON text or an object whose text is JSON. The list
                // is stored under "", the key for all countries.
                Object list = pay.getClass().getMethod("getPayFuncList").invoke(null);
                setPayFuncList("", JsonUtils.parseObject(String.valueOf(list)));
            } catch (ReflectiveOperationException e) {
                BCoreLog.d("pay plugin has no payFuncList");
            }
        }
        // The login plug-in is attached first; the pay plug-in is attached only when checkTemp
        // finds it is a separate object, so a shared plug-in is not attached twice.
        if (mLoginTmp != null) {
            mLoginTmp.attachBaseContext(base);
        } else {
            mLoginTemp.attachBaseContext(base);
        }
        if (checkTemp(mPayTmp)) {
            mPayTmp.attachBaseContext(base);
        } else if (checkTemp(mPayTemp)) {
            mPayTemp.attachBaseContext(base);
        }
    }

    public void appOnCreate(Context context) {
        post(new AppOnCreateRunnable(this, context));
    }

    /**
     * The game's start-up settings; the platform shows no logo of its own.
     */
    public void closeLogo(Map<String, String> config) {
        BCoreLog.d("closeLogo: " + config);
    }

    /**
     * Shows the privacy agreement while it is not accepted, else initialises the plug-ins.
     */
    public void init(Activity activity) {
        // checkPAStatus returns Object, so Boolean.TRUE.equals turns it into a test that treats
        // any value other than true as not accepted.
        if (Boolean.TRUE.equals(checkPAStatus(null))) {
            realInit(activity);
        } else {
            post(new ShowAgreementRunnable(this, activity));
        }
    }

    /**
     * Any exception of the plug-ins' init goes to the stats.
     */
    public void realInit(final Activity activity) {
        post(new Runnable() {
            @Override
            public void run() {
                // PlatformClass.run catches any Exception from the plug-ins' init and hands it to
                // the reporter, so the posted task does not throw.
                PlatformClass.run(new InitPluginsRunnable(PlatformHandler.this, activity), new InitErrorReporter(PlatformHandler.this));
            }
        });
    }

    /**
     * True when the privacy agreement is accepted and no newer one waits.
     */
    public Object checkPAStatus(Map<String, Object> params) {
        Context context = PlatformModule.getInstance().getActivity();
        // Both flags must agree: for example, isRead true with hasNewPA true gives false, and init
        // shows the agreement again.
        return PreferenceTools.getBoolean(context, "isRead", false)
                && !PreferenceTools.getBoolean(context, "hasNewPA", false);
    }

    public void resetActivity(Activity activity) {
        post(new SetActivityRunnable(this, activity));
    }

    public void onModuleCallback(String name, String result) {
        post(new ModuleCallbackRunnable(this, name, result));
    }

    public String getLoginSdkId() {
        return PlatformConfig.getInstance().getData("sdk_id", "");
    }

    /**
     * A pay plug-in other than the login one exists and the list for all countries names the key.
     */
    public boolean getPayFunc(String key) {
        return getPayFunc(key, "");
    }

    /**
     * As getPayFunc(key), with the country's own list when it has one.
     */
    public boolean getPayFunc(String key, String country) {
        // A country with no list of its own falls back to the "" list. For example, country "KR"
        // with only "" stored uses the all-countries list.
        JSONObject list = mPayFuncLists.get(country == null ? "" : country);
        if (list == null) {
            list = mPayFuncLists.get("");
        }
        // The value is compared as text, so both 1 and "1" select the pay plug-in, while true or 2
        // do not. Without a separate pay plug-in the answer is always false.
        return (checkTemp(mPayTmp) || checkTemp(mPayTemp)) && list != null && "1".equals(String.valueOf(list.get(key)));
    }

    public void setPayFuncList(String country, JSONObject list) {
        // Passing null removes the country's entry; once "" is removed, getPayFunc has no list and
        // answers false.
        if (list == null) {
            mPayFuncLists.remove(country == null ? "" : country);
        } else {
            mPayFuncLists.put(country == null ? "" : country, list);
        }
    }

    /**
     * A pay plug-in that is not also the login plug-in, so none is called twice.
     */
    public boolean checkTemp(Object plugin) {
        // Objects are compared by identity, so a pay plug-in that is the same object as the login
        // plug-in counts as absent.
        return plugin != null && plugin != mLoginTmp && plugin != mLoginTemp;
    }

    /**
     * The plug-in that runs the function: the pay plug-in when the pay-function list names it,
     * else the login plug-in.
     */
    public Object getFuncClass(String function) {
        // Routing uses only the all-countries list, never a country's own list.
        if (getPayFunc(function)) {
            // When both pay fields are set, the PlatformTmp one is preferred.
            return checkTemp(mPayTmp) ? mPayTmp : mPayTemp;
        }
        return mLoginTmp != null ? mLoginTmp : mLoginTemp;
    }

    // The game's functions, each called as invoke("platform", name, map).

    public Object login(Map<String, Object> params) {
        // LoginRunnable is given this handler and finds its plug-in itself.
        post(new LoginRunnable(this));
        return null;
    }

    public Object logout(Map<String, Object> params) {
        post(new Runnable() {
            @Override
            public void run() {
                // The plug-in is picked when the task runs, not when logout is called.
                Object plugin = getFuncClass("logout");
                if (plugin instanceof PlatformTmp) {
                    ((PlatformTmp) plugin).logout();
                } else {
                    ((BasePlugin) plugin).logout(gameData());
                }
            }
        });
        return null;
    }

    /**
     * params: price (text), productId, productName, productDesc, pointRate, pointName, orderTitle
     * and payExtra.
     */
    public Object pay(final Map<String, Object> params) {
        // The price is parsed on the caller's thread before anything is posted, so a missing or
        // non-numeric price throws here and no task runs.
        final float price = Float.parseFloat(String.valueOf(params.get("price")));
        post(new Runnable() {
            @Override
            public void run() {
                Object plugin = getFuncClass("pay");
                if (plugin instanceof PlatformTmp) {
                    ((PlatformTmp) plugin).pay(price, text(params, "productId"), text(params, "productName"),
                            text(params, "productDesc"), text(params, "pointRate"), text(params, "pointName"),
                            text(params, "orderTitle"), text(params, "payExtra"), 0);
                } else {
                    // The old API takes the price as an int, so the cast drops the fraction: 6.99
                    // becomes 6. The role id and name from the game data take the places that
                    // pointName and orderTitle have in the PlatformTmp call.
                    GameData gameData = gameData();
                    ((BasePlugin) plugin).pay((int) price, text(params, "productId"), text(params, "productName"),
                            text(params, "productDesc"), text(params, "pointRate"), gameData.getRoleId(),
                            gameData.getRoleName(), text(params, "payExtra"), 0, gameData);
                }
            }
        });
        return null;
    }

    /**
     * params: order_id and user_id.
     */
    public Object orderFinishCheck(Map<String, Object> params) {
        // OrderFinishCheckRunnable gets the raw params map.
        post(new OrderFinishCheckRunnable(this, params));
        return null;
    }

    public Object exit(Map<String, Object> params) {
        post(new Runnable() {
            @Override
            public void run() {
                Object plugin = getFuncClass("exit");
                if (plugin instanceof PlatformTmp) {
                    ((PlatformTmp) plugin).exit();
                } else {
                    ((BasePlugin) plugin).exit(gameData());
                }
            }
        });
        return null;
    }

    /**
     * params: the role's data (accountId, roleId, roleName, roleLevel, serverId, serverName,
     * roleCreateTime, ...), kept as the game data.
     */
    public Object onEnterGame(Map<String, Object> params) {
        // The update runs on the caller's thread before the post, so the copy made by gameData()
        // inside the task already holds the new role values.
        PlatformData.getInstance().getGameData().update(params);
        post(new Runnable() {
            @Override
            public void run() {
                Object plugin = getFuncClass("onEnterGame");
                if (plugin instanceof PlatformTmp) {
                    ((PlatformTmp) plugin).onEnterGame();
                } else {
                    ((BasePlugin) plugin).onEnterGame(gameData());
                }
            }
        });
        return null;
    }

    /**
     * params: as onEnterGame.
     */
    public Object onCreatRole(Map<String, Object> params) {
        PlatformData.getInstance().getGameData().update(params);
        post(new Runnable() {
            @Override
            public void run() {
                Object plugin = getFuncClass("onCreatRole");
                if (plugin instanceof PlatformTmp) {
                    ((PlatformTmp) plugin).onCreateRole();
                } else {
                    ((BasePlugin) plugin).onCreatRole(gameData());
                }
            }
        });
        return null;
    }

    /**
     * params: as onEnterGame.
     */
    public Object onLevelUp(Map<String, Object> params) {
        PlatformData.getInstance().getGameData().update(params);
        // call chooses the plug-in and runs this only for a PlatformTmp; an old-API plug-in gets
        // nothing.
        return call("onLevelUp", new TmpCall() {
            public void run(PlatformTmp plugin) {
                plugin.onLevelUp();
            }
        });
    }

    public Object onOpenMainPage(Map<String, Object> params) {
        return call("onOpenMainPage", new TmpCall() {
            public void run(PlatformTmp plugin) {
                plugin.openMainPage();
            }
        });
    }

    public Object onEnterLoginView(Map<String, Object> params) {
        return call("onEnterLoginView", new TmpCall() {
            public void run(PlatformTmp plugin) {
                plugin.openLoginPage();
            }
        });
    }

    public Object onExitGame(Map<String, Object> params) {
        return call("onExitGame", new TmpCall() {
            public void run(PlatformTmp plugin) {
                plugin.onExitGame();
            }
        });
    }

    public Object enterPlatformCenter(Map<String, Object> params) {
        return call("enterPlatformCenter", new TmpCall() {
            public void run(PlatformTmp plugin) {
                plugin.openUserCenter();
            }
        });
    }

    public Object openForum(Map<String, Object> params) {
        return call("openForum", new TmpCall() {
            public void run(PlatformTmp plugin) {
                plugin.openForum();
            }
        });
    }

    public Object enterCustomerService(Map<String, Object> params) {
        return call("enterCustomerService", new TmpCall() {
            public void run(PlatformTmp plugin) {
                plugin.openCustomerService();
            }
        });
    }

    public Object openFloatWindow(Map<String, Object> params) {
        return call("openFloatWindow", new TmpCall() {
            public void run(PlatformTmp plugin) {
                plugin.openFloatWindow();
            }
        });
    }

    public Object closeFloatWindow(Map<String, Object> params) {
        return call("closeFloatWindow", new TmpCall() {
            public void run(PlatformTmp plugin) {
                plugin.closeFloatWindow();
            }
        });
    }

    public Object upGradeGuest(Map<String, Object> params) {
        return call("upGradeGuest", new TmpCall() {
            public void run(PlatformTmp plugin) {
                plugin.upGradeGuest();
            }
        });
    }

    /**
     * params: functionName and functionParam, handed to the plug-in's otherFunction.
     */
    public Object callOtherFunction(final Map<String, Object> params) {
        return call("callOtherFunction", new TmpCall() {
            public void run(PlatformTmp plugin) {
                // A missing name or parameter reaches the plug-in as "", not null.
                plugin.otherFunction(text(params, "functionName"), text(params, "functionParam"));
            }
        });
    }

    // Queries, answered at once; a plug-in of the old API has none of these features.

    public Object hasPlatformCenter(Map<String, Object> params) {
        // Runs on the caller's thread, not posted, so the plug-in's answer comes back at once.
        PlatformTmp plugin = tmp("hasPlatformCenter");
        return plugin != null && plugin.hasUserCenter();
    }

    public Object hasForum(Map<String, Object> params) {
        PlatformTmp plugin = tmp("hasForum");
        return plugin != null && plugin.hasForum();
    }

    public Object hasCustomerService(Map<String, Object> params) {
        PlatformTmp plugin = tmp("hasCustomerService");
        return plugin != null && plugin.hasCustomerService();
    }

    public Object hasFloatWindow(Map<String, Object> params) {
        PlatformTmp plugin = tmp("hasFloatWindow");
        return plugin != null && plugin.hasFloatWindow();
    }

    public Object isGuest(Map<String, Object> params) {
        PlatformTmp plugin = tmp("isGuest");
        return plugin != null && plugin.isGuest();
    }

    public Object getLogoutType(Map<String, Object> params) {
        Object plugin = getFuncClass("getLogoutType");
        // Answered on the caller's thread, like the other queries; both API kinds supply a logout
        // type.
        return plugin instanceof PlatformTmp ? ((PlatformTmp) plugin).getLogoutType() : ((BasePlugin) plugin).getLogoutType();
    }

    // The agreement pages, in a WebDialog on the module's activity.

    public Object openPrivacy(Map<String, Object> params) {
        // Each agreement page has its own runnable, posted to the main thread because it shows a
        // dialog.
        post(new OpenPrivacyRunnable(this));
        return null;
    }

    public Object openThird(Map<String, Object> params) {
        post(new OpenThirdRunnable(this));
        return null;
    }

    public Object openChild(Map<String, Object> params) {
        post(new OpenChildRunnable(this));
        return null;
    }

    public Object openPersonal(Map<String, Object> params) {
        post(new OpenPersonalRunnable(this));
        return null;
    }

    // The activity's lifecycle.

    public void onStart() {
        post(new OnStartRunnable(this));
    }

    public void onResume() {
        post(new OnResumeRunnable(this));
    }

    public void onPause() {
        post(new OnPauseRunnable(this));
    }

    public void onStop() {
        post(new OnStopRunnable(this));
    }

    public void onRestart() {
        post(new OnRestartRunnable(this));
    }

    public void onNewIntent(Intent intent) {
        post(new OnNewIntentRunnable(this, intent));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        post(new OnActivityResultRunnable(this, requestCode, resultCode, data));
    }

    public void onSaveInstanceState(Bundle outState) {
        post(new OnSaveInstanceStateRunnable(this, outState));
    }

    public void onConfigurationChanged(Configuration newConfig) {
        post(new OnConfigurationChangedRunnable(this, newConfig));
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        post(new OnRequestPermissionsResultRunnable(this, requestCode, permissions, grantResults));
    }

    /**
     * Ends the process once the plug-ins are told.
     */
    public void onDestroy() {
        // Posted like the other lifecycle events, so it runs after any tasks already queued.
        post(new OnDestroyRunnable(this));
    }

    private interface TmpCall {
        void run(PlatformTmp plugin);
    }

    /**
     * Runs the function on its plug-in when that is a PlatformTmp; the old API has no such
     * function.
     */
    private Object call(final String function, final TmpCall call) {
        // Returns null at once; the plug-in is looked up inside the task, when it runs on the main
        // thread.
        post(new Runnable() {
            @Override
            public void run() {
                PlatformTmp plugin = tmp(function);
                if (plugin != null) {
                    call.run(plugin);
                }
            }
        });
        return null;
    }

    private PlatformTmp tmp(String function) {
        Object plugin = getFuncClass(function);
        return plugin instanceof PlatformTmp ? (PlatformTmp) plugin : null;
    }

    private static GameData gameData() {
        // A new GameData for each call, so an old-API plug-in gets values as they are at that
        // moment.
        return PlatformData.getInstance().getGameData().convert();
    }

    private static String text(Map<String, Object> params, String key) {
        // A null map or a missing or null value gives "", so the plug-in methods never get null
        // text.
        Object value = params == null ? null : params.get(key);
        return value == null ? "" : value.toString();
    }

    /**
     * On the main thread: at once when already there, else posted.
     */
    private void post(Runnable runnable) {
        // On the main thread the task runs at once, inside the caller; from any other thread it is
        // queued, so tasks from one thread keep their order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    private static class InstanceImpl {
        /**
         * The holder class creates the instance on the first getInstance call.
         */
        private static final PlatformHandler mInstance = new PlatformHandler();
    }
}
