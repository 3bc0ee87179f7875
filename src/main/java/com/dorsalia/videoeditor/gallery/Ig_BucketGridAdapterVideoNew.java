/*
 * Lists media folders in the gallery activity's RecyclerView and, when one is tapped, replaces
 * itself on the same grid with an adapter over that folder's files. The activity's galleryType
 * string drives each step: the column count set in the constructor, the row layout inflated, the
 * thumbnail size and placeholder, and whether a path label is looked up. A tap runs a MediaStore
 * query for the folder, stores the cursor on the activity and installs a new
 * Ig_GridViewAdapterVideoNew. The adapter reads and writes activity fields directly (galleryType,
 * imagegrid, currentPath, videoCursor, mGridAdapterVideo), so these must be set before it is
 * built.
 */
package com.dorsalia.videoeditor.gallery;

import android.database.Cursor;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Ig_BucketGridAdapterVideoNew extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View type for entries whose flag is true; POST_TYPE (1) is used for all others, and each
     * Createview method inflates the same layout for both.
     */
    private int AD_TYPE = 2;
    /**
     * Id of the last folder tapped in the AddAudio/VidSpeed/VidMp3 branch of onBindViewHolder; the
     * other branch leaves it unchanged.
     */
    int BucketId=0;
    private final int POST_TYPE = 1;
    /**
     * Static, so it is shared by every instance; -2 means not yet chosen, and once setIndex stores
     * a value in 1..3 later adapters keep it.
     */
    public static int AD_INDEX=-2;
    LayoutInflater viewInflater;

    private ArrayList<Ig_BucketEntry> mBucketEntryList;
    private Ig_GalleryActivityNew mContext;
    /**
     * Screen width in pixels, re-read on each bind and used by the setImageparams methods to size
     * thumbnails.
     */
    private int mWidth;
    private boolean mIsFromVideo;
    int evenOdd=0;
    int numberofitems = 0;

    int showAdNumber=0;
    /**
     * Selection flags for the file rows opened in PicsVideo mode, rebuilt each time a folder is
     * opened there; index i matches the i-th file built in setAdapterPicsVideo.
     */
    boolean[] thumbnailsselectionimage;

    List<Object> viewObect=new ArrayList<>();

    public static Ig_BucketGridAdapterVideoNew context;
    /**
     * Sets the grid's span before any row is bound: 2 columns for AddAudio, VidSpeed, VidMp3 and
     * PicsVideo, the activity's gridCol for VideoPopup, and 1 (a list) for any other type.
     * galleryType must be non-null, since equals is called on it.
     */
    public Ig_BucketGridAdapterVideoNew(Ig_GalleryActivityNew listener, int layout,
                                        ArrayList<Ig_BucketEntry> list,boolean includeVideo) {
        this.mBucketEntryList = list;
        this.mContext = listener;


        if(mContext instanceof Ig_GalleryActivityNew) {

            if (mContext.galleryType.equals("AddAudio")) {

                mContext.imagegrid.setLayoutManager(new GridLayoutManager(mContext, 2));
            }
            else if(mContext.galleryType.equals("VidSpeed")){
                mContext.imagegrid.setLayoutManager(new GridLayoutManager(mContext, 2));

            }
            else if(mContext.galleryType.equals("VidMp3")){
                mContext.imagegrid.setLayoutManager(new GridLayoutManager(mContext, 2));

            }
            else if(mContext.galleryType.equals("PicsVideo")){
                mContext.imagegrid.setLayoutManager(new GridLayoutManager(mContext, 2));

            }
            else if(mContext.galleryType.equals("VideoPopup")){
                mContext.imagegrid.setLayoutManager(new GridLayoutManager(mContext, mContext.gridCol));
            }

            else{
                mContext.imagegrid.setLayoutManager(new GridLayoutManager(mContext, 1));
            }
        }


        // setIndex retries until its pick is no larger than the list size, so it is only called
        // when the list has at least one entry.
        if (mBucketEntryList.size() >= 1 ){
            if(Ig_BucketGridAdapterVideoNew.AD_INDEX==-2)
                Ig_BucketGridAdapterVideoNew.AD_INDEX = setIndex();
        }

        mIsFromVideo = includeVideo;
        viewInflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getItemViewType(int position) {

        // Entries built with flag true report AD_TYPE 2, the rest POST_TYPE 1.
        return mBucketEntryList.get(position).getFlag() ? AD_TYPE : POST_TYPE;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        Log.e("BucketGridAdapter", "mContext.config.get_GalleryType()==" + mContext.config.get_GalleryType());


        // Picks the row layout by galleryType in the same order as the constructor; the view type
        // only selects a switch case inside each method.
        if(mContext.galleryType.equals("AddAudio")) {
            vh = CreateviewAddAudio(parent, viewType);
        }
        else if(mContext.galleryType.equals("VidSpeed")) {
            vh = CreateviewVidSpeed(parent, viewType);
        }
        else if(mContext.galleryType.equals("VidMp3")) {
            vh = CreateviewVidMp3(parent, viewType);
        }
        else if(mContext.galleryType.equals("PicsVideo")) {
            vh = CreateviewPicsVideo(parent, viewType);
        }

        else if(mContext.galleryType.equals("VideoPopup")) {
            vh = CreateviewVideoPopup(parent, viewType);
        }
        else {
            vh = CreateviewCommon(parent, viewType);
        }
        return vh;

    }
    private RecyclerView.ViewHolder  CreateviewAddAudio(ViewGroup parent,int viewType){
        RecyclerView.ViewHolder   vh;
        View v;
        switch (viewType) {
            case POST_TYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_aa_gallery_grid_bucket_adapter, parent, false);
                vh = new ViewHolder(v);
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_aa_gallery_grid_bucket_adapter, parent, false);
                vh = new ViewHolder(v);


        }
        return vh;
    }
    private RecyclerView.ViewHolder  CreateviewVidSpeed(ViewGroup parent,int viewType){
        RecyclerView.ViewHolder   vh;
        View v;
        switch (viewType) {
            case POST_TYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_aa_gallery_grid_bucket_adapter, parent, false);
                vh = new ViewHolder(v);
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_aa_gallery_grid_bucket_adapter, parent, false);
                vh = new ViewHolder(v);


        }
        return vh;
    }
    private RecyclerView.ViewHolder  CreateviewVidMp3(ViewGroup parent,int viewType){
        RecyclerView.ViewHolder   vh;
        View v;
        switch (viewType) {
            case POST_TYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_vtm_gallery_grid_bucket_adapter, parent, false);
                vh = new ViewHolder(v);
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_vtm_gallery_grid_bucket_adapter, parent, false);
                vh = new ViewHolder(v);


        }
        return vh;
    }
    private RecyclerView.ViewHolder  CreateviewPicsVideo(ViewGroup parent,int viewType){
        RecyclerView.ViewHolder   vh;
        View v;
        switch (viewType) {
            case POST_TYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_vtm_gallery_grid_bucket_adapter, parent, false);
                vh = new ViewHolder(v);
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_vtm_gallery_grid_bucket_adapter, parent, false);
                vh = new ViewHolder(v);


        }
        return vh;
    }
    private RecyclerView.ViewHolder  CreateviewVideoPopup(ViewGroup parent,int viewType){
        RecyclerView.ViewHolder   vh;
        View v;
        switch (viewType) {
            case POST_TYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_gallery_grid_bucket_adapter, parent, false);
                vh = new ViewHolder(v);
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_gallery_grid_bucket_adapter, parent, false);
                vh = new ViewHolder(v);


        }
        return vh;
    }
    /**
     * Fallback for any galleryType not matched above; for this type and VideoPopup the ViewHolder
     * also looks up the path view.
     */
    private RecyclerView.ViewHolder  CreateviewCommon(ViewGroup parent,int viewType){
        RecyclerView.ViewHolder   vh;
        View v;
        switch (viewType) {
            case POST_TYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_gallery_list_bucket_adapter, parent, false);
                vh = new ViewHolder(v);
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_gallery_list_bucket_adapter, parent, false);
                vh = new ViewHolder(v);


        }
        return vh;
    }


    @Override
    public long getItemId(int position) {

        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {

        return mBucketEntryList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,final int position) {

        // Re-reading the width on each bind makes thumbnail sizes follow the current display
        // width.
        mWidth= mContext.getResources().getDisplayMetrics().widthPixels;

        final ViewHolder holder1=(ViewHolder)holder;
        // The click target is the thumbnail's parent, so every row layout must place the ImageView
        // directly inside a LinearLayout for this cast to succeed.
        LinearLayout linearLayout1 = (LinearLayout) ((ViewHolder) holder).imageView.getParent();

        try {

            // Two-column modes get square thumbnails of half the screen width, e.g. a 1080 px
            // screen gives 540 x 540.
            if(mContext.galleryType.equals("AddAudio")||mContext.galleryType.equals("VidSpeed")||mContext.galleryType.equals("VidMp3")) {


                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder1.imageView.getLayoutParams();
                layoutParams.width = mWidth/2;
                layoutParams.height = mWidth/2;
                holder1.imageView.setLayoutParams(layoutParams);

                // bucketUrl is the sample file path stored for the folder; Glide shows the
                // placeholder while loading and the same drawable if loading fails.
                Glide.with(mContext).load(mBucketEntryList.get(position).bucketUrl.toString())
                        .placeholder(R.drawable.ig_aa_error_video_thumbnail)
                        .error(R.drawable.ig_aa_error_video_thumbnail).into(holder1.imageView);

                linearLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View vv) {
                            // The folder name is read back from the tapped row's TextView, which
                            // was filled from bucketName further down, so both normally agree.
                            TextView name = (TextView)vv.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);
                            initPhoneImages(name.getText().toString(),
                                    mBucketEntryList.get(position).bucketId);


                            if(mContext instanceof Ig_GalleryActivityNew){

                                mContext.currentPath.setText(name.getText().toString());
                            }
                            BucketId = mBucketEntryList.get(position).bucketId;

                            if(!mContext.galleryType.equals("AddAudio")&& !mContext.galleryType.equals("VidSpeed")
                                    && !mContext.galleryType.equals("VidMp3") && !mContext.galleryType.equals("PicsVideo") )
                                mContext.gallerySpinner.setVisibility(View.GONE );

                    }

                });
                holder1.nameTextView.setText(mBucketEntryList.get(position).bucketName);

                if(!mContext.galleryType.equals("AddAudio")&& !mContext.galleryType.equals("VidSpeed")
                        && !mContext.galleryType.equals("VidMp3") && !mContext.galleryType.equals("PicsVideo")){
                    holder1.pathTextView.setText((new File(mBucketEntryList.get(position).bucketUrl)).getParent());
                }


            }


            else  {


               // PicsVideo never enters the first branch, so it is handled here with half-width
               // squares and an image placeholder.
               if(mContext.galleryType.equals("PicsVideo")) {
                   setImageparamsPicsVideo(holder1);

                   Glide.with(mContext).load(mBucketEntryList.get(position).bucketUrl.toString())
                           .placeholder(R.drawable.ig_pv_error_image_thumbnail)
                           .error(R.drawable.ig_pv_error_image_thumbnail).into(holder1.imageView);
               }else  if(mContext.galleryType.equals("VideoPopup")){
                   // VideoPopup sizes by the activity's gridCol; see setImageparamsVideoPopup.
                   setImageparamsVideoPopup(holder1);
                   Glide.with(mContext).load(mBucketEntryList.get(position).bucketUrl.toString())
                           .placeholder(R.drawable.ig_gallery_backgroundvideo)
                           .error(R.drawable.ig_gallery_backgroundvideo).into(holder1.imageView);
               }else {
                   setImageparamsCommon(holder1);
                    Glide.with(mContext).load(mBucketEntryList.get(position).bucketUrl.toString())
                         .placeholder(R.drawable.ig_gallery_backgroundvideo)
                         .error(R.drawable.ig_gallery_backgroundvideo).into(holder1.imageView);
                 }

                // Tapping the row opens the folder's files, as in the branch above.
                linearLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View vv) {
                        // Uses the position captured when this row was bound.
                        initPhoneImages(mBucketEntryList.get(position).bucketName, mBucketEntryList.get(position).bucketId);
                        mContext.currentPath.setText(mBucketEntryList.get(position).bucketName);
                    }
                });

                holder1.nameTextView.setText(mBucketEntryList.get(position).bucketName);
            }


        } catch (Exception e) {


        }



    }
    private void setImageparamsAddAudio(ViewHolder obj){

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) obj.imageView.getLayoutParams();
        layoutParams.width=mWidth/2;
        layoutParams.height=mWidth/2;
        obj.imageView.setLayoutParams(layoutParams);

    }
    /**
     * Half-width square, matching the two columns the constructor sets for PicsVideo.
     */
    private void setImageparamsPicsVideo(ViewHolder obj){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) obj.imageView.getLayoutParams();
        layoutParams.width=mWidth/2;
        layoutParams.height=mWidth/2;
        obj.imageView.setLayoutParams(layoutParams);

    }
    /**
     * Divides the width by gridCol, taking 30 px off each side when there are two columns: a 1080
     * px screen gives 510 x 510 with two columns and 360 x 360 with three. gridCol must be
     * non-zero.
     */
    private void setImageparamsVideoPopup(ViewHolder obj){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) obj.imageView.getLayoutParams();
        if(mContext.gridCol==2){
            layoutParams.width=(mWidth/mContext.gridCol)-30;
            layoutParams.height=(mWidth/mContext.gridCol)-30;
        }else {
            layoutParams.width = mWidth / mContext.gridCol;
            layoutParams.height = mWidth / mContext.gridCol;
        }
        obj.imageView.setLayoutParams(layoutParams);
    }
    /**
     * Quarter-width square for the single-column list, e.g. 1080 px gives 270 x 270.
     */
    private void setImageparamsCommon(ViewHolder obj){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) obj.imageView.getLayoutParams();
        layoutParams.width=mWidth/4;
        layoutParams.height=mWidth/4;
        obj.imageView.setLayoutParams(layoutParams);
    }
    /**
     * Queries MediaStore for one folder's files and swaps the grid to show them. Video content is
     * queried only when the activity's inputType is "video", otherwise images. Any exception is
     * printed and the folder list stays on screen.
     */
    private void initPhoneImages(String bucketName,int id) {
        try {


            Uri filepath = null;
            if(mContext.inputType.equals("video")){
                filepath=MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }
            else {
                filepath=MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }

            // The bucket name is passed as a selection argument so quotes in folder names cannot break the query
            String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?" + " And " + MediaStore.Images.Media.BUCKET_ID + " = " + id;
            String[] selectionArgs = {bucketName};
            String[] proloc = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
            // Newest files first.
            String sortOrder = MediaStore.MediaColumns.DATE_TAKEN + " DESC";

            // The cursor is kept on the activity; the methods below read it but do not close it.
            mContext.videoCursor = mContext.getContentResolver().query(filepath, proloc, selection, selectionArgs, sortOrder);
            if (mContext.galleryType.equals("PicsVideo")) {
                setAdapterPicsVideo(mContext.videoCursor,bucketName,id);
            }else{
                setAdapter(mContext.videoCursor,bucketName,id);

            }


        }catch(Exception e){
            e.printStackTrace();

        }
    }

    /**
     * Builds the file list for every mode except PicsVideo, keeping each row's DATA path unless it
     * ends in .flv.
     */
    private void setAdapter( Cursor c ,String name,int id){
        ArrayList<Ig_MediaModel> urls = new ArrayList<>();

        // A cursor with no rows changes nothing, so an empty folder leaves the folder list shown;
        // a null cursor throws here and is caught in initPhoneImages.
        if (c.getCount() > 0) {
            for(int i=0;i<c.getCount();i++) {

                c.moveToPosition(i);
                int a = c.getColumnIndex(MediaStore.Images.Media.DATA);

                if(!c.getString(a).toString().endsWith(".flv")){
                    urls.add(new Ig_MediaModel(c.getString(a).toString(),false));
                }
            }

            if(mContext instanceof Ig_GalleryActivityNew) {
                mContext.mGridAdapterVideo = new Ig_GridViewAdapterVideoNew(mContext, 0, urls,false, this,name, id);
                mContext.imagegrid.setAdapter(mContext.mGridAdapterVideo);
            }
        }
    }

    /**
     * Same walk as setAdapter, but each model also carries the row's _ID as a string, and files
     * already in the activity's imageuri are marked as selected.
     */
    private void setAdapterPicsVideo( Cursor c ,String name,int id){
        ArrayList<Ig_MediaModel> urls = new ArrayList<>();

        if (c.getCount() > 0) {
            for(int i=0;i<c.getCount();i++) {

                c.moveToPosition(i);
                int a = c.getColumnIndex(MediaStore.Images.Media.DATA);
                int b = c.getColumnIndex(MediaStore.Images.Media._ID);

                    if(c.getString(a).toString().endsWith(".flv") ){

                    }
                else {

                        urls.add(new Ig_MediaModel(c.getString(a).toString(), "" + c.getInt(b), false));
                    }
            }
            // Sized by the cursor's row count, which is at least urls.size() because .flv rows are
            // skipped; e.g. 5 rows with one .flv give 4 files in a 5-slot array.
            thumbnailsselectionimage=new boolean[c.getCount()];

            if(mContext instanceof Ig_GalleryActivityNew) {
                // Mark the entries that are already selected
                for (int i = 0; i < urls.size(); i++) {
                    // Compares each file path with the activity's imageuri collection; each match
                    // also adds one to numberofitems, which this method does not reset.
                    if(mContext.imageuri.contains(urls.get(i).url)){
                        thumbnailsselectionimage[i] = true;
                        numberofitems++;
                    }
                }

                mContext.mGridAdapterVideo = new Ig_GridViewAdapterVideoNew(mContext, 0, urls,false, this,name, id);
                mContext.imagegrid.setAdapter(mContext.mGridAdapterVideo);
            }
        }
    }

    /**
     * Converts dp to pixels, rounding to nearest: at density 2.75, 10 dp gives 10 * 2.75 + 0.5 =
     * 28.0, so 28 px.
     */
    public int convertToDp(int size) {
        // Convert the dps to pixels, based on density scale
        // Get the screen's density scale
        float scale = mContext.getResources().getDisplayMetrics().density;

        return (int) (size * scale + 0.5f);


    }
    /**
     * Caches the row's thumbnail and name views; pathTextView is looked up only for VideoPopup and
     * the fallback types and stays null for AddAudio, VidSpeed, VidMp3 and PicsVideo.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView nameTextView, pathTextView;



        public ViewHolder(View convertView) {
            super(convertView);
            imageView = (ImageView) convertView.findViewById(R.id.imageViewFromMediaChooserBucketRowView);
            nameTextView = (TextView) convertView.findViewById(R.id.nameTextViewFromMediaChooserBucketRowView);
            if (!mContext.galleryType.equals("AddAudio") && !mContext.galleryType.equals("VidSpeed")
                    && !mContext.galleryType.equals("VidMp3") && !mContext.galleryType.equals("PicsVideo")) {
                pathTextView = (TextView) convertView.findViewById(R.id
                        .nameTextViewBucketPath);
            }
        }
    }
    /**
     * Draws a random index in 1..3 and draws again while it exceeds the list size; e.g. with two
     * entries a 3 is rejected, so only 1 or 2 is returned.
     */
    public  int setIndex() {
        int adIndex;
        do {
            adIndex = new Random().nextInt(3) + 1;
        } while (mBucketEntryList.size() < adIndex);
        return adIndex;

    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(mContext.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }
    private int getDimension() {

        Display display = mContext.navigation.getWindowManager().getDefaultDisplay();
        android.graphics.Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        if (width > height) {
            width = height;
        }
        return width;
    }




}
