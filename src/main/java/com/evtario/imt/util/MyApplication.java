package com.evtario.imt.util;

import android.app.Application;

import com.evtario.imt.mvp.model.DaoMaster;
import com.evtario.imt.mvp.model.DaoSession;
import com.tencent.smtt.sdk.QbSdk;

/**
 * The application: it holds the state the screens share and the recent-files DaoSession, and
 * starts the X5 core that the file viewers load.
 */
public class MyApplication extends Application {

    /** Blocks a second open of a recent file until the first one has been shown. */
    public static boolean clickable = true;
    /** Blocks a second open of a workflow item until its detail has been shown. */
    public static boolean flowclickable = true;
    /** Blocks a second download of a file while one is unpacked. */
    public static boolean canCompress = true;
    /** 0: requests carry the stored session id as their cookie. */
    public static int anyUserlogin = 0;
    /** The server's version as the last login gave it: "900" or, by default, "820". */
    public static String cdgVersion;

    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(this, "recent_file.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        QbSdk.initX5Environment(this, null);
    }

    public static DaoSession getDaoInstance() {
        return daoSession;
    }
}
