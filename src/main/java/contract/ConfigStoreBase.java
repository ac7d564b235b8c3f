package contract;

import com.milevo.android.data.model.Config;

/**
 * ConfigStore's getter, declared in Java so that Kotlin callers may also read it as the property
 * config.
 */
public interface ConfigStoreBase {

    Config getConfig();
}
