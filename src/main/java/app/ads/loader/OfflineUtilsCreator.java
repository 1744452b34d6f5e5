/*
 * Obtains an object for the given context and params through three routes. createRemote calls zzl
 * on a zzce with the wrapped context, params and 234310000. createLocal loads the class named
 * DynamiteOfflineUtilsCreatorImpl via zzcbr.zzb, casts it to zzbtl and calls zze with the same
 * arguments. getFallback returns null and calls nothing.
 */
package app.ads.loader;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzce;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzbpr;
import com.google.android.gms.internal.ads.zzbti;
import com.google.android.gms.internal.ads.zzbtk;
import com.google.android.gms.internal.ads.zzbtl;
import com.google.android.gms.internal.ads.zzcbq;
import com.google.android.gms.internal.ads.zzcbr;

public final class OfflineUtilsCreator extends DynamicCreator {

    public final Context context;
    public final zzbpr creationParams;

    public OfflineUtilsCreator(Context context, zzbpr creationParams) {
        super();
        this.context = context;
        this.creationParams = creationParams;
    }

    @Override
    public final Object getFallback() {
        return null;
    }

    @Override
    public final Object createRemote(zzce creator) throws RemoteException {
        return creator.zzl(ObjectWrapper.wrap(context), creationParams, 234310000);
    }

    @Override
    public final Object createLocal() {
        final Context context = this.context;
        IObjectWrapper wrapper = ObjectWrapper.wrap(context);
        zzbti offlineUtils = null;
        try {
            // zzcbq, RemoteException, and a NullPointerException raised when zzcbr.zzb yields null
            // are all swallowed, leaving offlineUtils null with nothing reported.
            offlineUtils = ((zzbtl) zzcbr.zzb(context,
                    "com.google.android.gms.ads.DynamiteOfflineUtilsCreatorImpl",
                    zzbtk::zzb)).zze(wrapper, creationParams, 234310000);
        } catch (zzcbq | RemoteException | NullPointerException ignored) {
        }
        return offlineUtils;
    }
}
