package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.io.OutputStream;

// Stands in for uCrop's UCropFragment: shows the picked image and saves it to the output uri
// (no gesture cropping), reporting through the host's UCropFragmentCallback.
public class UCropFragment extends Fragment {
    public static final String TAG = "UCropFragment";

    private UCropFragmentCallback mCallback;

    public static UCropFragment newInstance(Bundle uCrop) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(uCrop);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCallback = getParentFragment() instanceof UCropFragmentCallback
                ? (UCropFragmentCallback) getParentFragment() : (UCropFragmentCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(inflater.getContext());
        image.setImageURI(requireArguments().getParcelable(UCrop.EXTRA_INPUT_URI));
        return image;
    }

    /**
     * Copies the input bytes unchanged on the calling thread; the real fragment crops the bitmap
     * in a background task, and its success intent also carries the crop's aspect ratio, offsets
     * and size.
     */
    public void cropAndSaveImage() {
        mCallback.loadingProgress(true);
        Uri input = requireArguments().getParcelable(UCrop.EXTRA_INPUT_URI);
        Uri output = requireArguments().getParcelable(UCrop.EXTRA_OUTPUT_URI);
        UCropResult result;
        try (InputStream in = requireContext().getContentResolver().openInputStream(input);
             OutputStream out = requireContext().getContentResolver().openOutputStream(output)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            result = new UCropResult(Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            result = new UCropResult(UCrop.RESULT_ERROR, new Intent().putExtra("com.yalantis.ucrop.Error", e));
        }
        mCallback.loadingProgress(false);
        mCallback.onCropFinish(result);
    }

    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }
}
