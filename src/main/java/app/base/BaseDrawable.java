package app.base;

/**
 * Base of the support SDK's default task; it has no members.
 */
public class BaseDrawable {
}
