package com.unity3d.services.banners;

/** Unity Ads stand-in: why a banner failed to load; the stand-in's banners always load. */
public class BannerErrorInfo {
}
