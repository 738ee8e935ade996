/*
 * Connects the host framework's plugin lifecycle (BasePlugin) to the GSCPubCommon channel SDK. One
 * lazily created instance reads its settings from SdkConfig under JAR_NAME and reports every
 * outcome to CallBackListenerManager with fixed status codes. init must succeed before the rest,
 * because only its success path sets gameSdk, which logout, pay, exit and the role hooks use. A
 * successful login stores mUid and mUserName, which pay later reads. Payment runs in three steps:
 * the framework issues an order id, a server request returns order_sign, and then localPay calls
 * the SDK.
 */
package com.mellerel.forbilibili;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;
import com.gsc.pub.GSCPubCommon;
import com.mellerel.bcore.platform.PlatformHandler;
import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.constant.PreferenceTools;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.util.MelleRelLog;
import com.elvano.su.platform.utils.BasePlugin;
import com.elvano.su.platform.utils.BaseTools;
import com.elvano.su.platform.utils.PluginTools;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginImpl extends BasePlugin{
    /**
     * Same value as Constants.JAR_NAME. It is the key for this plugin's SdkConfig map and for the
     * order-id request.
     */
    private static final String JAR_NAME = "com.mellerel.forbilibili.PluginImpl";

    private static PluginImpl _instance;
    /**
     * Replaced by init and setActivity. The heartbeat and the app online, offline and destroy
     * calls are all passed this activity.
     */
    private Activity mAct = null;

	/**
	 * A fixed zone name that notifyZone always receives, whatever server the game reports.
	 */
	private static final String SERVER_NAME = "bilibili区";
	/**
	 * Stays null until init succeeds and setSdkCallbackListener assigns it.
	 */
	private GSCPubCommon gameSdk;
	/**
	 * Field initialisers run before the constructor body, so this map is already set when the
	 * constructor reads notifyurl from it.
	 */
	private Map<String, String> sdkConfig = SdkConfig.getInstance().getMapByName(JAR_NAME);
	/**
	 * Taken from config, not from GameData. The same value goes to init, localPay and notifyZone.
	 */
	private String serverId;
	/**
	 * localPay runs Long.valueOf on this, so pay requires a successful login first. The initial
	 * empty string would throw NumberFormatException.
	 */
	private String mUid="";
	private String mUserName ="";
    private CallBackListenerManager callbackManager;
    private ExitCallbackListener exitCallbackListener;
    private String notifyUrl;
    /**
     * Set only at the very end of a successful init. The exit listener checks it to decide between
     * an exit report and an init-failure report.
     */
    private boolean isInit = false;

    private PluginImpl(){
    	callbackManager = CallBackListenerManager.getInstance();
    	notifyUrl = sdkConfig.get("notifyurl");
    }

    public static PluginImpl getInstance(){
        if (_instance == null){
            _instance = new PluginImpl();
        }
        return _instance;
    }

    /**
     * application的onCreate方法
     */
    @Override
    public void applicationOnCreate(Context context) {
    	super.applicationOnCreate(context);
    	// The cast needs the context to be the Application instance. Any other Context throws
    	// ClassCastException.
    	GSCPubCommon.applicationAttach((Application) context);
    	
    }

    /**
     * application attachBaseContext
     */
	@Override
	public void attachBaseContext(Context context) {
		super.attachBaseContext(context);
		// 防止代码量超出，处理
        MultiDex.install(context);
        
	}
    /**
     * 渠道SDK初始化动作
     */
    @Override
    public void init(final Activity activity) {
    	MelleRelLog.d(TAG, "bilibili initBegin");
    	mAct = activity;
    	String appId = sdkConfig.get(Constants.APPID);
    	String appKey = sdkConfig.get(Constants.APPKEY);
    	this.serverId = sdkConfig.get(Constants.SERVERID);
    	String merchantId = sdkConfig.get(Constants.MERCHANTID);
    	// Given to the SDK at init. Before init succeeds, an exit event is reported as a failed
    	// init with code -1, logged as a refused privacy agreement. After success it is reported
    	// as a normal exit with code 103.
    	exitCallbackListener=new ExitCallbackListener() {
			@Override
			public void onExit() {
				if(isInit){
					MelleRelLog.d(TAG, "退出确认回调");
					callbackManager.callExitGameResult("exit success", 103);
				}else{
					MelleRelLog.d(TAG, "拒绝隐私协议，初始化失败");
					callbackManager.callPlatformInitResult("拒绝隐私协议，初始化失败",-1);
				}
			}
		};
    	// The SDK takes its arguments in the order merchantId, appId, serverId, appKey.
    	GSCPubCommon.getInstance().init(mAct,merchantId,appId,serverId,appKey,new InitCallbackListener() {
			@Override
			public void onSuccess() {
				MelleRelLog.d(TAG, "初始化成功回调");
				PreferenceTools.saveBoolean(mAct,"isRead",true);
            	PlatformHandler.getInstance().checkPAStatus(null);
				// The framework hears of success before gameSdk is set and before isInit becomes
				// true.
				callbackManager.callPlatformInitResult("init success",1);
	            setSdkCallbackListener();
	            checkVersion();//检查版本信息
	            isInit=true;
			}
			@Override
			public void onFailed() {
				MelleRelLog.d(TAG, "初始化失败回调");
				// Init failure is reported with code -10014. gameSdk stays null in this case.
				callbackManager.callPlatformInitResult("init failed",-10014);
			}
		}, exitCallbackListener);    	
    }
    /**
     * Caches the SDK instance in gameSdk. An account-invalidation event is then reported through
     * the same callLogoutResult(…, 1, 109) as a normal logout.
     */
    private void setSdkCallbackListener() {
		this.gameSdk = GSCPubCommon.getInstance();
		// 账户失效时回调
		gameSdk.setAccountListener(new AccountCallBackListener() {
			@Override
			public void onAccountInvalid() {
				MelleRelLog.d(TAG, "logout success");
				callbackManager.callLogoutResult("logout success",1,109);
			}
		});
	}
    /**
     * 版本检查
     */
    @Override
    public void checkVersion() {
    	// No real check is made; it always reports success with codes 1 and 102.
    	MelleRelLog.d(TAG,"checkversion finished");
        callbackManager.callCheckVersionResult("check version success",1,102);
    }

    /**
     * 第二种模式的登录
     */
    @Override
    public void loginMode2(final GameData gameData) {
    	MelleRelLog.d(TAG, "loginMode2");
    	GSCPubCommon.getInstance().login(new CallbackListener() {
			
			@Override
			public void onSuccess(Bundle info) {
				// Saved for localPay, which sends both to the SDK with the order.
				mUid = info.getString("uid");
				mUserName = info.getString("username");
        		String accesskey = info.getString("access_token");
                // The appid config value fills the gameid field and merchantid fills merchant_id.
                // A successful login is then handed to PluginTools.loginVerify and is not reported
                // from here.
                JSONObject request = PluginBase.assembleLoginPlatformParam(sdkConfig.get("appid"),sdkConfig.get("merchantid"),accesskey);
                PluginTools.loginVerify(mUid, request);
                MelleRelLog.d(TAG, "startHeart==");
                // gameSdk is set by a successful init. The heartbeat runs only after a successful
                // login, and logout's success path stops it.
                gameSdk.startHeart(mAct);//登录成功才开启心跳
			}
			
			@Override
			public void onFailed(BSGameSdkError error) {
				MelleRelLog.d(TAG, "登录失败，error" + "Msg:" + error.getErrorMessage());
				 // The message has the form "login failed|code|msg". onFailed reports -10104 and
				 // onError reports -10102.
				 callbackManager.callLoginResult("login failed|"+error.getErrorCode()+"|" +error.getErrorMessage(),-10104);
			}
			
			@Override
			public void onError(BSGameSdkError error) {
				MelleRelLog.e(TAG, "登录错误，errorMsg:" + error.getErrorMessage());
				 callbackManager.callLoginResult("login failed|"+error.getErrorCode()+"|" +error.getErrorMessage(),-10102);
			}
		});
    }

    /**
     * 登出
     */
    @Override
    public void logout(GameData gameData) {
    	MelleRelLog.d(TAG, "logout");
    	gameSdk.logout(new CallbackListener() {
			@Override
			public void onSuccess(Bundle info) {
				MelleRelLog.d(TAG, "logout success");
				// The heartbeat is stopped before logout success is reported.
				gameSdk.stopHeart(mAct);
				callbackManager.callLogoutResult("logout success",1,109);
			}

			@Override
			public void onFailed(BSGameSdkError error) {
				MelleRelLog.d(TAG, "logout failed:" + error.getErrorMessage());
				// Every logout report uses 109 as its third argument. Failure uses -10304, error
				// uses -10302, and the status is repeated inside the message.
				callbackManager.callLogoutResult(PluginBase.generateCallBackMsg(-10304,error.getErrorMessage()),-10304,109);
			}

			@Override
			public void onError(BSGameSdkError error) {
				MelleRelLog.e(TAG, "logout failed:" + error.getErrorMessage());
				callbackManager.callLogoutResult(PluginBase.generateCallBackMsg(-10302,error.getErrorMessage()),-10302,109);
			}
		});
    }

    /**
     * 支付
     */
    @Override
    public void pay(final int moneyAmount, String productId, String productName, String productDes, String ratio, String roleId, final String roleName,
					String customData, int composeType, final GameData gameData) {
    	// The order id comes from the framework first. Only its success callback goes on to ask
    	// for a signature.
    	PluginTools.getOrderId(JAR_NAME, moneyAmount, composeType, productId, productName, customData, gameData, new BaseTools.IOrderIdSuccessCallBack() {
			@Override
			public void onSuccess(String sdkorderid, final String cporderid) {
				MelleRelLog.d(TAG, "pay start");
				MelleRelLog.d(TAG,"serverId:"+gameData.getServerId());
				MelleRelLog.d(TAG,"op serverId:"+gameData.getData("opSid", ""));
				// Integer.parseInt throws on a non-numeric ratio. For example, moneyAmount 6 with
				// ratio "10" sends game_money "60" and total_fee "600", with the framework's
				// cporderid as out_trade_no.
				PluginTools.getOtherInfo(PluginBase.getOtherPayParams(String.valueOf(moneyAmount*Integer.parseInt(ratio)), String.valueOf(moneyAmount*100), notifyUrl, cporderid), new BaseTools.IOtherJsonCallBack() {
					@Override
					public void onCallBack(int reqState, String response) {
						MelleRelLog.d(TAG, "pay other and state:"+reqState+"   msg:"+response);
						// Only reqState 1 continues. The response must contain order_sign, or the
						// JSONException branch reports -10204.
						if(reqState == 1){ //请求成功
							try {
								JSONObject json = new JSONObject(response);
								String sign  = json.getString("order_sign");
								MelleRelLog.d(TAG, "other sign:"+sign);
								// The same moneyAmount, ratio, cporderid and notifyUrl are passed
								// on, so the SDK order matches the amounts that were signed.
								localPay(gameData,serverId,moneyAmount,ratio,cporderid,productName,productDes,customData,notifyUrl,sign);
							} catch (JSONException e) {
								callbackManager.callPayResult("pay failed,other json is :"+response +"|"+e.getMessage(), -10204);
							}

						}else{
							callbackManager.callPayResult("pay failed,other state is not 1",-10204);
						}
					}
				});
			}
		});
    }

	private void localPay(GameData gameData,String serverId,int moneyAmount,String ratio,String cporderid,String productName,String productDes,String customData,String notifyUrl,String sign){
		// An empty customData is replaced with "bilibili" for the SDK call only. The signed
		// payload never includes customData.
		if(TextUtils.isEmpty(customData))
			customData="bilibili";
		  // The amounts use the same formula as the signed request. Continuing the example, 6 and
		  // "10" give 600 and 60. The role name comes from GameData, but serverId comes from
		  // config.
		  gameSdk.pay(Long.valueOf(mUid),mUserName,gameData.getRoleName(),serverId ,
				  moneyAmount*100,moneyAmount*Integer.parseInt(ratio), 
				  cporderid, productName, productDes,
				  customData,notifyUrl,sign,new OrderCallbackListener() {
						
						@Override
						public void onSuccess(String cp_order_id, String bilibili_order_id) {
							MelleRelLog.d(TAG, "pay success -> cp_order_id:" + cp_order_id
									+ "   bilibili_order_id:" + bilibili_order_id);
							callbackManager.callPayResult("pay success", 1);
						}
						
						@Override
						public void onFailed(String cp_order_id, BSGameSdkError error) {
							MelleRelLog.d(TAG,"pay failed code:"+error.getErrorCode());
							MelleRelLog.d(TAG, "pay failed:" + error.getErrorMessage());
							// SDK failure reports -10204 and SDK error reports -10202. In both,
							// the SDK's own error code is put into the message.
							callbackManager.callPayResult(PluginBase.generateCallBackMsg(error.getErrorCode(),error.getErrorMessage()), -10204);
						}
						
						@Override
						public void onError(String cp_order_id, BSGameSdkError error) {
							MelleRelLog.d(TAG,"pay failed code:"+error.getErrorCode());
							MelleRelLog.d(TAG, "pay failed:" + error.getErrorMessage());
							callbackManager.callPayResult(PluginBase.generateCallBackMsg(error.getErrorCode(),error.getErrorMessage()), -10202);
						}
					});
	}
    /**
     * 退出
     */
    @Override
    public void exit(GameData gameData) {
    	MelleRelLog.d(TAG, "exit");
    	// Whenever the SDK calls onExit, exit is reported with code 103, the same code init's
    	// listener reports after success.
    	gameSdk.exit(new ExitCallbackListener() {
			@Override
			public void onExit() {
				MelleRelLog.d(TAG, "exit=======");
	    		callbackManager.callExitGameResult("exit success", 103);
			}
		});
    }

    /**
     * 更新当前Activity上下文
     */
    @Override
    public void setActivity(Activity activity) {
    	MelleRelLog.d(TAG, "setActivity");
    	mAct = activity;
    }
	
	@Override
	public void onEnterGame(GameData gameData) {
		MelleRelLog.d(TAG, "enterGame:"+gameData.toString());
		MelleRelLog.d(TAG,"enterGame opSid:"+gameData.getData("opSid", ""));
		MelleRelLog.d(TAG,"enterGame serverId:"+gameData.getServerId());
        // The GameData server ids are only logged. The SDK receives the config serverId and the
        // fixed SERVER_NAME.
        gameSdk.notifyZone(serverId,SERVER_NAME, gameData.getRoleId(),gameData.getRoleName());
	}
	@Override
	public void onCreatRole(GameData gameData) {
		MelleRelLog.d(TAG, "onCreatRole:"+gameData.toString());
        // The SDK takes the role name first and then the role id, the reverse of notifyZone's
        // order.
        gameSdk.createRole(gameData.getRoleName(), gameData.getRoleId());
	}
	
	@Override
	public void onResumeGame(GameData gameData) {
		// Unlike the methods that use gameSdk, these lifecycle hooks fetch the SDK instance on
		// each call. Each one is passed the activity last stored in mAct.
		GSCPubCommon.getInstance().appOnline(mAct);

	}

	@Override
	public void onStopGame(GameData gameData) {
		GSCPubCommon.getInstance().appOffline(mAct);

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		GSCPubCommon.getInstance().appDestroy(mAct);
	}

    @Override
    public int getLogoutType() {
        // Always returns the fixed value 114.
        return 114;
    }
    

}
