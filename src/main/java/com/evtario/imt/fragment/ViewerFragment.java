/*
 * Builds a bare FrameLayout in code as the root view and, once the view exists, records srcFile as
 * a recent document through Utils. It extends the framework android.app.Fragment, not the androidx
 * Fragment used by the list fragments.
 */
package com.evtario.imt.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtario.imt.R;
import com.evtario.imt.mvp.model.Document;
import com.evtario.imt.util.Utils;
import com.evtario.imt.util.WatermarkConfig;

public class ViewerFragment extends Fragment {
    private String TAG = "[ViewerFragment]";
    private AlertDialog.Builder mDialogBuilder = null;
    private String filePath = null;
    /**
     * The root view is kept here so addWatermarkView can add its overlay on top of it.
     */
    private FrameLayout layout;
    private String srcFile = "";
    private boolean isEncryptFile = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = new FrameLayout(getActivity());
        return layout;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Document carries only the file path; srcFile is passed with whatever value it holds
        // at this point.
        Document document = new Document();
        document.setFilePath(srcFile);
        Utils.getInstance().updateRecentFile(getActivity(),document);
    }


    public void openFile(String typename, byte[] buffer) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Adds nothing unless the WatermarkConfig singleton reports status 1. A grid count of 6 or 4
     * picks the matching layout, and any other value, such as 9, falls back to the single-grid
     * layout. The view is inflated with no parent and then added to layout, so this must run after
     * onCreateView.
     */
    private void addWatermarkView() {
        int grids = WatermarkConfig.getInstance().getGridNum();
        if (1 == WatermarkConfig.getInstance().getWatermarkStatus()) {
            View view = null;
            if (6 == grids) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.watermark_6grids_layout, null);
            } else if(4 == grids) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.watermark_4grids_layout, null);
            } else {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.watermark_1grid_layout, null);
            }
            layout.addView(view);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
