/*
 * An ArrayAdapter of strings in which each row is inflated from the layout resource given to the
 * constructor. Each row's tv_role TextView shows the string at that position.
 */
package com.ralvefen.interstellaroil.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvefen.interstellaroil.R;

import java.util.List;

public class RoleAdapter extends ArrayAdapter<String> {

    private Context mContext;
    private List<String> list;
    /**
     * This layout is inflated for every row and must contain a TextView with id tv_role, or the
     * setText call throws.
     */
    private int resource;

    /**
     * The list is also passed to ArrayAdapter, which counts the rows. getView reads each row's
     * text from it.
     */
    public RoleAdapter(@NonNull Context context, @LayoutRes int resource, List<String> list) {
        super(context, resource, list);
        mContext =context;
        this.list = list;
        this.resource = resource;

    }

    @NonNull
    @Override
    public View getView(int position,  @Nullable View convertView,  @NonNull ViewGroup parent) {
        // convertView is not reused, so every call inflates a new row. With a null parent, the
        // root view's layout parameters from the XML are not applied.
        View mView = LayoutInflater.from(mContext).inflate(resource, null);
        TextView roleTv = (TextView) mView.findViewById(R.id.tv_role);
        // Reads from the same list given to super, so the row count ArrayAdapter reports matches
        // the texts available here.
        roleTv.setText(list.get(position));

        return mView;
    }

}
