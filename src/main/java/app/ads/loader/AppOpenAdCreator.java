/*
 * Supplies an object for the "app_open" label through three alternative routes that share the
 * constructor's arguments. createRemote calls zzc on a zzce, and createLocal calls zza on
 * zzaw.zzb(adManager). getFallback passes the context and label to zzaw.zzt, then returns a new
 * zzew.
 */
package app.ads.loader;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzaw;
import com.google.android.gms.ads.internal.client.zzce;
import com.google.android.gms.ads.internal.client.zzew;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzbpr;

public final class AppOpenAdCreator extends DynamicCreator {

    public final zzaw adManager;
    public final Context context;
    public final zzq adSize;
    public final String adUnitId;
    public final zzbpr creationParams;

    public AppOpenAdCreator(zzaw adManager, Context context, zzq adSize, String adUnitId, zzbpr creationParams) {
        super();
        this.adManager = adManager;
        this.context = context;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.creationParams = creationParams;
    }

    @Override
    public final Object getFallback() {
        zzaw.zzt(context, "app_open");
        return new zzew();
    }

    @Override
    public final Object createRemote(zzce creator) throws RemoteException {
        // Only the context is wrapped with ObjectWrapper.wrap; size, unit id and params pass as
        // they are, and the trailing 234310000 differs from the 4 that createLocal passes.
        return creator.zzc(ObjectWrapper.wrap(context),
                adSize, adUnitId, creationParams, 234310000);
    }

    @Override
    public final Object createLocal() {
        return zzaw.zzb(adManager).zza(context,
                adSize, adUnitId, creationParams, 4);
    }
}
