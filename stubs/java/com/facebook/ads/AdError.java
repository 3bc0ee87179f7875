/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which no registry here serves:
 * only the members the app calls. No ad ever loads; a listener given to a load hears an error. */
package com.facebook.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
