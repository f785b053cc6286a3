package com.yalantis.ucrop;

// Stands in for uCrop's UCropFragmentCallback: what the crop fragment tells its host.
public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
