/*
 * deCompress picks the unpacker by the file's extension and writes each stored file under the
 * target folder with its inner path kept. Zip and 7z entries pass through target, which resolves
 * each name and refuses one that lands outside the folder; rar files go to Junrar whole. Folder
 * entries are skipped, since writing a file creates the folders above it, so empty folders are not
 * recreated.
 */
package com.evtario.imt.util;

import com.github.junrar.Junrar;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a .zip, .rar or .7z archive into a folder, keeping the folders inside it.
 */
public class DeCompressUtil {

    public static void deCompress(String sourceFile, String destDir) throws Exception {
        File dest = new File(destDir);
        // Creates the target and any missing parents; an existing folder is simply reused.
        dest.mkdirs();
        // Case is ignored, so "Pack.ZIP" gives "zip"; a name with no dot yields the whole name,
        // which normally falls to the unsupported branch.
        String type = sourceFile.substring(sourceFile.lastIndexOf('.') + 1).toLowerCase();
        if ("rar".equals(type)) {
            Junrar.extract(new File(sourceFile), dest);
        } else if ("7z".equals(type)) {
            try (SevenZFile sevenZFile = new SevenZFile(new File(sourceFile))) {
                SevenZArchiveEntry entry;
                while ((entry = sevenZFile.getNextEntry()) != null) {
                    if (!entry.isDirectory()) {
                        // The copy creates missing parent folders and overwrites a file of the
                        // same name.
                        FileUtils.copyInputStreamToFile(sevenZFile.getInputStream(entry), target(dest, entry.getName()));
                    }
                }
            }
        } else if ("zip".equals(type)) {
            try (ZipFile zipFile = new ZipFile(sourceFile)) {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    if (!entry.isDirectory()) {
                        FileUtils.copyInputStreamToFile(zipFile.getInputStream(entry), target(dest, entry.getName()));
                    }
                }
            }
        } else {
            // Any extension other than zip, rar or 7z ends here before anything is written.
            throw new IOException("unsupported archive: " + sourceFile);
        }
    }

    /** The entry's file under dest; a name that would leave dest is refused. */
    private static File target(File dest, String name) throws IOException {
        // A refused name throws and stops the unpack, but files already written stay in place.
        File file = new File(dest, name);
        // The separator is appended so that a sibling such as "/out2" does not pass as inside
        // "/out", and a name that resolves to dest itself is refused.
        if (!file.getCanonicalPath().startsWith(dest.getCanonicalPath() + File.separator)) {
            throw new IOException("entry outside the folder: " + name);
        }
        return file;
    }
}
