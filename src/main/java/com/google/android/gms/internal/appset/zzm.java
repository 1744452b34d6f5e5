/*
 * Remote call that casts the registrant to zzd and the holder to a TaskCompletionSource, then
 * calls zzc on the client's service as zzg, wrapping that source in a TaskCompletionCallback for
 * the reply.
 */
package com.google.android.gms.internal.appset;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

import tasks.TaskCompletionCallback;

public final class zzm implements RemoteCall {
    public final zzp zza;
    public zzm(zzp operation) {
        this.zza = operation;
    }
    @Override
    public final void accept(Object registrant, Object holder) {
        zzd client = (zzd)registrant;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource)holder;
        ((zzg) client.getService()).zzc(new com.google.android.gms.appset.zza(null, null), new TaskCompletionCallback(taskCompletionSource));
    }
}
