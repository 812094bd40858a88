package com.evtario.lib;

/**class name:DocInfo
 * function 获取文件密级及密级名称
 */
public class DocInfo {
    /**
     * Name of the file's security level.
     */
    public String name;
    /**
     * Numeric security level.
     */
    public int seclevel;
}
