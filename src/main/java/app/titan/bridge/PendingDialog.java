/*
 * A plain record of a dialog's title, its message, up to three button labels and an id.
 */
package app.titan.bridge;

/**
 * A native dialog waiting in NativeDialogManager's queue until the one showing is dismissed.
 */
public final class PendingDialog {
    public String title;
    public String message;
    public String button;
    public String button2;
    public String button3;
    public int id;
}
