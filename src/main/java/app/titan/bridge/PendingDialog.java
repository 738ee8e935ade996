package app.titan.bridge;

/**
 * A native dialog waiting in NativeDialogManager's queue until the one showing is dismissed.
 */
public final class PendingDialog {
    public final String title;
    public final String message;
    public final String button;
    public final String button2;
    public final String button3;
    public final int id;

    public PendingDialog(String title, String message, String button, String button2, String button3, int id) {
        this.title = title;
        this.message = message;
        this.button = button;
        this.button2 = button2;
        this.button3 = button3;
        this.id = id;
    }
}
