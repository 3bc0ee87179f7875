/*
 * A splash screen that fades in three views one after another and then finishes itself. The icon
 * fades in over 2000 ms; when its animation ends, the title is made visible and fades in over 1500
 * ms. When that ends, the message does the same over 1000 ms. The end of the last fade finishes
 * the activity, so the whole sequence lasts about 4.5 seconds.
 */
package com.dorsalia.videoeditor.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

public class LauncherScreen extends Activity {
	ImageView imgAppIcon, imgTitleIcon;
	TextView tvmsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		imgAppIcon = (ImageView) findViewById(R.id.imgAppIcon);
		imgTitleIcon = (ImageView) findViewById(R.id.imgAppTitleIcon);
		// The title and the message start invisible so that only the icon shows until their own
		// fades begin.
		imgTitleIcon.setVisibility(View.INVISIBLE);
		tvmsg = (TextView) findViewById(R.id.imgAppMsg);
		tvmsg.setVisibility(View.INVISIBLE);
		ObjectAnimator anima1 = ObjectAnimator.ofFloat(imgAppIcon, "alpha",
				new float[] { 0.0F, 1.0F });
		anima1.setDuration(2000);
		AnimatorSet mAnimationSet1 = new AnimatorSet();
		mAnimationSet1.play(anima1);

		ObjectAnimator anima3 = ObjectAnimator.ofFloat(imgTitleIcon, "alpha",
				new float[] { 0.0F, 1.0F });
		anima3.setDuration(1500);
		final AnimatorSet mAnimationSet2 = new AnimatorSet();
		mAnimationSet2.play(anima3);

		ObjectAnimator anima5 = ObjectAnimator.ofFloat(tvmsg, "alpha",
				new float[] { 0.0F, 1.0F });
		anima5.setDuration(1000);
		final AnimatorSet mAnimationSet3 = new AnimatorSet();
		mAnimationSet3.play(anima5);

		mAnimationSet1.addListener(new AnimatorListenerAdapter() {
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				imgTitleIcon.setVisibility(View.VISIBLE);
				mAnimationSet2.start();
			}
		});
		mAnimationSet2.addListener(new AnimatorListenerAdapter() {
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				tvmsg.setVisibility(View.VISIBLE);
				mAnimationSet3.start();
			}
		});
		mAnimationSet1.start();
		// Adding this listener after the first set starts still works, because the third set only
		// starts once the first two have ended.
		mAnimationSet3.addListener(new FinishOnAnimationEndListener());

	}

	class FinishOnAnimationEndListener extends AnimatorListenerAdapter {
		FinishOnAnimationEndListener() {

		}

		public void onAnimationEnd(Animator animation) {
			super.onAnimationEnd(animation);
			finish();
		}
	}

}
