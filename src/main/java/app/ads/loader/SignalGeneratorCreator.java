/*
 * Obtains an object for the given context and params through three routes. createRemote calls zzp
 * on a zzce with the wrapped context, params and 234310000. createLocal loads the class named
 * DynamiteSignalGeneratorCreatorImpl via zzcbr.zzb, casts it to zzcah and calls zze with the same
 * arguments. getFallback returns null.
 */
package app.ads.loader;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzce;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzbpr;
import com.google.android.gms.internal.ads.zzcae;
import com.google.android.gms.internal.ads.zzcag;
import com.google.android.gms.internal.ads.zzcah;
import com.google.android.gms.internal.ads.zzcbq;
import com.google.android.gms.internal.ads.zzcbr;

public final class SignalGeneratorCreator extends DynamicCreator {

    public final Context context;
    public final zzbpr creationParams;

    public SignalGeneratorCreator(Context context, zzbpr creationParams) {
        this.context = context;
        this.creationParams = creationParams;
    }

    @Override
    public final Object getFallback() {
        return null;
    }

    @Override
    public final Object createRemote(zzce creator) throws RemoteException {
        return creator.zzp(ObjectWrapper.wrap(context), creationParams, 234310000);
    }

    @Override
    public final Object createLocal() {
        final Context context = this.context;
        IObjectWrapper wrapper = ObjectWrapper.wrap(context);
        zzcae generator = null;
        try {
            // zzcbq, RemoteException, and the NullPointerException raised when zzcbr.zzb yields
            // null are swallowed without any report, so the method returns null on each of them.
            generator = ((zzcah) zzcbr.zzb(context,
                    "com.google.android.gms.ads.DynamiteSignalGeneratorCreatorImpl",
                    zzcag::zzb)).zze(wrapper, creationParams, 234310000);
        } catch (zzcbq | RemoteException | NullPointerException ignored) {
        }
        return generator;
    }
}
