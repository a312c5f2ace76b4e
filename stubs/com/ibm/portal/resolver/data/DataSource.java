/*
 * Stand-in for the portal server's API: the portal supplies the real type at run time.
 */
package com.ibm.portal.resolver.data;

import java.net.URI;

/**
 * A source of data behind a URI.
 */
public interface DataSource {

    URI getURI();

    void dispose();
}
