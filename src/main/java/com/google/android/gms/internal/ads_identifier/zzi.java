/*
 * Holds a static volatile zzh built as IndexedHandler(2); both static methods have empty bodies.
 */
package com.google.android.gms.internal.ads_identifier;

import android.annotation.TargetApi;

import handlers.IndexedHandler;

public final class zzi {
    private static volatile zzh zza = new IndexedHandler(2);
    @TargetApi(28)
    public static void zza() {
    }
    public static void zzb(int proxy) {
    }
}
