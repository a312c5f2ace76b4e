package com.ibm.utilities.net.uri;

import com.ibm.portal.resolver.service.PocURIFactory;
import com.ibm.portal.resolver.uri.BaseURI;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * An URI utility.
 *
 */
public class ResourceURI extends BaseURI {

    // ------------------------------------------------------------- Constants.

	/**
	 * The SCHEME of the URI ({@value}).
	 */
	public static final String SCHEME = "res"; //$NON-NLS-1$

	/**
	 * The our defined <code>AUTHORITY</code> for the class loader access ({@value}).
	 */
	public static final String AUTHORITY_CLASS_LOADER = "classloader"; //$NON-NLS-1$

    /**
     * The our defined <code>AUTHORITY</code> for the request dispatcher access ({@value}).
     */
    public static final String AUTHORITY_REQUEST_DISPATCHER = "requestdispatcher"; //$NON-NLS-1$

	/**
	 * The SCHEME prefix for this type ("<code>{@value #SCHEME}:</code>").
	 *
	 * @see #SCHEME
	 */
	private final static String SCHEME_PREFIX = SCHEME + ':';

    /**
     * The AUTHORITY prefix for this type ("<code>{@value #SCHEME}://</code>").
     *
     * @see #SCHEME
     */
	private final static String AUTHORITY_PREFIX = SCHEME_PREFIX + "//"; //$NON-NLS-1$

    // ----------------------------------------- "URI-Specialized" Construction.

    /**
     * Creates a resource URI for the given path.
     *
     * @param path
     *            A non-null URI path which references the global application resource.
     *
     * @return A new resource URI {@link URI}.
     */
    public static URI newInstance(final String path) throws URISyntaxException {
        // Only a non-null path is checked. The path is appended as-is after "res:", so
        // "/img/a.png" gives "res:/img/a.png" and "a.png" gives the opaque URI "res:a.png".
        assert path != null;
        return new URI(SCHEME_PREFIX + path);
    }

    /**
     * Creates a resource URI for the given path using the given URI factory.
     *
     * @param path
     *            A non-null URI path which references the global application resource.
     *
     * @param uriFactory
     *            The non-null factory which creates the URI.
     *
     * @return A new resource URI {@link URI}.
     */
    public static URI newInstance(final String path, final PocURIFactory uriFactory) throws URISyntaxException, IOException {
        // The path is joined to the scheme exactly as in the one-argument form. Parsing, and any
        // I/O checks, are left to the given factory.
        assert path != null;
        assert uriFactory != null;
        return uriFactory.createURI(SCHEME_PREFIX + path);
    }

    /**
     * Creates a resource URI for the given authority and path.
     *
     * @param authority
     *            The authority of the resource URI.
     *
     * @param path
     *            A non-null URI path which references the global application resource.
     *
     * @return A new resource URI {@link URI}.
     */
    public static URI newInstance(final String authority, final String path) throws URISyntaxException {
        assert path != null;
        final StringBuilder uri = new StringBuilder();
        uri.append(AUTHORITY_PREFIX).append(authority).append(path);
        return new URI(uri.toString());
    }
}
