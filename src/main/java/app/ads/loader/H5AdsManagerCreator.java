/*
 * Builds an object around an OnH5AdsEventListener through three alternative routes. createRemote
 * hands the wrapped context, params, 234310000 and a zzbky wrapping the listener to zzce.zzk.
 * createLocal loads the class named DynamiteH5AdsManagerCreatorImpl through zzcbr.zzb and calls
 * zze with the same four arguments. getFallback returns a new zzbll without calling zzaw.zzt,
 * unlike the banner and app-open creators.
 */
package app.ads.loader;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.h5.OnH5AdsEventListener;
import com.google.android.gms.ads.internal.client.zzce;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzbky;
import com.google.android.gms.internal.ads.zzble;
import com.google.android.gms.internal.ads.zzblg;
import com.google.android.gms.internal.ads.zzblh;
import com.google.android.gms.internal.ads.zzbll;
import com.google.android.gms.internal.ads.zzbpr;
import com.google.android.gms.internal.ads.zzcbq;
import com.google.android.gms.internal.ads.zzcbr;

public final class H5AdsManagerCreator extends DynamicCreator {

    public final Context context;
    public final zzbpr creationParams;
    public final OnH5AdsEventListener listener;

    public H5AdsManagerCreator(Context context, zzbpr creationParams, OnH5AdsEventListener listener) {
        super();
        this.context = context;
        this.creationParams = creationParams;
        this.listener = listener;
    }

    @Override
    public final Object getFallback() { return new zzbll(); }

    @Override
    public final Object createRemote(zzce zzce) throws RemoteException {
        return zzce.zzk(ObjectWrapper.wrap(context), creationParams, 234310000,
                new zzbky(listener));
    }

    @Override
    public final Object createLocal() {
        final Context context = this.context;
        IObjectWrapper wrapper = ObjectWrapper.wrap(context);
        zzble manager = null;
        try {
            // A zzcbq from zzcbr.zzb, a RemoteException from zze, or a NullPointerException when
            // zzb yields null is swallowed without any report. manager then stays null, so callers
            // must accept a null result; each call also wraps the listener in a fresh zzbky.
            manager = ((zzblh) zzcbr.zzb(context,
                    "com.google.android.gms.ads.DynamiteH5AdsManagerCreatorImpl",
                    zzblg::zzb)).zze(wrapper,
                    creationParams, 234310000,
                    new zzbky(listener));
        } catch (zzcbq | RemoteException | NullPointerException ignored) {
        }
        return manager;
    }
}
