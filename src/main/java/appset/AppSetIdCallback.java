/*
 * Completes a Play services task with the app set ID reply delivered to zzb. The status and an
 * AppSetIdInfo built from the reply go to TaskUtil, which sets the task's result when the status
 * succeeds and fails it with an ApiException otherwise.
 */
package appset;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.appset.zze;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AppSetIdCallback extends zze {
    public final TaskCompletionSource resultSource;

    public AppSetIdCallback(TaskCompletionSource completionSource) {
        this.resultSource = completionSource;
    }

    @Override // com.google.android.gms.internal.appset.zze
    public final void zzb(Status status, zzc idInfo) {
        AppSetIdInfo appSetIdInfo;
        // A missing reply becomes a null result rather than an error; only the status decides
        // success.
        if (idInfo != null) {
            appSetIdInfo = new AppSetIdInfo(idInfo.zzb(), idInfo.zza());
        } else {
            appSetIdInfo = null;
        }
        TaskUtil.setResultOrApiException(status, appSetIdInfo, this.resultSource);
    }
}
