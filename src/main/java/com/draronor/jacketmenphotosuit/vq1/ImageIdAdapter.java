/*
 * Fills a grid from a list of drawable resource IDs. Each cell is inflated once and keeps its
 * ImageView in a view tag, and Picasso loads the resource ID at that position into it. Count, item
 * and item ID all read the same list given to the constructor.
 */
package com.draronor.jacketmenphotosuit.vq1;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

class ImageIdAdapter extends ArrayAdapter {
    private final LayoutInflater inflater;
    private ArrayList<Integer> items = new ArrayList<Integer>();
    private Context context;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    ImageIdAdapter(Context context, int resource, ArrayList<Integer> items) {
        super(context, resource, items);
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }
    public Integer getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The resource ID doubles as the item ID, so equal IDs in the list give equal item IDs.
        return items.get(position).intValue();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {
            v = inflater.inflate(R.layout.grid_viewfiles, parent, false);
            // Storing the ImageView under its own ID lets recycled cells skip findViewById.
            v.setTag(R.id.picture, v.findViewById(R.id.picture));
        }

        Integer item = getItemAt(position);

        ImageView picture = null;

        if (item != null) {
            picture = (ImageView) v.getTag(R.id.picture);
        } else {
            Log.e("ORDERADAPTER", "object is NULL");
        }

        assert item != null;
        Picasso.with(context).load(item.intValue()).into(picture);

        return v;
    }
}
