/*
 * Stand-in for the portal server's API: the portal supplies the real type at run time.
 */
package com.ibm.portal.resolver.service;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Creates URIs for the portal.
 */
public interface PocURIFactory {

    URI createURI(String uri) throws URISyntaxException, IOException;
}
