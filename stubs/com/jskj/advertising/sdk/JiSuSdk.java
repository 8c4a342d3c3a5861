// A small stand-in written for this app: an ad SDK with no ad service of its own; it opens an
// ad's URL in the app that views it (an ACTION_VIEW intent).
package com.jskj.advertising.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class JiSuSdk {

    public interface AdManager {
        AdPerform createAdPerform(Context context);
    }

    public interface AdPerform {
        void openAdDetail(Context context, JiSuAdConfig config);
    }

    private JiSuSdk() {
    }

    public static AdManager getAdManager() {
        return performContext -> (context, config) -> context.startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(config.adUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
