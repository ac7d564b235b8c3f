/*
 * Stand-in (not Google's): the Play services account picker that Google sign-in opens
 * (com.google.android.gms.auth.api.signin.internal.SignInHubActivity, which asks Play services,
 * not on this host), as a Robolectric shadow of that activity. Started with the app's sign-in
 * intent, it answers as the picker does, in the result Google's GoogleSignIn reads: the account
 * its settings choose (pick), or a cancel (cancel, the default) or another failure (fail), and
 * finishes. It shows nothing and checks nothing. A test registers it with
 * `@Config(shadows = [SignInPickerStandIn::class])` (its package instrumented) and runs it with
 * the intent the app started for its result.
 */
package stub.device;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;

import java.util.HashSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(SignInHubActivity.class)
public class SignInPickerStandIn extends ShadowActivity {
    private static String email;
    private static String userId;
    private static String name;
    private static int failure = GoogleSignInStatusCodes.SIGN_IN_CANCELLED;

    /** The person picks this Google account (its email, Google user id and name). */
    public static void pick(String email, String userId, String name) {
        SignInPickerStandIn.email = email;
        SignInPickerStandIn.userId = userId;
        SignInPickerStandIn.name = name;
    }

    /** The person leaves the picker without an account. */
    public static void cancel() {
        fail(GoogleSignInStatusCodes.SIGN_IN_CANCELLED);
    }

    /** The picker fails with this status code (e.g. GoogleSignInStatusCodes.SIGN_IN_FAILED). */
    public static void fail(int statusCode) {
        email = null;
        failure = statusCode;
    }

    @Implementation
    protected void onCreate(Bundle savedInstanceState) {
        Activity picker = realActivity;
        reflector(ActivityReflector.class, picker).onCreate(savedInstanceState);
        Intent answer = new Intent();
        if (email != null) {
            answer.putExtra("googleSignInAccount", GoogleSignInAccount.zaa(userId, "id-token-" + userId, email,
                    name, name, null, null, Long.MAX_VALUE / 1000, userId, new HashSet<>()));
            answer.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
            picker.setResult(Activity.RESULT_OK, answer);
        } else {
            answer.putExtra("googleSignInStatus", new Status(failure));
            picker.setResult(Activity.RESULT_CANCELED, answer);
        }
        picker.finish();
    }

    @ForType(Activity.class)
    interface ActivityReflector {
        @Direct
        void onCreate(Bundle savedInstanceState);
    }
}
