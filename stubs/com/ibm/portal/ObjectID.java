/*
 * Stand-in for the portal server's API: the portal supplies the real type at run time.
 */
package com.ibm.portal;

/**
 * Identifies a portal resource.
 */
public interface ObjectID {
}
