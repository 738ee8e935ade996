/*
 * Gathers the device's DNS server addresses, hands them to a background task and sends a task
 * request to a remote API. init first opens sp_task_data and clears it once it holds more than 50
 * entries. It then reads DNS servers from getprop and, when none are found, falls back to the link
 * properties of networks of the active network's type. The addresses are joined with "|" into
 * dnsList. The background task and the API request run only when Gson, OkHttp's Call and
 * EventListener.callStart are present. reportDelay writes to the preferences that init opens, so
 * init must run first.
 */
package network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.appcompat.widget.Utils;

import app.support.BackgroundTask;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import okhttp3.Call;

import request.RequestClient;
import task.TaskLogger;
import task.TaskRunner;

public final class DnsReporter {

    /**
     * Replaced with a new runner on each init call.
     */
    public TaskRunner dnsTask;
    /**
     * Addresses joined with "|"; empty when no server was found.
     */
    public String dnsList;
    public Boolean testMode =false;
    /** The sp_task_data preferences that init opens, where each pinged DNS server's delay is kept. */
    public SharedPreferences taskData;

    public void init(final Context context, final String product, final String opId, Boolean sandbox) {

        this.testMode=sandbox;
        new ArrayList<>();
        dnsTask=new TaskRunner();
        final TaskLogger taskLogger=new TaskLogger();
        final SharedPreferences sp = context.getSharedPreferences("sp_task_data", Context.MODE_PRIVATE);
        taskData = sp;
        final Map<String, ?> spData = sp.getAll();
        // A key is added for each server address reported, so the store is wiped once it holds
        // more than 50 keys.
        if(spData.size()>50){
            SharedPreferences.Editor editor = sp.edit();
            editor.clear().apply();
        }

        // Collect DNS servers from the system properties.
        final LinkedList dnsServer = new LinkedList<String>();
        try {
            final Process process = Runtime.getRuntime().exec("getprop");
            final LineNumberReader lineNumberReader = new LineNumberReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = lineNumberReader.readLine()) != null) {
                // getprop prints lines as "[key]: [value]". The key runs from after the leading
                // "[" to the separator, and the value from after "]: [" to just before the last
                // character, so "[net.dns1]: [v]" gives key net.dns1 and value v.
                final int separator = line.indexOf("]: [");
                if (separator == -1) {
                    continue;
                }
                final String key = line.substring(1, separator);
                final String value = line.substring(separator + 4, line.length() - 1);
                if (!(key.endsWith(".dns") || key.endsWith(".dns1") || key.endsWith(".dns2") || key.endsWith(".dns3") || key.endsWith(".dns4"))) {
                    continue;
                }
                // A thrown exception ends the whole loop in the catch below, so later lines are
                // not read, but addresses already collected are kept.
                final InetAddress address = InetAddress.getByName(value);
                if (address == null) {
                    continue;
                }
                final String hostAddress = address.getHostAddress();
                if (hostAddress == null || hostAddress.length() == 0) {
                    continue;
                }
                // Duplicates are kept, so an address listed under two keys appears twice.
                dnsServer.add(hostAddress);
            }
            lineNumberReader.close();
            process.destroy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String[] array;
        if (dnsServer.isEmpty()) {
            array = new String[0];
        } else {
            array = (String[]) dnsServer.toArray(new String[dnsServer.size()]);
        }
        String[] dns = array;

        // Fall back to the DNS servers of networks of the active network's type.
        if (array.length == 0) {
            LinkedList dnsServers = new LinkedList<String>();
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // With no active network the fallback adds nothing and dns stays empty.
                if (activeNetworkInfo != null) {
                    Network[] allNetworks = connectivityManager.getAllNetworks();

                    for (Network network : allNetworks) {
                        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                        if (networkInfo != null && networkInfo.getType() == activeNetworkInfo.getType()) {
                            LinkProperties networkProperties = connectivityManager.getLinkProperties(network);
                            for (InetAddress server : networkProperties.getDnsServers()) {
                                dnsServers.add(server.getHostAddress());

                            }
                        }

                    }
                }
            }
            String[] dnsArray;
            if (dnsServers.isEmpty()) {
                dnsArray = new String[0];
            } else {
                dnsArray = (String[]) dnsServers.toArray(new String[dnsServers.size()]);
            }
            dns = dnsArray;
        }

        StringBuilder dnsList = new StringBuilder();
        // ["a", "b"] becomes "a|b"; a single address has no separator.
        for (int idx = 0; idx < dns.length; idx++) {
            dnsList.append(dns[idx]);
            if (idx < dns.length - 1) {
                dnsList.append("|");
            }
        }
        this.dnsList=dnsList.toString();
        // Any missing class or method returns here, skipping both the DNS task and the API
        // request.
        if (!Utils.isAvailable("com.google.gson.Gson","",null))return;
        if (!Utils.isAvailable("okhttp3.Call","",null))return;
        if (!Utils.isAvailable("okhttp3.EventListener","callStart",Call.class))return;
        if (!TextUtils.isEmpty(this.dnsList)){
            // Splitting a non-empty list always yields at least one element.
            String[] dnsArray=this.dnsList.split("\\|");
            if(dnsArray!=null&&dnsArray.length>0){
                if (dnsTask!=null){
                    dnsTask.execute(new BackgroundTask(this,dnsArray,8));
                }
            }
        }

        final String apiUrl = NetworkHolder.instance.testMode ? "https://opsdk-api-online.global-publisher.example/api/v1/task/" : "https://opsdk-api-online.publisher.example/api/v1/task/";
        final Map<String, String> params = new HashMap<>();

        // client_type is fixed; product and opid come from init's arguments.
        params.put("client_type", "android");
        params.put("product", product);
        params.put("opid", opId);
        RequestClient client;
        // Lazy creation under the class lock, so concurrent callers share one RequestClient.
        synchronized (RequestClient.class) {
            if (RequestClient.instance == null) {
                RequestClient.instance = new RequestClient();
            }
            client = RequestClient.instance;
        }
        client.send(RequestClient.buildRequest(apiUrl, true, params));
    }

    /** Keeps the average ping delay, in ms, of a DNS server under its address. */
    public void reportDelay(String host, float delay) {
        // apply writes in the background; taskData is null until init has run.
        taskData.edit().putFloat(host, delay).apply();
    }
}
