package com.dorsalia.videoeditor.videoutility;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dorsalia.videoeditor.videoutility.staticthings.staticVariables;

/**
 * Listener of the convert dialogs' spinners. The dialogs read each spinner's selection when OK is
 * pressed, so a pick only needs to be logged here.
 */
public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (staticVariables.logAreOpen)
            Log.e("ConvertMain", "selected " + parent.getItemAtPosition(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
