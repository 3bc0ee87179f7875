package com.dorsalia.videoeditor.applicationclass;

import android.app.Application;

/** The app's Application: holds the pid of the job process the progress screen watches. */
public class Applicationclass extends Application {
    public static int currentprocessid;
}
