/*
 * Stand-in for the portal server's API: the portal supplies the real type at run time.
 */
package com.ibm.portal.portletmodel;

/**
 * A portlet entity, which holds a portlet's settings.
 */
public interface PortletEntity {
}
