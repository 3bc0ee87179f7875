/*
 * Holds the debug logging switch and the completion broadcast action name.
 */
package com.dorsalia.videoeditor.videoutility.staticthings;

public class staticVariables {

    public static boolean logAreOpen = true;
    public static final String CUSTOM_INTENT = "com.dorsalia.intent.action.PROGRESS_COMPLETED";
}
