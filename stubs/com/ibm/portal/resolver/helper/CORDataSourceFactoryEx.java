/*
 * Stand-in for the portal server's API: the portal supplies the real type at run time.
 */
package com.ibm.portal.resolver.helper;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.data.DataSource;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

/**
 * Makes data sources for URIs.
 */
public class CORDataSourceFactoryEx {

    public static final CORDataSourceFactoryEx SINGLETON = new CORDataSourceFactoryEx();

    /**
     * Throws an IOException for a URI with no scheme, which no data source serves; else gives a
     * source whose URI is the normalized form of the given one.
     */
    public DataSource newSource(final URI uri, final String mode, final Map<String, String[]> params,
                                final Context context) throws IOException, URISyntaxException {

        if (uri.getScheme() == null) {
            throw new IOException("No data source serves " + uri); //$NON-NLS-1$
        }
        final URI normalized = uri.normalize();
        return new DataSource() {

            public URI getURI() {
                return normalized;
            }

            public void dispose() {
            }
        };
    }
}
