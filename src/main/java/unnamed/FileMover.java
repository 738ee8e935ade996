/*
 * Moves a file by renaming it, after making the target's parent directories and deleting whatever
 * is at the target, whether a file or a whole directory.
 */
package unnamed;

import java.io.File;

public class FileMover {
    /** Moves a file to a path, replacing what is there and making the parent directories. */
    public static boolean move(String from, String to) {
        File target = new File(to);
        target.getParentFile().mkdirs();
        if (target.exists()) {
            FileUtils.deleteFile(target);
        }
        // renameTo reports failure as false, not as an exception.
        return new File(from).renameTo(target);
    }
}
