/*
 * Stand-in (not a real Widevine CDM): the TV's DRM device, as a Robolectric shadow of
 * android.media.MediaDrm, whose framework side is native and which Robolectric does not shadow.
 * It knows the Widevine scheme only; it opens sessions, gives for a session a key request whose
 * data is the Widevine data of the content's pssh box (the key ids the content needs), with no
 * default licence URL (the player sends it to the app's licence URL), and takes the licence answer:
 * the keys it names become the session's keys, an answer naming none of the requested keys is
 * denied. No crypto: the samples it is given are clear. A test registers it with
 * `@Config(shadows = [MediaDrmStandIn::class])`.
 */
package stub.device;

import android.media.DeniedByServerException;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(MediaDrm.class)
public class MediaDrmStandIn {
    public static final UUID WIDEVINE = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Per open session: the key ids its key request asked for, then the keys the licence gave. */
    private final Map<ByteBuffer, Session> sessions = new HashMap<>();
    private final Map<String, String> properties = new HashMap<>();

    private static final class Session {
        final List<ByteBuffer> requested = new ArrayList<>();
        final List<ByteBuffer> keys = new ArrayList<>();
    }

    @Implementation
    protected static boolean isCryptoSchemeSupported(UUID uuid) {
        return WIDEVINE.equals(uuid);
    }

    @Implementation
    protected static boolean isCryptoSchemeSupported(UUID uuid, String mimeType) {
        return WIDEVINE.equals(uuid);
    }

    @Implementation
    protected void native_setup(Object mediaDrmThis, byte[] uuid, String appPackageName) throws UnsupportedSchemeException {
        ByteBuffer b = ByteBuffer.wrap(uuid);
        if (!WIDEVINE.equals(new UUID(b.getLong(), b.getLong()))) {
            throw new UnsupportedSchemeException("only Widevine");
        }
        properties.put(MediaDrm.PROPERTY_VENDOR, "stand-in");
        properties.put(MediaDrm.PROPERTY_VERSION, "18.0.0");
        properties.put(MediaDrm.PROPERTY_DESCRIPTION, "Widevine CDM stand-in");
        properties.put("securityLevel", "L3");
    }

    @Implementation
    protected synchronized byte[] openSessionNative(int level) {
        byte[] id = new byte[8];
        RANDOM.nextBytes(id);
        sessions.put(ByteBuffer.wrap(id), new Session());
        return id;
    }

    @Implementation
    protected synchronized void closeSessionNative(byte[] sessionId) {
        sessions.remove(ByteBuffer.wrap(sessionId));
    }

    /** The request's data: the key ids of the pssh box's Widevine data (field 2), as that data holds them. */
    @Implementation
    protected synchronized MediaDrm.KeyRequest getKeyRequest(byte[] scope, byte[] init, String mimeType, int keyType,
            HashMap<String, String> optionalParameters) {
        Session session = session(scope);
        byte[] data = widevineData(init);
        session.requested.clear();
        for (int i = 0; i + 1 < data.length; ) {
            int tag = data[i] & 0xFF;
            int length = data[i + 1] & 0xFF;
            if (tag == 0x12) {
                session.requested.add(ByteBuffer.wrap(data, i + 2, length).slice());
            }
            i += 2 + length;
        }
        MediaDrm.KeyRequest request = ReflectionHelpers.callConstructor(MediaDrm.KeyRequest.class);
        ReflectionHelpers.setField(request, "mData", data);
        ReflectionHelpers.setField(request, "mDefaultUrl", "");
        ReflectionHelpers.setField(request, "mRequestType", MediaDrm.KeyRequest.REQUEST_TYPE_INITIAL);
        return request;
    }

    /** The licence: 16-byte key ids, one after another; those the session asked for become its keys. */
    @Implementation
    protected synchronized byte[] provideKeyResponse(byte[] scope, byte[] response) throws DeniedByServerException {
        Session session = session(scope);
        for (int i = 0; i + 16 <= response.length; i += 16) {
            ByteBuffer key = ByteBuffer.wrap(response, i, 16).slice();
            if (session.requested.contains(key)) {
                session.keys.add(key);
            }
        }
        if (session.keys.isEmpty()) {
            throw new DeniedByServerException("the licence holds none of the requested keys");
        }
        return new byte[0];
    }

    @Implementation
    protected synchronized HashMap<String, String> queryKeyStatus(byte[] sessionId) {
        HashMap<String, String> status = new HashMap<>();
        status.put("LicenseType", "Streaming");
        status.put("KeyCount", String.valueOf(session(sessionId).keys.size()));
        return status;
    }

    @Implementation
    protected int getSecurityLevel(byte[] sessionId) {
        return MediaDrm.SECURITY_LEVEL_SW_SECURE_CRYPTO;
    }

    /** It decodes in software: no secure decoder is needed. */
    @Implementation
    protected boolean requiresSecureDecoder(String mime, int level) {
        return false;
    }

    @Implementation
    protected String getPropertyString(String name) {
        return properties.getOrDefault(name, "");
    }

    @Implementation
    protected void setPropertyString(String name, String value) {
        properties.put(name, value);
    }

    @Implementation
    protected byte[] getPropertyByteArray(String name) {
        return new byte[0];
    }

    @Implementation
    protected void native_release() {
        sessions.clear();
    }

    private Session session(byte[] id) {
        Session session = sessions.get(ByteBuffer.wrap(id));
        if (session == null) {
            throw new IllegalStateException("no open session");
        }
        return session;
    }

    /** The data of a version 0 pssh box (size, "pssh", version and flags, system id, data size, data). */
    private static byte[] widevineData(byte[] pssh) {
        ByteBuffer box = ByteBuffer.wrap(pssh);
        box.position(28);
        byte[] data = new byte[box.getInt()];
        box.get(data);
        return data;
    }
}
