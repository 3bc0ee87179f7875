/*
 * Shows the media-store videos whose file path contains configureOutputLibrary.fragmentTrimVideo,
 * newest first, in a RecyclerView laid out as a single-column list or a multi-column grid.
 * onCreateView inflates the layout, stores the views in static fields and calls ShowVideo, which
 * queries the store, builds an AdapterVideo and switches between the grid and the empty view. The
 * static fields and handler are shared by every instance, so ShowVideo updates only the view
 * inflated last. Sending any message to handler runs ShowVideo again.
 */
package com.dorsalia.videoeditor.outputGallery.fragments.fragmentVideo;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsalia.ffmpeg.FFmpegSettings;
import com.dorsalia.videoeditor.outputGallery.ActivityOutputGallery;
import com.dorsalia.videoeditor.outputGallery.Customlist_Fragment;
import com.dorsalia.videoeditor.outputGallery.adapters.videoAdapter.AdapterVideo;
import com.dorsalia.videoeditor.outputGallery.config.configureOutputLibrary;

import java.util.ArrayList;

public class Fragment_TrimVideo extends Fragment {

	RelativeLayout btnFinish;

	/**
	 * Created in the static initializer; with no argument, the Handler constructor binds to the
	 * looper of the thread that first initializes this class, and handleMessage runs there.
	 */
	public static Handler handler;
	/**
	 * Reassigned on each non-empty load; an empty result leaves the earlier adapter in place.
	 */
	public static AdapterVideo mVideoAdapter;
	static TextView textFinish;
	static RelativeLayout layoutFinish;
	Button btnGrid_ListView;
	/**
	 * Null before the first onCreateView; ShowVideo then fails inside its try, and the exception
	 * is only printed.
	 */
	public static RecyclerView imagegrid;

	static FFmpegSettings setting;
	static LinearLayout emptyLayout;

	static {
		handler = new TrimVideoHandler();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootview = inflater.inflate(com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R.layout.fragment_trimnew, container,
				false);


		super.onCreate(savedInstanceState);

		setting = FFmpegSettings.getSettings(getActivity());

		btnFinish = (RelativeLayout) rootview.findViewById(com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R.id.btnFinish);

		layoutFinish = (RelativeLayout) rootview
				.findViewById(com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R.id.layoutFinish);

		textFinish = (TextView) rootview.findViewById(com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R.id.textFinish);

		emptyLayout = (LinearLayout) rootview.findViewById(com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R.id.emptyView);
		emptyLayout.setVisibility(View.GONE);
		imagegrid = (RecyclerView) rootview.findViewById(com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R.id.gridview12);

		ShowVideo();

		return rootview;
	}

	/**
	 * ShowVideo reads back just DATA, the file path, from these columns.
	 */
	@SuppressLint("InlinedApi")
	static String[] proj = { MediaStore.Video.Media._ID,
			MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
			MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_TAKEN };

	/**
	 * loadInBackground is called directly, so the query runs synchronously and the calling thread
	 * blocks until the rows arrive.
	 */
	public static void ShowVideo() {
		try {

			// Wrapping the configured text in % lets LIKE match it anywhere in the path. SIZE >
			// "0" drops zero-byte entries, and DATE_TAKEN DESC lists the newest first.
			Cursor videocursor = new CursorLoader(
					ActivityOutputGallery.activityContext,
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj,
					MediaStore.Video.Media.DATA + " like ? AND "
							+ MediaStore.Video.Media.SIZE + " > ?",
					new String[] { "%"
							+ configureOutputLibrary.fragmentTrimVideo
							+ "%", "0" },
					MediaStore.Video.Media.DATE_TAKEN + " DESC")
					.loadInBackground();

			// Null and zero-row cursors both show the empty view and hide the grid without
			// touching the adapter.
			if (videocursor == null || videocursor.getCount() <= 0) {
				if (videocursor != null) {
					videocursor.close();
				}
				imagegrid.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				return;
			}

			ArrayList<Customlist_Fragment> temp = new ArrayList<>();

			// One entry per row in cursor order, holding the path, the tag "V" and a false flag.
			// If a path is null, toString throws, and the outer catch stops the refresh before the
			// grid changes.
			for (int i = 0; i < videocursor.getCount(); i++) {
				videocursor.moveToPosition(i);
				int dataColumnIndex = videocursor
						.getColumnIndex(MediaStore.Video.Media.DATA);
				boolean fvrImg = false;
				Customlist_Fragment mQfiles_Fragment = new Customlist_Fragment(
						videocursor.getString(dataColumnIndex).toString(), "V",
						fvrImg);

				temp.add(mQfiles_Fragment);
			}

			// The cursor can be closed here because the entries hold path Strings, not cursor
			// rows.
			if (videocursor != null) {
				try {
					videocursor.close();
				} catch (Exception e) {
				}
			}
			imagegrid.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			// View type 1 selects a one-column GridLayoutManager. Any other value selects
			// ActivityOutputGallery.gridCol columns, which the adapter also receives; for example,
			// gridCol 3 yields three tiles per row.
			if (FFmpegSettings.getSettings(ActivityOutputGallery.activityContext)
					.getViewType() == 1) {
				imagegrid.setLayoutManager(new GridLayoutManager(ActivityOutputGallery.activityContext, 1));
				imagegrid.setHasFixedSize(true);
				mVideoAdapter = new AdapterVideo(
						ActivityOutputGallery.activityContext, 0, temp, false,
						ActivityOutputGallery.activityContext, 1);
				imagegrid.setAdapter(mVideoAdapter);
				mVideoAdapter.notifyDataSetChanged();
			} else {
				imagegrid.setLayoutManager(new GridLayoutManager(ActivityOutputGallery.activityContext,  ActivityOutputGallery.gridCol));
				imagegrid.setHasFixedSize(true);
				mVideoAdapter = new AdapterVideo(
						ActivityOutputGallery.activityContext, 0, temp, false,
						ActivityOutputGallery.activityContext,ActivityOutputGallery.gridCol);
				imagegrid.setAdapter(mVideoAdapter);
				mVideoAdapter.notifyDataSetChanged();
			}

		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * msg is not inspected; every message reruns the query and builds a new adapter.
	 */
	static class TrimVideoHandler extends Handler {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {

			ShowVideo();
		}
	}

	/**
	 * Finishes the hosting activity; getActivity() is null once the fragment is detached.
	 */
	public void actFinish(View v) {
		getActivity().finish();
	}
}
