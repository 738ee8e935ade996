/*
 * Defines the string keys used to read this channel's settings from its config map and to name
 * user-info fields. JAR_NAME holds the same text that PluginImpl uses to look up that map, and the
 * class has no behaviour of its own.
 */
package com.mellerel.forbilibili;

public class Constants {

	public static final String JAR_NAME = "com.mellerel.forbilibili.PluginImpl";
	public static final String ORIENTATION = "orientation";
	public static final String APPID = "appid";
	public static final String APPKEY = "appkey";
	public static final String MERCHANTID = "merchantid";
	public static final String SERVERID = "serverid";
	public static final String GAMEID = "gameid";
	
	//user info
    public static final String UID = "uid";
    public static final String USERNAME = "username";
    public static final String ACCESSTOKEN = "access_token";
    public static final String NICKNAME = "nickname";
    public static final String EXPIRETIMES = "expire_times";
    public static final String REFRESHTOKEN = "refresh_token";
}
