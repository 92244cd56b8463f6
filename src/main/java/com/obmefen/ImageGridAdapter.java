/*
 * Grid adapter over six fixed drawables, one per position, each shown in an inflated image_item
 * layout. An item and its ID are both just the position index.
 */
package com.obmefen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    // references to our images
    private static final int[] imageIds = {
            R.drawable.microphone_big, R.drawable.strobe_big,
            R.drawable.flashlight_big, R.drawable.sos_big,
            R.drawable.rave_big, R.drawable.police_big
    };

    public ImageGridAdapter(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The count equals the length of imageIds, so every position that getView receives indexes the
     * array in range.
     */
    public int getCount() {
        return imageIds.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A layout is inflated only when no recycled view is passed in. Reused views keep their
        // layout and only have their image swapped.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.image_item, null);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.imgView);

        imageView.setImageResource(imageIds[position]);

        return convertView;
    }
}
