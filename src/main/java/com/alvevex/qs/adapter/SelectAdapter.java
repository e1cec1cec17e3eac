/*
 * Backs a list view with a list of strings, each shown in the text view of an item_select row.
 * getView inflates a row only when no recycled row is passed in, and otherwise reuses that row.
 * The item id is simply the position. The adapter keeps the list it was given as a reference
 * rather than a copy.
 */
package com.alvevex.qs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvevex.qs.R;

import java.util.List;

/**
 * A list of choices, one text row each.
 */
public class SelectAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> list;

    public SelectAdapter(Context context, List<String> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent without attaching lets the row take the parent's layout params,
            // while the list view adds the row itself.
            convertView = inflater.inflate(R.layout.item_select, parent, false);
        }
        TextView text = convertView.findViewById(R.id.item_select_text);
        text.setText(list.get(position));
        return convertView;
    }
}
