/*
 * Stand-in (not the real CDN or licence server): serves each channel's DASH stream that the
 * stand-in's data names ("streaming": {"DASH": "streams/<name>/manifest.mpd"}) as a small static
 * stream made here: a manifest, an fMP4 initialisation segment and SEGMENTS media segments of one
 * second each, holding one audio track of silent samples per language the channel's data lists
 * under "audio" (Spanish when it lists none; init_<lang>.mp4 and segment_<lang>_N.m4s for each
 * language after the first), and a WebVTT subtitle per language it lists under "subtitles", e.g.
 * ["es", "en"]. The player loads and parses it as it
 * would a real one (Robolectric has no decoder to play it). A path the data does not name gets 404.
 *
 * A channel whose data has a "keyId" (32 hex digits) is Widevine-protected: its manifest carries
 * ContentProtection for the Widevine scheme with a pssh box whose Widevine data names that key id,
 * and its segments mark their samples encrypted under it (cenc; the bytes stay clear), so the player
 * plays them only once the licence gave the key.
 *
 * Under /licence/ it answers a licence request (POST) for the channel in its path: the request's
 * data is the key request of the TV's DRM device (stub.device.MediaDrmStandIn: the key ids of the
 * pssh), the licence the key ids among them that the channel's data holds (16 bytes each); the
 * "x-tvup-fingerprint-status" header is "true" for a channel whose data says "fingerprint": true.
 * A channel whose data lists the "areas" it is licensed for refuses the TV (its User-Agent, the id
 * it pairs with) of an account whose "area" is not among them (an account with none is in the service's
 * area): 403 with {"error_code": "103"} (geoblocked).
 * Each licence request is kept in the stand-in's requests ("POST path").
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StreamHandler implements HttpHandler {
    static final int SEGMENTS = 4;
    private static final int TIMESCALE = 1000;
    private static final int SAMPLES_PER_SEGMENT = 10;
    private static final int SAMPLE_DURATION = TIMESCALE / SAMPLES_PER_SEGMENT;
    private static final int SAMPLE_SIZE = 8;

    private static final Pattern STREAM = Pattern.compile("/streams/([^/]+)/(manifest\\.mpd|init(?:_([a-z]+))?\\.mp4|segment_(?:([a-z]+)_)?(\\d+)\\.m4s|subs_(\\w+)\\.vtt)");
    private static final Pattern LICENCE = Pattern.compile("/licence/(channel|vod)/([^/]+)");

    private final JsonObject data;
    private final List<String> requests;
    /** The account a device (by its id) is linked to, or null. */
    private final Function<String, JsonObject> accountOfDevice;

    StreamHandler(JsonObject data, List<String> requests, Function<String, JsonObject> accountOfDevice) {
        this.data = data;
        this.requests = requests;
        this.accountOfDevice = accountOfDevice;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        Matcher stream = STREAM.matcher(path);
        Matcher licence = LICENCE.matcher(path);
        JsonObject streamed = stream.matches() ? channel(stream.group(1), true) : null;
        if (streamed != null && "GET".equals(exchange.getRequestMethod())) {
            String file = stream.group(2);
            JsonArray audio = audio(streamed);
            byte[] streamKey = keyIdOf(streamed);
            String lang = stream.group(3) != null ? stream.group(3) : stream.group(4);
            if (file.equals("manifest.mpd")) {
                send(exchange, 200, "application/dash+xml", manifest(streamed).getBytes(StandardCharsets.UTF_8));
            } else if (lang != null && (!audio.contains(new JsonPrimitive(lang)) || audio.get(0).getAsString().equals(lang))) {
                notFound(exchange, path);
            } else if (file.startsWith("init")) {
                send(exchange, 200, "video/mp4", initSegment(lang != null ? lang : audio.get(0).getAsString(), streamKey));
            } else if (stream.group(6) != null) {
                send(exchange, 200, "text/vtt", ("WEBVTT\n\n00:00.000 --> 00:04.000\n" + stream.group(6) + "\n")
                        .getBytes(StandardCharsets.UTF_8));
            } else {
                int number = Integer.parseInt(stream.group(5));
                if (number >= 1 && number <= SEGMENTS) {
                    send(exchange, 200, "video/iso.segment", mediaSegment(number, streamKey != null));
                } else {
                    notFound(exchange, path);
                }
            }
        } else if (licence.matches() && "POST".equals(exchange.getRequestMethod())) {
            requests.add("POST " + path);
            JsonObject channel = licence.group(1).equals("channel") ? channel(licence.group(2), false) : null;
            JsonObject account = accountOfDevice.apply(exchange.getRequestHeaders().getFirst("User-Agent"));
            if (channel != null && channel.has("areas") && account != null && account.has("area")
                    && !channel.getAsJsonArray("areas").contains(account.get("area"))) {
                send(exchange, 403, "application/json", "{\"error_code\": \"103\", \"message\": \"geoblocked\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            boolean fingerprint = channel != null && channel.has("fingerprint") && channel.get("fingerprint").getAsBoolean();
            exchange.getResponseHeaders().set("x-tvup-fingerprint-status", String.valueOf(fingerprint));
            // The key request's data: a 0x12, a length and a key id, for each key id asked for.
            ByteArrayOutputStream keys = new ByteArrayOutputStream();
            byte[] channelKey = keyIdOf(channel);
            for (int i = 0; i + 1 < body.length; i += 2 + (body[i + 1] & 0xFF)) {
                byte[] asked = Arrays.copyOfRange(body, i + 2, Math.min(body.length, i + 2 + (body[i + 1] & 0xFF)));
                if (body[i] == 0x12 && channelKey != null && Arrays.equals(asked, channelKey)) {
                    keys.write(asked, 0, asked.length);
                }
            }
            send(exchange, 200, "application/octet-stream", keys.toByteArray());
        } else {
            notFound(exchange, path);
        }
    }

    /** The channel of the data with this name; with a DASH stream under streams/<name>/ when asked. */
    private JsonObject channel(String name, boolean withStream) {
        for (JsonElement c : data.getAsJsonArray("channels")) {
            JsonObject channel = c.getAsJsonObject();
            if (!name.equals(channel.get("name").getAsString())) {
                continue;
            }
            if (!withStream) {
                return channel;
            }
            JsonElement streaming = channel.get("streaming");
            if (streaming != null && streaming.isJsonObject()) {
                JsonElement dash = streaming.getAsJsonObject().get("DASH");
                if (dash != null && !dash.isJsonNull()
                        && dash.getAsString().equals("streams/" + name + "/manifest.mpd")) {
                    return channel;
                }
            }
        }
        return null;
    }

    /** The channel's key id, or null for a clear channel (or none). */
    private static byte[] keyIdOf(JsonObject channel) {
        if (channel == null || !channel.has("keyId")) {
            return null;
        }
        String hex = channel.get("keyId").getAsString();
        byte[] id = new byte[hex.length() / 2];
        for (int i = 0; i < id.length; i++) {
            id[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return id;
    }

    /** The Widevine ContentProtection of a channel with a key id: a pssh box whose Widevine data names it. */
    private static String protection(JsonObject channel) {
        byte[] id = keyIdOf(channel);
        if (id == null) {
            return "";
        }
        Box pssh = new Box();
        pssh.fullBox("pssh", 0, 0, b -> b.u32(0xEDEF8BA9L).u32(0x79D64ACEL).u32(0xA3C827DCL).u32(0xD51D21EDL)
                .u32(id.length + 2).u8(0x12).u8(id.length).bytes(id));
        String hex = channel.get("keyId").getAsString();
        String kid = hex.substring(0, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16) + "-"
                + hex.substring(16, 20) + "-" + hex.substring(20);
        return "   <ContentProtection schemeIdUri=\"urn:mpeg:dash:mp4protection:2011\" value=\"cenc\" cenc:default_KID=\"" + kid + "\"/>\n"
                + "   <ContentProtection schemeIdUri=\"urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed\"><cenc:pssh>"
                + Base64.getEncoder().encodeToString(pssh.toByteArray()) + "</cenc:pssh></ContentProtection>\n";
    }

    /** The audio languages the channel lists under "audio"; Spanish alone when it lists none. */
    private static JsonArray audio(JsonObject channel) {
        if (channel != null && channel.has("audio")) {
            return channel.getAsJsonArray("audio");
        }
        JsonArray spanish = new JsonArray();
        spanish.add("es");
        return spanish;
    }

    /** The manifest, with an audio adaptation set per language (protected as {@link #protection} says) of {@link #audio} and a subtitle one per language the channel lists under "subtitles". */
    static String manifest(JsonObject channel) {
        StringBuilder audio = new StringBuilder();
        JsonArray audioLangs = audio(channel);
        for (int i = 0; i < audioLangs.size(); i++) {
            String l = audioLangs.get(i).getAsString();
            String suffix = i == 0 ? "" : "_" + l;
            audio.append("  <AdaptationSet id=\"").append(i).append("\" contentType=\"audio\" mimeType=\"audio/mp4\" lang=\"").append(l)
                    .append("\" segmentAlignment=\"true\">\n")
                    .append(protection(channel))
                    .append("   <Representation id=\"audio").append(suffix).append("\" codecs=\"mp4a.40.2\" bandwidth=\"64000\" audioSamplingRate=\"48000\">\n")
                    .append("    <SegmentTemplate timescale=\"").append(TIMESCALE).append("\" duration=\"").append(SAMPLES_PER_SEGMENT * SAMPLE_DURATION)
                    .append("\" startNumber=\"1\" initialization=\"init").append(suffix).append(".mp4\" media=\"segment").append(suffix).append("_$Number$.m4s\"/>\n")
                    .append("   </Representation>\n")
                    .append("  </AdaptationSet>\n");
        }
        StringBuilder subtitles = new StringBuilder();
        if (channel != null && channel.has("subtitles")) {
            JsonArray langs = channel.getAsJsonArray("subtitles");
            for (int i = 0; i < langs.size(); i++) {
                String l = langs.get(i).getAsString();
                subtitles.append("  <AdaptationSet id=\"").append(audioLangs.size() + i)
                        .append("\" contentType=\"text\" mimeType=\"text/vtt\" lang=\"").append(l).append("\">\n")
                        .append("   <Representation id=\"subs-").append(l).append("\" bandwidth=\"256\"><BaseURL>subs_")
                        .append(l).append(".vtt</BaseURL></Representation>\n")
                        .append("  </AdaptationSet>\n");
            }
        }
        int seconds = SEGMENTS * SAMPLES_PER_SEGMENT * SAMPLE_DURATION / TIMESCALE;
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" xmlns:cenc=\"urn:mpeg:cenc:2013\" type=\"static\" profiles=\"urn:mpeg:dash:profile:isoff-live:2011\""
                + " minBufferTime=\"PT1S\" mediaPresentationDuration=\"PT" + seconds + "S\">\n"
                + " <Period id=\"0\" start=\"PT0S\">\n"
                + audio
                + subtitles
                + " </Period>\n"
                + "</MPD>\n";
    }

    // ---------------------------------------------------------------------------------------
    // fMP4 (ISO BMFF) boxes

    /**
     * The initialisation segment of an audio track in this language (ISO 639-1, as the manifest names it);
     * with a key id, its samples are protected under it (cenc: an enca entry whose tenc names the key).
     */
    static byte[] initSegment(String lang, byte[] keyId) {
        // mdhd's language: the three-letter code, five bits a letter.
        String iso3 = new java.util.Locale(lang).getISO3Language();
        int packed = ((iso3.charAt(0) - 0x60) << 10) | ((iso3.charAt(1) - 0x60) << 5) | (iso3.charAt(2) - 0x60);
        Box out = new Box();
        out.box("ftyp", b -> b.fourcc("iso6").u32(0).fourcc("iso6").fourcc("dash"));
        out.box("moov", moov -> {
            moov.fullBox("mvhd", 0, 0, b -> b.u32(0).u32(0).u32(TIMESCALE).u32(0)
                    .u32(0x00010000).u16(0x0100).u16(0).u32(0).u32(0).matrix().zeros(24).u32(2));
            moov.box("trak", trak -> {
                trak.fullBox("tkhd", 0, 7, b -> b.u32(0).u32(0).u32(1).u32(0).u32(0)
                        .u32(0).u32(0).u16(0).u16(0).u16(0x0100).u16(0).matrix().u32(0).u32(0));
                trak.box("mdia", mdia -> {
                    mdia.fullBox("mdhd", 0, 0, b -> b.u32(0).u32(0).u32(TIMESCALE).u32(0).u16(packed).u16(0));
                    mdia.fullBox("hdlr", 0, 0, b -> b.u32(0).fourcc("soun").zeros(12).bytes("audio\0".getBytes(StandardCharsets.US_ASCII)));
                    mdia.box("minf", minf -> {
                        minf.fullBox("smhd", 0, 0, b -> b.u16(0).u16(0));
                        minf.box("dinf", dinf -> dinf.fullBox("dref", 0, 0, b -> b.u32(1).fullBox("url ", 0, 1, x -> { })));
                        minf.box("stbl", stbl -> {
                            stbl.fullBox("stsd", 0, 0, b -> b.u32(1).box(keyId == null ? "mp4a" : "enca", mp4a -> {
                                mp4a.zeros(6).u16(1).zeros(8).u16(2).u16(16).u16(0).u16(0).u32(48000 << 16);
                                // esds: AAC-LC, 48 kHz, stereo (AudioSpecificConfig 0x1190).
                                mp4a.fullBox("esds", 0, 0, e -> e
                                        .u8(0x03).u8(0x19).u16(1).u8(0)
                                        .u8(0x04).u8(0x11).u8(0x40).u8(0x15).u8(0).u16(0).u32(64000).u32(64000)
                                        .u8(0x05).u8(0x02).u8(0x11).u8(0x90)
                                        .u8(0x06).u8(0x01).u8(0x02));
                                if (keyId != null) {
                                    mp4a.box("sinf", sinf -> {
                                        sinf.box("frma", f -> f.fourcc("mp4a"));
                                        sinf.fullBox("schm", 0, 0, f -> f.fourcc("cenc").u32(0x00010000));
                                        sinf.box("schi", schi -> schi.fullBox("tenc", 0, 0, f -> f.u8(0).u8(0).u8(1).u8(8).bytes(keyId)));
                                    });
                                }
                            }));
                            stbl.fullBox("stts", 0, 0, b -> b.u32(0));
                            stbl.fullBox("stsc", 0, 0, b -> b.u32(0));
                            stbl.fullBox("stsz", 0, 0, b -> b.u32(0).u32(0));
                            stbl.fullBox("stco", 0, 0, b -> b.u32(0));
                        });
                    });
                });
            });
            moov.box("mvex", mvex -> mvex.fullBox("trex", 0, 0, b -> b.u32(1).u32(1).u32(0).u32(0).u32(0)));
        });
        return out.toByteArray();
    }

    /** A media segment; when protected, its samples are marked encrypted (senc: an 8-byte IV each; the bytes stay clear). */
    static byte[] mediaSegment(int number, boolean protectedSamples) {
        long decodeTime = (long) (number - 1) * SAMPLES_PER_SEGMENT * SAMPLE_DURATION;
        Box moof = new Box();
        moof.box("moof", m -> {
            m.fullBox("mfhd", 0, 0, b -> b.u32(number));
            m.box("traf", traf -> {
                // default-base-is-moof, default sample duration and size.
                traf.fullBox("tfhd", 0, 0x020018, b -> b.u32(1).u32(SAMPLE_DURATION).u32(SAMPLE_SIZE));
                traf.fullBox("tfdt", 1, 0, b -> b.u64(decodeTime));
                // data-offset present: patched once the moof size is known.
                if (protectedSamples) {
                    traf.fullBox("senc", 0, 0, b -> b.u32(SAMPLES_PER_SEGMENT).zeros(8 * SAMPLES_PER_SEGMENT));
                }
                traf.fullBox("trun", 0, 0x000001, b -> b.u32(SAMPLES_PER_SEGMENT).u32(0));
            });
        });
        byte[] moofBytes = moof.toByteArray();
        // The data offset (from the moof start) points just past the mdat header.
        int offset = moofBytes.length + 8;
        int at = moofBytes.length - 4;
        moofBytes[at] = (byte) (offset >>> 24);
        moofBytes[at + 1] = (byte) (offset >>> 16);
        moofBytes[at + 2] = (byte) (offset >>> 8);
        moofBytes[at + 3] = (byte) offset;
        Box out = new Box();
        out.box("styp", b -> b.fourcc("msdh").u32(0).fourcc("msdh").fourcc("msix"));
        out.bytes(moofBytes);
        out.box("mdat", b -> b.zeros(SAMPLES_PER_SEGMENT * SAMPLE_SIZE));
        return out.toByteArray();
    }

    private static final class Box {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        interface Body {
            void write(Box box);
        }

        Box box(String type, Body body) {
            Box inner = new Box();
            body.write(inner);
            byte[] content = inner.toByteArray();
            u32(content.length + 8).fourcc(type);
            return bytes(content);
        }

        Box fullBox(String type, int version, int flags, Body body) {
            return box(type, b -> {
                b.u32((version << 24) | flags);
                body.write(b);
            });
        }

        Box matrix() {
            return u32(0x00010000).u32(0).u32(0).u32(0).u32(0x00010000).u32(0).u32(0).u32(0).u32(0x40000000);
        }

        Box fourcc(String s) {
            return bytes(s.getBytes(StandardCharsets.US_ASCII));
        }

        Box u8(int v) {
            out.write(v);
            return this;
        }

        Box u16(int v) {
            return u8(v >>> 8).u8(v);
        }

        Box u32(long v) {
            return u16((int) (v >>> 16) & 0xFFFF).u16((int) v & 0xFFFF);
        }

        Box u64(long v) {
            return u32(v >>> 32).u32(v & 0xFFFFFFFFL);
        }

        Box zeros(int n) {
            return bytes(new byte[n]);
        }

        Box bytes(byte[] b) {
            out.write(b, 0, b.length);
            return this;
        }

        byte[] toByteArray() {
            return out.toByteArray();
        }
    }

    private static void notFound(HttpExchange exchange, String path) throws IOException {
        send(exchange, 404, "application/json", ("{\"message\":\"not found: " + path + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
