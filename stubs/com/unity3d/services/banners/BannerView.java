package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Unity Ads stand-in: a banner is a plain view of its size in one solid colour, and its load
 * reports the placement loaded.
 */
public class BannerView extends View {
    public interface IListener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerClick(BannerView bannerView);

        void onBannerLeftApplication(BannerView bannerView);
    }

    private IListener mListener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.mWidth * density));
        setMinimumHeight((int) (size.mHeight * density));
        setBackgroundColor(Color.rgb(0x30, 0x3f, 0x9f));
    }

    public void setListener(IListener listener) {
        mListener = listener;
    }

    public void load() {
        mListener.onBannerLoaded(this);
    }
}
