package com.ibm.utilities.net.uri;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Factory for URI instances.
 */
public interface URIFactory
{
  /**
   * Creates a new holder instance of the given <code>aString</code>.
   * 
   * @param aString
   *            The string representation from which the URI will be created. It
   *            must be a valid. For valid string representations see the spec
   *            of {@link URI}.
   * 
   * @return A valid URI.
   * 
   * @exception IOException
   *                May throw an I/O exception for implementations which perform
   *                additional verifications of the URI.
   * 
   * @exception URISyntaxException
   *                Thrown to indicate that a string could not be parsed as a
   *                URI reference.
   */
  URI createURI(final String aString) throws URISyntaxException, IOException;

  /**
   * Creates a new instance of a URI from the given <code>scheme</code> and
   * <code>schemeSpecificPart</code> parameters.
   * 
   * @param scheme
   *            The scheme to use for this URI. Must not be <code>null</code>.
   * 
   * @param schemeSpecificPart
   *            The string form of this URI. The supplied string must comply
   *            with the RFC2396 specification syntax. For a URI of an absolute
   *            type this means that it must obey the following framework:
   *            <code>"scheme:schemeSpecificPart"</code>. The fragment part may
   *            be <code>null</code> to indicate the empty string.
   * 
   * @return A valid absolute URI.
   * 
   * @exception URISyntaxException
   *                Thrown to indicate that a string could not be parsed as a
   *                URI reference.
   * 
   * @see URI#URI(String scheme, String ssp, String fragment)
   */
  URI createURI(String scheme, String schemeSpecificPart)
      throws URISyntaxException;

  /**
   * Creates a new instance of the given <code>uri</code> parameter. Note: By
   * default the passing <code>uri</code> parameter will be returned.
   * 
   * @param uri
   *            The non-null URI reference to instantiate. Must be a valid URI.
   * 
   * @return A valid URI instance.
   * 
   */
  URI createURI(URI uri);
}
