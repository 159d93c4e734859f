package com.brilerio.android.nativecustomerapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brilerio.android.nativecustomerapp.R;
import com.squareup.picasso.Picasso;

/**
 * Shows one project image at full width with its description below. The "imageUrl" extra is the
 * image to load and the "decp" extra the description text.
 */
public class FullImageViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        Intent intent = getIntent();
        String imageUrl = intent.getStringExtra("imageUrl");
        String decp = intent.getStringExtra("decp");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView iv_image = findViewById(R.id.iv_image);
        TextView tv_decp = findViewById(R.id.tv_decp);
        tv_decp.setText(decp);

        // Picasso rejects an empty path, so a missing URL goes straight to the fallback logo.
        if (imageUrl != null && !imageUrl.trim().isEmpty()) {
            Picasso.with(this)
                    .load(imageUrl)
                    .error(R.drawable.logo_c)
                    .placeholder(R.drawable.progress_animation)
                    .into(iv_image);
        } else {
            iv_image.setImageResource(R.drawable.logo_c);
        }
    }
}
