/*
 * Stand-in for the portal server's API: the portal supplies the real type at run time.
 */
package com.ibm.portal.portletmodel;

import com.ibm.portal.ModelException;
import com.ibm.portal.content.LayoutControl;

/**
 * The model of the portlet windows and entities on a page.
 */
public interface PortletModel {

    PortletWindow getPortletWindow(LayoutControl control) throws ModelException;

    PortletEntity getPortletEntity(PortletWindow window) throws ModelException;

    PortletEntity getParentPortletEntity(PortletEntity entity) throws ModelException;
}
