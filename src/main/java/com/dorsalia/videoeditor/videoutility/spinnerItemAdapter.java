/*
 * ArrayAdapter for spinners whose dropdown rows are inflated through ThemedSpinnerAdapter.Helper,
 * so each row follows whatever dropdown theme the spinner sets.
 */
package com.dorsalia.videoeditor.videoutility;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ThemedSpinnerAdapter;

import com.torvetec.videoeditor.videomaker.videomaster.videoeditorwithmusic.R;

import java.util.List;

public class spinnerItemAdapter extends ArrayAdapter  implements ThemedSpinnerAdapter {
	
	Context con;
	List<String> items;
    private final ThemedSpinnerAdapter.Helper mDropDownHelper;

	public spinnerItemAdapter(Context context, int resource, List items) {
		super(context, resource, items);
		con= context;
		this.items= items;
        mDropDownHelper = new ThemedSpinnerAdapter.Helper(context);
	}

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
    	
    	// A fresh row is inflated on every call and convertView is never reused. The text comes
    	// from the same list passed to the constructor.
    	View ret = mDropDownHelper.getDropDownViewInflater().inflate(R.layout.spinner_dropdown_item, null);
    	
 	   TextView lang = (TextView)ret.findViewById(R.id.spinner_item_textview);
 	   lang.setText(items.get(position));
 	  
    	return ret;
    	
    }

    @Override
    public void setDropDownViewTheme(Resources.Theme theme) {
        // The spinner passes its popup theme here, and the helper's inflater then uses it for
        // every new row.
        mDropDownHelper.setDropDownViewTheme(theme);       
    }

    @Override
    public Resources.Theme getDropDownViewTheme() {
       return mDropDownHelper.getDropDownViewTheme();
    }

}
