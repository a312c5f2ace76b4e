/*
 * Stand-in for the portal server's API: the portal supplies the real type at run time.
 */
package com.ibm.portal.content;

/**
 * A control on a page layout.
 */
public interface LayoutControl {
}
