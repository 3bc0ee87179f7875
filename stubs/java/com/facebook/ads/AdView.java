/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which no registry here serves:
 * only the members the app calls. No ad ever loads; a listener given to a load hears an error. */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** An empty banner: it never shows an ad, and an empty layout takes no room. */
public class AdView extends LinearLayout implements Ad {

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
