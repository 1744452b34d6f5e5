/*
 * Has the same three-route shape as the app-open creator, but for the "banner" label. createRemote
 * uses zzd instead of zzc, and createLocal passes 1 where the app-open creator passes 4.
 * getFallback likewise calls zzaw.zzt, with "banner", before returning a new zzew.
 */
package app.ads.loader;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzaw;
import com.google.android.gms.ads.internal.client.zzce;
import com.google.android.gms.ads.internal.client.zzew;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzbpo;
import com.google.android.gms.internal.ads.zzbpr;

public final class BannerAdCreator extends DynamicCreator {

    public final zzaw adManager;
    public final Context context;
    public final zzq adSize;
    public final String adUnitId;
    public final zzbpr creationParams;

    /**
     * The parameter is typed zzbpo but stored in a zzbpr field, which compiles only because zzbpo
     * is assignable to zzbpr; callers therefore cannot pass a plain zzbpr here.
     */
    public BannerAdCreator(zzaw adManager, Context context, zzq adSize, String adUnitId, zzbpo creationParams) {
        super();
        this.adManager = adManager;
        this.context = context;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.creationParams = creationParams;
    }

    @Override
    public final Object getFallback() {
        zzaw.zzt(context, "banner");
        return new zzew();
    }

    @Override
    public final Object createRemote(zzce creator) throws RemoteException {
        return creator.zzd(ObjectWrapper.wrap(context),
                adSize, adUnitId, creationParams, 234310000);
    }

    @Override
    public final Object createLocal() {
        return zzaw.zzb(adManager).zza(context,
                adSize, adUnitId, creationParams, 1);
    }
}
