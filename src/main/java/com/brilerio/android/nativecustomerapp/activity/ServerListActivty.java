/*
 * Lists servers in a vertical RecyclerView, parsing the "serverList" intent extra, a JSON array,
 * into ServerPojo items that ServerAdapter shows.
 */
package com.brilerio.android.nativecustomerapp.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilerio.android.nativecustomerapp.R;
import com.brilerio.android.nativecustomerapp.adapter.ServerAdapter;
import com.brilerio.android.nativecustomerapp.model.ServerPojo;
import com.brilerio.android.nativecustomerapp.utils.JsonUtil;

import java.util.List;

public class ServerListActivty extends AppCompatActivity {
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server);
        recyclerView = findViewById(R.id.recyclerView);
        String json = getIntent().getStringExtra("serverList");
        // Parsed once in onCreate; the adapter receives the resulting list directly.
        List<ServerPojo> servers = JsonUtil.jsonArrayToListObject(json, ServerPojo.class);
        ServerAdapter serverAdapter = new ServerAdapter(ServerListActivty.this, servers);
        recyclerView.setAdapter(serverAdapter);
        // Vertical is LinearLayoutManager's default; the orientation is set here explicitly, and
        // the manager is attached after the adapter, which RecyclerView allows.
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this);
        mLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager1);
    }
}
