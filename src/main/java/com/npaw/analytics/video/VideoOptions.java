/*
 * Holds the content values a view reports, as nullable bean properties with getters and setters.
 * toParams turns them into request params under their analytics keys, which differ from the field
 * names. It skips nulls and values whose text is empty, and keeps a fixed order. isMetadataReady
 * checks the pendingMetadata names against the keys toParams produces. The check therefore needs
 * analytics keys such as "title", not field names.
 */
package com.npaw.analytics.video;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a video view reports about its content. Each value set here goes with the view's requests
 * under its analytics key; values left null are not sent. With waitForMetadata on, the start of a
 * view is held until every key named in pendingMetadata has a value.
 */
public class VideoOptions {
    private String contentChannel;
    private String contentTitle;
    private String contentTvShow;
    private String program;
    private String contentPlaybackType;
    private String contentContractedResolution;
    /**
     * Nullable, so the view can leave liveness to the player; toParams sends "true" or "false"
     * only when it is set.
     */
    private Boolean live;
    private String contentEpisodeTitle;
    private String contentGenre;
    private String contentLanguage;
    private String contentId;
    private Double contentDuration;
    /**
     * Off by default, which makes every view ready at once.
     */
    private boolean waitForMetadata;
    /**
     * Never null: the setter turns null into an empty list. The getter returns this list itself,
     * so adding to it changes what isMetadataReady waits for.
     */
    private List<String> pendingMetadata = new ArrayList<>();

    public String getContentChannel() { return contentChannel; }
    public void setContentChannel(String contentChannel) { this.contentChannel = contentChannel; }

    public String getContentTitle() { return contentTitle; }
    public void setContentTitle(String contentTitle) { this.contentTitle = contentTitle; }

    public String getContentTvShow() { return contentTvShow; }
    public void setContentTvShow(String contentTvShow) { this.contentTvShow = contentTvShow; }

    public String getProgram() { return program; }
    public void setProgram(String program) { this.program = program; }

    public String getContentPlaybackType() { return contentPlaybackType; }
    public void setContentPlaybackType(String contentPlaybackType) { this.contentPlaybackType = contentPlaybackType; }

    public String getContentContractedResolution() { return contentContractedResolution; }
    public void setContentContractedResolution(String resolution) { this.contentContractedResolution = resolution; }

    public Boolean getLive() { return live; }
    public void setLive(Boolean live) { this.live = live; }

    public String getContentEpisodeTitle() { return contentEpisodeTitle; }
    public void setContentEpisodeTitle(String contentEpisodeTitle) { this.contentEpisodeTitle = contentEpisodeTitle; }

    public String getContentGenre() { return contentGenre; }
    public void setContentGenre(String contentGenre) { this.contentGenre = contentGenre; }

    public String getContentLanguage() { return contentLanguage; }
    public void setContentLanguage(String contentLanguage) { this.contentLanguage = contentLanguage; }

    public String getContentId() { return contentId; }
    public void setContentId(String contentId) { this.contentId = contentId; }

    /** The content's duration, as the player would report it (a double). */
    public Double getContentDuration() { return contentDuration; }
    public void setContentDuration(Double contentDuration) { this.contentDuration = contentDuration; }

    public boolean getWaitForMetadata() { return waitForMetadata; }
    public void setWaitForMetadata(boolean waitForMetadata) { this.waitForMetadata = waitForMetadata; }

    public List<String> getPendingMetadata() { return pendingMetadata; }
    public void setPendingMetadata(List<String> pendingMetadata) {
        this.pendingMetadata = pendingMetadata == null ? new ArrayList<>() : pendingMetadata;
    }

    /** The values set, by their analytics key, in a stable order. */
    public Map<String, String> toParams() {
        // Insertion order of the LinkedHashMap gives the stable key order. For example, a title of
        // "" and live false give no "title" key and "live" = "false".
        Map<String, String> params = new LinkedHashMap<>();
        put(params, "channel", contentChannel);
        put(params, "title", contentTitle);
        put(params, "tvShow", contentTvShow);
        put(params, "program", program);
        put(params, "playbackType", contentPlaybackType);
        put(params, "contractedResolution", contentContractedResolution);
        put(params, "live", live);
        put(params, "episodeTitle", contentEpisodeTitle);
        put(params, "genre", contentGenre);
        put(params, "language", contentLanguage);
        put(params, "contentId", contentId);
        // The duration is sent as Double.toString, so 120 seconds becomes "120.0".
        put(params, "duration", contentDuration);
        return params;
    }

    /** True unless the view waits for metadata and a pending key still has no value. */
    public boolean isMetadataReady() {
        // With waiting off, pending names are ignored entirely.
        if (!waitForMetadata) return true;
        Map<String, String> params = toParams();
        // An empty pending list means ready. A name that is not one of the twelve keys above never
        // appears in params, so such a view stays not ready.
        for (String key : pendingMetadata) {
            if (!params.containsKey(key)) return false;
        }
        return true;
    }

    private static void put(Map<String, String> params, String key, Object value) {
        // A value set to an empty string is left out, so it also counts as missing for a pending
        // key.
        if (value != null && !value.toString().isEmpty()) params.put(key, value.toString());
    }
}
