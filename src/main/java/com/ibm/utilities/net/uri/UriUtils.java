package com.ibm.utilities.net.uri;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.ModelException;
import com.ibm.portal.ObjectID;
import com.ibm.portal.content.LayoutControl;
import com.ibm.portal.identification.Identification;
import com.ibm.portal.portletmodel.PortletEntity;
import com.ibm.portal.portletmodel.PortletModel;
import com.ibm.portal.portletmodel.PortletWindow;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.helper.CORDataSourceFactoryEx;
import com.ibm.portal.resolver.service.PocURIFactory;
import com.ibm.portal.serialize.SerializationException;
import com.ibm.portal.spa.data.SpaURI;
import com.ibm.utilities.collections.stl.Algorithm;
import com.ibm.wps.util.Hash;
import com.ibm.wps.util.StringUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An URI utility.
 *
 */
public class UriUtils {

    // ------------------------------------------------------------- Constants.

    protected static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., 5724-E76, 5655-R17, and 5655-M44, " //$NON-NLS-1$
            + "(C) Copyright Example Corp. 2001, 2009 - All Rights reserved. US Government Users" //$NON-NLS-1$
            + " Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule" //$NON-NLS-1$
            + " Contract with Example Corp."; //$NON-NLS-1$

    /**
     * This factory hands each call straight to the matching java.net.URI constructor. It does no
     * checks of its own, so its string form never actually throws IOException.
     */
    private static final class DefaultURIFactory
        implements URIFactory
    {
      public URI createURI(String aString) throws URISyntaxException,
          IOException
      {
        return new URI(aString);
      }

      public URI createURI(String scheme, String ssp)
          throws URISyntaxException
      {
        // The fragment is passed as null, so the result never has one. The URI constructor quotes
        // illegal characters in the scheme-specific part rather than rejecting them.
        return new URI(scheme, ssp, null);
      }

      public URI createURI(URI uri)
      {
        return uri;
      }
    }

    /**
     * Splits a URI string into raw scheme, authority, path, query and fragment. Any part that is
     * absent or empty is stored as null, never as "".
     */
    public static final class URIComponents {

        public URIComponents(final String uri) {

            if (StringUtils.isStringNonEmpty(uri)) {

                final int length = uri.length();

                // Parse the scheme and authority part
                // -----------------------------------

                int end = 0;
                String scheme = null, authority = null;

                // A scheme is looked for only when the first character is a letter. Even then, the
                // first ':' anywhere is taken as its end, so "a/b:c" gives the scheme "a/b".
                if (isAlpha(uri.charAt(0))) {

                    final int index = uri.indexOf(':');

                    if (index >= 0) {

                        scheme = uri.substring(0, index);

                        // An authority is parsed only when "//" comes straight after the colon.
                        // "res:/x" has a scheme but no authority, and its path starts at "/x".
                        if ((index + 2 < length) && (uri.charAt(index + 1) == '/') && (uri.charAt(index + 2) == '/')) {

                            end = index + 3;

                            int term = uri.indexOf('#', end);
                            // The authority ends at the first '/', '?' or '#' after "//", or at
                            // the end of the string. minIndex skips any character that was not
                            // found (-1).
                            term = minIndex(uri.indexOf('/', end), term);
                            term = minIndex(uri.indexOf('?', end), term);
                            term = minIndex(length, term);

                            authority = substring(uri, end, term);

                            end = term;

                        } else {

                            end = index + 1;
                        }
                    }
                }

                // Parse remaining parts
                // ---------------------

                String path = null, query = null, fragment = null;

                if (end < length) {

                    final int term = uri.indexOf('?', end);

                    // A '?' at index 0 starts a query, so "?q" has no path. The same applies to
                    // the '#' checks below. A '?' after the first '#' belongs to the fragment.
                    if (term >= 0 && term == minIndex(term, uri.indexOf('#', end))) {

                        path = substring(uri, end, term);

                        // The path part holds no '#', so the fragment starts at the first '#'
                        // after the '?'.
                        end = uri.indexOf('#', term + 1);

                        if (end > 0) {

                            query = substring(uri, term + 1, end);
                            fragment = substring(uri, end + 1, length);

                        } else {

                            query = substring(uri, term + 1, length);
                        }

                    } else {

                        final int hash = uri.indexOf('#', end);

                        if (hash >= 0) {

                            path = substring(uri, end, hash);
                            fragment = substring(uri, hash + 1, length);

                        } else {

                            path = substring(uri, end, length);
                        }
                    }
                }

                // Initialize inputs
                // -----------------

                this.scheme = scheme;
                this.authority = authority;
                this.path = path;
                this.query = query;
                this.fragment = fragment;

            } else {

                // A null or empty string leaves every component null.
                scheme = authority = path = query = fragment = null;
            }
        }

        public URIComponents(final String scheme, final String authority, final String path, final String query,
                             final String fragment) {

            this.scheme = scheme;
            this.authority = authority;
            this.path = path;
            this.query = query;
            this.fragment = fragment;
        }

        public URIComponents(final URI uri) {

            // The raw, still-encoded forms are kept, so the components round-trip through toString
            // without decoding.
            this(uri.getScheme(), uri.getRawAuthority(), uri.getRawPath(), uri.getRawQuery(), uri.getRawFragment());
        }

        public URIComponents(final URL url) {

            this(url.toString());
        }

        @Override
        public final boolean equals(final Object obj) {

            if (obj == this) {

                return true;

            } else if (obj instanceof URIComponents) {

                final URIComponents that = (URIComponents) obj;

                return Algorithm.equal(scheme, that.scheme) && Algorithm.equal(authority, that.authority)
                       && Algorithm.equal(path, that.path) && Algorithm.equal(query, that.query)
                       && Algorithm.equal(fragment, that.fragment);

            } else {

                return false;
            }
        }

        @Override
        public final int hashCode() {

            // The hash is computed lazily and cached. If a computed hash is 0 it is recomputed on
            // every call, which gives the same value. This is safe only because all fields are
            // final.
            if (hashCode == 0) {

                int h = Hash.hash();

                h = Hash.hash(h, scheme);
                h = Hash.hash(h, authority);
                h = Hash.hash(h, path);
                h = Hash.hash(h, query);
                h = Hash.hash(h, fragment);

                hashCode = h;
            }

            return hashCode;
        }

        /**
         * The given string is resolved against this instance as the base, using the RFC 3986 style
         * merge in UriUtils.resolve.
         */
        public final String resolve(final String uri) {

            return UriUtils.resolve(this, new URIComponents(uri)).toString();
        }

        public final URIComponents resolve(final URIComponents uri) {

            return UriUtils.resolve(this, uri);
        }

        @Override
        public final String toString() {

            return UriUtils.toString(this);
        }

        public final URI toURI() throws URISyntaxException, IOException {

            return UriUtils.toURI(this);
        }

        public final URL toURL() throws MalformedURLException {

            return UriUtils.toURL(this);
        }

        public final String scheme;
        public final String authority;
        public final String path;
        public final String query;
        public final String fragment;

        private int hashCode;
    }

    // --------------------------------------------------------- Static Methods

    public static final URI createURI(final String aUrl, final ObjectID aPageID, final String aMarkup,
                                      final Identification aIdentification, final PocURIFactory aFactory)
            throws URISyntaxException, IOException, SerializationException {

        // Trace
        // -----

        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);

        if (loggable) {
            LOGGER.entering(LOG_CLASS, "createURI(aUrl, aPageID, aMarkup, aIdentification, aFactory)", new Object[] { aUrl, aPageID,
                    aMarkup }); //$NON-NLS-1$
        }

        // Create the URI from the given information
        // ------------------------------------------

        URI result = UriUtils.createURI(aUrl, aFactory);

        if (result == null) {
            result = SpaURI.newInstance(aPageID, aMarkup, aUrl, aIdentification, aFactory);
        }

        // Result
        // ------

        if (loggable) {
            LOGGER.exiting(LOG_CLASS, "createURI(aUrl, aPageID, aMarkup, aIdentification, aFactory)", result); //$NON-NLS-1$
        }

        // Done
        // ----

        return result;
    }

    /**
     * Returns null when aUrl is neither absolute (has a ':') nor server-relative (starts with
     * '/'). Callers such as the five-argument overload rely on this null to fall back to SpaURI.
     */
    public static final URI createURI(final String aUrl, final PocURIFactory aFactory) throws URISyntaxException, IOException,
            SerializationException {

        // Trace
        // -----

        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);

        if (loggable) {
            LOGGER.entering(LOG_CLASS, "createURI(aUrl, aFactory)", new Object[] { aUrl }); //$NON-NLS-1$
        }

        // Parse
        // -----

        URI result = null;

        if (isAbsoluteURL(aUrl)) {

            // Any ':' counts as absolute, so a relative path holding a colon, like "a/b:c", also
            // goes to the factory unchanged.
            result = aFactory.createURI(aUrl);

        } else if (UriUtils.isServerRelativeURL(aUrl)) {

            result = ResourceURI.newInstance(aUrl, aFactory);
        }

        // Result
        // ------

        if (loggable) {
            LOGGER.exiting(LOG_CLASS, "createURI(aUrl, aFactory)", result); //$NON-NLS-1$
        }

        // Done
        // ----

        return result;
    }

    /**
     * The model must not be null; unlike ctrl, it is not asserted. A cloned entity yields its
     * parent, so that the defaults are read from the original entity.
     */
    public final static PortletEntity getEditDefaultsPortletEntity(final LayoutControl ctrl, final PortletModel model)
            throws ModelException {

        // Pre-conditions
        // --------------

        assert ctrl != null;

        // Trace
        // -----

        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);

        if (loggable) {
            LOGGER.entering(LOG_CLASS, "getEditDefaultsPortletEntity(ctrl)", new Object[] { ctrl });
        }

        // Get the associated portlet window from the given controller
        // -----------------------------------------------------------

        final PortletWindow window = model.getPortletWindow(ctrl);

        assert window != null;

        // Get the corresponding portlet entity
        // ------------------------------------

        final PortletEntity portletEntity = model.getPortletEntity(window);

        assert portletEntity != null;

        // Check if the found portlet entity refers to a clone and if so
        // the defaults of the corresponding entity must be used.
        // -------------------------------------------------------------

        final PortletEntity parentPortletEntity = model.getParentPortletEntity(portletEntity);

        PortletEntity result = null;

        if (parentPortletEntity != null) {

            // Then use the parents entity in order to display the defaults.
            // -------------------------------------------------------------

            result = parentPortletEntity;

            if (loggable) {
                LOGGER.log(LOG_LEVEL, "Using the parent entity [{0}] of entity [{1}] on the window [{2}].", //$NON-NLS-1$
                        new Object[] { parentPortletEntity, portletEntity, window });
            }

        } else {

            // otherwise use the portlet entity from the window
            // ------------------------------------------------

            result = portletEntity;

            if (loggable) {
                LOGGER.log(LOG_LEVEL, "Using the entity [{0}] on the window [{1}].", new Object[] { portletEntity, window }); //$NON-NLS-1$
            }
        }

        // Result
        // ------

        if (loggable) {
            LOGGER.exiting(LOG_CLASS, "getEditDefaultsPortletEntity(ctrl)", result); //$NON-NLS-1$
        }

        // Done
        // ----

        return result;
    }

    /**
     * Returns a "bridge-"URIFactory which forwards all calls to a default URIFactory which simply forwards
     * all methods to the respective {@link URI} methods.
     *
     * @return A non-<code>null</code> URIFactory instance.
     *
     * @see URIFactory#createURI(URI)
     * @see URIFactory#createURI(String)
     * @see URIFactory#createURI(String, String)
     */
    public static final URIFactory getURIFactory()
    {
      // This is a stateless shared instance, so the same object is returned on every call.
      return URI_FACTORY_SINGLETON;
    }

    /**
     * Whether the given <code>url</code> instance is absolute
     * <p>
     * A URI is called absolute when meeting the following conditions:
     * <ul>
     * <li><b>url</b> is not <code>null</code></li>
     * <li><b>url</b> has a non-empty protocol</li>
     * <li><b>url</b> has a non-empty host</li>
     * </ul>
     *
     * @param url
     *            The optional URL.
     *
     * @return <code>true</code> when the above conditions are met, else <code>false</code>.
     */
    public static boolean isAbsolute(final URL url) {

        return (url != null) && StringUtils.isStringNonEmpty(url.getProtocol())
               && StringUtils.isStringNonEmpty(url.getHost());
    }

    /**
     * Indicates whether the given path is an absolute identification, that is, whether it has any
     * URI scheme component.
     * <p>
     * If not a relative path is assumed.
     *
     * @param aUrl
     *            The path to check for being an absolute identification.
     *
     * @returns <code>true</code> if the given path does contain an URI scheme, <code>false</code> else.
     */
    public static final boolean isAbsoluteURL(final String aUrl) {

        assert aUrl != null;

        // This checks for ':' anywhere in the string, not for a well-formed scheme.
        return aUrl.contains(SCHEME_SEP);
    }

    /**
     * Indicates whether the given path is an absolute server identification, that is, whether it
     * starts with a '/'. If not a relative path is assumed.
     *
     * @param aUrl
     *            The path to check for being an absolute server-relative identification.
     *
     * @returns <code>true</code> if the given path seems to be an absolute server-relative identification.
     *          <code>false</code> else.
     */
    public static final boolean isServerRelativeURL(final String aUrl) {

        assert aUrl != null;

        return aUrl.startsWith(PATH_SEP);
    }

    private static final boolean isAlpha(final char c) {

        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }

    /**
     * Implements the RFC 3986 merge step: the base path up to and including its last '/' is kept,
     * then the relative path is appended. For example, "/a/b/c" with "d" gives "/a/b/d". A base
     * with an authority and an empty path gives "/" and the relative path.
     */
    private static final String merge(final String authority, final String path, final String relative) {

        if (StringUtils.isStringNonEmpty(path)) {

            final int index = path.lastIndexOf('/');

            if (index >= 0) {
                return path.substring(0, index + 1) + relative;
            }
        }

        return StringUtils.isStringNonEmpty(authority) ? '/' + relative : relative;
    }

    /**
     * Returns the smaller of two indexOf results, treating a negative value as "not found". It
     * returns -1 only when both are negative.
     */
    private static final int minIndex(final int i, final int j) {

        return i < 0 ? j : (j < 0 ? i : (i < j ? i : j));
    }

    public static final URIComponents parse(final String uri) {

        return new URIComponents(uri);
    }

    public static final URIComponents parse(final URI uri) {

        return new URIComponents(uri);
    }

    public static final URIComponents parse(final URL url) {

        return new URIComponents(url);
    }

    /**
     * Removes "." and ".." segments. Null, empty, "." and ".." all give null. Paths with no "/."
     * or "./" are returned unchanged.
     */
    private static final String remove_dot_segments(final String path) {

        if (! StringUtils.isStringNonEmpty(path)) {
            return null;

        } else if (path.equals(DOT) || path.equals("..")) { //$NON-NLS-1$
            return null;

        } else if (path.contains("/.") || path.contains("./")) { //$NON-NLS-1$ //$NON-NLS-2$

            int c, d;

            final StringBuilder result = new StringBuilder();
            final int length = path.length();

            c = 0;

            if (path.charAt(0) == '/') {
                result.append('/');
            }

            while (true) {

                // Removes leading "./" and "../" prefixes.
                if (path.regionMatches(c, "./", 0, 2)) { //$NON-NLS-1$

                    c += 2;

                } else if (path.regionMatches(c, "../", 0, 3)) { //$NON-NLS-1$

                    c += 3;

                } else {
                    break;
                }
            }

            // c points at the '/' before the next segment; a relative path has none before its
            // first segment, so c stands one before it. Each step copies the next segment together
            // with its trailing slash. For example, "/a/b/../c" gives "/a/" and then "/a/c".
            if (path.charAt(0) != '/') {
                c--;
            }

            while (c < length) {

                // The endsWith tests take a last segment "/." or "/.." that stands at c.
                if (path.regionMatches(c, "/./", 0, 3) || (c + 2 == length && path.endsWith("/."))) { //$NON-NLS-1$ //$NON-NLS-2$

                    c += 2;

                } else if (path.regionMatches(c, "/../", 0, 4) || (c + 3 == length && path.endsWith("/.."))) { //$NON-NLS-1$ //$NON-NLS-2$

                    c += 3;

                    if (result.length() > 1) {
                        // Going up drops the last segment already written. The search starts
                        // before the trailing slash, so the result "/a/b/" becomes "/a/".
                        d = result.lastIndexOf("/", result.length() - 2); //$NON-NLS-1$
                        result.setLength(d >= 0 ? d + 1 : 0);
                    }

                } else {
                    d = path.indexOf('/', c + 1);
                    if (d >= 0) {
                        result.append(path, c + 1, d + 1);
                        c = d;
                    } else {
                        result.append(path, c + 1, length);
                        break;
                    }
                }
            }

            // An empty result becomes null, matching how URIComponents marks an absent path.
            return result.length() > 0 ? result.toString() : null;

        } else {
            return path;
        }
    }

    public static final String resolve(final String base, final String uri) {

        return UriUtils.resolve(new URIComponents(base), new URIComponents(uri)).toString();
    }

    /**
     * A convenience method analogous to the {@link #resolve(URI, String, URIFactory)} method but
     * using an {@link #getURIFactory()} call to retrieve the default URI factory to use in the resolve
     * process.
     *
     * @param aBase The non-null base URI.
     *
     * @param aUri  The non-null URI string candidate to resolve.
     *
     * @return A resolved URI.
     *
     * @exception URISyntaxException  In case of an parsing syntax exception.
     *
     * @exception IOException  In case of any I/O failure.
     *
     * @see #resolve(URI, String, URIFactory)
     * @see #getURIFactory()
     */
    public static final URI resolve(final URI aBase, final String aUri)
        throws URISyntaxException, IOException
    {
      return resolve(aBase, aUri, getURIFactory());
    }

    /**
     * Resolves the given <code>aUri</code> parameter against the given <code>aBase</code> URI.
     * <p>
     * The given (<code>aUri</code>) will be returned as an URI instance if it contains at least one
     * colon character (':'). So a specified URI should in the most cases contain a fully qualified URI.
     * <p>
     * The <code>aBase</code> URI will be returned if the given <code>aUri</code> parameter is <code>null</code>,
     * empty or ".".
     * <p>
     * Otherwise the solving strategies will be as follows:
     * <ul>
     * <li> The <code>aUri</code> will be added to the <code>aBase</code> scheme specific part (see {@link URI#getSchemeSpecificPart()})
     * in the case the <code>aBase</code> does end with a slash ('/') character.
     * <li> Otherwise the <code>aUri</code> will be added to the part of the base specific part prior the
     * last forward slash character (if any slash character is found). Therefore this base expression:
     *      <i>a:b/c/d.e</i>
     *      will be resolved with the <i>f.g</i> URI expression to
     *      <i>a:b/c/f.g</i>.
     * </ul>
     *
     * @param aBase The non-null base URI.
     *
     * @param aUri  The non-null URI string candidate to resolve.
     *
     * @param aURIFactory
     *          The non-null factory instance to use in order to create the resolved URI.
     *
     * @return A resolved URI.
     *
     * @exception URISyntaxException  In case of an parsing syntax exception.
     *
     * @exception IOException  In case of any I/O failure.
     *
     * @see #resolve(URI, String)
     * @see #resolve(String, String)
     * @see URI#getSchemeSpecificPart()
     */
    public static final URI resolve(final URI aBase, final String aUri, final URIFactory aURIFactory)
      throws URISyntaxException, IOException
    {
      assert aURIFactory != null;

      URI result;
      // A null, empty or "." reference yields the base unchanged. No other dot segments are
      // removed here.
      if ((aUri == null) || aUri.isEmpty() || DOT.equals(aUri)) {

        result = aBase;

      } else if (aUri.indexOf(':') >= 0) {

        // Any colon makes the reference absolute, so "a:b" is not resolved against the base.
        result = aURIFactory.createURI(aUri);

      } else if (aUri.charAt(0) == '/') {

        final String authority = aBase.getRawAuthority();
        if (StringUtils.isStringNonEmpty(authority)) {
          final StringBuilder ssp = new StringBuilder().append("//").append(authority).append(aUri);

          result = aURIFactory.createURI(aBase.getScheme(), ssp.toString());
        } else {
          result = aURIFactory.createURI(aBase.getScheme(), aUri);
        }

      } else {
          // getSchemeSpecificPart is decoded, so escaped characters in the base come back
          // unescaped before they are passed on to the factory.
          final String ssp = aBase.getSchemeSpecificPart();
          if ((ssp == null) || ssp.isEmpty()) {
            result = aURIFactory.createURI(aBase.getScheme(), aUri);
          }
          else if (ssp.charAt(ssp.length() - 1) == '/') {

            final StringBuilder resolvedSsp = new StringBuilder();
            resolvedSsp.append(ssp).append(aUri);
            result = aURIFactory.createURI(aBase.getScheme(), resolvedSsp.toString());

          } else {

            // This is the case in the Javadoc example: "a:b/c/d.e" with "f.g" gives the ssp "b/c/"
            // + "f.g".
            final int index = ssp.lastIndexOf('/');

            if (index >= 0) {
              final StringBuilder resolvedSsp = new StringBuilder();
              resolvedSsp.append(ssp.substring(0, index + 1)).append(aUri);
              result = aURIFactory.createURI(aBase.getScheme(), resolvedSsp.toString());

            } else {
              // Nothing much to do here - just return the uri string.
              result = aURIFactory.createURI(aBase.getScheme(), aUri);
            }
          }
      }

      return result;
    }

    /**
     * Follows the RFC 3986 reference-resolution rules. The fragment always comes from the
     * reference, and the base query is kept only when the reference has neither a path nor a
     * query.
     */
    public static final URIComponents resolve(final URIComponents base, final URIComponents uri) {

        String scheme, authority, path, query, fragment;

        if (StringUtils.isStringNonEmpty(uri.scheme)) {
            scheme = uri.scheme;
            authority = uri.authority;
            path = remove_dot_segments(uri.path);
            query = uri.query;
        } else {
            if (StringUtils.isStringNonEmpty(uri.authority)) {
                authority = uri.authority;
                path = remove_dot_segments(uri.path);
                query = uri.query;
            } else {
                if (StringUtils.isStringNonEmpty(uri.path)) {
                    if (uri.path.charAt(0) == '/') {
                        path = remove_dot_segments(uri.path);
                    } else {
                        path = remove_dot_segments(merge(base.authority, base.path, uri.path));
                    }
                    query = uri.query;
                } else {
                    path = base.path;
                    if (StringUtils.isStringNonEmpty(uri.query)) {
                        query = uri.query;
                    } else {
                        query = base.query;
                    }
                }
                authority = base.authority;
            }
            scheme = base.scheme;
        }

        fragment = uri.fragment;

        return new URIComponents(scheme, authority, path, query, fragment);
    }

    private static final String substring(final String base, final int begin, final int end) {

        // Returns null rather than "" for an empty range. This keeps empty components null
        // throughout URIComponents.
        return end > begin ? base.substring(begin, end) : null;
    }

    /**
     * Each separator (":", "//", "?", "#") is written only when its component is non-empty, so
     * null and empty parts give the same text.
     */
    public static final String toString(final URIComponents uri) {

        final StringBuilder uriBuffer = new StringBuilder();

        if (StringUtils.isStringNonEmpty(uri.scheme)) {
            uriBuffer.append(uri.scheme).append(':');
        }

        if (StringUtils.isStringNonEmpty(uri.authority)) {
            uriBuffer.append("//").append(uri.authority); //$NON-NLS-1$
        }

        if (StringUtils.isStringNonEmpty(uri.path)) {
            uriBuffer.append(uri.path);
        }

        if (StringUtils.isStringNonEmpty(uri.query)) {
            uriBuffer.append('?').append(uri.query);
        }

        if (StringUtils.isStringNonEmpty(uri.fragment)) {
            uriBuffer.append('#').append(uri.fragment);
        }

        return uriBuffer.toString();
    }

    public static final URI toURI(final URIComponents uri) throws URISyntaxException, IOException {

        return UriUtils.toURI(uri, getURIFactory());
    }

    public static final URI toURI(final URIComponents uri, final URIFactory factory) throws URISyntaxException, IOException {

        return factory.createURI(UriUtils.toString(uri));
    }

    public static final URL toURL(final URIComponents uri) throws MalformedURLException {

        return new URL(UriUtils.toString(uri));
    }

    /**
     * Tries to resolve the given uri against the given context using the {@link CORDataSourceFactoryEx}
     * data source factory in order to resolve on data source normalization feature.
     * <p>
     * If this produce an I/O or URISyntax error or if no normalization is available the given uri will be returned.
     *
     * @param aContext    The non-null context instance to apply.
     * @param aUri        The non-null URI to resolve.
     *
     * @return The resolved URI or the one in the case when no resolve owns a result or in the case when an exception
     *         raised.
     */
    public static URI tryGetNormalizedURI(final URI aUri, final Context aContext) {
      // Trace
      // -----

      final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);

      if (loggable) {
        LOGGER.entering(LOG_CLASS, "tryGetNormalizedURI(uri, context)", new Object[] {aUri}); //$NON-NLS-1$
      }

      // Try to get a normalized URI
      // ---------------------------

      URI result = aUri;
      DataSource source = null;
      try {
    	// The "download" argument and the empty parameter map are passed straight to newSource. A
    	// null URI from the source keeps the original.
    	source = CORDataSourceFactoryEx.SINGLETON.newSource(aUri, "download", UriUtils.EMPTY_PARAMS, aContext);
    	final URI normalized = source.getURI();
        if (normalized != null) {
          result = normalized;
        }

      } catch (IOException ioex) {
        // I/O and syntax failures are not rethrown. They fall back to the input URI and are logged
        // only at FINER.
        if (loggable) {
          LOGGER.log(LOG_LEVEL, "tryGetNormalizedURI(uri, context)", ioex);
        }

      } catch (URISyntaxException usex) {
          if (loggable) {
              LOGGER.log(LOG_LEVEL, "tryGetNormalizedURI(uri, context)", usex);
          }

      } finally {
        if (source != null) {
          // The source is disposed on every path, including failures after it was created.
          source.dispose();
        }
      }

      // Done
      // ----

      if (loggable) {
        LOGGER.exiting(LOG_CLASS, "tryGetNormalizedURI(uri, context)");
      }

      return result;
    }

    // -------------------------------------------------------------- Constants

    /**
     * The log class name.
     */
    private static final String LOG_CLASS = UriUtils.class.getName();

    /**
     * The log level where all traces will be emitted.
     */
    private static final Level LOG_LEVEL = Level.FINER;

    /**
     * The logger instance.
     */
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    /**
     * The ':' separator which is used to divide a URIs scheme from the scheme specific part.
     */
    private static final String SCHEME_SEP = ":"; //$NON-NLS-1$

    /**
     * The '/' separator which starts a server-relative path.
     */
    private static final String PATH_SEP = "/"; //$NON-NLS-1$

    /**
     * An empty parameter map to signalize an absence of parameters.
     */
    private static final Map<String, String[]> EMPTY_PARAMS = Collections.emptyMap();

    /**
     * A '.' String constant.
     */
    private static final String DOT = "."; //$NON-NLS-1$

    /**
     * The URI factory instance which is usable as singleton.
     */
    private static final URIFactory URI_FACTORY_SINGLETON;

    /**
     * The factory is created during class initialisation, so getURIFactory never returns null.
     */
    static
    {
      URI_FACTORY_SINGLETON = new DefaultURIFactory();
    }
}
