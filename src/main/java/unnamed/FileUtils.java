/*
 * File helpers for deleting trees, zipping and unzipping, measuring size and taking a digest. Each
 * walks directories through listFiles, which returns null for a plain file, and that null is how
 * every method tells a file from a directory. zip and unzip stream each entry through the private
 * copy helper in 8 KB chunks.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class FileUtils {
    /** Deletes a file, or a directory with everything in it. */
    public static boolean deleteFile(File file) {
        // Children go first because File.delete fails on a non-empty directory; a child's failure
        // is ignored, and only the final delete's result is returned.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** Extracts every entry of zipFile under dir; a file that is not a zip archive throws ZipException. */
    public static void unzip(File zipFile, File dir) throws IOException {
        // try-with-resources closes the archive even when an entry fails, and entries already
        // written stay in place.
        try (ZipFile zip = new ZipFile(zipFile)) {
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are made for every file, since an archive need not list a directory
                // entry before the files inside it.
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    copy(in, os);
                }
            }
        }
    }

    /** The bytes of a file, or of the files in a directory down to maxDepth levels. */
    public static long getSize(File file, int maxDepth) throws FileNotFoundException {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        // Each level takes one from maxDepth, so a directory reached at depth 0 counts 0 bytes:
        // getSize(dir, 1) sums only the files directly in dir, and a subdirectory there adds
        // nothing.
        if (maxDepth > 0) {
            for (File child : children) {
                size += getSize(child, maxDepth - 1);
            }
        }
        return size;
    }

    /**
     * Zips a file or a directory into zipFile. A directory's entries are named relative to it,
     * under its own name when includeRoot is set.
     */
    public static void zip(File source, File zipFile, boolean includeRoot) throws IOException {
        zipFile.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            // For example, directory "a" holding b.txt gives the entry "b.txt" without the root,
            // and "a/" plus "a/b.txt" with it; a plain file is always named by its own name.
            boolean contentsOnly = source.isDirectory() && !includeRoot;
            addToZip(out, source, contentsOnly ? "" : source.getName());
        }
    }

    private static void addToZip(ZipOutputStream out, File file, String name) throws IOException {
        File[] children = file.listFiles();
        if (children == null) {
            out.putNextEntry(new ZipEntry(name));
            try (InputStream in = new FileInputStream(file)) {
                copy(in, out);
            }
            out.closeEntry();
            return;
        }
        // An empty name marks the top of a contents-only zip, which gets no entry of its own;
        // other directories get a "name/" entry so that empty ones survive.
        if (!name.isEmpty()) {
            name += "/";
            out.putNextEntry(new ZipEntry(name));
            out.closeEntry();
        }
        for (File child : children) {
            addToZip(out, child, name + child.getName());
        }
    }

    public static byte[] digest(MessageDigest digest, File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            // The loop ends when read returns -1 at end of file; digest() then finishes the hash
            // and resets the MessageDigest.
            for (int len; (len = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, len);
            }
        }
        return digest.digest();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int len; (len = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, len);
        }
    }
}
