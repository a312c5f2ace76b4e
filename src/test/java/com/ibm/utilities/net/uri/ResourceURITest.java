/*
 * Checks that ResourceURI.newInstance builds "res" URIs from a bare path, through a caller-given
 * factory, and with an explicit authority.
 */
package com.ibm.utilities.net.uri;

import static org.junit.Assert.assertEquals;

import java.net.URI;

import org.junit.Test;

public class ResourceURITest {

    @Test
    public void makesResourceURIs() throws Exception {

        assertEquals(new URI("res:/img/a.png"), ResourceURI.newInstance("/img/a.png")); //$NON-NLS-1$ //$NON-NLS-2$
        // Without a leading '/', the path stays relative and the result is the opaque res:a.png.
        assertEquals(new URI("res:a.png"), ResourceURI.newInstance("a.png", UriUtils.getURIFactory()::createURI)); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals(new URI("res://classloader/img/a.png"), //$NON-NLS-1$
                     ResourceURI.newInstance(ResourceURI.AUTHORITY_CLASS_LOADER, "/img/a.png")); //$NON-NLS-1$
    }
}
