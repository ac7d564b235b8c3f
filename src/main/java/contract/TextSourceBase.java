package contract;

/**
 * TextSource's getter, declared in Java so that Kotlin callers may also read it as the property
 * value.
 */
public interface TextSourceBase {

    String getValue();
}
