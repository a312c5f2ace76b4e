/*
 * Stand-in for the portal server's API: the portal supplies the real type at run time.
 */
package com.ibm.portal.identification;

import com.ibm.portal.ObjectID;
import com.ibm.portal.serialize.SerializationException;

/**
 * Turns object IDs into their string form.
 */
public interface Identification {

    String serialize(ObjectID id) throws SerializationException;
}
