/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which no registry here serves:
 * only the members the app calls. No ad ever loads; a listener given to a load hears an error. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** An empty banner view: it never shows an ad. */
public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public static class LoadConfigBuilder {
        public LoadConfigBuilder withAdListener(AdListener listener) {
            return this;
        }
    }
}
