/*
 * Builds the cells of a drag-and-drop grid of merge segments in the gallery activity. Each cell
 * shows a thumbnail loaded from the segment's name, gets a highlight background when its position
 * equals the activity's currentPosition, and has a delete icon that passes its position to the
 * activity's deleteMergeSegment.
 */
package com.dorsalia.videoeditor.gallery;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorsalia.videoeditor.dynamicgrid.Ig_BaseDynamicGridAdapter;
import com.bumptech.glide.Glide;
import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.util.List;

public class Ig_DragDropGripAdapterNew extends Ig_BaseDynamicGridAdapter   {



    private ImageView image;
    Ig_GalleryActivityNew con;

    /**
     * Static, so every instance reads the list given to the most recently built adapter.
     */
    public static   List<Ig_CustomListCutInfo> listinfo;

    int columnCount=2;
    public Ig_DragDropGripAdapterNew( Ig_GalleryActivityNew con,List<Ig_CustomListCutInfo> listinfo, int columnCount) {

        super(con,listinfo, columnCount);
        this.listinfo = listinfo;
        this.con = con;
        this.columnCount=columnCount;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call, so the highlight and size are always set from
        // scratch.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ig_grid_segment_adapter, null);




       if(position == con.currentPosition){

           view.findViewById(R.id.gridLayout).setBackgroundColor(Color.parseColor("#4fa2f2"));
       }
       else{
           view.findViewById(R.id.gridLayout).setBackgroundColor(Color.parseColor("#cccccc"));
       }

        image = (ImageView) view.findViewById(R.id.item_img);
        int mwidth = con.getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)image.getLayoutParams();
        // Sized for one more column than the grid has, e.g. a 1080 px screen with 2 columns gives
        // 360 x 360.
        layoutParams.width=mwidth/(columnCount+1);
        layoutParams.height=mwidth/(columnCount+1);
        image.setLayoutParams(layoutParams);

        ImageView imDeleteAudio = (ImageView) view.findViewById(R.id.imDeleteSeg);


        imDeleteAudio.setTag(position + "");

        imDeleteAudio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                {

                    // position is the value captured when this cell was built; the tag holds the
                    // same number as a string.
                    con.deleteMergeSegment(position);

                }

            }

        });



        Glide.with(getContext()).load(listinfo.get(position).getSegmentname()).placeholder(R.drawable.ig_gallery_backgroundvideo)
                .error(R.drawable.ig_gallery_backgroundvideo)
                .into(image);





        return view;

    }


}
