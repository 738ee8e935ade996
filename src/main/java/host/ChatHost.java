/*
 * Declares one callback from the chat page to its host.
 */
package host;

/**
 * Hosts the web chat; onBackPressResult is told whether the page handled a back press itself.
 */
public interface ChatHost {
    void onBackPressResult(boolean handledByWeb);
}
