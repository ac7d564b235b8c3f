/*
 * Accepts file names that start with "event" and do not end with an underscore, so event files
 * written with the suffixed flag stay out of every listing that uses this shared instance.
 */
package crashlytics.events;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

public final class EventFileFilter implements FilenameFilter {
    public static final EventFileFilter INSTANCE = new EventFileFilter();

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String name) {
        Charset charset = EventFileManager.UTF8;
        return name.startsWith("event") && !name.endsWith("_");
    }
}
