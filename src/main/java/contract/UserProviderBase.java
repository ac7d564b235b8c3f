package contract;

import com.milevo.android.data.model.User;

/**
 * UserProvider's getter and setter, declared in Java so that Kotlin callers may also use them as
 * the property user.
 */
public interface UserProviderBase {

    User getUser();

    void setUser(User user);
}
