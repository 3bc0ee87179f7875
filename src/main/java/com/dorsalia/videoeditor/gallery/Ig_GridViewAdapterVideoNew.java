/*
 * Binds a list of gallery media into a RecyclerView grid whose column count, cell layout,
 * thumbnail placeholder and click handling all depend on the hosting activity's galleryType
 * string. Taps on video cells read the clip's duration. They then route the clip to a
 * single-selection helper, to the add-music screen, or into the activity's list of clips to merge.
 * A clip whose audio codec reads as null is first trimmed by an FFmpeg job behind a progress
 * dialog the user cannot cancel, and the follow-up work runs only when that dialog is dismissed.
 * In PicsVideo mode, taps toggle an item in the activity's shared imageuri/imageids lists and in
 * the bucket adapter's per-position flags and counter. Cell sizes derive from mWidth, which each
 * ViewHolder constructor sets to the screen width in pixels.
 */
package com.dorsalia.videoeditor.gallery;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalia.ffmpeg.FFmpegBroadCastReciever;
import com.dorsalia.ffmpeg.services.ser.MergeAudio;
import com.dorsalia.ffmpeg.services.ser.TrimSegments;
import com.dorsalia.videoeditor.addaudiotovideo.AddMusicActivity;
import com.dorsalia.videoeditor.gallery.config.Ig_appCode;
import com.bumptech.glide.Glide;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * this adapter is used for create cardview of video pick activity
 */
public class Ig_GridViewAdapterVideoNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list for the grid. Positions index both this list and
     * bucketAdapter.thumbnailsselectionimage, so the two must stay the same length and order.
     */
    private List<Ig_MediaModel> mGalleryModelList;

    /**
     * Hosting activity. Its galleryType, inputType, isHalfviewVisibleflag and selection lists
     * drive almost every branch here, and several of them are written back from this adapter.
     */
    private Ig_GalleryActivityNew main;
    /**
     * Screen width in pixels, written by every ViewHolder constructor. Binding always follows
     * holder creation, so it is set before any cell is sized.
     */
    private int mWidth;
    private boolean mIsFromVideo;

    /**
     * Supplies the per-position selected flags and the numberofitems counter that the PicsVideo
     * toggles keep in step with main.imageuri.
     */
    Ig_BucketGridAdapterVideoNew bucketAdapter;
    private String bucketName;
    int BucketId = 0;
    /**
     * Key added to or removed from main.imageBucketList when every item of this bucket becomes
     * selected or stops being so.
     */
    private int bucketId;
    /**
     * View type codes from getItemViewType. An item whose flag is true gets AD_TYPE, and
     * onBindViewHolder leaves such a row unbound.
     */
    private int AD_TYPE = 2;
    private int POST_TYPE = 1;

    /**
     * Static, so it is shared by all instances. Each trim replaces it with a fresh dialog whose
     * dismissal triggers that trim's follow-up listener.
     */
    public static Dialog progressdialog;
    /**
     * Gate for clickOnVideo. It is cleared while a trim is pending and set true again when the
     * dialog is dismissed or when no trim is needed.
     */
    boolean dialogOpenFlag = true;

    public Ig_GridViewAdapterVideoNew(Ig_GalleryActivityNew activity, int resId, List<Ig_MediaModel> gridMediaList, boolean isFromVideo,

                                      Ig_BucketGridAdapterVideoNew adapterObject, String bucketName, int BucketId) {
        this.mGalleryModelList = gridMediaList;
        main = activity;
        this.mIsFromVideo = isFromVideo;
        this.bucketAdapter = adapterObject;
        this.bucketName = bucketName;
        this.bucketId = BucketId;

        viewInflater = LayoutInflater.from(activity);


        // The column count chosen here must match the divisor used by the matching setImageparams
        // method. For example, AddAudio uses 2 columns and cells of mWidth / 2.
        if (main.galleryType.equals("AddAudio") || main.galleryType.equals("VidSpeed") || main.galleryType.equals("VidMp3")) {
            main.imagegrid.setLayoutManager(new GridLayoutManager(main, 2));
        } else if (main.galleryType.equals("PicsVideo")) {
            main.imagegrid.setLayoutManager(new GridLayoutManager(main, 3));
        } else
            main.imagegrid.setLayoutManager(new GridLayoutManager(main, main.gridCol));


        // AD_INDEX is static and is only adjusted for a non-empty list. A value larger than the
        // list resets to 1, and the unset value -2 is replaced by setIndex. For a list of 2 items
        // that gives 1 or 2.
        if (mGalleryModelList.size() >= 1) {
            if (AD_INDEX > mGalleryModelList.size())
                AD_INDEX = (1);
            if (AD_INDEX == -2)
                AD_INDEX = (setIndex());
        }
        // Both branches assign true, so the adapter always starts ready to accept video taps.
        if (main.gridCol == 2)
            dialogOpenFlag = true;
        else
            dialogOpenFlag = true;

    }

    @Override
    public int getItemViewType(int position) {


        if (mGalleryModelList.get(position).getFlag())
            return AD_TYPE;
        else
            return POST_TYPE;
    }

    LayoutInflater viewInflater;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Logs the mode that picks the cell layout below. The same galleryType checks recur in
        // binding and in the ViewHolder.
        Log.e("GridAdapterVideoNew", "main.galleryType==" + main.galleryType);
        if (main.galleryType.equals("AddAudio")) {
            return CreateviewAddAudio(parent, viewType);
        } else if (main.galleryType.equals("VidSpeed")) {
            return CreateviewVidSpeed(parent, viewType);
        } else if (main.galleryType.equals("VidMp3")) {
            return CreateviewVidMp3(parent, viewType);
        } else if (main.galleryType.equals("PicsVideo")) {
            return CreateviewPicsVideo(parent, viewType);
        } else {
            return CreateviewCommon(parent, viewType);
        }


    }

    /**
     * AddAudio and VidSpeed inflate the same layout. VidMp3, PicsVideo and the default mode each
     * use their own.
     */
    @NonNull
    private RecyclerView.ViewHolder CreateviewAddAudio(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_aa_gallery_item_adapter, parent, false));
    }

    @NonNull
    private RecyclerView.ViewHolder CreateviewVidSpeed(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_aa_gallery_item_adapter, parent, false));
    }

    @NonNull
    private RecyclerView.ViewHolder CreateviewVidMp3(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_vtm_gallery_item_adapter, parent, false));
    }

    @NonNull
    private RecyclerView.ViewHolder CreateviewPicsVideo(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_pv_gallery_item_adapter, parent, false));
    }

    @NonNull
    private RecyclerView.ViewHolder CreateviewCommon(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_gallery_item_adapter, parent, false));
    }


    int numberofitem = 0;
    /**
     * A single receiver instance, reused for every trim this adapter starts. It both launches the
     * job and is registered for the trim broadcast.
     */
    FFmpegBroadCastReciever mybdcast = new FFmpegBroadCastReciever();
    /**
     * Counts trimmed segments added to the merge list. It is incremented only in the trim's
     * dismiss path.
     */
    int segcounter = 0;

    @Override
    public long getItemId(int position) {

        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return mGalleryModelList.size();
    }

    int showAdNumber = 0;
    List<Object> viewObect = new ArrayList<Object>();

    // Here, the card view data is define according to its corresponding view
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // Ad rows get no thumbnail, size or listeners.
        if (viewHolder.getItemViewType() != AD_TYPE) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            // Each branch sizes the thumbnail for its grid and loads the item's url path with
            // Glide, using a mode-specific placeholder and error image.
            if (main.galleryType.equals("AddAudio") || main.galleryType.equals("VidSpeed") || main.galleryType.equals("VidMp3")) {
                setImageparamsAddAudio(holder);
                Glide.with(main).load(this.mGalleryModelList.get(position).url.toString())
                        .placeholder(R.drawable.ig_aa_error_video_thumbnail)
                        .error(R.drawable.ig_aa_error_video_thumbnail).into(holder.imageView);
            } else {
                if (main.galleryType.equals("PicsVideo")) {
                    setImageparamsPicsVideo(holder);
                    Glide.with(main).load(this.mGalleryModelList.get(position).url.toString())
                            .placeholder(R.drawable.ig_pv_error_image_thumbnail)
                            .error(R.drawable.ig_aa_error_video_thumbnail).into(holder.imageView);
                } else {
                    setImageparamsCommon(holder);
                    Glide.with(main).load(this.mGalleryModelList.get(position).url.toString())
                            .placeholder(R.drawable.ig_gallery_backgroundvideo)
                            .error(R.drawable.ig_gallery_backgroundvideo).into(holder.imageView);
                }
            }

            // The size label comes from the file's byte length, formatted by
            // Ig_MethodsClass.setBytes. Any exception thrown here, for example by a null url in
            // the File constructor, shows "0 byte" instead.
            try {
                File file = new File(this.mGalleryModelList.get(position).url);
                holder.sizeTextView.setText(new Ig_MethodsClass().setBytes(file.length()));
                // AddAudio and VidSpeed also show the file name. The open-button listener set here
                // is set again to the same clickOnVideo call further below.
                if (main.galleryType.equals("AddAudio")) {
                    holder.NameTextView.setText(file.getName());
                    holder.selectButtonView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickOnVideo(v, position);
                        }
                    });
                } else if (main.galleryType.equals("VidSpeed")) {
                    holder.NameTextView.setText(file.getName());
                    holder.selectButtonView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickOnVideo(v, position);
                        }
                    });
                }
            } catch (Exception e) {
                holder.sizeTextView.setText("0 byte");
            }

            // In PicsVideo mode, both the checkbox and the thumbnail toggle selection of the item.
            if (main.galleryType.equals("PicsVideo")) {
                holder.checkBoxTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickOnCheckboxForPicsVideo(position, view, holder);
                    }
                });
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickOnImageViewForPicsVideo(position, view, holder);
                    }
                });
                // The value from the model flag is immediately replaced by whether main.imageuri
                // holds the url. A recycled cell therefore always shows the activity's real
                // selection.
                holder.checkBoxTextView.setChecked(mGalleryModelList.get(position).flag);
                if (main.imageuri.contains(this.mGalleryModelList.get(position).url))
                    holder.checkBoxTextView.setChecked(true);
                else
                    holder.checkBoxTextView.setChecked(false);

            } else {
                // For every other mode, both the open button and the thumbnail route to
                // clickOnVideo.
                holder.selectButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickOnVideo(v, position);
                    }
                });
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickOnVideo(v, position);
                    }
                });
            }


        }
    }

    /**
     * Toggles selection based on whether main.imageuri already holds the url. Deselecting unchecks
     * the box, clears the bucket flag, decrements selectionCount and the bucket counter, and
     * removes the url and imgId. Selecting does the reverse. The bucket id is listed in
     * imageBucketList only while the counter equals the list size. For a bucket of 3 items,
     * selecting the third makes numberofitems 3, which adds the id. Unselecting one drops it to 2
     * and removes the id.
     */
    private void ClickOnImageViewForPicsVideo(int position, View view, ViewHolder holder) {
        if (main.imageuri.contains(this.mGalleryModelList.get(position).url)) {
            holder.checkBoxTextView.setChecked(false);
            bucketAdapter.thumbnailsselectionimage[position] = false;
            if (main.imageuri.contains(this.mGalleryModelList.get(position).url)) {
                int index = 0;
                for (; index < main.imageuri.size(); index++) {
                    if (main.imageuri.get(index) == this.mGalleryModelList.get(position).url) {
                        break;
                    }
                }
                main.selectionCount--;
                main.setPhotoCount();
                main.imageuri.remove(this.mGalleryModelList.get(position).url);
                main.imageids.remove(this.mGalleryModelList.get(position).imgId);
            }
            bucketAdapter.numberofitems--;
            if (mGalleryModelList.size() != bucketAdapter.numberofitems)
                if (main.imageBucketList.contains(bucketId)) {
                    // The id is removed by its index so that an int bucketId is not taken as a
                    // position by List.remove(int).
                    main.imageBucketList.remove(main.imageBucketList.indexOf(bucketId));
                }
        } else {
            holder.checkBoxTextView.setChecked(true);
            bucketAdapter.thumbnailsselectionimage[position] = true;
            if (!main.imageuri.contains(this.mGalleryModelList.get(position).url)) {
                holder.checkBoxTextView.setChecked(true);
                main.imageuri.add(this.mGalleryModelList.get(position).url);
                main.imageids.add(this.mGalleryModelList.get(position).imgId);
                main.selectionCount++;
                main.setPhotoCount();
            }
            if (this.mGalleryModelList.size() == numberofitem) {
                main.imageBucketList.remove(main.currentPath);
            }
            bucketAdapter.numberofitems++;
            if (mGalleryModelList.size() == bucketAdapter.numberofitems) {
                if (!main.imageBucketList.contains(bucketId)) {
                    main.imageBucketList.add(bucketId);
                }
            }
        }
    }

    /**
     * Same toggle as ClickOnImageViewForPicsVideo. The clicked view is the holder's own checkbox,
     * because this listener is attached to it, so cb and holder.checkBoxTextView are the same
     * widget.
     */
    private void ClickOnCheckboxForPicsVideo(int position, View view, ViewHolder holder) {
        CheckBox cb = (CheckBox) view;
        int id = cb.getId();
        if (main.imageuri.contains(this.mGalleryModelList.get(position).url)) {
            holder.checkBoxTextView.setChecked(false);

            bucketAdapter.thumbnailsselectionimage[position] = false;
            if (main.imageuri.contains(this.mGalleryModelList.get(position).url)) {
                int index = 0;
                for (; index < main.imageuri.size(); index++) {
                    if (main.imageuri.get(index) == this.mGalleryModelList.get(position).url) {
                        break;
                    }
                }
                cb.setChecked(false);
                main.selectionCount--;
                main.setPhotoCount();
                main.imageuri.remove(this.mGalleryModelList.get(position).url);
                main.imageids.remove(this.mGalleryModelList.get(position).imgId);
            }
            bucketAdapter.numberofitems--;
            if (mGalleryModelList.size() != bucketAdapter.numberofitems)
                if (main.imageBucketList.contains(bucketId)) {
                    main.imageBucketList.remove(main.imageBucketList.indexOf(bucketId));
                }

        } else {
            holder.checkBoxTextView.setChecked(true);
            bucketAdapter.thumbnailsselectionimage[position] = true;
            if (!main.imageuri.contains(this.mGalleryModelList.get(position).url)) {
                cb.setChecked(true);
                main.imageuri.add(this.mGalleryModelList.get(position).url);
                main.imageids.add(this.mGalleryModelList.get(position).imgId);
                main.selectionCount++;
                main.setPhotoCount();
            }

            bucketAdapter.numberofitems++;
            if (mGalleryModelList.size() == bucketAdapter.numberofitems) {
                if (!main.imageBucketList.contains(bucketId)) {

                    main.imageBucketList.add(bucketId);


                }
            }
        }
    }

    /**
     * Both branches give a square of mWidth / 2 to match the 2-column grid. On a 1080 px wide
     * screen, that is 540 px.
     */
    private void setImageparamsAddAudio(ViewHolder holder) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();

        if (main.gridCol == 2) {
            params.width = mWidth / 2;
            params.height = mWidth / 2;
        } else {
            params.width = mWidth / 2;
            params.height = mWidth / 2;
        }

        holder.imageView.setLayoutParams(params);
    }

    /**
     * Square of a third of the screen width for the 3-column PicsVideo grid. For example, 1080 px
     * gives 360 px.
     */
    private void setImageparamsPicsVideo(ViewHolder holder) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        params.width = mWidth / 3;
        params.height = mWidth / 3;
        holder.imageView.setLayoutParams(params);
    }

    /**
     * With 2 columns, each side loses convertToDp(20) to leave spacing. At 1080 px and density 3,
     * that is 540 - 60 = 480. Otherwise the side is simply mWidth / gridCol.
     */
    private void setImageparamsCommon(ViewHolder holder) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        if (main.gridCol == 2) {
            params.width = mWidth / main.gridCol - convertToDp(20);
            params.height = mWidth / main.gridCol - convertToDp(20);
        } else {
            params.width = mWidth / main.gridCol;
            params.height = mWidth / main.gridCol;
        }
        holder.imageView.setLayoutParams(params);
    }

    /**
     * Reads the clip's duration in milliseconds with MediaMetadataRetriever. Any failure leaves it
     * at 0. For video input, a clip under 1000 ms (for example 800 ms) gets the info alert instead
     * of being selected. For image input, the duration is not checked.
     */
    private void clickOnVideo(View view, int position) {
        if (dialogOpenFlag) {
            String vidp = mGalleryModelList.get(position).url;
            long duration = 0;
            try {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(vidp);
                String durationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                mediaMetadataRetriever.release();
                // A missing duration string makes Long.parseLong throw NumberFormatException. The
                // catch keeps the duration at 0, so video input then shows the alert.
                duration = Long.parseLong(durationStr);
            } catch (Exception e) {
            }
            if (main.inputType.equals("video")) {
                if (duration >= 1000) {
                    selectSingleOrMulti(vidp, position, duration);
                } else {
                    alertDialog();
                }
            } else if (main.inputType.equals("image")) {
                selectSingleOrMulti(vidp, position, duration);
            }

        }

    }

    /**
     * Dispatches on isHalfviewVisibleflag. Mergevideo adds the clip to the merge list, AddAudio
     * opens the add-music screen, and any other value hands the clip to Ig_appCode.selectOnevideo.
     */
    private void selectSingleOrMulti(String vidp, int position, long duration) {
        if (main.isHalfviewVisibleflag.equals("Mergevideo")) {
            selectMultivideo(vidp, duration);
        } else if (main.isHalfviewVisibleflag.equals("AddAudio")) {
            dialogOpenFlag = false;
            // If the native retriever fails to link, this default is kept, and the clip is treated
            // as having audio and opened directly. Only UnsatisfiedLinkError is caught here.
            String audioCodec = "mp3";

            try {
                FFmpegMediaMetadataRetriever metaRet = new FFmpegMediaMetadataRetriever();
                metaRet.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_AUDIO_CODEC);
                metaRet.setDataSource(vidp.toString());
                audioCodec = metaRet.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_AUDIO_CODEC);
                metaRet.release();
            } catch (UnsatisfiedLinkError le) {

            }


            // No audio track: trim a segment first, then open it once the progress dialog closes
            if (audioCodec == null) {
                progressdialog = null;
                progressdialog = new Dialog(main);
                progressdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressdialog.setContentView(R.layout.custom_progress_dialog);
                progressdialog.setCancelable(false);
                progressdialog.show();
                try {
                    // Any running merge or trim service is stopped before a new trim starts.
                    // Failures while stopping are ignored.
                    main.stopService(new Intent(main, MergeAudio.class));
                    main.stopService(new Intent(main, TrimSegments.class));
                } catch (Exception e) {

                }


                // The current-time name keeps each segment file distinct. The dismiss listener
                // rebuilds the output path from this same name.
                String MySegmentName = "seg" + System.currentTimeMillis();
                try {
                    mybdcast.startAllProcessAndRegisterBroadcast(new String[]{"0", duration + "", duration + "", vidp, MySegmentName + ""}, "trim", main);
                } catch (IOException e) {
                    e.printStackTrace();
                }


                // The receiver is registered for the trim action every time a trim starts.
                main.registerReceiver(mybdcast, new IntentFilter("com.dorsalia.ffmpeg.trimve"));
                // The dialog cannot be cancelled by the user, so this follow-up runs only when
                // code elsewhere dismisses progressdialog, not when the trim finishes.
                progressdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        dialogOpenFlag = true;
                        // The output path is the hidden .videoseg folder on external storage, the
                        // segment name, and the source's extension after its last dot. For
                        // example, /sdcard/a.mp4 with name seg123 gives .../.videoseg/seg123.mp4.
                        String videoseg = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.videoseg/" + MySegmentName + "." + vidp.trim().substring(vidp.trim().lastIndexOf(".") + 1, vidp.trim().length());
                        Intent i = new Intent(main, AddMusicActivity.class);
                        i.putExtra("videouri", videoseg);
                        main.startActivity(i);


                    }
                });


            } else {
                // An audio codec was found, so the original file opens in the add-music screen
                // without trimming.
                dialogOpenFlag = true;
                Intent i = new Intent(main, AddMusicActivity.class);
                i.putExtra("videouri", vidp);
                main.startActivity(i);
            }


        } else
            Ig_appCode.selectOnevideo(vidp, position, main);


    }


    /**
     * Taps are blocked until this call finishes one of its paths. A clip is accepted only while
     * fewer than 10 are selected, so with 9 selected a tenth is added, and at 10 the toast is
     * shown.
     */
    void selectMultivideo(String vidp, final long duration) {

        dialogOpenFlag = false;

        if (main.selectedVideoPathLocal.size() < 10) {
            // Only a clip that is taken counts towards the merge's TotalTime.
            main.TotalTime += duration;
            String audioCodec = "mp3";

            try {
                FFmpegMediaMetadataRetriever metaRet = new FFmpegMediaMetadataRetriever();
                metaRet.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_AUDIO_CODEC);
                metaRet.setDataSource(vidp.toString());
                audioCodec = metaRet.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_AUDIO_CODEC);
                metaRet.release();
            } catch (UnsatisfiedLinkError le) {

            }


            // No audio codec, so the same trim-then-dismiss flow as the AddAudio path runs. Here
            // the segment is appended to the merge list.
            if (audioCodec == null) {
                progressdialog = null;
                progressdialog = new Dialog(main);
                progressdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressdialog.setContentView(R.layout.custom_progress_dialog);
                progressdialog.setCancelable(false);
                progressdialog.show();
                try {
                    main.stopService(new Intent(main, MergeAudio.class));
                    main.stopService(new Intent(main, TrimSegments.class));
                } catch (Exception e) {

                }

                final String MySegmentName = "seg" + System.currentTimeMillis();
                try {
                    mybdcast.startAllProcessAndRegisterBroadcast(new String[]{"0", duration + "", duration + "", vidp, MySegmentName + ""}, "trim", main);
                } catch (IOException e) {
                    e.printStackTrace();
                }


                main.registerReceiver(mybdcast, new IntentFilter("com.dorsalia.ffmpeg.trimve"));
                // Final copy so the anonymous listener can read the path.
                final String finalVidp = vidp;
                progressdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        dialogOpenFlag = true;
                        // The trimmed segment path is stored with the current time, cast to int,
                        // as its second value.
                        main.selectedVideoPathLocal.add(new Ig_CustomListCutInfo(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.videoseg/" + MySegmentName + "." + finalVidp.trim().substring(finalVidp.trim().lastIndexOf(".") + 1, finalVidp.trim().length()), (int) System.currentTimeMillis()));
                        segcounter++;
                        // Clearing gridAdaptor first means the else branch always builds a fresh
                        // drag-drop adapter over selectedVideoPathLocal and attaches it.
                        main.gridAdaptor = null;
                        if (main.gridAdaptor != null) {
                            main.gridView.setAdapter(main.gridAdaptor);
                        } else {
                            main.gridAdaptor = new Ig_DragDropGripAdapterNew(main, main.selectedVideoPathLocal, main.getResources().getInteger(R.integer.column_count));
                            main.gridView.setAdapter(main.gridAdaptor);
                        }

                        // Clip counter text shows the new list size, for example " 3 Clip".
                        main.tv_videoCounter.setText(" " + main.selectedVideoPathLocal.size() + " Clip");
                        main.gridAdaptor.notifyDataSetChanged();


                    }
                });


            } else {
                // The clip has audio, so its original path is added immediately and the merge grid
                // is rebuilt the same way.
                dialogOpenFlag = true;

                main.selectedVideoPathLocal.add(new Ig_CustomListCutInfo(vidp, (int) System.currentTimeMillis()));
                main.gridAdaptor = null;
                if (main.gridAdaptor != null) {
                    main.gridView.setAdapter(main.gridAdaptor);
                } else {
                    main.gridAdaptor = new Ig_DragDropGripAdapterNew(main, main.selectedVideoPathLocal, main.getResources().getInteger(R.integer.column_count));
                    main.gridView.setAdapter(main.gridAdaptor);
                    main.gridAdaptor.notifyDataSetChanged();
                }

                main.tv_videoCounter.setText(" " + main.selectedVideoPathLocal.size() + " Clip");
                main.gridAdaptor.notifyDataSetChanged();


            }
        } else {
            // Limit reached: taps are re-enabled and the same max-video message is shown for
            // either input type.
            dialogOpenFlag = true;
            if (main.inputType.equals("video")) {
                Toast.makeText(main, main.getResources().getString(R.string.gallery_max_video_alert), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(main, main.getResources().getString(R.string.gallery_max_video_alert), Toast.LENGTH_LONG).show();
            }
        }


    }


    /**
     * Returns the shorter side of the default display, taken through the static navigation
     * activity's window manager. For example, 1080×2340 gives 1080.
     */
    private int getDimension() {
        Display display = Ig_GalleryActivityNew.navigation.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        if (width > height)
            width = height;
        return width;
    }

    /**
     * Shown when a video is under one second long. It cannot be cancelled and closes only through
     * its Ok button.
     */
    public void alertDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(main);
        builder.setTitle("Info");
        builder.setMessage("Video should be more than 1 second.");
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogCancelListener());
        AlertDialog alert = builder.create();
        alert.show();
    }

    class DialogCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * Converts dp to pixels by multiplying by the display density, adding 0.5 and truncating. For
     * example, 20 dp at density 2.75 gives 55.5, which becomes 55.
     */
    public int convertToDp(int dp) {
        Resources r = main.getResources();
        return (int) (dp * r.getDisplayMetrics().density + 0.5f);
    }


    /**
     * Which view fields get looked up depends on galleryType. NameTextView is found only for
     * AddAudio and VidSpeed, and checkBoxTextView only for PicsVideo. selectButtonView is found in
     * every mode except PicsVideo. Fields not looked up for the current mode stay null, so binding
     * code must use only the ones its mode sets.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView sizeTextView;
        CheckBox checkBoxTextView;
        TextView NameTextView;
        TextView selectButtonView;

        public ViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
            this.sizeTextView = (TextView) view.findViewById(R.id.size);
            if (main.galleryType.equals("AddAudio") || main.galleryType.equals("VidSpeed")) {
                this.NameTextView = (TextView) view.findViewById(R.id.txtName);
                this.selectButtonView = (TextView) view.findViewById(R.id.btnopen);
            }
            if (main.galleryType.equals("PicsVideo")) {
                this.checkBoxTextView = (CheckBox) view.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
            } else {
                this.selectButtonView = (TextView) view.findViewById(R.id.btnopen);
            }
            mWidth = main.getResources().getDisplayMetrics().widthPixels;
        }
    }


    /**
     * Static, so the chosen position persists across every instance of this adapter. The value -2
     * means no position has been picked yet.
     */
    public static int AD_INDEX = -2;

    /**
     * Picks a random value from 1 to 3, retrying until it does not exceed the list size. The
     * constructor calls it only for a non-empty list, where 1 always fits.
     */
    public int setIndex() {
        Random random = new Random();
        int index = random.nextInt(3) + 1;
        while (mGalleryModelList.size() < index) {
            index = random.nextInt(3) + 1;
        }
        return index;

    }

    /**
     * Returns true only when an active network exists and reports itself connected. A null active
     * network gives false.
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
