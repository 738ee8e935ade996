/*
 * Acts as a demo platform plug-in that stands in for a real SDK: init, logout and exit results are
 * picked by the tester from dialogs or lists, while login and pay go through the PluginLogin2 and
 * PlugPay views plus PlatformHttp server calls, and each outcome is handed back through
 * PlatformCallback. Most entry points first send a "stats"/"report" event through
 * BCoreModuleManager, with desc shaped "serverName&roleCreateTime&text" and extra built by
 * getExtra. The instance fields are shared across calls: activity hosts every dialog and toast,
 * isInited gates localLogin, isPayCallBack silences cancel and pay results, and static isLogin
 * switches checkGameData on. init must succeed before login or pay can work, because localLogin
 * answers -10310 until isInited is true.
 */
package com.mellerel.demo.platform.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.mellerel.bcore.platform.PlatformCallback;
import com.mellerel.bcore.platform.PlatformCallbackHandler;
import com.mellerel.bcore.platform.PlatformTmp;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.bcore.platform.internal.PlatformHttp;
import com.mellerel.bcore.platform.internal.callback.IOrderCallback;
import com.mellerel.bcore.platform.internal.callback.IVerifyCallback;
import com.mellerel.bcore.platform.internal.data.GameParams;
import com.mellerel.demo.platform.sdk.utils.DialogUtil;
import com.mellerel.demo.platform.sdk.utils.ListUtil;
import com.elvano.analysis.AnalysisSDK;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Demo ("mubao") platform plug-in that simulates SDK results through dialogs
 * and reports each call to the stats module.
 */
public class PluginImpl extends PlatformTmp {
    /**
     * Host activity for every dialog, toast, login or pay view and device lookup. Only init and
     * setActivity assign it, so it stays null until one of them has run.
     */
    Activity activity = null;
    /**
     * Written only inside init's result runnable, true on a success pick and false on failure.
     * localLogin checks it before showing any login view.
     */
    boolean isInited = false;
    /**
     * Starts true and is cleared only by the "success but no paycallback" init choice. Nothing in
     * this class sets it back to true. While it is false, login cancellations and every pay-view
     * result are dropped without a callback.
     */
    boolean isPayCallBack = true;
    /**
     * Created lazily by getInstance. The fields above are per instance, so state is shared only
     * among callers that go through getInstance.
     */
    private static PluginImpl instance;
	/**
	 * Sent as event_label with every stats report this class makes.
	 */
	private String eventLabel = "MelleRel_Mubao";
	/**
	 * Static login flag. It is set true when localLogin gets a token and set false by the
	 * foreign-mode logout choices. While it is false, checkGameData skips every check.
	 */
	static boolean isLogin;

    /**
     * Returns the shared instance, building it on the first call.
     */
    public static PluginImpl getInstance(){
        if(instance == null){
            instance = new PluginImpl();
        }
        return instance;
    }

    /**
     * One-shot result of initSdk. It is true for both success picks and false for "failure".
     */
    interface localInitCallBack{
        void onFinished(boolean success);
    }

	/**
	 * Code 1 means ret carries the login token. Any other code means ret is a message and the code
	 * is the failure code passed on to the host.
	 */
	interface localLoginCallBack{
		void onFinished(String ret, int code);
	}

	/**
	 * Logs the params, or "null" when there are none, and returns the same fixed string whatever
	 * the input.
	 */
	public String otherTestReturn(Map<String, Object> params) {
		BCoreLog.e("mubao otherTestReturn: " + (params != null ? params.toString() : params));

		return "other-otherTestReturn-return";
	}

	/**
	 * Test hook that logs its params and then reports a fixed extra result named "otherTestPrint"
	 * with code 1.
	 */
	public void otherTestPrint(Map<String, Object> params) {
		BCoreLog.e("mubao otherTestPrint: " + (params != null ? params.toString() : params));

		org.json.JSONObject obj = new org.json.JSONObject();
		//{"aaa": "bbb"}
		try {
			obj.put("aaa", "bbb");

			JSONArray jsonArray = new JSONArray();
			jsonArray.put(obj);

			// The report sits inside the try, so it is skipped if building the JSON throws.
			PlatformCallbackHandler.getInstance().callExtraResult("otherTestPrint", 1, "mubao otherTestPrint", null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the table of supported functions, where each key maps to 1. If parsing throws, the
	 * empty object created first is returned instead.
	 */
	public static org.json.JSONObject getPayFuncList(){
		org.json.JSONObject jsonObject = new org.json.JSONObject();
		try {
			// value 1: the mubao platform supports the function, 0: it does not
			jsonObject = new org.json.JSONObject(
					"{" +
							"\"openForum\":1," +
							"\"GuestLogin\":1," +
							"\"enterPlatformCenter\":1," +
							"\"enterCustomerService\":1," +
							"\"openFloatWindow\":1," +
							"\"closeFloatWindow\":1," +
							"\"exit\":1," +
							"\"onExitGame\":1," +
							"\"upGradeGuest\":1," +
							"\"callOtherFunction\":1," +
							"\"onPauseGame\":1," +
							"\"onResumeGame\":1," +
							"\"onStopGame\":1," +
							"\"onStartGame\":1," +
							"\"onRestartGame\":1," +
							"\"onSaveInstanceState\":1," +
							"\"onConfigurationChanged\":1," +
							"\"onNewIntent\":1," +
							"\"onActivityResult\":1," +
							"\"onDestroy\":1," +
							"\"onGameInitEnd\":1," +
							"\"onGameCheckVersionBegin\":1," +
							"\"onGameCheckVersionEnd\":1," +
							"\"onEnterLoginView\":1," +
							"\"onEnterGame\":1," +
							"\"onCreatRole\":1," +
							"\"onOpenMainPage\":1" +
							"}"
			);
			BCoreLog.e("mubao parse payFunclist success");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		BCoreLog.e("mubao parse payFunclist end");
		return jsonObject;
	}

	/**
	 * Describes which required game data is missing; returns "" when all is set or nobody is logged in.
	 */
	private String checkGameData(GameParams gameData) {
		// Because callers only compare the result with "", a logged-out session lets pay reach
		// localPay and lets the other callers take their success branch.
		if(!isLogin){return "";}

		if (gameData == null){
			return "gameData is null";
        }

        // Each failed check appends its own condition text with no separator. A missing role id
        // plus a missing server name gives the two condition strings joined end to end, and
        // callers show that text in a toast after their "failed" prefix.
        String checkResult = "";
		//检查必填项
        if(gameData.getAccountId() == null || gameData.getAccountId().equals("")){
            checkResult = "gameData.getAccountId()==null || gameData.getAccountId().equals(\"\")";
        }
        if(gameData.getRoleId() == null || gameData.getRoleId().equals("")){
            checkResult = checkResult + "gameData.getRoleId()==null || gameData.getRoleId().equals(\"\")";
        }
        if(gameData.getRoleName() == null || gameData.getRoleName().equals("")){
            checkResult = checkResult + "gameData.getRoleName()==null || gameData.getRoleName().equals(\"\")";
        }
        if(gameData.getRoleLevel() == null || gameData.getRoleLevel().equals("")){
            checkResult = checkResult + "gameData.getRoleLevel()==null || gameData.getRoleLevel().equals(\"\")";
        }
        if(gameData.getServerId() == null || gameData.getServerId().equals("")){
            checkResult = checkResult + "gameData.getServerId()==null || gameData.getServerId().equals(\"\")";
        }
        if(gameData.getServerName() == null || gameData.getServerName().equals("")){
            checkResult = checkResult + "gameData.getServerName()==null || gameData.getServerName().equals(\"\")";
        }
        // loginData is checked only for null, not for emptiness. roleCreateTime is read with a
        // null default, so an absent key counts as missing.
        if(gameData.getLoginData() == null){
            checkResult = checkResult + "gameData.getLoginData()==null";
        }
        // roleCreateTime is the same value that the stats descs put in their middle slot.
        if(gameData.getData("roleCreateTime", null) == null){
            checkResult = checkResult + "gameData.getData(\"roleCreateTime\")==null";
        }

        BCoreLog.d("checkGameData: checkResult=" + checkResult);
        return checkResult;
    }

    /**
     * Nothing is decided here. The result arrives only when the tester taps a list entry, and
     * nothing times out if no entry is tapped.
     */
    final void initSdk(final localInitCallBack localInitCallBack) {
        BCoreLog.d("mubao initSdk start");
        {
            // the demo lets the tester pick the simulated init result
            final ArrayList<String> items = new ArrayList<>();
            items.add("success");
            items.add("success but no paycallback");
            items.add("failure");
            // The listener compares the tapped text with these exact strings, so renaming an item
            // without changing its branch means that choice never calls back.
            ListUtil.show(activity, "mubao init, success or failure?",
                    items,
                    new ListUtil.onItemsListener() {
                        @Override
                        public void onClick(String selectStr) {
                            if(selectStr.equals("success")){
                                localInitCallBack.onFinished(true);
                            }
                            else if(selectStr.equals("success but no paycallback")){
                                // Set before onFinished so that no-callback mode is already in
                                // force when init reports success and the host moves on to login
                                // or pay.
                                isPayCallBack = false;
                                localInitCallBack.onFinished(true);
                            }
                            else if(selectStr.equals("failure")){
                                localInitCallBack.onFinished(false);
                            }
                        }
                    }
            );
        }
        // Logged as soon as the list is shown, before the tester has picked anything.
        BCoreLog.d("mubao initSdk call sdk init");
    }

    /**
     * Asks the login view for credentials and turns its codes into the localLoginCallBack
     * contract: 1 with a token, or a failure code with a message.
     */
    private void localLogin(final localLoginCallBack callBack) {
        BCoreLog.d("mubao localLogin start");
        // Before init has succeeded, it answers -10310 at once and shows no view. This is the only
        // path where a null callback is tolerated.
        if(!isInited){
            BCoreLog.d("mubao localLogin init failed");
            if(callBack != null){
                callBack.onFinished("mubao no init", -10310);
            }
            return;
        }
        {
            BCoreLog.d("mubao localLogin begin");
			// url type "0" in the config means debug
			String urlType = ConfigHandler.getInstance().getConfigInfo("sp_url_type", "0");
			boolean isDebug = "0".equals(urlType);
			BCoreLog.d("isDebug: " + isDebug);

			//mubao的登录
			PluginLogin2.getInstance()
					.showLoginView(activity, isDebug, new IPlugLoginCallBack() {
						@Override
						public void onFinish(int code, String s) {
							// View code 0 becomes callback code 1. The token is built from
							// PluginLogin2's static user name, password and game id, so those must
							// already be filled in by the view at this point.
							if (code == 0) {
								BCoreLog.d(s);
								String token = PlatformHttp.generateToken(PluginBase.assembleLoginPlatformParam(PluginLogin2.sUserName, PluginLogin2.sPassword, PluginLogin2.sGameId));
								BCoreLog.d(token);
								// isLogin is set before the callback, so checkGameData is already
								// active when the host receives the login result.
								isLogin = true;
								callBack.onFinished(token, 1);
							}
							else if(code == -10303)
							{// user cancelled the login
								// When no-callback mode is on, a cancel is swallowed and login or
								// GuestLogin never reports a result for this attempt.
								if(isPayCallBack){
									callBack.onFinished("login cancel", code);
								}
							}
							else{
								// login failed
								callBack.onFinished(s, -10301);
							}
						}
					});

            // Runs right after the view is shown; the result comes later through the callback.
            BCoreLog.d("end");
        }
    }

    /**
     * Two-step purchase: an order id is requested from the server first, and the pay view is shown
     * only after the order succeeds. gameData is read directly, so pay passes in the object it has
     * already checked.
     */
    private void localPay(final float fee, final String feeId, final String goodsName, final String goodsDetails, final String rate, final String rateName, final String orderTitle, final String extra, int joined, GameParams gameData) {

        BCoreLog.d("mubao localPay start");
        {
            String accountId = gameData.getAccountId();
            String serverId = gameData.getServerId();
            String roleId = gameData.getRoleId();
            String roleName = gameData.getRoleName();

            // Server time is in whole seconds, so 123456789 ms becomes "123456".
            String serverTime = String.valueOf(System.currentTimeMillis() / 1000);
            String channelId = "0010000";
            String deviceId = DeviceUtil.getDeviceId(activity);
            BCoreLog.d("mubao localPay call getOrderId start");
			// Order fields go to PlatformHttp in this positional order, with the fixed channel id
			// and the device id filled in here.
			PlatformHttp.getOrderId(fee, accountId, channelId, serverId, joined, deviceId, feeId, goodsName, roleId, serverTime, extra,
					new IOrderCallback() {
						@Override
						public void onFinish( int code, String msg, String orderId) {
							// The order id is handed to the host before the pay view opens, so the
							// host has it even if the player later cancels or no-callback mode
							// drops the pay result.
							if(code == 1){
								PlatformCallback
										.getInstance()
										.orderIdResult(orderId);

                            BCoreLog.d("mubao localPay call getOrderId end");
								String urlType = ConfigHandler.getInstance().getConfigInfo("sp_url_type", "0");
								boolean isDebug = "0".equals(urlType);

								PlugPay.getInstance()
										.showPayView(activity, isDebug, fee, orderId, feeId, goodsName, goodsDetails, rate, rateName, orderTitle, extra, new IPlugPayCallBack() {
											@Override
											public void onFinish(int code, String msg) {
                                                // In no-callback mode the pay outcome is dropped,
                                                // and the host's last signal is the orderIdResult.
                                                if(!isPayCallBack){
                                                    BCoreLog.d("mubao localPay end but don't callback");
                                                    return;
                                                }
												// View code 0 becomes pay code 1 and -10311 passes
												// through unchanged. Every other code becomes
												// -10304, and the view's own message is replaced by
												// a fixed one.
												if(code == 0){
													PlatformCallback
															.getInstance()
															.payResult("mubao pay success", 1);
												} else if(code == -10311){
													PlatformCallback
															.getInstance()
															.payResult("mubao pay cancel", -10311);
												} else {//如果支付失败
													PlatformCallback
															.getInstance()
															.payResult("mubao pay failed", -10304);
												}
												BCoreLog.d("mubao localPay end");
											}
										});
							} else {
								PlatformCallback
										.getInstance()
										.payResult(msg, code);
							}
						}
					});
        }
    }

    @Override
    public void appOnCreate(Context context) {
        // Only logs; the application-level hook does no setup here.
        BCoreLog.e("mubao applicationOnCreate");
    }

    @Override
    public void attachBaseContext(Context context) {
        // Only logs.
        BCoreLog.e("mubao attachBaseContext");
    }
    @Override
    public void init(final Activity activity) {
        BCoreLog.d("mubao init start");
        // The activity must be stored first, because the toast, the init list and all later
        // dialogs use it.
        this.activity = activity;
        {
            BCoreLog.d("mubao init call initSdk");
	        // Init has no game data yet, so desc leaves the server-name and create-time slots
	        // empty, which gives "&&mubao init".
	        HashMap<String, Object> map = new HashMap<>();
	        map.put("event_label", eventLabel);
	        map.put("event_id", "mubao_init");
	        map.put("desc", "&&mubao init");
	        map.put("extra", getExtra());
	        BCoreModuleManager.getInstance().invoke("stats", "report", map);

            // Toast.makeText throws when it is called on a thread without a Looper. In that case
            // the catch posts a hint toast to the UI thread instead of failing init.
            try {
                Toast.makeText(activity, "mubao init begin", Toast.LENGTH_LONG).show();
            }
            catch (Exception e){
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "please call init in onCreate in launch Activity", Toast.LENGTH_LONG).show();
                    }
                });
            }

            // initSdk shows a list and must run on the UI thread. Its callback is posted again, so
            // isInited and initResult are always updated on the UI thread whatever thread the list
            // reports from.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initSdk(new localInitCallBack() {
                        @Override
                        public void onFinished(final boolean initSuccess) {
                            PluginImpl.this.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Success reports code 1. Failure reports -10300 and also
                                    // resets isInited, so a later failed init disables login even
                                    // after an earlier success.
                                    if(initSuccess) {
                                        BCoreLog.d("mubao init success");
                                        isInited = true;
                                        PlatformCallback
                                                .getInstance()
                                                .initResult("mubao init success", 1);
                                    }
                                    else {
                                        BCoreLog.d("mubao init failed");
                                        isInited = false;
                                        PlatformCallback
                                                .getInstance()
                                                .initResult("mubao init failed", -10300);
                                    }
                                    BCoreLog.d("mubao init end");
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    @Override
    public Boolean isGuest() {
        BCoreLog.d("mubao isGuest");
        return true;
    }

	/**
	 * paramData is not read, and otherFunction passes null. getGameData is dereferenced directly,
	 * so it must return an object here.
	 */
	public void GuestLogin(Map<String, Object> paramData) {
		BCoreLog.d("mubao loginMode2 start");

		GameParams gameData = PlatformData.getInstance().getGameData();
		String serverName = gameData.getServerName() == null ? "" : gameData.getServerName();
		HashMap<String, Object> map = new HashMap<>();
		map.put("event_label", eventLabel);
		map.put("event_id", "mubao_login");
		// With server name "S1" and roleCreateTime "100", desc is "S1&100&mubao login". A null
		// server name or a missing key leaves that slot empty, as in "S1&&mubao login".
		map.put("desc", new StringBuilder()
				.append(serverName).append("&")
				.append(gameData.getData("roleCreateTime", "")).append("&")
				.append("mubao login")
				.toString()
		);
		map.put("extra", getExtra());
		BCoreModuleManager.getInstance().invoke("stats", "report", map);

		// login flow: get a token from the SDK, then verify it with the server
		localLogin(new localLoginCallBack() {
			@Override
			public void onFinished(final String retStr, final int retCode) {
				BCoreLog.d("mubao guest getToken ");

				// Failures and cancels go only to loginResult. Only the verify branch below also
				// answers the otherFunction caller, so a GuestLogin started through otherFunction
				// gets no function result when it fails.
				if(1 != retCode){
					PlatformCallback
							.getInstance()
							.loginResult(retStr, retCode);
				} else {
					BCoreLog.d("mubao guest getToken success");
					// The server verifies the token, and its code and message are sent unchanged
					// to both loginResult and callOtherFunctionResult under the name "GuestLogin".
					PlatformHttp.loginVerify("", retStr,
							new IVerifyCallback() {
								@Override
								public void onFinish(int code, String msg) {
									PlatformCallback
											.getInstance()
											.loginResult(msg, code);
									PlatformCallbackHandler
											.getInstance().callOtherFunctionResult("GuestLogin", msg, code);
									BCoreLog.d("mubao guest success and end");
								}
							});
				}
			}
		});
	}

    @Override
    public void login() {
        // Same flow as GuestLogin, with the same stats report, token step and server verify. The
        // only difference is that no callOtherFunctionResult is sent.
        BCoreLog.d("mubao loginMode2 start");

	    GameParams gameData = PlatformData.getInstance().getGameData();
	    String serverName = gameData.getServerName() == null ? "" : gameData.getServerName();
	    HashMap<String, Object> map = new HashMap<>();
	    map.put("event_label", eventLabel);
	    map.put("event_id", "mubao_login");
	    map.put("desc", new StringBuilder()
			    .append(serverName).append("&")
			    .append(gameData.getData("roleCreateTime", "")).append("&")
			    .append("mubao login")
			    .toString()
	    );
	    map.put("extra", getExtra());
	    BCoreModuleManager.getInstance().invoke("stats", "report", map);

	            // login flow: get a token from the SDK, then verify it with the server
	            localLogin(new localLoginCallBack() {
	                @Override
	          public void onFinished(final String retStr, final int retCode) {
	                    BCoreLog.d("mubao loginMode2 getToken ");

	                    // Codes other than 1, such as -10310, -10303 or -10301, reach the host
	                    // unchanged through loginResult.
	                    if(1 != retCode){
	                        PlatformCallback
	                                .getInstance()
	                                .loginResult(retStr, retCode);
	                    } else {
	                        BCoreLog.d("mubao loginMode2 getToken success");
	                        // The empty first argument and the token are passed the same way as in
	                        // GuestLogin.
	                        PlatformHttp.loginVerify("", retStr,
	                                new IVerifyCallback() {
	                                    @Override
	                                    public void onFinish(int code, String msg) {
	                                        PlatformCallback
	                                                .getInstance()
	                                                .loginResult(msg, code);
	                                        BCoreLog.d("mubao loginMode2 success and end");
	                                    }
	                                });
	                    }
	                }
	            });
    }

	@Override
	public void logout() {
		BCoreLog.d("mubao logout start");

		// Unlike the other reporters, this method tolerates a null gameData. desc then becomes
		// "&0&mubao logout" because the default "0" stays, while a present gameData with no key
		// gives "S1&&mubao logout".
		GameParams gameData = PlatformData.getInstance().getGameData();
		String serverName = "";
		String roleCreateTime = "0";
		if(gameData != null) {
			serverName = gameData.getServerName() == null ? "" : gameData.getServerName();
			roleCreateTime = gameData.getData("roleCreateTime", "");
		}
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_label", eventLabel);
        map.put("event_id", "mubao_logout");
        map.put("desc", new StringBuilder()
                .append(serverName).append("&")
                .append(roleCreateTime).append("&")
                .append("mubao logout")
                .toString()
        );
        map.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", map);

		// Non-foreign mode uses a confirm dialog. OK reports 1 and cancel reports -10105, both
		// with 109, and this branch leaves isLogin unchanged.
		if (!BCoreUrls.getInstance().isForeign()){
				//--注销弹出框
				DialogUtil.show(activity, "mubao logout", "Do you want to logout ?", new DialogUtil.onDefineListener() {
				@Override
				public void onClick() {
					PlatformCallback
							.getInstance()
							.logoutResult("mubao logout success", 1, 109);
				}
			}, new DialogUtil.onCancelListener() {
				@Override
				public void onClick() {
					PlatformCallback
							.getInstance()
							.logoutResult("mubao logout success", -10105, 109);
				}
			});
		}
		else{
			// Foreign mode lets the tester pick. Both picks clear isLogin and report code 1 but
			// differ in the last argument, 109 or 110, and only the 110 pick goes on to reopen
			// login.
			final ArrayList<String> items = new ArrayList<>();
			items.add("success, no open login");
			items.add("success, open login page");
			ListUtil.show(activity, "mubao logout",
					items,
					new ListUtil.onItemsListener() {
						@Override
						public void onClick(String selectStr) {
							if(selectStr.equals("success, no open login")){
								isLogin = false;
								PlatformCallback
										.getInstance()
										.logoutResult("mubao logout success", 1, 109);
							}
							else if(selectStr.equals("success, open login page")){
								isLogin = false;
								PlatformCallback
										.getInstance()
										.logoutResult("mubao logout success", 1, 110);
								// This call runs login() in full, including a fresh stats report
								// and the init check. It opens the login view straight after the
								// host has received the 110 logout result.
								login();
							}
						}
					}
			);
		}
	}

    @Override
    public void pay(final float fee, final String feeId, final String goodsName, final String goodsDetails, final String rate, final String rateName, final String orderTitle, final String extra, final int joined) {
        BCoreLog.d("mubao pay start");

	    // Reads gameData for both the stats desc and the pre-pay check, so it must be non-null
	    // here.
	    GameParams gameData = PlatformData.getInstance().getGameData();
	    String serverName = gameData.getServerName() == null ? "" : gameData.getServerName();
	    HashMap<String, Object> map = new HashMap<>();
	    map.put("event_label", eventLabel);
	    map.put("event_id", "mubao_pay");
	    map.put("desc", new StringBuilder()
			    .append(serverName).append("&")
			    .append(gameData.getData("roleCreateTime", "")).append("&")
			    .append("mubao pay")
			    .toString()
	    );
	    map.put("extra", getExtra());
	    BCoreModuleManager.getInstance().invoke("stats", "report", map);

	    // The check runs after the stats report, so rejected purchases are still reported.
	    String checkResult = checkGameData(gameData);
	    // A failed check shows the missing-field text and reports -10304, the same code that a
	    // failed pay view produces, and no order is requested.
	    if(!checkResult.equals("")){
		    Toast.makeText(activity, "mubao pay failed" + checkResult, Toast.LENGTH_SHORT).show();
		    PlatformCallback
				    .getInstance()
				    .payResult("mubao pay failed", -10304);
	    }
	    else {
	        // localPay answers asynchronously, so "mubao pay end" is logged before any pay result
	        // arrives.
	        localPay(fee, feeId, goodsName, goodsDetails, rate, rateName, orderTitle, extra, joined, gameData);
			BCoreLog.d("mubao pay end");
	    }
    }

    @Override
    public void setActivity(Activity activity) {
        BCoreLog.d("mubao setActivity start");

            // Swaps the host activity for later dialogs and views; no init or stats work is
            // repeated.
            this.activity = activity;
        BCoreLog.d("mubao setActivity end");
    }

    @Override
    public void onEnterGame() {
        BCoreLog.d("mubao onEnterGame start");

	    // The game-data check below only shows a toast on failure; no PlatformCallback is made
	    // either way.
	    GameParams gameData = PlatformData.getInstance().getGameData();
	    String serverName = gameData.getServerName() == null ? "" : gameData.getServerName();
	    HashMap<String, Object> map = new HashMap<>();
	    map.put("event_label", eventLabel);
	    map.put("event_id", "mubao_enterGame");
	    map.put("desc", new StringBuilder()
			    .append(serverName).append("&")
			    .append(gameData.getData("roleCreateTime", "")).append("&")
			    .append("mubao enterGame")
			    .toString()
	    );
	    map.put("extra", getExtra());
	    BCoreModuleManager.getInstance().invoke("stats", "report", map);

	    // With nobody logged in, the check passes and only the end log runs.
	    String checkResult = checkGameData(gameData);
	    if(!checkResult.equals("")){
		    Toast.makeText(activity, "onEnterGame failed" + checkResult, Toast.LENGTH_SHORT).show();
	    }
	    else {
			BCoreLog.d("mubao onEnterGame end");
	    }
    }

    @Override
    public void onCreateRole() {
        BCoreLog.d("mubao onCreatRole start");

	    // Reports a role-creation event, then checks game data; only failures are shown, as a
	    // toast.
	    GameParams gameData = PlatformData.getInstance().getGameData();
	    String serverName = gameData.getServerName() == null ? "" : gameData.getServerName();
	    HashMap<String, Object> map = new HashMap<>();
	    map.put("event_label", eventLabel);
	    map.put("event_id", "mubao_creatRole");
	    map.put("desc", new StringBuilder()
			    .append(serverName).append("&")
			    .append(gameData.getData("roleCreateTime", "")).append("&")
			    .append("mubao onCreatRole")
			    .toString()
	    );
	    map.put("extra", getExtra());
	    BCoreModuleManager.getInstance().invoke("stats", "report", map);

	    String checkResult = checkGameData(gameData);
	    if(!checkResult.equals("")){
		    Toast.makeText(activity, "mubao onCreatRole failed" + checkResult, Toast.LENGTH_SHORT).show();
	    }
	    else {
			BCoreLog.d("mubao onCreatRole end");
	    }
    }

    @Override
    public void onLevelUp() {
        BCoreLog.d("mubao onLevelUp start");

	    // Reports the level-up, then toasts the outcome of the game-data check either way; no
	    // result is sent to the host.
	    GameParams gameData = PlatformData.getInstance().getGameData();
	    String serverName = gameData.getServerName() == null ? "" : gameData.getServerName();
	    HashMap<String, Object> map = new HashMap<>();
	    map.put("event_label", eventLabel);
	    map.put("event_id", "mubao_levelUp");
	    map.put("desc", new StringBuilder()
			    .append(serverName).append("&")
			    .append(gameData.getData("roleCreateTime", "")).append("&")
			    .append("mubao roleLevel")
			    .toString()
	    );
	    map.put("extra", getExtra());
	    BCoreModuleManager.getInstance().invoke("stats", "report", map);

	    String checkResult = checkGameData(gameData);
	    if(!checkResult.equals("")){
		    Toast.makeText(activity, "mubao onLevelUp failed" + checkResult, Toast.LENGTH_SHORT).show();
	    }
	    else {
	                Toast.makeText(activity, "mubao onLevelUp success", Toast.LENGTH_SHORT).show();
			BCoreLog.d("mubao onLevelUp end");
	    }
    }

    @Override
    public void closeFloatWindow() {
        BCoreLog.d("mubao closeFloatWindow start");

	        // Needs no game data, so desc uses the empty-slot form "&&mubao closeFloatWindow".
	        HashMap<String, Object> map = new HashMap<>();
	        map.put("event_label", eventLabel);
	        map.put("event_id", "mubao_closeFloatWindow");
	        map.put("desc", "&&mubao closeFloatWindow");
	        map.put("extra", getExtra());
	        BCoreModuleManager.getInstance().invoke("stats", "report", map);

	        // Hides the same ToolBar that openFloatWindow shows.
	        ToolBar.getInstance().hide();
			BCoreLog.d("mubao closeFloatWindow end");
    }

    @Override
    public void openFloatWindow() {
        BCoreLog.d("mubao openFloatWindow start");

	    // Reports with the gameData-based desc, so gameData must be non-null here.
	    GameParams gameData = PlatformData.getInstance().getGameData();
	    String serverName = gameData.getServerName() == null ? "" : gameData.getServerName();
	    HashMap<String, Object> map = new HashMap<>();
	    map.put("event_label", eventLabel);
	    map.put("event_id", "mubao_openFloatWindow");
	    map.put("desc", new StringBuilder()
			    .append(serverName).append("&")
			    .append(gameData.getData("roleCreateTime", "")).append("&")
			    .append("mubao openFloatWindow")
			    .toString()
	    );
	    map.put("extra", getExtra());
	    BCoreModuleManager.getInstance().invoke("stats", "report", map);

	    String checkResult = checkGameData(gameData);

	    // Shows the toolbar over the current activity; closeFloatWindow hides it again.
	    ToolBar.getInstance().show(activity);
			BCoreLog.d("mubao openFloatWindow end");
    }

    @Override
    public void openForum() {
        BCoreLog.d("mubao openForum start");

	    // Nothing is actually opened; the game-data check only decides which toast appears.
	    GameParams gameData = PlatformData.getInstance().getGameData();
	    String serverName = gameData.getServerName() == null ? "" : gameData.getServerName();
	    HashMap<String, Object> map = new HashMap<>();
	    map.put("event_label", eventLabel);
	    map.put("event_id", "mubao_openForum");
	    map.put("desc", new StringBuilder()
			    .append(serverName).append("&")
			    .append(gameData.getData("roleCreateTime", "")).append("&")
			    .append("mubao openForum")
			    .toString()
	    );
	    map.put("extra", getExtra());
	    BCoreModuleManager.getInstance().invoke("stats", "report", map);

	    String checkResult = checkGameData(gameData);
	    if(!checkResult.equals("")){
		    Toast.makeText(activity, "mubao openForum failed" + checkResult, Toast.LENGTH_SHORT).show();
	    }
	    else {
	                Toast.makeText(activity, "mubao openForum success", Toast.LENGTH_SHORT).show();
			BCoreLog.d("mubao openForum end");
	    }
    }

    @Override
    public boolean hasForum() {
        BCoreLog.d("mubao hasForum");

	        // Reports the query, then answers true without any condition.
	        HashMap<String, Object> map = new HashMap<>();
	        map.put("event_label", eventLabel);
	        map.put("event_id", "mubao_hasForum");
	        map.put("desc", "&&mubao hasForum");
	        map.put("extra", getExtra());
	        BCoreModuleManager.getInstance().invoke("stats", "report", map);
	        return true;
    }

    @Override
    public boolean hasCustomerService() {
        BCoreLog.d("mubao hasCustomerService");

	        // Same pattern as hasForum: report, then a fixed true.
	        HashMap<String, Object> map = new HashMap<>();
	        map.put("event_label", eventLabel);
	        map.put("event_id", "mubao_hasCustomerService");
	        map.put("desc", "&&mubao hasCustomerService");
	        map.put("extra", getExtra());
	        BCoreModuleManager.getInstance().invoke("stats", "report", map);
	        return true;
    }

    @Override
    public void openCustomerService() {
        BCoreLog.d("mubao enterCustomerService start");

	    // Like openForum, the outcome is only a toast chosen by the game-data check.
	    GameParams gameData = PlatformData.getInstance().getGameData();
	    String serverName = gameData.getServerName() == null ? "" : gameData.getServerName();
	    HashMap<String, Object> map = new HashMap<>();
	    map.put("event_label", eventLabel);
	    map.put("event_id", "mubao_enterCustomerService");
	    map.put("desc", new StringBuilder()
			    .append(serverName).append("&")
			    .append(gameData.getData("roleCreateTime", "")).append("&")
			    .append("mubao open customer service")
			    .toString()
	    );
	    map.put("extra", getExtra());
	    BCoreModuleManager.getInstance().invoke("stats", "report", map);

	    String checkResult = checkGameData(gameData);
	    if(!checkResult.equals("")){
		    Toast.makeText(activity, "mubao enterCustomerService failed" + checkResult, Toast.LENGTH_SHORT).show();
	    }
	    else {
	                Toast.makeText(activity, "mubao enterCustomerService success", Toast.LENGTH_SHORT).show();
			BCoreLog.d("mubao enterCustomerService end");
	    }
    }

    @Override
    public boolean hasFloatWindow() {
        BCoreLog.d("mubao hasFloatWindow");

	        // Reports, then answers true without any condition.
	        HashMap<String, Object> map = new HashMap<>();
	        map.put("event_label", eventLabel);
	        map.put("event_id", "mubao_hasFloatWindow");
	        map.put("desc", "&&mubao hasFloatWindow");
	        map.put("extra", getExtra());
	        BCoreModuleManager.getInstance().invoke("stats", "report", map);
	        return true;
    }

    @Override
    public boolean hasUserCenter() {
        BCoreLog.d("mubao hasPlatformCenter");

	                // Reports under the platform-center event id and always answers true.
	                HashMap<String, Object> map = new HashMap<>();
	                map.put("event_label", eventLabel);
	                map.put("event_id", "mubao_hasPlatformCenter");
	                map.put("desc", "&&mubao hasPlatformCenter");
	                map.put("extra", getExtra());
	                BCoreModuleManager.getInstance().invoke("stats", "report", map);
	                return true;
    }

    @Override
    public void openUserCenter() {
        BCoreLog.d("mubao enterPlatformCenter start");

	    // Only a toast is shown; no user center view exists in this class.
	    GameParams gameData = PlatformData.getInstance().getGameData();
	    String serverName = gameData.getServerName() == null ? "" : gameData.getServerName();
	    HashMap<String, Object> map = new HashMap<>();
	    map.put("event_label", eventLabel);
	    map.put("event_id", "mubao_enterPlatformCenter");
	    map.put("desc", new StringBuilder()
			    .append(serverName).append("&")
			    .append(gameData.getData("roleCreateTime", "")).append("&")
			    .append("mubao open platform center")
			    .toString()
	    );
	    map.put("extra", getExtra());
	    BCoreModuleManager.getInstance().invoke("stats", "report", map);

	    String checkResult = checkGameData(gameData);
	    if(!checkResult.equals("")){
		    Toast.makeText(activity, "mubao enterPlatformCenter failed" + checkResult, Toast.LENGTH_SHORT).show();
	    }
	    else {
	                Toast.makeText(activity, "mubao enterPlatformCenter success", Toast.LENGTH_SHORT).show();
			BCoreLog.d("mubao enterPlatformCenter end");
	    }
    }

    @Override
    public void exit() {
        BCoreLog.d("mubao exit start");

	    // gameData must be non-null here because the desc reads it directly.
	    GameParams gameData = PlatformData.getInstance().getGameData();
	    String serverName = gameData.getServerName() == null ? "" : gameData.getServerName();
	    HashMap<String, Object> map = new HashMap<>();
	    map.put("event_label", eventLabel);
	    map.put("event_id", "mubao_exit");
	    map.put("desc", new StringBuilder()
			    .append(serverName).append("&")
			    .append(gameData.getData("roleCreateTime", "")).append("&")
			    .append("mubao exit")
			    .toString()
	    );
	    map.put("extra", getExtra());
	    BCoreModuleManager.getInstance().invoke("stats", "report", map);

	                                        // Non-foreign mode shows a confirm dialog, where
	                                        // confirm reports 103 and cancel reports 104. The
	                                        // return keeps the foreign list from also appearing.
	                                        if(!BCoreUrls.getInstance().isForeign()){
	                    // Logged when the dialog is shown, before the player answers.
	                    BCoreLog.d("exit end");
	                    DialogUtil.show(activity, "mubao exit", "Do you want to exit game ?", new DialogUtil.onDefineListener() {
	                        @Override
	                        public void onClick() {
	                            PlatformCallback
	                                    .getInstance()
	                                    .exitResult("mubao exit game confirm", 103);
	                        }
	                    }, new DialogUtil.onCancelListener() {
	                        @Override
	                        public void onClick() {
	                            PlatformCallback
	                                    .getInstance()
	                                    .exitResult("mubao exit game cancel", 104);
	                        }
	                    });
	                    return;
	                }
	                // Foreign mode lets the tester pick: cancel-from-exit-page reports 104,
	                // exit-from-exit-page reports 103, and no-exit-page reports 105.
	                final ArrayList<String> items = new ArrayList<>();
	                items.add("exit pages, but cancel to exit");
	                items.add("exit pages, and exit");
	                items.add("no exit pages");
	                ListUtil.show(activity, "mubao exit game",
	                        items,
	                        new ListUtil.onItemsListener() {
	                            @Override
	                            public void onClick(String selectStr) {
	                                                                if(selectStr.equals("exit pages, but cancel to exit")){
	                                    PlatformCallback
	                                            .getInstance()
	                                            .exitResult("mubao has exit pages, click don't exit", 104);
	                                }
	                                else if(selectStr.equals("exit pages, and exit")){
	                                    PlatformCallback
	                                            .getInstance()
	                                            .exitResult("mubao has exit pages, click exit", 103);
	                                }
	                                else if(selectStr.equals("no exit pages")){
	                                    PlatformCallback
	                                            .getInstance()
	                                            .exitResult("mubao no exit pages", 105);
	                                }
	                            }
	                        }
	                );
			// Logged once the list is shown; the exit result arrives later from the tap.
			BCoreLog.d("exit end");
    }

    @Override
    public void otherFunction(String funcName, String functionParam) {
        BCoreLog.d("mubao callOtherFunction start functionName=" + funcName + " ,functionParam=" + functionParam);

	    // Only "GuestLogin" runs a real flow. Any other name is answered at once with code 1,
	    // echoing functionParam.
	    if("GuestLogin".equals(funcName)) {
		    // The result reaches the otherFunction caller only if GuestLogin reaches the server
		    // verify step.
		    GuestLogin(null);
	    }
	    else {
		    // For example, funcName "foo" with functionParam "x" gives
		    // callOtherFunctionResult("foo", "functionParam=x", 1).
		    PlatformCallbackHandler
				    .getInstance().callOtherFunctionResult(funcName, "functionParam=" + functionParam, 1);
	    }
        BCoreLog.d("mubao callOtherFunction end");
    }

    @Override
    public void onPause() {
        BCoreLog.d("mubao onPauseGame start");

	    // Lifecycle hook that only reports; the desc is built from gameData, so gameData must be
	    // non-null.
	    GameParams gameData = PlatformData.getInstance().getGameData();
	    String serverName = gameData.getServerName() == null ? "" : gameData.getServerName();
	    HashMap<String, Object> map = new HashMap<>();
	    map.put("event_label", eventLabel);
	    map.put("event_id", "mubao_onPauseGame");
	    map.put("desc", new StringBuilder()
			    .append(serverName).append("&")
			    .append(gameData.getData("roleCreateTime", "")).append("&")
			    .append("mubao lifecycle（onPause）")
			    .toString()
	    );
	    map.put("extra", getExtra());
	    BCoreModuleManager.getInstance().invoke("stats", "report", map);
        BCoreLog.d("mubao onPauseGame end");
    }

    @Override
    public void onStop() {
        BCoreLog.d("mubao onStopGame start");

	        // Report only, with the same gameData-based desc as onPause.
	        GameParams gameData = PlatformData.getInstance().getGameData();
	        String serverName = gameData.getServerName() == null ? "" : gameData.getServerName();
	        HashMap<String, Object> map = new HashMap<>();
	        map.put("event_label", eventLabel);
	        map.put("event_id", "mubao_onStopGame");
	        map.put("desc", new StringBuilder()
			        .append(serverName).append("&")
			        .append(gameData.getData("roleCreateTime", "")).append("&")
			        .append("mubao lifecycle（onStop）")
			        .toString()
	        );
	        map.put("extra", getExtra());
	        BCoreModuleManager.getInstance().invoke("stats", "report", map);
              BCoreLog.d("mubao onStopGame end");
    }

    @Override
    public void onRestart() {
        BCoreLog.d("mubao onRestartGame start");

	        // Report only, with the empty-slot desc that needs no gameData.
	        HashMap<String, Object> map = new HashMap<>();
	        map.put("event_label", eventLabel);
	        map.put("event_id", "mubao_onRestartGame");
	        map.put("desc", "&&mubao lifecycle（onRestart）");
	        map.put("extra", getExtra());
	        BCoreModuleManager.getInstance().invoke("stats", "report", map);
			BCoreLog.d("mubao onRestartGame end");
    }

    @Override
    public void onStart() {
        BCoreLog.d("mubao onStartGame start");

	        // Report only, with a gameData-based desc.
	        GameParams gameData = PlatformData.getInstance().getGameData();
	        String serverName = gameData.getServerName() == null ? "" : gameData.getServerName();
	        HashMap<String, Object> map = new HashMap<>();
	        map.put("event_label", eventLabel);
	        map.put("event_id", "mubao_onStartGame");
	        map.put("desc", new StringBuilder()
			        .append(serverName).append("&")
			        .append(gameData.getData("roleCreateTime", "")).append("&")
			        .append("mubao lifecycle（onStart）")
			        .toString()
	        );
	        map.put("extra", getExtra());
	        BCoreModuleManager.getInstance().invoke("stats", "report", map);
              BCoreLog.d("mubao onStartGame end");
    }

    @Override
    public void onResume() {
        BCoreLog.d("mubao onResumeGame start");

	        // Report only, with a gameData-based desc.
	        GameParams gameData = PlatformData.getInstance().getGameData();
	        String serverName = gameData.getServerName() == null ? "" : gameData.getServerName();
	        HashMap<String, Object> map = new HashMap<>();
	        map.put("event_label", eventLabel);
	        map.put("event_id", "mubao_onResumeGame");
	        map.put("desc", new StringBuilder()
			        .append(serverName).append("&")
			        .append(gameData.getData("roleCreateTime", "")).append("&")
			        .append("mubao lifecycle（onResume）")
			        .toString()
	        );
	        map.put("extra", getExtra());
	        BCoreModuleManager.getInstance().invoke("stats", "report", map);
            BCoreLog.d("mubao onResumeGame end");
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        BCoreLog.d("mubao onSaveInstanceState start");

        // Report only; the bundle is not read or written.
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_label", eventLabel);
        map.put("event_id", "mubao_onSaveInstanceState");
        map.put("desc", "&&母包生命周期（onSaveInstanceState）");
        map.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", map);

        BCoreLog.d("mubao onSaveInstanceState end");
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        BCoreLog.d("mubao onConfigurationChanged start");

	        // Report only; newConfig is not read.
	        HashMap<String, Object> map = new HashMap<>();
	        map.put("event_label", eventLabel);
	        map.put("event_id", "mubao_onConfigurationChanged");
	        map.put("desc", "&&母包生命周期（onConfigurationChanged）");
	        map.put("extra", getExtra());
	        BCoreModuleManager.getInstance().invoke("stats", "report", map);
	        BCoreLog.d("mubao onConfigurationChanged end");
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.d("mubao onActivityResult start");

	    // Reports first, then passes the activity result on to PluginLogin2 unchanged.
	    GameParams gameData = PlatformData.getInstance().getGameData();
	    String serverName = gameData.getServerName() == null ? "" : gameData.getServerName();
	    HashMap<String, Object> map = new HashMap<>();
	    map.put("event_label", eventLabel);
	    map.put("event_id", "mubao_onActivityResult");
	    map.put("desc", new StringBuilder()
			    .append(serverName).append("&")
			    .append(gameData.getData("roleCreateTime", "")).append("&")
			    .append("mubao lifecycle（onActivityResult）")
			    .toString()
	    );
	    map.put("extra", getExtra());
	    BCoreModuleManager.getInstance().invoke("stats", "report", map);
        BCoreLog.d("mubao onActivityResult end");
	    // Passed on after the report, with the arguments unchanged.
	    PluginLogin2.getInstance().onActivityResult(requestCode, resultCode, data);
	}

    @Override
    public void onNewIntent(Intent intent) {
        BCoreLog.d("mubao onConfigurationChanged start");

	        // Reports with the empty-slot desc, then passes the intent on to PluginLogin2.
	        HashMap<String, Object> map = new HashMap<>();
	        map.put("event_label", eventLabel);
	        map.put("event_id", "mubao_onNewIntent");
	        map.put("desc", "&&母包生命周期（onNewIntent）");
	        map.put("extra", getExtra());
	        BCoreModuleManager.getInstance().invoke("stats", "report", map);
	          BCoreLog.d("mubao onConfigurationChanged end");
	        PluginLogin2.getInstance().onNewIntent(intent);
	}

    @Override
    public void onDestroy() {
        BCoreLog.d("mubao onDestroy start");

	        // Reports the destroy event before the pause below.
	        HashMap<String, Object> map = new HashMap<>();
	        map.put("event_label", eventLabel);
	        map.put("event_id", "mubao_onDestory");
	        map.put("desc", "&&mubao lifecycle（onDestroy）");
	        map.put("extra", getExtra());
	        BCoreModuleManager.getInstance().invoke("stats", "report", map);

        BCoreLog.d("mubao onDestroy end");
        // Blocks the calling thread for three seconds after the report; an interrupt only prints
        // its stack trace, after which the method returns.
        try {
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openMainPage() {
        BCoreLog.d("mubao onOpenMainPage start");

	    // Reports, then runs the game-data check; only a failure produces a toast.
	    GameParams gameData = PlatformData.getInstance().getGameData();
	    String serverName = gameData.getServerName() == null ? "" : gameData.getServerName();
	    HashMap<String, Object> map = new HashMap<>();
	    map.put("event_label", eventLabel);
	    map.put("event_id", "mubao_openMainPage");
	    map.put("desc", new StringBuilder()
			    .append(serverName).append("&")
			    .append(gameData.getData("roleCreateTime", "")).append("&")
			    .append("mubao arrive game main pages")
			    .toString()
	    );
	    map.put("extra", getExtra());
	    BCoreModuleManager.getInstance().invoke("stats", "report", map);

	    String checkResult = checkGameData(gameData);
	    if(!checkResult.equals("")){
		    Toast.makeText(activity, "onOpenMainPage failed" + checkResult, Toast.LENGTH_SHORT).show();
	    }
	    else {
			    BCoreLog.d("mubao onOpenMainPage end");
	    }
    }

    @Override
    public void openLoginPage() {
        BCoreLog.d("mubao onEnterLoginView start");

	        // Report only, with the empty-slot desc.
	        HashMap<String, Object> map = new HashMap<>();
	        map.put("event_label", eventLabel);
	        map.put("event_id", "mubao_enterLoginView");
	        map.put("desc", "&&mubao arrive login pages");
	        map.put("extra", getExtra());
	        BCoreModuleManager.getInstance().invoke("stats", "report", map);
        BCoreLog.d("mubao onEnterLoginView end");
    }

	/**
	 * Builds the extra JSON for stats. It starts from AnalysisSDK's device info, or an empty
	 * object when that is empty, and then copies every stats entry on top. A stats key that is
	 * already present overwrites the device value, so device {"a":"1"} with stats
	 * {"a":"2","b":"3"} gives {"a":"2","b":"3"}.
	 */
	private String getExtra(){
		Map<String, String> stateData = PlatformData.getInstance().getStatsData();
		String deviceInfo = AnalysisSDK.getInstance().getDeviceInfo(activity);

		JSONObject deviceObj;
		if(TextUtils.isEmpty(deviceInfo)){
			deviceObj = new JSONObject();
		}
		else {
			deviceObj = JsonUtils.parseObject(deviceInfo);
		}

		for (Map.Entry<String, String> item: stateData.entrySet()) {
			deviceObj.put(item.getKey(), item.getValue());
		}

		return  deviceObj.toJSONString();
	}

	public void dialog() {
		// Builds a quit prompt on the current activity. Each button only closes it, and no
		// PlatformCallback is made.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("mubao Confirm quit the game?");
		builder.setTitle("mubao prompt");
		builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		builder.create().show();
	}

    @Override
    public void upGradeGuest() {
        BCoreLog.d("mubao upGradeGuest start");

                // Reports success with code 1 and performs no check of login or game data.
                Toast.makeText(activity, "mubao upGradeGuest success", Toast.LENGTH_SHORT).show();
                PlatformCallback
                        .getInstance()
                        .upGradeGuestResult("mubao upGradeGuest success", 1);
        BCoreLog.d("mubao upGradeGuest end");
    }

    @Override
    public int getLogoutType() {
        BCoreLog.d("mubao getLogoutType");

		    // Uses the same isForeign switch that selects logout's dialog or list: foreign mode
		    // returns 114 and any other mode returns 115.
		    if(BCoreUrls.getInstance().isForeign()) {
		            return 114;
		        }
		        else {
		            return 115;
		    }
    }

}
