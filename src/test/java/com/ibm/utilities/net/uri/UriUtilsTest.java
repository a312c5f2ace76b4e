/*
 * Tests UriUtils against java.net.URI and URL as the expected values. The areas covered are
 * parsing into components and writing them back, resolving references against string and URI
 * bases, the shared default factory, link classification, building URIs from links, finding the
 * entity that holds edit defaults, and normalizing through a data source. Portal objects are
 * supplied as anonymous classes and lambdas. The assertSame checks show where the code returns the
 * very object it was given instead of making a new one.
 */
package com.ibm.utilities.net.uri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.ObjectID;
import com.ibm.portal.content.LayoutControl;
import com.ibm.portal.portletmodel.PortletEntity;
import com.ibm.portal.portletmodel.PortletModel;
import com.ibm.portal.portletmodel.PortletWindow;
import com.ibm.portal.resolver.service.PocURIFactory;

import java.net.URI;
import java.net.URL;

import org.junit.Test;

public class UriUtilsTest {

    /** The portal's URI factory, as the host would hand it in. */
    private static final PocURIFactory POC_FACTORY = UriUtils.getURIFactory()::createURI;

    /**
     * Parses one URI that carries every component and checks each field. It then checks that
     * toString rebuilds the exact text and that parsing the same text as a String, URI or URL
     * gives equal components.
     */
    @Test
    public void parsesAndWritesBack() throws Exception {

        final String text = "http://example.org:80/a/b?x=1#f"; //$NON-NLS-1$
        final UriUtils.URIComponents parts = UriUtils.parse(text);

        assertEquals("http", parts.scheme); //$NON-NLS-1$
        // The port stays in the authority as written, even the default 80, so the text round-trips
        // unchanged.
        assertEquals("example.org:80", parts.authority); //$NON-NLS-1$
        assertEquals("/a/b", parts.path); //$NON-NLS-1$
        assertEquals("x=1", parts.query); //$NON-NLS-1$
        assertEquals("f", parts.fragment); //$NON-NLS-1$
        assertEquals(text, parts.toString());
        assertEquals(parts, UriUtils.parse(new URI(text)));
        assertEquals(parts.hashCode(), UriUtils.parse(new URL(text)).hashCode());
        // Dropping only the fragment breaks equality, so the fragment takes part in equals.
        assertFalse(parts.equals(UriUtils.parse("http://example.org:80/a/b?x=1"))); //$NON-NLS-1$
        assertEquals(new URI(text), parts.toURI());
        assertEquals(text, parts.toURL().toString());
        // An empty string yields a null path, not an empty one.
        assertNull(UriUtils.parse("").path); //$NON-NLS-1$
        // Everything after the first '#' is fragment, so a later '?' does not start a query.
        assertEquals("b?c", UriUtils.parse("a#b?c").fragment); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Resolves through an already parsed base, once with a string reference and once with
     * components that carry only a fragment.
     */
    @Test
    public void resolvesRelativeReference() {

        final UriUtils.URIComponents base = UriUtils.parse("http://a/b/c/d;p?q"); //$NON-NLS-1$

        assertEquals("http://a/b/g", base.resolve("../g")); //$NON-NLS-1$ //$NON-NLS-2$
        // A reference with only a fragment keeps the base's path and query and replaces just the
        // fragment.
        assertEquals("http://a/b/c/d;p?q#s", base.resolve(new UriUtils.URIComponents(null, null, null, null, "s")).toString()); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /** RFC 3986, sections 5.4.1 and 5.4.2, with the base "http://a/b/c/d;p?q" (all but "//g"). */
    private static final String[][] RESOLVED = {
        { "g:h", "g:h" }, { "g", "http://a/b/c/g" }, { "./g", "http://a/b/c/g" }, { "g/", "http://a/b/c/g/" },
        { "/g", "http://a/g" }, { "?y", "http://a/b/c/d;p?y" }, { "g?y", "http://a/b/c/g?y" },
        { "#s", "http://a/b/c/d;p?q#s" }, { "g#s", "http://a/b/c/g#s" }, { "g?y#s", "http://a/b/c/g?y#s" },
        { ";x", "http://a/b/c/;x" }, { "g;x", "http://a/b/c/g;x" }, { "g;x?y#s", "http://a/b/c/g;x?y#s" },
        { "", "http://a/b/c/d;p?q" }, { ".", "http://a/b/c/" }, { "./", "http://a/b/c/" }, { "..", "http://a/b/" },
        { "../", "http://a/b/" }, { "../g", "http://a/b/g" }, { "../..", "http://a/" }, { "../../", "http://a/" },
        { "../../g", "http://a/g" }, { "../../../g", "http://a/g" }, { "../../../../g", "http://a/g" },
        { "/./g", "http://a/g" }, { "/../g", "http://a/g" }, { "g.", "http://a/b/c/g." }, { ".g", "http://a/b/c/.g" },
        { "g..", "http://a/b/c/g.." }, { "..g", "http://a/b/c/..g" }, { "./../g", "http://a/b/g" },
        { "./g/.", "http://a/b/c/g/" }, { "g/./h", "http://a/b/c/g/h" }, { "g/../h", "http://a/b/c/h" },
        { "g;x=1/./y", "http://a/b/c/g;x=1/y" }, { "g;x=1/../y", "http://a/b/c/y" }, { "g?y/./x", "http://a/b/c/g?y/./x" },
        { "g?y/../x", "http://a/b/c/g?y/../x" }, { "g#s/./x", "http://a/b/c/g#s/./x" },
        { "g#s/../x", "http://a/b/c/g#s/../x" }, { "http:g", "http:g" },
    };

    @Test
    public void resolvesAsRfc3986() {

        for (final String[] row : RESOLVED) {
            // row[0] doubles as the assertion message, so a failing case names its own reference.
            assertEquals(row[0], row[1], UriUtils.resolve("http://a/b/c/d;p?q", row[0])); //$NON-NLS-1$
        }
        assertEquals("http://a/d", UriUtils.resolve("http://a/c", "d")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        assertEquals("http://a/d", UriUtils.resolve("http://a", "d")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // The base path b/c/d loses its last segment, giving b/c/../e, and the ".." then removes
        // c, leaving a:b/e.
        assertEquals("a:b/e", UriUtils.resolve("a:b/c/d", "../e")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // The base "x" has no '/', so the merge keeps only "./d", and dot removal leaves the
        // relative "d".
        assertEquals("d", UriUtils.resolve("x", "./d")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    /**
     * Uses java.net.URI bases with the three-argument resolve, where the given factory builds any
     * new URI.
     */
    @Test
    public void resolvesAgainstURIBase() throws Exception {

        final URIFactory factory = UriUtils.getURIFactory();
        final URI base = new URI("a:b/c/d.e"); //$NON-NLS-1$

        // The two-argument form puts "f.g" in place of the last segment "d.e" of the path b/c/d.e.
        assertEquals(new URI("a:b/c/f.g"), UriUtils.resolve(base, "f.g")); //$NON-NLS-1$ //$NON-NLS-2$
        // null, empty and "." give the base itself
        assertSame(base, UriUtils.resolve(base, null, factory));
        assertSame(base, UriUtils.resolve(base, "", factory)); //$NON-NLS-1$
        assertSame(base, UriUtils.resolve(base, ".", factory)); //$NON-NLS-1$
        // a colon makes the reference absolute
        assertEquals(new URI("x:y"), UriUtils.resolve(base, "x:y", factory)); //$NON-NLS-1$ //$NON-NLS-2$
        // a leading '/' keeps the authority, if any
        assertEquals(new URI("http://h/p"), UriUtils.resolve(new URI("http://h/a/b"), "/p", factory)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // With no authority, a leading '/' replaces the whole path after the scheme: a:b/c/d.e
        // with /p gives a:/p.
        assertEquals(new URI("a:/p"), UriUtils.resolve(base, "/p", factory)); //$NON-NLS-1$ //$NON-NLS-2$
        // a base that ends with '/' is appended to, one with no '/' is replaced
        assertEquals(new URI("a:b/c/f.g"), UriUtils.resolve(new URI("a:b/c/"), "f.g", factory)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // a:b has no '/', so "f.g" replaces "b" entirely.
        assertEquals(new URI("a:f.g"), UriUtils.resolve(new URI("a:b"), "f.g", factory)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    @Test
    public void createsURIsThroughDefaultFactory() throws Exception {

        final URIFactory factory = UriUtils.getURIFactory();
        final URI uri = new URI("x:y"); //$NON-NLS-1$

        // getURIFactory hands out one shared instance, not a new factory per call.
        assertSame(factory, UriUtils.getURIFactory());
        assertEquals(uri, factory.createURI("x:y")); //$NON-NLS-1$
        // The scheme-and-part form quotes illegal characters, so the space becomes %20.
        assertEquals(new URI("x:a%20b"), factory.createURI("x", "a b")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // Passing in a URI returns that same object, not a copy.
        assertSame(uri, factory.createURI(uri));
    }

    /**
     * The file:/p case shows that a scheme alone is not enough for isAbsolute, and null gives
     * false instead of an exception.
     */
    @Test
    public void classifiesLinks() throws Exception {

        assertTrue(UriUtils.isAbsolute(new URL("http://h/p"))); //$NON-NLS-1$
        assertFalse(UriUtils.isAbsolute(new URL("file:/p"))); //$NON-NLS-1$
        assertFalse(UriUtils.isAbsolute(null));
        // isAbsoluteURL accepts any "scheme:" prefix, while isServerRelativeURL needs a leading
        // '/'; "/y" is therefore server-relative but not absolute.
        assertTrue(UriUtils.isAbsoluteURL("x:y")); //$NON-NLS-1$
        assertFalse(UriUtils.isAbsoluteURL("/y")); //$NON-NLS-1$
        assertTrue(UriUtils.isServerRelativeURL("/y")); //$NON-NLS-1$
        assertFalse(UriUtils.isServerRelativeURL("y")); //$NON-NLS-1$
    }

    /**
     * The two-argument createURI keeps an absolute link and maps a server-relative one to res:.
     * For a page-relative link it returns null, which the five-argument form handles by building a
     * spa: URI.
     */
    @Test
    public void createsURIFromLink() throws Exception {

        final ObjectID page = new ObjectID() { };

        assertEquals(new URI("http://h/p"), UriUtils.createURI("http://h/p", POC_FACTORY)); //$NON-NLS-1$ //$NON-NLS-2$
        assertEquals(new URI("res:/p"), UriUtils.createURI("/p", POC_FACTORY)); //$NON-NLS-1$ //$NON-NLS-2$
        // a page-relative link has no URI of its own, so the five-argument form falls back to SpaURI
        assertNull(UriUtils.createURI("p", POC_FACTORY)); //$NON-NLS-1$
        // The lambda serializes only this page, to "home", so the result "spa:" + "home" + "/" +
        // "html" + "/" + "p" shows the given page, markup and link were all used.
        assertEquals(new URI("spa:home/html/p"), //$NON-NLS-1$
                     UriUtils.createURI("p", page, "html", id -> id == page ? "home" : null, POC_FACTORY)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // A server-relative link works even with a null Identification, so the spa: path is not
        // taken for it.
        assertEquals(new URI("res:/p"), UriUtils.createURI("/p", page, "html", null, POC_FACTORY)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    /**
     * Two models lead from the control to a window, then to an entity, then to that entity's
     * parent. In the first, the window's entity has original as its parent; in the second, the
     * entity has no parent. Both must yield original, so the parent is taken when there is one and
     * the entity itself otherwise.
     */
    @Test
    public void findsEditDefaultsEntity() throws Exception {

        final LayoutControl control = new LayoutControl() { };
        final PortletWindow window = new PortletWindow() { };
        final PortletEntity clone = new PortletEntity() { };
        final PortletEntity original = new PortletEntity() { };
        final PortletModel model = new PortletModel() {

            public PortletWindow getPortletWindow(final LayoutControl c) {
                // Each lookup answers only for the exact object created above, so passing a wrong
                // argument anywhere in the chain yields null and fails assertSame.
                return c == control ? window : null;
            }

            public PortletEntity getPortletEntity(final PortletWindow w) {
                return w == window ? clone : null;
            }

            public PortletEntity getParentPortletEntity(final PortletEntity e) {
                return e == clone ? original : null;
            }
        };
        final PortletModel uncloned = new PortletModel() {

            public PortletWindow getPortletWindow(final LayoutControl c) {
                return window;
            }

            public PortletEntity getPortletEntity(final PortletWindow w) {
                return original;
            }

            public PortletEntity getParentPortletEntity(final PortletEntity e) {
                // With no parent, the window's own entity is the one that holds the defaults.
                return null;
            }
        };

        assertSame(original, UriUtils.getEditDefaultsPortletEntity(control, model));
        assertSame(original, UriUtils.getEditDefaultsPortletEntity(control, uncloned));
    }

    /**
     * Normalizes by asking the data source factory for a source and reading back its URI. That
     * factory throws for a URI with no scheme, and the method must then return its input
     * unchanged.
     */
    @Test
    public void normalizesThroughDataSource() throws Exception {

        final Context context = new Context() { };
        final URI relative = new URI("a/../b"); //$NON-NLS-1$

        // Dot segments collapse, so /a/../b becomes /b.
        assertEquals(new URI("http://h/b"), UriUtils.tryGetNormalizedURI(new URI("http://h/a/../b"), context)); //$NON-NLS-1$ //$NON-NLS-2$
        // no data source serves a URI with no scheme: the given URI comes back
        assertSame(relative, UriUtils.tryGetNormalizedURI(relative, context));
    }
}
