/*
 * Wraps a native library exposing one run entry point; process turns caller arguments into an
 * ffmpeg-style argument list.
 */
package com.dorsalia.ffmpeg;

public final class Videokit {

    static {
        // Runs when the class is first loaded; if libvideokit cannot be found, an
        // UnsatisfiedLinkError is thrown there.
        System.loadLibrary("videokit");
    }

    private static Videokit _instance = null;

    public static Videokit getInstance() {
        if (_instance == null) {
            _instance = new Videokit();
        }
        return _instance;
    }

    private Videokit() {
    }

    public boolean process(String[] commands) {
        // Prepends "ffmpeg" as the program name: {"-i","a.mp4","b.mp4"} becomes
        // {"ffmpeg","-i","a.mp4","b.mp4"}.
        String[] modifiedCommands = new String[commands.length + 1];
        modifiedCommands[0] = "ffmpeg";
        System.arraycopy(commands, 0, modifiedCommands, 1, commands.length);
        return run(modifiedCommands);
    }

    private native boolean run(String[] commands);

}
