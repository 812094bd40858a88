/*
 * Gives Java code static access to native routines that lock and unlock files, inspect file
 * headers and report file type, given file paths and a machine identifier. Every method is native,
 * so class loading must first bind both libraries; the int constants are codes for these routines.
 */
package com.evtario.lib;

/**class name:FileLock
 * function 加解密功能实现
 */
public class FileLock {

    /**
     * Operation codes, one for each direction.
     */
    public static final int EST_FILE_OP_ENCRYPT = 0;
    public static final int EST_FILE_OP_DECRYPT = 1;
    /**
     * File-type codes, kept apart from the operation codes.
     */
    public static final int EST_FILE_DYN_V38 = 7;
    public static final int EST_FILE_CDG_DRM_V23 = 8;
    public static final int EST_FILE_CDG_DRM = 16;
    public static final int EST_FILE_CDG_TP = 17;


    public native static boolean FileOP(String inFile, String outFile, String machineID,
                                        int nType, String strLock, int nEncryptFileType);

    public native static String ReadFileId(String szInputFile);

    public native static int IsCDGFile(String inFile);

    public native static int ReadFileHeader(String szInputFile,String szMachineID);

    public native static int CDGEncryptLockFile(String szInputFile,String szOutputFile);

    public native static int CDGDecryptLockFile(String szInputFile,String machineID);

    public native static int CDGDecryptLockFile(String szInputFile,String machineID,String szOutputFile);

    public native static int IsCDGEncryptLockFile(String szInputFile);

    public native static int CDGDecryptLockFile2(String szInputFile,String machineID,String szOutputFile);

    public native static int CDGDecryptLockFile900(String szInputFile,String machineID,String szOutputFile);

    public native static int WriteCDGFile(String inFile, String outFile);

    public native static String CDGShowFileInfo900(String szInputFile,String machineID);

    public native static int getFileType(String inFile);

    public native static int CDGIsEncryptLockFile900(String szInputFile);
    public native static int CDGIsCanDecryptLockFile900(String szInputFile
            ,String machineID,String szOutputFile);

    static {
        // Both libraries load once, during class initialization and before any native call; if
        // either cannot be found, loading throws and the class fails to initialize.
        System.loadLibrary("filelock");
        System.loadLibrary("fileControllock900");
    }

}
