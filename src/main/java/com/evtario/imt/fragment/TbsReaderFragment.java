/*
 * newFragment stores the path in the arguments, and onCreateView builds a full-size frame around a
 * new reader and opens the file from those arguments. The file is opened only when the reader
 * accepts its extension, and onDestroyView stops the reader before the view goes.
 */
package com.evtario.imt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.evtario.imt.util.FileUtil;
import com.tencent.smtt.sdk.TbsReaderView;

/**
 * Shows one file in a TbsReaderView, as HandleFileActivity does; the reader stops with the view.
 */
public class TbsReaderFragment extends Fragment {

    private TbsReaderView mTbsReaderView;

    public static TbsReaderFragment newFragment(String filePath) {
        TbsReaderFragment fragment = new TbsReaderFragment();
        Bundle args = new Bundle();
        args.putString("filePath", filePath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        // The reader's callback ignores every event it sends.
        mTbsReaderView = new TbsReaderView(getActivity(), (integer, o, o1) -> { });
        root.addView(mTbsReaderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Relies on the arguments newFragment set; a fragment created another way has none to
        // read.
        String filePath = getArguments().getString("filePath");
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        // The reader gets a scratch folder, "temp" under the app's external files directory, next
        // to the path itself.
        bundle.putString("tempPath", getActivity().getExternalFilesDir("temp").getAbsolutePath());
        // The extension comes from FileUtil, so "/a/b/Report.DOCX" is offered as "docx"; if
        // preOpen answers false, nothing is opened and the frame stays blank.
        if (mTbsReaderView.preOpen(FileUtil.getFileType(filePath), false)) {
            mTbsReaderView.openFile(bundle);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        // The reader belongs to the view made in onCreateView, so it is stopped here rather than
        // when the fragment itself is destroyed.
        mTbsReaderView.onStop();
        super.onDestroyView();
    }
}
