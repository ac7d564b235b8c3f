package com.npaw.balancer;

/**
 * How the CDN balancer works for what plays next: the profile and video the decision is asked
 * for, whether a decision is asked at all, and whether manifests are balanced too.
 */
public class BalancerOptions {
    /**
     * The balancer service that answers the decision call.
     */
    private String host = "https://balancer.example";
    private String profileName;
    private String videoId;
    private boolean live;
    private boolean balanceManifests = true;
    private boolean forceDecisionCall;
    private boolean probeOnlyOnBanned;

    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }

    public String getProfileName() { return profileName; }
    public void setProfileName(String profileName) { this.profileName = profileName; }

    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }

    public boolean isLive() { return live; }
    public void setLive(boolean live) { this.live = live; }

    public boolean getBalanceManifests() { return balanceManifests; }
    public void setBalanceManifests(boolean balanceManifests) { this.balanceManifests = balanceManifests; }

    public boolean getForceDecisionCall() { return forceDecisionCall; }
    public void setForceDecisionCall(boolean forceDecisionCall) { this.forceDecisionCall = forceDecisionCall; }

    public boolean getProbeOnlyOnBanned() { return probeOnlyOnBanned; }
    public void setProbeOnlyOnBanned(boolean probeOnlyOnBanned) { this.probeOnlyOnBanned = probeOnlyOnBanned; }
}
