/*
 * Builds a readable label for a media Format as the media3 UI's track-name provider. getTrackName
 * takes the track type from the sample MIME type, or from codecs, dimensions or audio fields when
 * that fails. For video it gathers roles, resolution and bitrate; for audio, language, channel
 * layout and bitrate; for anything else, language alone. b, c and d each return one part or an
 * empty string, and e joins the non-empty parts with the list format. Every string comes from the
 * Resources in a, and an all-empty result falls back to an unknown-track label.
 */
package x3;

import android.content.res.Resources;
import android.text.TextUtils;

import com.milevo.tvapp.R;

import java.util.Locale;
import java.util.Objects;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;

import androidx.media3.common.util.Util;

public final class b_2 implements androidx.media3.ui.TrackNameProvider {

    /**
     * Source of every localized string; the constructor throws NullPointerException on null, so
     * this is never null afterwards.
     */
    public final Resources a;

    public b_2(Resources resources) {
        this.a = Objects.requireNonNull(resources);
    }

    @Override
    public final String getTrackName(Format format) {
        // Track type: 2 = video, 1 = audio, -1 = unknown
        int trackType = MimeTypes.getTrackType(format.sampleMimeType);
        String trackName;
        // Inference runs only when the MIME type gave -1, and the first matching check wins:
        // unknown MIME, unrecognized codecs and width 1280 give video.
        if (trackType == -1) {
            if (MimeTypes.getVideoMediaMimeType(format.codecs) != null) {
                trackType = 2;
            } else if (MimeTypes.getAudioMediaMimeType(format.codecs) != null) {
                trackType = 1;
            } else if (format.width != -1 || format.height != -1) {
                trackType = 2;
            } else if (format.channelCount != -1 || format.sampleRate != -1) {
                trackType = 1;
            }
        }
        if (trackType == 2) {
            String roleLabel = d(format);
            int width = format.width;
            int height = format.height;
            // Resolution appears only when both dimensions are known; 1920 by 1080 fills
            // exo_track_resolution, while a missing height leaves this part empty.
            String resolution = width != -1 && height != -1
                    ? a.getString(R.string.exo_track_resolution, width, height)
                    : "";
            trackName = e(
                    roleLabel,
                    resolution,
                    b(format));
        } else if (trackType == 1) {
            String languageLabel = c(format);
            String channels = "";
            int channelCount = format.channelCount;
            // Counts of 0 or -1 leave the channel part empty.
            if (channelCount != -1 && channelCount >= 1) {
                switch (channelCount) {
                    case 1:
                        channels = a.getString(R.string.exo_track_mono);
                        break;
                    case 2:
                        channels = a.getString(R.string.exo_track_stereo);
                        break;
                    // Six or seven channels both read as 5.1, eight as 7.1, and any other count
                    // above two, such as 4, as generic surround.
                    case 6:
                    case 7:
                        channels = a.getString(R.string.exo_track_surround_5_point_1);
                        break;
                    case 8:
                        channels = a.getString(R.string.exo_track_surround_7_point_1);
                        break;
                    default:
                        channels = a.getString(R.string.exo_track_surround);
                        break;
                }
            }
            trackName =
                    e(
                            languageLabel,
                            channels,
                            b(format));
        } else {
            // Types other than 1 and 2, including a type still -1 after inference, use only
            // language and roles, or else the format label.
            trackName = c(format);
        }
        // Reached when every part was empty; a null or whitespace-only language gives the plain
        // unknown label, otherwise the code goes into the unknown-name label.
        if (trackName.length() == 0) {
            String str = format.language;
            trackName =
                    str == null || str.trim().isEmpty()
                            ? a.getString(R.string.exo_track_unknown)
                            : a.getString(R.string.exo_track_unknown_name, str);
        }

        return trackName;
    }

    /**
     * Bitrate is in bits per second and shown in megabits: 2,500,000 becomes 2.5f for
     * exo_track_bitrate, and -1 (unknown) gives an empty part.
     */
    public final String b(Format format) {
        int bitrate = format.bitrate;
        return bitrate == -1
                ? ""
                : a.getString(R.string.exo_track_bitrate, bitrate / 1000000f);
    }

    public final String c(Format format) {
        String languageName = "";
        String language = format.language;
        // Null, empty and the undetermined code "und" get no language name.
        if (!TextUtils.isEmpty(language) && !"und".equals(language)) {
            int fixedSdkInt = Util.SDK_INT;
            // From API 21 the value is parsed as a language tag; earlier versions pass it
            // unchanged to the Locale constructor.
            Locale languageLocale = fixedSdkInt >= 21 ? Locale.forLanguageTag(language) : new Locale(language);

            Locale defaultLocale = fixedSdkInt >= 24 ? Locale.getDefault(Locale.Category.DISPLAY) : Locale.getDefault();

            languageName = languageLocale.getDisplayName(defaultLocale);
            if (!TextUtils.isEmpty(languageName)) {
                try {
                    // Capitalizes by code point rather than by char, so a leading surrogate pair
                    // is upper-cased whole; an index error leaves the name unchanged.
                    int firstCodePointLen = languageName.offsetByCodePoints(0, 1);
                    String firstCodeCapitalized =
                            languageName.substring(0, firstCodePointLen).toUpperCase(defaultLocale);
                    String restOfCodes = languageName.substring(firstCodePointLen);
                    languageName = firstCodeCapitalized + restOfCodes;
                } catch (IndexOutOfBoundsException e) {
                }
            }
        }
        // Roles follow the language name; if both are empty, the format label is used, or "" when
        // it has none.
        String name = e(languageName, d(format));
        if (TextUtils.isEmpty(name)) {
            name = TextUtils.isEmpty(format.label) ? "" : format.label;
        }
        return name;
    }

    /**
     * Bits are checked in a fixed order: 2 alternate, 4 supplementary, 8 commentary, and either
     * bit of 0x440 closed captions; flags 10 (2|8) give alternate and commentary joined by e.
     */
    public final String d(Format format) {
        String roles = "";
        if ((format.roleFlags & 2) != 0) {
            roles = a.getString(R.string.exo_track_role_alternate);
        }
        if ((format.roleFlags & 4) != 0) {
            roles = e(roles, a.getString(R.string.exo_track_role_supplementary));
        }
        if ((format.roleFlags & 8) != 0) {
            roles = e(roles, a.getString(R.string.exo_track_role_commentary));
        }
        if ((format.roleFlags & 0x440) != 0) {
            roles = e(roles, a.getString(R.string.exo_track_role_closed_captions));
        }
        return roles;
    }

    /**
     * Skips empty strings and folds the rest into the list format, so ("", "A", "B") gives
     * exo_item_list applied to "A" and "B"; a null element throws NullPointerException.
     */
    public final String e(String... texts) {
        String merged = "";
        for (String newText : texts) {
            if (newText.length() > 0) {
                if (TextUtils.isEmpty(merged)) {
                    merged = newText;
                } else {
                    merged = a.getString(R.string.exo_item_list, merged, newText);
                }
            }
        }
        return merged;
    }
}
