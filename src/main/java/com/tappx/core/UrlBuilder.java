/*
 * Builds request URLs from Endpoints, using base plus default path for keys the registry lacks.
 */
package com.tappx.core;

public class UrlBuilder {
    private final UrlRegistry provider;

    public UrlBuilder(UrlRegistry provider) {
        this.provider = provider;
    }

    public String buildUrl(String url) {
        if (provider.find(url) == null) {
            return getBasePath() + Endpoints.getDefaultPath();
        } else {
            // Known keys take Endpoints' full URL, without the base path.
            return Endpoints.getUrl(url);
        }
    }

    public String getEndpoint() {
        return getBasePath() + Endpoints.getEndpointPath();
    }

    private String getBasePath() {
        String aux = Endpoints.getBaseUrl();
        return aux;
    }
}
