package host;

/**
 * Hosts the web chat; s is told whether the page handled a back press itself.
 */
public interface ChatHost {
    void s(boolean handledByWeb);
}
