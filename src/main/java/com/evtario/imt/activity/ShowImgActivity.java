/*
 * Shows a single image file whose path arrives in the "imgSrc" intent extra, decoding the whole
 * file into a Bitmap for the ImageView.
 */
package com.evtario.imt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.evtario.imt.R;

/**
 * 图片预览
 */
public class ShowImgActivity extends BaseActivity {
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_img_activity);
        Intent intent = getIntent();
        String path = intent.getStringExtra("imgSrc");
        // A missing or empty path skips decoding and leaves the image view as the layout defines
        // it.
        if (path != null && !path.isEmpty()) {
            showImg(path);
        }
    }

    public void showImg(String path) {
        imageView = (ImageView) findViewById(R.id.show_imageview);
        // decodeFile returns null for a file it cannot read or decode, and passing null to
        // setImageBitmap leaves the view blank.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
