/*
 * Obtains an object for the context and params, with both creation routes gated by the boolean
 * flag zzbdc.zzji read through zzba.zzc().zza. createRemote calls zzh on the zzce creator, and
 * createLocal loads DynamiteOutOfContextTesterCreatorImpl through zzcbr.zzb. When the flag is
 * false, either route returns null without creating anything. getFallback passes the label
 * "out_of_context_tester" to zzaw.zzt and returns null.
 */
package app.ads.loader;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzab;
import com.google.android.gms.ads.internal.client.zzaw;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzce;
import com.google.android.gms.ads.internal.client.zzdj;
import com.google.android.gms.ads.internal.client.zzdk;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzbdc;
import com.google.android.gms.internal.ads.zzbpr;
import com.google.android.gms.internal.ads.zzbus;
import com.google.android.gms.internal.ads.zzcbq;
import com.google.android.gms.internal.ads.zzcbr;

public final class OutOfContextTesterCreator extends DynamicCreator {

    public final Context context;
    public final zzbpr creationParams;

    public OutOfContextTesterCreator(Context context, zzbpr creationParams) {
        super();
        this.context = context;
        this.creationParams = creationParams;
    }

    @Override
    public final Object getFallback() {
        zzaw.zzt(context, "out_of_context_tester");
        return null;
    }

    @Override
    public final Object createRemote(zzce creator) throws RemoteException {
        final Context context = this.context;
        IObjectWrapper wrapper = ObjectWrapper.wrap(context);
        // zzbdc.zza(context) runs before each read of the zzji flag, both here and in createLocal.
        zzbdc.zza(context);
        if ((Boolean) zzba.zzc().zza(zzbdc.zzji)) {
            return creator.zzh(wrapper, creationParams, 234310000);
        }
        return null;
    }

    @Override
    public final Object createLocal() {
        final Context context = this.context;
        IObjectWrapper wrapper = ObjectWrapper.wrap(context);
        zzbdc.zza(context);
        zzdj tester = null;
        if ((Boolean) zzba.zzc().zza(zzbdc.zzji)) {
            try {
                tester = ((zzdk) zzcbr.zzb(context,
                        "com.google.android.gms.ads.DynamiteOutOfContextTesterCreatorImpl",
                        zzab.zza)).zze(wrapper, creationParams, 234310000);
            } catch (zzcbq | RemoteException | NullPointerException remoteException) {
                // Unlike the offline and signal creators, failures here are handed to
                // zzbus.zza(context).zzf under the tag ClientApiBroker.getOutOfContextTester.
                // tester then stays null, as it also does when the flag is false.
                zzbus.zza(context)
                        .zzf(remoteException, "ClientApiBroker.getOutOfContextTester");
            }
        }

        return tester;
    }
}
