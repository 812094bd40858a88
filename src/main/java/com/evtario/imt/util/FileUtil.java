package com.evtario.imt.util;

/**
 * File name helpers for the file viewers.
 */
public class FileUtil {

    /** The extension without its dot, in lower case, as TbsReaderView.preOpen takes it; "" if none. */
    public static String getFileType(String path) {
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase();
    }
}
