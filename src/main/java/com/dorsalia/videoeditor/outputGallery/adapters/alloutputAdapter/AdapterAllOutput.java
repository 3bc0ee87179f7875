/*
 * Shows a list of output files as RecyclerView rows with name, size, upper-cased extension and a
 * thumbnail, using list or grid row layouts depending on the FFmpegSettings view type. Each
 * entry's status string picks the thumbnail source, and also the tag ("A", "V" or "I") handed to
 * ActivityOutputGallery.activityContext for delete, share and rename. Entries whose getFlag() is
 * true get the AD_TYPE view type and are left unbound. ActivityOutputGallery.activityContext is
 * dereferenced statically by the constructor (for a non-empty list) and by every click handler, so
 * it must be non-null by then.
 */
package com.dorsalia.videoeditor.outputGallery.adapters.alloutputAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.fragmentexample.ActivityViewVideo;
import com.dorsalia.videoeditor.activity.MethodsClass;
import com.dorsalia.videoeditor.outputGallery.ActivityOutputGallery;
import com.dorsalia.videoeditor.outputGallery.Customlist_Fragment;
import com.bumptech.glide.Glide;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterAllOutput extends RecyclerView.Adapter {
    public static int persistState = 0;
    public static Dialog progressdialog;
    /**
     * View type returned by getItemViewType for flagged entries; onCreateViewHolder and
     * onBindViewHolder compare against it, while unflagged entries get POST_TYPE (1).
     */
    private int AD_TYPE = 2;
    /**
     * Keeps 2 unless the constructor receives a non-empty list, in which case setIndex replaces
     * it.
     */
    public int AD_INDEX = 2;
    int columnCount = 2;

    int evenOdd = 0;
    int numberofitem = 0;
    int segcounter = 0;
    int showAdNumber = 0;
    LayoutInflater viewInflater;
    /**
     * Holds the caller's list reference, so getItemCount, binding and every click handler read its
     * current contents.
     */
    private List<Customlist_Fragment> mGalleryModelList;
    FFmpegSettings setting;

    /**
     * Overwritten with the screen width each time a ViewHolder is constructed.
     */
    private int mWidth;
    private boolean mIsFromVideo;
    private int POST_TYPE = 1;
    List<Object> viewObect = new ArrayList<>();

    public AdapterAllOutput(Context context, int layoutResourceId,
                            List<Customlist_Fragment> mGridModelList,
                            boolean isFromVideo, Context activity, int columnCount) {
        this.mGalleryModelList = mGridModelList;
        this.main = context;
        // Settings are fetched once here; their view type is read again on every
        // onCreateViewHolder and ViewHolder construction.
        setting = FFmpegSettings.getSettings(main);
        this.mIsFromVideo = isFromVideo;
        this.viewInflater = LayoutInflater.from(main);
        this.columnCount = columnCount;

        // setIndex is only consulted when there is at least one entry; an empty list leaves
        // AD_INDEX at 2.
        if (this.mGalleryModelList.size() >= 1) {
            AD_INDEX = ActivityOutputGallery.activityContext.setIndex(mGalleryModelList);
        }


        Log.e("AdapterAllOutput", "columnCount==" + columnCount);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        Log.e("AdapterAllOutput", "setting.getViewType()==" + setting.getViewType());

        Log.e("AdapterAllOutput", "viewType==" + viewType);
        // view type 1 is the list mode
        if (setting.getViewType() == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.output_list_adapter, parent, false);
            return new ViewHolder(v);
        } else {
            // Only in grid mode are flagged entries given no inflated view; list mode inflates a
            // normal row even for AD_TYPE.
            if (viewType == AD_TYPE) {
                return null;
            }

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.output_grid_adapter, parent, false);
            return new ViewHolder(v);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {


        // Rows of AD_TYPE get no text, thumbnail or listeners.
        if (holder.getItemViewType() != AD_TYPE) {
            Log.e("AdapterAllOutput", "columnCount==" + columnCount);


            final ViewHolder viewHolder = (ViewHolder) holder;
            // Any exception while reading the file's size, name or extension is swallowed, so the
            // text views keep whatever a recycled holder showed before.
            try {
                viewHolder.sizeTextView.setText(new MethodsClass().setBytes(new File(mGalleryModelList.get(position).url).length()));

                viewHolder.videoname.setText(new File(mGalleryModelList.get(position).url).getName());
                // For "/sdcard/out/clip.mp4" the last dot gives "mp4", shown as "MP4"; with no
                // dot, lastIndexOf returns -1 and the whole path becomes the extension.
                int i = mGalleryModelList.get(position).url.lastIndexOf(".");
                String ext = mGalleryModelList.get(position).url.substring(i + 1, mGalleryModelList.get(position).url.length());
                viewHolder.videoDurationView.setText("" + ext.toUpperCase());
            } catch (Exception e) {
            }
            // Audio entries load album art from the URI built from the entry's album ID, falling
            // back to the audio thumbnail on load or error.
            if (mGalleryModelList.get(position).status == "A") {
                Glide
                        .with(main)
                        .load(ActivityOutputGallery.getAlbumartUri(ActivityOutputGallery.activityContext, Long.valueOf(mGalleryModelList.get(position).getAlbumID())))
                        .placeholder(R.drawable.thumb_audio)
                        .error(R.drawable.thumb_audio)
                        .into(viewHolder.imageView);
            } else if (mGalleryModelList.get(position).status == "V") {
                // Video entries, and any other status below, load the file path itself with the
                // video background as placeholder and error image.
                Glide
                        .with(main)
                        .load(mGalleryModelList.get(position).url.
                                toString())
                        .placeholder(R.drawable.output_backgroundvideo)
                        .error(R.drawable.output_backgroundvideo)
                        .into(viewHolder.imageView);
            } else {
                Glide
                        .with(main)
                        .load(mGalleryModelList.get(position).url.
                                toString())
                        .placeholder(R.drawable.output_backgroundvideo)
                        .error(R.drawable.output_backgroundvideo)
                        .into(viewHolder.imageView);
            }
            // Each listener captures the position from this bind, so a click acts on whatever
            // entry sits at that index in the list when clicked.
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String filename = mGalleryModelList.get(position).url;

                    // Audio opens in an external player through the FileProvider. Video opens
                    // ActivityViewVideo with the path under "videofilename". Any other status does
                    // nothing on tap.
                    if (mGalleryModelList.get(position).status == "A") {
                        ActivityOutputGallery.activityContext.playAudio(filename);

                    } else if (mGalleryModelList.get(position).status == "V") {
                        Intent in = new Intent(main, ActivityViewVideo.class);
                        in.putExtra("videofilename", filename);
                        main.startActivity(in);

                    }
                }
            });

            // Status "A" and "V" pass through as the type tag; every other status is sent as "I".
            viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String filename = mGalleryModelList.get(position).url;
                    if (mGalleryModelList.get(position).status == "A") {
                        ActivityOutputGallery.activityContext.deleteFile(filename, "A");

                    } else if (mGalleryModelList.get(position).status == "V") {
                        ActivityOutputGallery.activityContext.deleteFile(filename, "V");

                    } else {
                        ActivityOutputGallery.activityContext.deleteFile(filename, "I");

                    }

                }
            });
            viewHolder.imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String filename = mGalleryModelList.get(position).url;
                    if (mGalleryModelList.get(position).status == "A") {
                        ActivityOutputGallery.activityContext.shareFile(filename, "A");

                    } else if (mGalleryModelList.get(position).status == "V") {
                        ActivityOutputGallery.activityContext.shareFile(filename, "V");

                    } else {
                        ActivityOutputGallery.activityContext.shareFile(filename, "I");

                    }

                }
            });
            // The extension is split off the path the same way as in the row text, so a name with
            // no dot passes the whole path as the extension.
            viewHolder.imgRename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String filename = mGalleryModelList.get(position).url;
                    int i = filename.lastIndexOf(".");
                    String ext = filename.substring(i + 1, filename.length());
                    if (mGalleryModelList.get(position).status == "A") {
                        ActivityOutputGallery.activityContext.createAlertForRename(filename, ext, "A");

                    } else if (mGalleryModelList.get(position).status == "V") {
                        ActivityOutputGallery.activityContext.createAlertForRename(filename, ext, "V");
                    } else {
                        ActivityOutputGallery.activityContext.createAlertForRename(filename, ext, "I");

                    }

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mGalleryModelList.size();
    }

    /**
     * A flagged entry returns AD_TYPE (2); any other returns POST_TYPE (1).
     */
    @Override
    public int getItemViewType(int position) {
        int ret;
        if (mGalleryModelList.get(position).getFlag()) {
            ret = AD_TYPE;
        } else {
            ret = POST_TYPE;

        }

        return ret;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        Button imgDelete, imgShare, imgRename;
        TextView videoname, sizeTextView, videoDurationView;

        /**
         * Looks up the row views and sizes the thumbnail from the screen width.
         */
        public ViewHolder(View convertView) {
            super(convertView);
            this.imageView = (ImageView) convertView.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
            this.imgDelete = (Button) convertView.findViewById(R.id.delete_img);
            this.imgShare = (Button) convertView.findViewById(R.id.share_img);
            this.imgRename = (Button) convertView.findViewById(R.id.rename_img);
            this.videoname = (TextView) convertView.findViewById(R.id.videoname);
            this.sizeTextView = (TextView) convertView.findViewById(R.id.videoSize);
            this.videoDurationView = (TextView) convertView.findViewById(R.id.videoDuration);


            mWidth = main.getResources().getDisplayMetrics().widthPixels;

            // The cast assumes the thumbnail's parent in both row layouts is a LinearLayout.
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.imageView.getLayoutParams();
            // On a 1080-pixel-wide screen, list mode makes a 216 x 216 thumbnail; grid mode with 2
            // columns at density 3.0 gives width 540 and height 540 - 12 = 528.
            if (setting.getViewType() == 1) {
                layoutParams2.width = mWidth / 5;
                layoutParams2.height = mWidth / 5;
            } else {
                layoutParams2.width = mWidth / columnCount;
                layoutParams2.height = mWidth / columnCount - convertToDp(4);
            }
            this.imageView.setLayoutParams(layoutParams2);

        }

    }

    /**
     * Multiplies by display density and adds 0.5 before truncating, rounding to nearest: 4 at
     * density 3.0 gives 12, at 2.75 gives 11.
     */
    public int convertToDp(int pixel) {
        int dp = (int) (pixel * main.getResources().getDisplayMetrics().density + 0.5f);
        return dp;
    }


    /**
     * The id is simply the adapter position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    private Context main;

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

}
