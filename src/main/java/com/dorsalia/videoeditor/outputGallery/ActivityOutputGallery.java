package com.dorsalia.videoeditor.outputGallery;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.videoeditor.outputGallery.adapters.pagerAdapter.PagerAdapterOutputGallery;
import com.dorsalia.videoeditor.outputGallery.config.configureOutputLibrary;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;
import java.util.List;
import java.util.Random;

/**
 * My Studio: one tab per job (configureOutputLibrary), each listing that job's outputs from the
 * media store. The rows call back here to delete, share and rename; the list/grid button stores
 * the view type in FFmpegSettings. Every change reloads the pages.
 */
public class ActivityOutputGallery extends FragmentActivity {

    /**
     * The fragments and adapters build their loaders, layout managers and adapters on this, so it
     * is set before the pager creates any fragment.
     */
    public static ActivityOutputGallery activityContext;
    // Columns of the grid view type.
    public static int gridCol = 2;

    ViewPager viewPager;
    PagerAdapterOutputGallery pagerAdapter;
    LinearLayout tabLayout;
    Button btnViewType;
    FFmpegSettings setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_output_gallery);
        setting = FFmpegSettings.getSettings(this);

        viewPager = (ViewPager) findViewById(R.id.outputPager);
        tabLayout = (LinearLayout) findViewById(R.id.outputTabs);
        btnViewType = (Button) findViewById(R.id.outputViewType);

        // Titles and fragments share the positions 0 to 10; getPageTitle is not used.
        configureOutputLibrary.addFragmentsinArraylist();
        for (int i = 0; i < configureOutputLibrary.fragmentsArrayList.size(); i++) {
            TextView tab = new TextView(this);
            tab.setText("" + configureOutputLibrary.fragmentsArrayList.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(30, 20, 30, 20);
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabLayout.addView(tab);
        }

        pagerAdapter = new PagerAdapterOutputGallery(getSupportFragmentManager(),
                configureOutputLibrary.fragmentsArrayList.size());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(0);

        showViewType();
        btnViewType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 is the list, 2 the grid of gridCol columns.
                setting.setViewType(setting.getViewType() == 1 ? 2 : 1);
                showViewType();
                reloadLists();
            }
        });

        findViewById(R.id.outputBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void selectTab(int position) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }

    // The button names the view type it switches to.
    void showViewType() {
        btnViewType.setText(setting.getViewType() == 1 ? "Grid" : "List");
    }

    /**
     * getItemPosition is POSITION_NONE, so this rebuilds every page and reruns its query.
     */
    void reloadLists() {
        pagerAdapter.notifyDataSetChanged();
    }

    // btnFinish of the fragment layouts
    public void actFinish(View v) {
        finish();
    }

    /**
     * The ad slot of the adapters: a random index from 1 to 3 that is no larger than the list.
     */
    public int setIndex(List<Customlist_Fragment> list) {
        int adIndex;
        do {
            adIndex = new Random().nextInt(3) + 1;
        } while (list.size() < adIndex);
        return adIndex;
    }

    public static Uri getAlbumartUri(Context context, long albumId) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    // The media store table of a row's kind: "A" audio, "V" video, anything else images.
    static Uri mediaUri(String type) {
        if (type.equals("A")) {
            return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else if (type.equals("V")) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    public void deleteFile(final String path, final String type) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Delete");
        alertDialog.setMessage("Do you really want to delete " + new File(path).getName() + "?");
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getContentResolver().delete(mediaUri(type),
                        MediaStore.MediaColumns.DATA + "=?", new String[]{path});
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                scanMediaCard(path);
                reloadLists();
            }
        });
        alertDialog.setNegativeButton("Cancel", null);
        alertDialog.create().show();
    }

    /**
     * Opens an audio file in an external player. A file URI may not leave the app, so the player
     * reads it through the FileProvider.
     */
    public void playAudio(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path)), "audio/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.audio_player_missing, Toast.LENGTH_SHORT).show();
        }
    }

    public void shareFile(String path, String type) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, "Videos Editor");
        if (type.equals("A")) {
            share.setType("audio/*");
        } else if (type.equals("V")) {
            share.setType("video/*");
        } else {
            share.setType("image/*");
        }
        // A content URI of the file's media store row: a file URI may not leave the app.
        Uri uri = null;
        Cursor cursor = getContentResolver().query(mediaUri(type), new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                uri = ContentUris.withAppendedId(mediaUri(type), cursor.getLong(0));
            }
            cursor.close();
        }
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Share via:"));
    }

    /**
     * Renames the file to <its folder>/<new name>.<ext> and moves its media store row along.
     */
    public void createAlertForRename(final String path, final String ext, final String type) {
        final File oldFile = new File(path);
        String name = oldFile.getName();
        final EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setText(name.lastIndexOf(".") > 0 ? name.substring(0, name.lastIndexOf(".")) : name);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Rename");
        alertDialog.setView(input);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String newName = input.getText().toString().trim();
                if (newName.length() == 0) {
                    return;
                }
                File newFile = new File(oldFile.getParentFile(), newName + "." + ext);
                if (newFile.exists() || !oldFile.renameTo(newFile)) {
                    Toast.makeText(ActivityOutputGallery.this, "Can't rename to " + newFile.getName(), Toast.LENGTH_SHORT).show();
                    return;
                }
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, newFile.getAbsolutePath());
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, newFile.getName());
                values.put(MediaStore.MediaColumns.TITLE, newName);
                getContentResolver().update(mediaUri(type), values,
                        MediaStore.MediaColumns.DATA + "=?", new String[]{path});
                scanMediaCard(path);
                scanMediaCard(newFile.getAbsolutePath());
                reloadLists();
            }
        });
        alertDialog.setNegativeButton("Cancel", null);
        alertDialog.create().show();
    }

    private void scanMediaCard(String path) {
        MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
    }
}
