package com.unity3d.ads;

/** Unity Ads stand-in: options of a show; the stand-in takes none. */
public class UnityAdsShowOptions {
}
