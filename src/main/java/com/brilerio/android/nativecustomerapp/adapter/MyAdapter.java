/*
 * Binds a list of ServerPojo entries to ListView rows, showing each entry's client name and a logo
 * loaded from a fixed host plus the entry's logo path. Rows reuse the recycled convertView when
 * one is given and inflate listview_item only otherwise.
 */
package com.brilerio.android.nativecustomerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.model.ServerPojo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends ArrayAdapter<ServerPojo> {
    private Context mContext;
    /**
     * The constructor replaces this initial empty list with the list passed in, which the base
     * ArrayAdapter also holds.
     */
    private List<ServerPojo> serverList = new ArrayList<>();

    public MyAdapter(@NonNull Context context, ArrayList<ServerPojo> list) {
        // The resource id is 0 because getView inflates its own layout instead of using the base
        // adapter's default view.
        super(context, 0 , list);
        mContext = context;
        serverList = list;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View listItem = convertView;
        if(listItem == null)
            listItem = LayoutInflater.from(mContext).inflate(R.layout.listview_item,parent,false);

        ServerPojo server = serverList.get(position);


        ImageView image = listItem.findViewById(R.id.image_item);


        String imageurl = "https://cloudhost.example/app/"+server.getClient_Logo_For_Login_Screen();


        // No placeholder is set, so a reused row may show its previous logo until the new one
        // loads; the logo drawable shows only if the load fails.
        Picasso.with(mContext)
                .load(imageurl)
                .error(R.drawable.logo_c)
                .into(image);

        TextView name = listItem.findViewById(R.id.tvtext_item);
        name.setText(server.getMobile_Client_Name());

        return listItem;
    }
}
