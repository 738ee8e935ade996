/*
 * Runs one of several small jobs on whatever thread executes it, chosen by the kind field. Kinds 0
 * to 7 each cast target and arg to fixed types for a short update or call: language setting,
 * analytics send, web view attachment, help-center key removal, keyboard typeface, location
 * updates, window dismissal. Any other kind pings a host and reports its average delay. The two
 * constructors differ only in parameter order, and the first takes its target as a String. Because
 * every branch casts its fields, the creator must pair each kind with the matching types, or run
 * throws ClassCastException.
 */
package app.support;

import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.widget.Utils;
import androidx.appcompat.widget.KeyboardLocationTask;

import app.analytics.AnalyticsManager;
import app.config.ConfigManager;
import app.error.AnalyticsException;
import app.helpcenter.HelpCenterView;
import app.json.JsonParser;
import app.sdk.SdkInstance;
import app.util.StringUtils;
import app.webchat.ChatListener;
import app.webchat.ChatSession;

import com.google.android.material.internal.HelpCenterBridge;
import com.sellerex.titan.KeyboardDialog;
import com.sellerex.titan.LocationService;
import com.sellerex.titan.SupercellId;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import network.DnsReporter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runnable that performs one of several small tasks, selected by its kind.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run: 0 to 7 pick a fixed job, and every other value falls through to
     * the ping branch, so an unknown kind is not rejected.
     */
    public final int    kind;
    /**
     * Payload whose type depends on kind, for example a String[] whose first element is the host
     * for the ping branch, or the WebView to attach for kinds 2 and 4.
     */
    public final Object arg;
    /**
     * Object acted on; for kind 0 it holds the language string and for the ping branch the
     * DnsReporter that receives the delay.
     */
    public final Object target;

    /**
     * Used when the target is a String, as for kind 0 where it carries the language value.
     */
    public BackgroundTask(int kind, String target, Object arg) {
        this.kind = kind;
        this.arg = arg;
        this.target = target;
    }

    /**
     * Sets the same fields as the other constructor in a different parameter order, for targets of
     * any type.
     */
    public BackgroundTask(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Writes the language into the SDK config settings under "language"; nothing else
                // is refreshed in this branch.
                SdkInstance core = (SdkInstance) this.arg;
                String language = (String) this.target;
                core.config.settings.putString("language", language);
                break;
            }
            case 1: {
                AnalyticsManager manager = (AnalyticsManager) this.target;
                JSONArray data = (JSONArray) this.arg;
                try {
                    // The false flag is passed through unchanged; a send failure is logged under
                    // the quit-event message and swallowed, so the data is not retried here.
                    AnalyticsManager.send(manager, data, false);
                } catch (AnalyticsException exception) {
                    Utils.logError("analyticsMngr",
                            "Failed to send quit event", exception);
                }
                break;
            }
            case 2: {
                ChatSession session = (ChatSession) this.target;
                WebView webview = (WebView) this.arg;
                // The listener is held through a weak reference, so if it has been collected the
                // web view is silently not attached.
                ChatListener listener = session.listenerRef.get();
                if (listener != null) {
                    listener.attachWebView(webview);
                }
                break;
            }
            case 3: {
                // The manager comes from field b of the bridge in arg, while target carries the
                // JSON naming the keys to delete.
                ConfigManager manager = (ConfigManager) ((HelpCenterBridge) this.arg).b;
                String jsonData = (String) this.target;
                // remove the keys listed under "data" from the stored help center data
                if (!StringUtils.isEmpty(jsonData) && StringUtils.isValidJson(jsonData)) {
                    String storedData = manager.settings.getString("additional_hc_data");
                    if (!StringUtils.isEmpty(storedData)) {
                        try {
                            // Example: jsonData {"data":["a","b"]} with stored {"a":1,"c":2} saves
                            // {"c":2}; "b" is absent and skipped. If parsing fails or "data" is
                            // missing, the exception is logged and the stored value is left as it
                            // was, since it is written back only after the loop.
                            JSONArray keys = new JSONObject(jsonData).getJSONArray("data");
                            JSONObject stored = new JSONObject(storedData);
                            for (int i = 0; i < keys.length(); i++) {
                                String key = keys.getString(i);
                                if (stored.has(key)) {
                                    stored.remove(key);
                                }
                            }
                            manager.settings.putString("additional_hc_data", stored.toString());
                        } catch (Exception exception) {
                            Utils.logError("ConfigMangr", "error in deleting helpcenter data", exception);
                        }
                    }
                }
                break;
            }
            case 4: {
                // The view is reached through a weak reference in field a of the bridge, so a view
                // that was already collected is skipped without error.
                HelpCenterView view = (HelpCenterView) ((WeakReference) ((HelpCenterBridge) this.target).a).get();
                WebView web = (WebView) this.arg;
                if (view != null) {
                    view.setWebView(web);
                }
                break;
            }
            case 5: {
                // Applies the typeface in arg to the input field of the keyboard dialog held as
                // the key-location task's target.
                KeyboardDialog keyboard = (KeyboardDialog) ((KeyboardLocationTask) this.target).target;
                keyboard.inputField.setTypeface((Typeface) this.arg);
                break;
            }
            case 6: {
                LocationService instance = (LocationService) this.target;
                try {
                    // Reads both cached fixes first; GPS is compared before network, and each
                    // replaces the static lastLocation only when isBetterLocation prefers it, so
                    // the network fix wins only if it is judged better than whatever the GPS step
                    // left.
                    Location netLoc = instance.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    Location gpsLoc = instance.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                    if (LocationService.isBetterLocation(gpsLoc, LocationService.lastLocation)) {
                        LocationService.lastLocation = gpsLoc;
                    }
                    if (LocationService.isBetterLocation(netLoc, LocationService.lastLocation)) {
                        LocationService.lastLocation = netLoc;
                    }

                    if (LocationService.lastLocation != null) {
                        // Delivers the best known fix at once, before any live update arrives.
                        instance.onLocationChanged(LocationService.lastLocation);
                    }

                    // Define the criteria how to select the location provider
                    Criteria criteria = new Criteria();
                    criteria.setAccuracy(Criteria.ACCURACY_FINE);

                    // get the best provider (GPS or NETWORK)
                    instance.providerName = instance.locationManager.getBestProvider(criteria, true);

                    // If we have any provider ---> NETWORK or GPS
                    if (instance.providerName != null) {
                        LocationService locationListener = (LocationService) this.arg;
                        // Updates go to the listener in arg with a minimum of 1000 ms and 10
                        // metres between them. A SecurityException from any call in this try ends
                        // the branch quietly, so without location permission the remaining steps
                        // are skipped.
                        instance.locationManager.requestLocationUpdates(instance.providerName, 1000, 10, locationListener);
                    }
                } catch (SecurityException ex) {
                    // no permissions => do nothing
                }
                break;
            }
            case 7: {
                SupercellId instance = (SupercellId) this.arg;
                // Forwards the window-dismissed notification to the instance held in arg.
                instance.windowDidDismiss();
                break;
            }
            default: {
                // Only arguments[0], the host text, is read.
                String[] arguments = (String[]) this.arg;
                String host = arguments[0];
                String outHost;

                Pattern inParentheses = Pattern.compile("(?<=\\().*?(?=\\))");
                Matcher hostMatcher = inParentheses.matcher(host);
                if (hostMatcher.find()) {
                    outHost = hostMatcher.group();
                } else outHost = host;

                StringBuilder sb = new StringBuilder(256);
                // default value for the ping statistics
                String host_stats = "";

                StringBuilder sbReaderOutput = new StringBuilder();
                Process process = null;
                BufferedReader reader = null;
                try {
                    // Runs the system ping as a separate process: 3 packets, 1 second apart,
                    // 64-byte payload.
                    String[] command = {"ping", "-c", "3", "-i", "1", "-s", "64", outHost};
                    process = Runtime.getRuntime().exec(command);

                    reader =
                            new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String readLine;

                    while ((readLine = reader.readLine()) != null) {
                        // Lines are joined without separators, so the whole output is searched
                        // below as one line.
                        sbReaderOutput.append(readLine);
                    }
                    reader.close();

                    // Waits for the process after its output is drained; read or interrupt
                    // failures are only printed, leaving whatever output was collected.
                    process.waitFor();
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                        if (process != null) process.destroy();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                String strReaderOutput = sbReaderOutput.toString();
                // A reply to sequence 1 marks success and the raw output is kept after a tab;
                // empty output and any other output become fixed error texts, which never contain
                // "ping statistics", so host_stats stays empty for them.
                Pattern firstReply = Pattern.compile("(?<=from ).*(?=: icmp_seq=1 ttl=)");
                Matcher replyMatcher = firstReply.matcher(strReaderOutput);
                if (replyMatcher.find()) {
                    sb.append("\t");
                    sb.append(strReaderOutput);
                } else if (strReaderOutput.length() == 0) {
                    // no output at all: probably not connected to the internet
                    sb.append("unknown host or network error");
                } else {
                    sb.append("timeout");
                }

                String result = sb.toString();
                // parse the ping statistics of the result
                if (result.contains("ping statistics")) {
                    String[] firstSplit = result.split("ping statistics");
                    if (firstSplit.length >= 2) {
                        String afterPingString = firstSplit[1];
                        if (afterPingString.contains("-")) {
                            // Strips every hyphen, removing the dashes around the statistics
                            // header.
                            afterPingString = afterPingString.replace("-", "");
                        }
                        if (afterPingString.contains(",")) {
                            // get all the keys and values in the ping statistics field into json object
                            JSONObject jsonObject = new JSONObject();
                            // Example: for "3 packets transmitted, 3 received, 0% packet loss,
                            // time 2003msrtt min/avg/max/mdev = 1.1/2.2/3.3/0.4 ms" the loop stops
                            // at the first comma piece containing "=" and splits that piece on
                            // spaces.
                            String[] responseData = afterPingString.split(",");
                            String[] minAvgMaxArray = new String[]{};
                            for (int pos = 0; pos < responseData.length; pos++) {
                                if (!responseData[pos].contains("=")) {
                                    try {
                                        String[] innerArray = new String[]{};
                                        String responseValue = Utils.trim(responseData[pos]);
                                        if (responseValue.contains("=")) {
                                            innerArray = responseValue.split("=");
                                        }
                                        if (innerArray.length >= 2) {
                                            String key = innerArray[0];
                                            String value = innerArray[1];
                                            jsonObject.put(key, value);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } else {
                                    if (responseData[pos].contains(" ")) {
                                        minAvgMaxArray = responseData[pos].split(" ");
                                    }
                                    break;
                                }
                            }
                            // Only tokens with "/" or "=" are kept and joined, giving
                            // "min/avg/max/mdev=1.1/2.2/3.3/0.4" in the example; names and numbers
                            // are then paired by position, so avg maps to "2.2". A name without a
                            // matching number throws inside the try and is skipped.
                            if (minAvgMaxArray.length > 0) {
                                StringBuilder minAvgMaxString = new StringBuilder();
                                for (int i = 0; i < minAvgMaxArray.length; i++) {
                                    if (minAvgMaxArray[i].contains("/") || minAvgMaxArray[i].contains("=")) {
                                        minAvgMaxString.append(minAvgMaxArray[i]);
                                    }
                                }
                                String[] minAvgMax = minAvgMaxString.toString().split("=");
                                String[] keys = minAvgMax[0].split("/");
                                String[] values = minAvgMax[1].split("/");
                                for (int i = 0; i < keys.length; i++) {
                                    try {
                                        jsonObject.put(keys[i], values[i]);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                            // Stays empty unless the statistics text held a comma, in which case
                            // nothing is reported below.
                            host_stats = jsonObject.toString();
                        }
                    }
                }

                /** scan for dotted addresses in parentheses; the matches are not used **/
                String avgd = sb.toString();
                Pattern dottedAddress = Pattern.compile("(?<=\\()([\\d]+\\.)+[\\d]+(?=\\))");
                Matcher addressMatcher = dottedAddress.matcher(avgd);
                while (addressMatcher.find()) {
                    String find = addressMatcher.group().toString();
                }

                // convert back to get avg delay
                Map statsMap = JsonParser.parse(host_stats);

                if (!TextUtils.isEmpty(host_stats)) {
                    if ((statsMap != null) && (statsMap.size() != 0)) {
                        DnsReporter reporter = (DnsReporter) this.target;
                        // Reports the parsed "avg" value against the pinged host; a missing or
                        // non-numeric avg makes parseFloat throw, which is swallowed, so nothing
                        // is reported.
                        String val = (String) statsMap.get("avg");
                        try {
                            float value = Float.parseFloat(val);
                            reporter.reportDelay(outHost, value);
                        } catch (Exception e) {
                            // can't parse
                        }
                    }
                }
            }
        }
    }
}
