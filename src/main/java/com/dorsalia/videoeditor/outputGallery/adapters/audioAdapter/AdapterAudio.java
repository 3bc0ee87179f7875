/*
 * Audio-only variant of the output list adapter: it uses the same row layouts, sizing and AD_TYPE
 * flag handling, but every bound row loads album art. Every action passes the "A" type tag to
 * ActivityOutputGallery.activityContext, whether it is play, delete, share or rename.
 * ActivityOutputGallery.activityContext is dereferenced statically by the constructor and each
 * click handler.
 */
package com.dorsalia.videoeditor.outputGallery.adapters.audioAdapter;

import android.app.Dialog;
import android.content.Context;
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
import com.dorsalia.videoeditor.activity.MethodsClass;
import com.dorsalia.videoeditor.outputGallery.ActivityOutputGallery;
import com.dorsalia.videoeditor.outputGallery.Customlist_Fragment;
import com.bumptech.glide.Glide;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdapterAudio extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static int persistState = 0;
    public static Dialog progressdialog;
    /**
     * View type returned for flagged entries; grid mode inflates nothing for it and binding skips
     * it.
     */
    private int AD_TYPE = 2;
    /**
     * Keeps 2 unless a non-empty list makes the constructor take the value from setIndex.
     */
    public int AD_INDEX = 2;
    LayoutInflater viewInflater;
    /**
     * The caller's list is held by reference, so later changes to it show up in getItemCount and
     * binding.
     */
    private List<Customlist_Fragment> mGalleryModelList;
    FFmpegSettings setting;
    int columnCount = 2;
    private int mWidth;
    private boolean mIsFromVideo;

    int evenOdd = 0;
    int numberofitem = 0;
    int segcounter = 0;
    int showAdNumber = 0;
    private int POST_TYPE = 1;
    List<Object> viewObect = new ArrayList<>();

    public AdapterAudio(Context context, int layoutResourceId,
                        List<Customlist_Fragment> mGridModelList,
                        boolean isFromVideo, Context activity, int columnCount) {
        this.mGalleryModelList = mGridModelList;
        this.main = context;
        // Settings are read once; their view type decides the row layout and thumbnail size for
        // every holder created afterwards.
        setting = FFmpegSettings.getSettings(main);
        this.mIsFromVideo = isFromVideo;
        viewInflater = LayoutInflater.from(main);
        this.columnCount = columnCount;

        if (this.mGalleryModelList.size() >= 1) {
            AD_INDEX = ActivityOutputGallery.activityContext.setIndex(mGalleryModelList);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        Log.e("GridViewAdapterAudio", "setting.getViewType()==" + setting.getViewType());

        Log.e("GridViewAdapterAudio", "viewType==" + viewType);


        // view type 1 is the list mode
        if (setting.getViewType() == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.output_list_adapter, parent, false);
            return new ViewHolder(v);
        } else {
            // In list mode this check is never reached, so flagged entries still get an inflated
            // row there.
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


        // Flagged rows are never filled or given listeners.
        if (holder.getItemViewType() != AD_TYPE) {


            final ViewHolder viewHolder = (ViewHolder) holder;


            // Exceptions from the file lookups are swallowed, leaving a recycled holder's old text
            // in place.
            try {
                viewHolder.sizeTextView.setText(new MethodsClass().setBytes(new File(mGalleryModelList.get(position).url).length()));
                viewHolder.videoname.setText(new File(mGalleryModelList.get(position).url).getName());
                // The extension is everything after the last dot, for example "song.mp3" shows
                // "MP3"; without a dot the full path is shown.
                int i = mGalleryModelList.get(position).url.lastIndexOf(".");
                String ext = mGalleryModelList.get(position).url.substring(i + 1, mGalleryModelList.get(position).url.length());
                viewHolder.videoDurationView.setText("" + ext.toUpperCase());
            } catch (Exception e) {
            }
            // Album art is always requested regardless of the entry's status, with the audio
            // thumbnail as placeholder and error image.
            Glide
                    .with(main)
                    .load(ActivityOutputGallery.getAlbumartUri(ActivityOutputGallery.activityContext, Long.valueOf(mGalleryModelList.get(position).getAlbumID())))
                    .placeholder(R.drawable.thumb_audio)
                    .error(R.drawable.thumb_audio)
                    .into(viewHolder.imageView);
            // Listeners capture the bind-time position and look the entry up again when clicked.
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String fildname = mGalleryModelList.get(position).url;
                    ActivityOutputGallery.activityContext.playAudio(fildname);
                }
            });

            viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String filename = mGalleryModelList.get(position).url;
                    ActivityOutputGallery.activityContext.deleteFile(filename, "A");

                }
            });
            viewHolder.imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String filename = mGalleryModelList.get(position).url;
                    ActivityOutputGallery.activityContext.shareFile(filename, "A");


                }
            });
            viewHolder.imgRename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String filename = mGalleryModelList.get(position).url;
                    int i = filename.lastIndexOf(".");
                    String ext = filename.substring(i + 1, filename.length());
                    ActivityOutputGallery.activityContext.createAlertForRename(filename, ext, "A");


                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mGalleryModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        int ret;
        // Flagged entries map to AD_TYPE (2), all others to POST_TYPE (1).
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

        public ViewHolder(View convertView) {
            super(convertView);
            this.imageView = (ImageView) convertView.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
            this.imgDelete = (Button) convertView.findViewById(R.id.delete_img);
            this.imgShare = (Button) convertView.findViewById(R.id.share_img);
            this.imgRename = (Button) convertView.findViewById(R.id.rename_img);
            this.videoname = (TextView) convertView.findViewById(R.id.videoname);
            this.sizeTextView = (TextView) convertView.findViewById(R.id.videoSize);
            this.videoDurationView = (TextView) convertView.findViewById(R.id.videoDuration);


            // Screen width in pixels, stored again for each new holder.
            mWidth = main.getResources().getDisplayMetrics().widthPixels;

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.imageView.getLayoutParams();
            // List mode gives a square of one fifth of the width, e.g. 216 px on a 1080 px screen;
            // grid mode divides by columnCount and trims the height by convertToDp(4).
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
     * Scales by display density and rounds to nearest via the added 0.5, e.g. 4 at density 2.0
     * gives 8.
     */
    public int convertToDp(int pixel) {
        int dp = (int) (pixel * main.getResources().getDisplayMetrics().density + 0.5f);
        return dp;
    }


    @Override
    public long getItemId(int position) {
        // Uses the position itself as the item id.
        return position;
    }

    private Context main;

}
