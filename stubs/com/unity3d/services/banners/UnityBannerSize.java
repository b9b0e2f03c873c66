package com.unity3d.services.banners;

/** Unity Ads stand-in: a banner's size in dp. */
public class UnityBannerSize {
    final int mWidth;
    final int mHeight;

    public UnityBannerSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
