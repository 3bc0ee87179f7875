package com.dorsalia.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The phone the tests run the app on: external storage at /sdcard (the code also writes there by
 * that name), the media store (a provider over SQLite that the test fills, as the phone's media
 * scanner would), media files made with ffmpeg, their metadata for MediaMetadataRetriever and
 * MediaPlayer, and ffprobe to read outputs back.
 */
public final class Device {
    public static final File SD = new File("/sdcard");

    private Device() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A clean phone: empty storage and media store, storage permissions granted. Call in @Before. */
    public static void setUp() throws IOException {
        SD.mkdirs();
        for (File f : SD.listFiles()) {
            delete(f);
        }
        ShadowEnvironment.setExternalStorageDirectory(SD.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(playLength(source), 0));
        ShadowStatFs.registerStats(SD, 1 << 20, 1 << 19, 1 << 19); // 2 GB free (the app checks > 200 MB)
    }

    private static final Map<DataSource, Integer> LENGTHS = new HashMap<>();

    private static int playLength(DataSource source) {
        Integer ms = LENGTHS.get(source);
        return ms == null ? 1000 : ms;
    }

    private static void delete(File f) {
        File[] kids = f.listFiles();
        if (kids != null) {
            for (File k : kids) {
                delete(k);
            }
        }
        f.delete();
    }

    /** A 320x240, 25 fps test video of the given length under /sdcard, listed in the media store. */
    public static File video(String relPath, double seconds, boolean withAudio) {
        File f = new File(SD, relPath);
        List<String> cmd = new ArrayList<>(Arrays.asList("-f", "lavfi", "-i",
                "testsrc=duration=" + seconds + ":size=320x240:rate=25"));
        if (withAudio) {
            cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=duration=" + seconds));
        }
        cmd.addAll(Arrays.asList("-c:v", "mpeg4", "-q:v", "5", "-pix_fmt", "yuv420p"));
        if (withAudio) {
            cmd.addAll(Arrays.asList("-c:a", "aac", "-shortest"));
        }
        ffmpeg(f, cmd);
        addMedia(f);
        return f;
    }

    /** A song (a sine tone in an MP3) under /sdcard, listed in the media store's audio. */
    public static File song(String relPath, double seconds, int hz) {
        File f = new File(SD, relPath);
        ffmpeg(f, Arrays.asList("-f", "lavfi", "-i", "sine=frequency=" + hz + ":duration=" + seconds,
                "-c:a", "libmp3lame", "-b:a", "64k"));
        addMedia(f);
        return f;
    }

    private static void ffmpeg(File out, List<String> args) {
        out.getParentFile().mkdirs();
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        cmd.addAll(args);
        cmd.add(out.getPath());
        run(cmd);
    }

    /** Runs a command to its end; its output, or an AssertionError when it fails. */
    public static String run(List<String> cmd) {
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
            StringBuilder out = new StringBuilder();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                for (String l; (l = r.readLine()) != null; ) {
                    out.append(l).append('\n');
                }
            }
            if (p.waitFor() != 0) {
                throw new AssertionError(cmd + " failed:\n" + out);
            }
            return out.toString();
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * What the phone's media scanner does for a file: a row in the media store, its metadata for
     * MediaMetadataRetriever and its length for MediaPlayer.
     */
    public static Uri addMedia(File f) {
        Probe p = probe(f);
        String name = f.getName().toLowerCase();
        Uri table = name.endsWith(".png") || name.endsWith(".jpg") ? MediaProvider.IMAGES
                : p.has("video") ? MediaProvider.VIDEO : MediaProvider.AUDIO;
        int ms = (int) Math.round(p.duration() * 1000);
        ContentValues v = new ContentValues();
        v.put("_data", f.getAbsolutePath());
        v.put("_display_name", f.getName());
        v.put("title", f.getName().replaceFirst("\\.[^.]*$", ""));
        v.put("_size", f.length());
        v.put("duration", ms);
        v.put("mime_type", p.value("format_name"));
        v.put("date_added", f.lastModified() / 1000);
        v.put("date_modified", f.lastModified() / 1000);
        v.put("datetaken", f.lastModified());
        v.put("bucket_id", f.getParent().hashCode());
        v.put("bucket_display_name", f.getParentFile().getName());
        if (p.has("video")) {
            v.put("width", p.value("width"));
            v.put("height", p.value("height"));
        }
        String path = f.getAbsolutePath();
        for (DataSource s : Arrays.asList(DataSource.toDataSource(path),
                DataSource.toDataSource(app(), Uri.fromFile(f)))) {
            LENGTHS.put(s, ms);
            ShadowMediaMetadataRetriever.addMetadata(s, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
            ShadowMediaMetadataRetriever.addMetadata(s, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, p.has("audio") ? "yes" : null);
            ShadowMediaMetadataRetriever.addMetadata(s, MediaMetadataRetriever.METADATA_KEY_BITRATE, p.value("bit_rate"));
            if (p.has("video")) {
                ShadowMediaMetadataRetriever.addMetadata(s, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
                ShadowMediaMetadataRetriever.addMetadata(s, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, p.value("width"));
                ShadowMediaMetadataRetriever.addMetadata(s, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, p.value("height"));
                ShadowMediaMetadataRetriever.addMetadata(s, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
            }
        }
        Uri row = app().getContentResolver().insert(table, v);
        if (p.has("video")) {
            LENGTHS.put(DataSource.toDataSource(app(), row), ms);
        }
        return row;
    }

    /** The media scan the app asked for (MediaScannerConnection.scanFile) done, for files that exist. */
    public static void scan() {
        for (String path : ShadowMediaScannerConnection.getSavedPaths()) {
            File f = new File(path);
            Cursor c = app().getContentResolver().query(MediaProvider.FILES, null, "_data=?", new String[]{path}, null);
            boolean known = c.getCount() > 0;
            c.close();
            if (f.isFile() && f.length() > 0 && !known) {
                addMedia(f);
            }
        }
    }

    /** ffprobe's view of a media file: the format's and each stream's entries. */
    public static Probe probe(File f) {
        return new Probe(run(Arrays.asList("ffprobe", "-v", "error", "-show_entries",
                "format=duration,format_name,bit_rate:stream=codec_type,codec_name,width,height,r_frame_rate,duration",
                "-of", "default=nw=1", f.getPath())));
    }

    public static final class Probe {
        public final String text;

        Probe(String text) {
            this.text = text;
        }

        /** The first value of the key (streams first, then the format), or null. */
        public String value(String key) {
            for (String l : text.split("\n")) {
                if (l.startsWith(key + "=")) {
                    return l.substring(key.length() + 1);
                }
            }
            return null;
        }

        /** Whether a stream of that type ("video", "audio") is there. */
        public boolean has(String type) {
            return text.contains("codec_type=" + type);
        }

        /** The container's duration in seconds. */
        public double duration() {
            String d = null;
            for (String l : text.split("\n")) {
                if (l.startsWith("duration=") && !l.endsWith("N/A")) {
                    d = l.substring(9); // the format's duration comes last
                }
            }
            return Double.parseDouble(d);
        }
    }

    /** The RGB of a pixel of the video's frame at the given second. */
    public static int rgbAt(File video, double second, int x, int y) throws IOException {
        File png = File.createTempFile("frame", ".png");
        run(Arrays.asList("ffmpeg", "-y", "-v", "error", "-ss", String.valueOf(second), "-i", video.getPath(),
                "-frames:v", "1", png.getPath()));
        java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(png);
        png.delete();
        return img.getRGB(x, y) & 0xFFFFFF;
    }

    /** Runs the main looper until the condition holds; fails after the given seconds. */
    public static void waitFor(String what, double seconds, BooleanSupplier done) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The phone's player has playback parameters (speed); Robolectric's answers null. For screens
     * that set the preview speed: @Config(shadows = Device.PlayerWithSpeed.class).
     */
    @Implements(MediaPlayer.class)
    public static class PlayerWithSpeed extends ShadowMediaPlayer {
        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return new PlaybackParams();
        }
    }

    /** The screen's player reports the clip ready, with its length, as a VideoView's player does. */
    public static void prepared(View videoView, File clip) throws IOException {
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(clip.getPath());
        mp.prepare();
        shadowOf((VideoView) videoView).getOnPreparedListener().onPrepared(mp);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A job the screen has just started, as the phone runs it: the progress screen the app opened
     * comes up, then the Service the app asked for starts its ffmpeg thread. Returns that screen.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startJob(Activity screen) {
        Intent progress = shadowOf(screen).getNextStartedActivity();
        try {
            T p = Robolectric.buildActivity((Class<T>) Class.forName(progress.getComponent().getClassName()), progress)
                    .setup().get();
            startNextService();
            return p;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until the job's Service has stopped and the condition holds, then the
     * Services the job started on its way out (SucessFlagGetService), as the phone would.
     */
    public static void endJob(String what, BooleanSupplier done) {
        boolean[] stopped = {false};
        waitFor(what, 120, () -> (stopped[0] |= shadowOf(app()).getNextStoppedService() != null) && done.getAsBoolean());
        while (startNextService() != null) {
        }
    }

    /**
     * Starts the Service the app last asked for (Robolectric records startService), as the phone
     * would: create, then onStartCommand with the app's Intent. Null when none was asked for.
     */
    public static Service startNextService() {
        Intent intent = shadowOf(app()).getNextStartedService();
        if (intent == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The phone's media store: videos, audio, images and all files in one SQLite table. */
    public static class MediaProvider extends ContentProvider {
        static final Uri FILES = Uri.parse("content://media/external/file");
        static final Uri VIDEO = Uri.parse("content://media/external/video/media");
        static final Uri AUDIO = Uri.parse("content://media/external/audio/media");
        static final Uri IMAGES = Uri.parse("content://media/external/images/media");
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, media_type INTEGER,"
                    + " _data TEXT, _display_name TEXT, title TEXT, _size INTEGER, duration INTEGER,"
                    + " mime_type TEXT, date_added INTEGER, date_modified INTEGER, datetaken INTEGER,"
                    + " bucket_id TEXT, bucket_display_name TEXT, width INTEGER, height INTEGER,"
                    + " album TEXT, album_id INTEGER DEFAULT 1, artist TEXT DEFAULT '<unknown>',"
                    + " is_music INTEGER DEFAULT 1)");
            return true;
        }

        /** The media_type of a table's URI (null for all files). */
        private static Integer type(Uri uri) {
            String p = uri.getPath();
            return p.contains("/video/") ? Integer.valueOf(3) : p.contains("/audio/") ? Integer.valueOf(2) : p.contains("/images/") ? Integer.valueOf(1) : null;
        }

        private static String where(Uri uri, String selection) {
            List<String> parts = new ArrayList<>();
            if (type(uri) != null) {
                parts.add("media_type=" + type(uri));
            }
            String last = uri.getLastPathSegment();
            if (last != null && last.matches("\\d+")) {
                parts.add("_id=" + last);
            }
            if (selection != null && !selection.trim().isEmpty()) {
                parts.add("(" + selection + ")");
            }
            return parts.isEmpty() ? null : String.join(" AND ", parts);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            Cursor c = db.query("files", projection, where(uri, selection), args, null, null, sortOrder);
            c.setNotificationUri(getContext().getContentResolver(), uri);
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues v = new ContentValues(values);
            Integer t = type(uri);
            if (t != null) {
                v.put("media_type", t);
            }
            long id = db.insert("files", null, v);
            getContext().getContentResolver().notifyChange(uri, null);
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int n = db.delete("files", where(uri, selection), args);
            getContext().getContentResolver().notifyChange(uri, null);
            return n;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            int n = db.update("files", values, where(uri, selection), args);
            getContext().getContentResolver().notifyChange(uri, null);
            return n;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
