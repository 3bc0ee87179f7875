/*
 * Shows saved output videos in a RecyclerView, where each item is a Customlist_Fragment whose url
 * is a file path. FFmpegSettings.getViewType() picks the layout: 1 gives list rows with small
 * square thumbnails, and any other value gives grid cells sized from the screen width and the
 * column count. Binding fills in the size, file name and upper-case extension, loads the thumbnail
 * through Glide, and wires the play, delete, share and rename buttons. Play starts
 * ActivityViewVideo, and the other three go to the static ActivityOutputGallery.activityContext,
 * which must be set before a non-empty list is passed in and before those buttons are tapped.
 */
package com.dorsalia.videoeditor.outputGallery.adapters.videoAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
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

public class AdapterVideo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int AD_INDEX = 2;
    private int AD_TYPE = 2;
    private int POST_TYPE = 1;
    public static Dialog progressdialog;
    int columnCount = 2;
    int evenOdd = 0;
    int numberofitem = 0;
    int segcounter = 0;
    int showAdNumber = 0;
    FFmpegSettings setting;
    LayoutInflater viewInflater;
    private Context main;
    private List<Customlist_Fragment> mGalleryModelList;
    private boolean mIsFromVideo;
    private int mWidth;
    public static int persistState;


    List<Object> viewObect = new ArrayList<>();
    /**
     * The stored column count comes from columnCount1, and ViewHolder divides the screen width by
     * it for grid cells, so it must be above zero whenever the grid layout is used.
     */
    public AdapterVideo(Context main, int columnCount, List<Customlist_Fragment> galleryList, boolean isFromVideoGallery, Context mContext, int columnCount1) {
        this.mGalleryModelList = galleryList;
        this.main = main;
        setting = FFmpegSettings.getSettings(main);
        this.mIsFromVideo = isFromVideoGallery;
        viewInflater = LayoutInflater.from(main);
        this.columnCount = columnCount1;
        // Only a non-empty list asks the activity for an ad index; an empty list keeps the default
        // of 2.
        if (mGalleryModelList.size() >= 1)
            AD_INDEX = ActivityOutputGallery.activityContext.setIndex(mGalleryModelList);
        Log.e("GridViewAdapter", "columnCount==" + this.columnCount);
    }


    /**
     * View type setting 1 overrides viewType, so every row, ad rows included, gets the list
     * layout; otherwise post rows get the grid layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("GridViewAdapter", "setting.getViewType()==" + setting.getViewType());
        Log.e("GridViewAdapter", "viewType==" + viewType);
        if (setting.getViewType() == 1) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.output_list_adapter, parent, false));
        }
        if (viewType == AD_TYPE) {
            return null;
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.output_grid_adapter, parent, false));
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Ad rows are left unbound; only post rows are cast to ViewHolder and filled.
        if (holder.getItemViewType() != AD_TYPE) {
            Log.e("GridViewAdapter", "columnCount==" + columnCount);
            final ViewHolder h = (ViewHolder) holder;
            // File.length() gives 0 for a missing file; if anything in this block throws, the
            // three text views keep their earlier text while the thumbnail and buttons below are
            // still set up.
            try {
                h.sizeTextView.setText(new MethodsClass().setBytes(new File(mGalleryModelList.get(position).url).length()));
                h.videoname.setText(new File(mGalleryModelList.get(position).url).getName());
                // The text after the last dot is shown upper-cased, e.g. clip.mp4 shows MP4; a
                // path with no dot gives lastIndexOf -1, so the whole path is shown upper-cased.
                h.videoDurationView.setText("" + mGalleryModelList.get(position).url.substring(mGalleryModelList.get(position).url.lastIndexOf(".") + 1, mGalleryModelList.get(position).url.length()).toUpperCase());
            } catch (Exception ex) {
            }

            // The same placeholder drawable is shown while loading and when the load fails.
            Glide.with(main).load(mGalleryModelList.get(position).url.toString())
                    .placeholder(R.drawable.output_backgroundvideo)
                    .error(R.drawable.output_backgroundvideo)
                    .into(h.imageView);

            h.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String vpath = mGalleryModelList.get(position).url;
                    Intent intent = new Intent(main, ActivityViewVideo.class);
                    intent.putExtra("videofilename", vpath);
                    main.startActivity(intent);
                }
            });

            // Delete, share and rename are all handed to the gallery activity with the same type
            // code "V".
            h.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityOutputGallery.activityContext.deleteFile(mGalleryModelList.get(position).url, "V");
                }
            });

            h.imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityOutputGallery.activityContext.shareFile(mGalleryModelList.get(position).url, "V");
                }
            });

            h.imgRename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String path = mGalleryModelList.get(position).url;
                    // Rename also passes the extension, the text after the last dot, e.g. mp4 for
                    // clip.mp4.
                    ActivityOutputGallery.activityContext.createAlertForRename(path, path.substring(path.lastIndexOf(".") + 1, path.length()), "V");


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

        // An item counts as an ad when getFlag() is true; every other item is a post.
        if (mGalleryModelList.get(position).getFlag()) {
            return AD_TYPE;
        } else {
            return POST_TYPE;
        }
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        Button imgDelete, imgShare, imgRename;
        TextView videoname;
        TextView videoDurationView;
        TextView sizeTextView;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
            imgDelete = (Button) view.findViewById(R.id.delete_img);
            imgShare = (Button) view.findViewById(R.id.share_img);
            imgRename = (Button) view.findViewById(R.id.rename_img);
            videoname = (TextView) view.findViewById(R.id.videoname);
            sizeTextView = (TextView) view.findViewById(R.id.videoSize);
            videoDurationView = (TextView) view.findViewById(R.id.videoDuration);
            // Each new holder also overwrites the adapter's shared mWidth with the current screen
            // width in pixels.
            mWidth = main.getResources().getDisplayMetrics().widthPixels;
            // The cast needs the thumbnail's parent in both row layouts to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // List mode gives a square of width/5, e.g. 1080 px wide gives 216 by 216; grid mode
            // is width/columnCount wide and 4 dp shorter, e.g. 1080 px, 2 columns, density 3 gives
            // 540 by 528.
            if (setting.getViewType() == 1) {
                params.width = mWidth / 5;
                params.height = mWidth / 5;
            } else {
                params.width = mWidth / columnCount;
                params.height = mWidth / columnCount - convertToDp(4);
            }
            imageView.setLayoutParams(params);
        }
    }

    /**
     * Turns a dp value into pixels: value times screen density, rounded to nearest by adding 0.5
     * before the int cast, e.g. 4 dp at density 2.625 gives 10.5 + 0.5, so 11 px.
     */
    public int convertToDp(int value) {
        float scale = main.getResources().getDisplayMetrics().density;
        int valaPixel = (int) (value * scale + 0.5f);
        return valaPixel;
    }

    /**
     * Returns the shorter side of the default display, read through the gallery activity's window
     * manager, e.g. a 1080 by 2340 screen gives 1080.
     */
    private int getDimension() {
        int imageDimension;
        Display display = ActivityOutputGallery.activityContext.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // Use the smaller side of the screen
        if (width >  height) {
            imageDimension = height;
        } else {
            imageDimension = width;
        }

        return imageDimension;
    }
}
