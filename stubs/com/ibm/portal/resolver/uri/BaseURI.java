/*
 * Stand-in for the portal server's API: the portal supplies the real type at run time.
 */
package com.ibm.portal.resolver.uri;

/**
 * The base class of the portal's URI helpers.
 */
public class BaseURI {
}
