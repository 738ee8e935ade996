package line;

/**
 * The LINE module's entry, made when the module's build settings load; this build carries no
 * LINE features.
 */
public final class LineBridge {
}
