/*
 * Stand-in for the TBS X5 core, the renderer that the TBS SDK downloads at run time and that
 * cannot be had here: a Robolectric shadow of QbSdk (registered in robolectric.properties) for
 * which the core is always loaded, so the environment is set up without going to the network.
 */
import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = QbSdk.class, isInAndroidSdk = false)
public class ShadowQbSdk {

    @Implementation
    protected static boolean canLoadX5(Context context) {
        return true;
    }

    @Implementation
    protected static void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
        // the core is in place: nothing to download
    }
}
