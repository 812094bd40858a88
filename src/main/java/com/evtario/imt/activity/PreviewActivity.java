/*
 * Displays a file in a TbsReaderFragment placed in the container frame, with an optional watermark
 * overlay on top. The file path travels through the "filePath" extra, which start() sets and
 * onCreate reads to build the fragment. Every onResume rebuilds the overlay from WatermarkConfig,
 * so a policy change takes effect the next time the screen returns.
 */
package com.evtario.imt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evtario.imt.R;
import com.evtario.imt.fragment.TbsReaderFragment;
import com.evtario.imt.util.WatermarkConfig;

public class PreviewActivity extends BaseActivity {
    private String TAG = "[PreviewActivity]";

    /**
     * The only extra set is "filePath", which is the key onCreate reads back, so any other caller
     * must use that same key.
     */
    public static void start(Context context, String filePath) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("filePath", filePath);
        context.startActivity(intent);
    }

    private FrameLayout rootFrame;
    /** The watermark overlay that addWatermarkView last added, or null. */
    private View watermarkView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_file);
        rootFrame = (FrameLayout) this.findViewById(R.id.container);
        TbsReaderFragment mReaderFragment = null;
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so this screen expects to be
        // opened through start().
        String filePath = extras.getString("filePath");
        mReaderFragment = TbsReaderFragment.newFragment(filePath);

        getSupportFragmentManager().beginTransaction().add(R.id.container, mReaderFragment).show(mReaderFragment).commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, and each call replaces the overlay that the last one added.
        addWatermarkView();
    }

    public void onBackPressed() {
        finish();
    }

    /**
     * Clears the previous overlay first, so if the status is no longer 1 the screen ends up with
     * no watermark.
     */
    private void addWatermarkView() {
        int gridNum = WatermarkConfig.getInstance().getGridNum();
        int watermarkStatus = WatermarkConfig.getInstance().getWatermarkStatus();
        rootFrame.removeView(watermarkView);
        if (1 == watermarkStatus) {
            View rootview = null;
            // A grid count of 6 or 4 picks the matching layout, and any other value, such as 0 or
            // 3, falls back to the single-grid layout.
            if (6 == gridNum) {
                rootview = LayoutInflater.from(this).inflate(R.layout.watermark_6grids_layout, null);
            } else if (4 == gridNum) {
                rootview = LayoutInflater.from(this).inflate(R.layout.watermark_4grids_layout, null);
            } else {
                rootview = LayoutInflater.from(this).inflate(R.layout.watermark_1grid_layout, null);
            }
            // The overlay is added after the fragment's content, so it is the last child of the
            // FrameLayout and draws above the document.
            rootFrame.addView(rootview);
            watermarkView = rootview;
        }
    }
}
