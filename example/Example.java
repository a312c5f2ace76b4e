import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.ObjectID;
import com.ibm.portal.content.LayoutControl;
import com.ibm.portal.identification.Identification;
import com.ibm.portal.portletmodel.PortletEntity;
import com.ibm.portal.portletmodel.PortletModel;
import com.ibm.portal.portletmodel.PortletWindow;
import com.ibm.portal.resolver.service.PocURIFactory;
import com.ibm.utilities.net.uri.ResourceURI;
import com.ibm.utilities.net.uri.URIFactory;
import com.ibm.utilities.net.uri.UriUtils;

import java.net.URI;
import java.net.URL;

/**
 * Calls each job of the library once and prints what comes back. The few lines marked "host" do
 * the portal server's part: they hand in the objects that the portal would.
 */
public class Example {

    public static void main(final String[] args) throws Exception {

        // host: the portal's URI factory, page identification and portlet model
        final PocURIFactory pocFactory = UriUtils.getURIFactory()::createURI;
        // Serializes an ID by its toString, so the page ID below comes out as "home" in the link
        // of step 7.
        final Identification identification = Object::toString;
        final ObjectID pageID = new ObjectID() { public String toString() { return "home"; } }; //$NON-NLS-1$
        final LayoutControl control = new LayoutControl() { };
        final PortletWindow window = new PortletWindow() { };
        final PortletEntity clone = new PortletEntity() { public String toString() { return "clone"; } }; //$NON-NLS-1$
        final PortletEntity original = new PortletEntity() { public String toString() { return "original"; } }; //$NON-NLS-1$
        final PortletModel model = new PortletModel() {
            public PortletWindow getPortletWindow(final LayoutControl c) { return window; }
            public PortletEntity getPortletEntity(final PortletWindow w) { return clone; }
            // Only the clone has a parent, so step 8 walks from the window's entity up to
            // "original".
            public PortletEntity getParentPortletEntity(final PortletEntity e) { return e == clone ? original : null; }
        };
        final Context context = new Context() { };

        // The port stays inside the authority, here "example.org:8080".
        final UriUtils.URIComponents parts = UriUtils.parse("http://example.org:8080/a/b?x=1#top"); //$NON-NLS-1$
        System.out.println("1 parse: scheme=" + parts.scheme + " authority=" + parts.authority + " path=" + parts.path //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                           + " query=" + parts.query + " fragment=" + parts.fragment + " -> " + parts.toURI()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        System.out.println("2 resolve: " + UriUtils.resolve("http://a/b/c/d;p?q", "../g")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        System.out.println("3 resolve against URI: " + UriUtils.resolve(new URI("a:b/c/d.e"), "f.g")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        final URIFactory factory = UriUtils.getURIFactory();
        // Scheme and rest are joined with illegal characters quoted, as a space becomes "%20".
        System.out.println("4 factory: " + factory.createURI("mailto", "someone@example.org")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // Prints "true true true": http URLs count as absolute, and any "scheme:" string is
        // absolute.
        System.out.println("5 classify: " + UriUtils.isAbsolute(new URL("http://example.org/")) //$NON-NLS-1$ //$NON-NLS-2$
                           + " " + UriUtils.isAbsoluteURL("x:y") + " " + UriUtils.isServerRelativeURL("/x")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        System.out.println("6 resource: " + ResourceURI.newInstance(ResourceURI.AUTHORITY_CLASS_LOADER, "/img/a.png")); //$NON-NLS-1$ //$NON-NLS-2$
        // The link is page-relative, so it becomes "spa:home/html/img/a.png".
        System.out.println("7 link: " + UriUtils.createURI("img/a.png", pageID, "html", identification, pocFactory)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        System.out.println("8 edit defaults entity: " + UriUtils.getEditDefaultsPortletEntity(control, model)); //$NON-NLS-1$
        System.out.println("9 normalized: " + UriUtils.tryGetNormalizedURI(new URI("http://a/b/../c"), context)); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
