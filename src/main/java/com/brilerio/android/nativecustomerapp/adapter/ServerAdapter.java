/*
 * Lists the available servers in a RecyclerView, each row showing a client name and a logo, and
 * returns the row the user taps as the calling activity's result. onCreateViewHolder inflates
 * item_server_list and the holder sets the name's font, while onBindViewHolder fills the row and
 * attaches the click handler.
 */
package com.brilerio.android.nativecustomerapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.model.ServerPojo;
import com.brilerio.android.nativecustomerapp.utils.JsonUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ServerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    public List<ServerPojo> serverPojoList;

    public ServerAdapter(Activity activity,List<ServerPojo> serverPojoList) {
        this.activity = activity;
        this.serverPojoList = serverPojoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server_list, parent, false);
        return new VContentInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VContentInfoHolder vContentInfoHolder = (VContentInfoHolder) holder;

        vContentInfoHolder.tv_client_name.setText(serverPojoList.get(position).getMobile_Client_Name());

        // The logo address is a fixed base followed by the server's login-screen logo name; if
        // Picasso can't load it, logo_c is shown instead.
        String imageurl = "https://clientlogos.example/app/"+serverPojoList.get(position).getClient_Logo_For_Login_Screen();
        Picasso
                .with(activity)
                .load(imageurl)
                .error(R.drawable.logo_c)
                .into(vContentInfoHolder.ic_profile);

        // The handler sends the ServerPojo as a JSON string under the extra "server" with
        // RESULT_OK; the position it uses is the one given when this row was bound.
        vContentInfoHolder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the chosen server back to LoginActivity, which goes on with it.
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("server", JsonUtil.objectToJson(serverPojoList.get(position))));
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return serverPojoList.size();
    }

    private class VContentInfoHolder extends RecyclerView.ViewHolder {
        private TextView tv_client_name;
        private ImageView ic_profile;
        private LinearLayout ll_main;

        public VContentInfoHolder(View itemView) {
            super(itemView);

            tv_client_name = itemView.findViewById(R.id.tv_client_name);
            ic_profile = itemView.findViewById(R.id.ic_profile);
            ll_main = itemView.findViewById(R.id.ll_main);

            // A Typeface is created from the asset each time a holder is made; the row layout must
            // contain tv_client_name or setTypeface fails.
            final Typeface font = Typeface.createFromAsset(activity.getAssets(), "Titillium-Regular.otf");
            TextView clientName = itemView.findViewById(R.id.tv_client_name);
            clientName.setTypeface(font);
        }
    }
}
