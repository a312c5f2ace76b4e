/*
 * Stand-in for the portal server's API: the portal supplies the real type at run time.
 */
package com.ibm.portal.spa.data;

import com.ibm.portal.ObjectID;
import com.ibm.portal.identification.Identification;
import com.ibm.portal.resolver.service.PocURIFactory;
import com.ibm.portal.serialize.SerializationException;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Makes page-relative "spa:" URIs.
 */
public final class SpaURI {

    public static URI newInstance(final ObjectID pageID, final String markup, final String url,
                                  final Identification identification, final PocURIFactory factory)
            throws URISyntaxException, IOException, SerializationException {

        return factory.createURI("spa:" + identification.serialize(pageID) + "/" + markup + "/" + url); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
}
