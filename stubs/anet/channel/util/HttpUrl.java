// Stand-in for Alibaba's network SDK URL type (anet.channel.util.HttpUrl, not served): parses with java.net.URI.
package anet.channel.util;

import java.net.URI;

public class HttpUrl {
    private final URI uri;

    private HttpUrl(URI uri) {
        this.uri = uri;
    }

    public static HttpUrl parse(String url) {
        try {
            URI uri = URI.create(url);
            return uri.getHost() == null ? null : new HttpUrl(uri);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String host() {
        return uri.getHost();
    }
}
