package com.google.android.gms.common.api;

/**
 * Play services stand-in: names an API that a client is built with.
 */
public final class Api {
}
