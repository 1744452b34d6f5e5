/*
 * Obtains an object for an Activity using only the activity and the zzaw kept as adManager.
 * createRemote passes just the wrapped activity to zzm, with no params and no constant.
 * createLocal picks between two local paths by the zzbdc.zzjX flag. getFallback passes
 * "ad_overlay" to zzaw.zzt and returns null.
 */
package app.ads.loader;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzaw;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzce;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzbdc;
import com.google.android.gms.internal.ads.zzbto;
import com.google.android.gms.internal.ads.zzbtr;
import com.google.android.gms.internal.ads.zzbts;
import com.google.android.gms.internal.ads.zzbus;
import com.google.android.gms.internal.ads.zzcbq;
import com.google.android.gms.internal.ads.zzcbr;

public final class OverlayAdCreator extends DynamicCreator {

    public final zzaw adManager;
    public final Activity activity;

    public OverlayAdCreator(zzaw adManager, Activity activity) {
        super();
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public final Object getFallback() {
        zzaw.zzt(activity, "ad_overlay");
        return null;
    }

    @Override
    public final Object createRemote(zzce creator) throws RemoteException {
        return creator.zzm(ObjectWrapper.wrap(activity));
    }

    @Override
    public final Object createLocal() {
        final Activity activity = this.activity;
        zzbdc.zza(activity);
        Object overlay;
        // When zzjX is true, the class named ChimeraAdOverlayCreatorImpl is loaded through
        // zzcbr.zzb and its zze result goes through zzbto.zzI. When the flag is false,
        // zzaw.zzn(adManager).zza builds the result from the activity with no exception handling.
        if ((Boolean) zzba.zzc().zza(zzbdc.zzjX)) {
            try {
                IObjectWrapper wrapper = ObjectWrapper.wrap(activity);
                overlay = zzbto.zzI(((zzbts) zzcbr.zzb(activity, "com.google.android.gms.ads.ChimeraAdOverlayCreatorImpl",
                        zzbtr::zzb)).zze(wrapper));
            } catch (zzcbq | RemoteException | NullPointerException remoteException) {
                // zzaw.zzs receives a zzbus built from the application context before
                // zzaw.zzp(adManager) reports the exception under ClientApiBroker.createAdOverlay;
                // overlay is then null.
                zzaw.zzs(adManager, zzbus.zza(activity.getApplicationContext()));
                zzaw.zzp(adManager).zzf(remoteException, "ClientApiBroker.createAdOverlay");
                overlay = null;
            }
        } else {
            overlay = zzaw.zzn(adManager).zza(activity);
        }
        return overlay;
    }
}
