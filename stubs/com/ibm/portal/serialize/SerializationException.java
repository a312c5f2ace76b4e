/*
 * Stand-in for the portal server's API: the portal supplies the real type at run time.
 */
package com.ibm.portal.serialize;

/**
 * Thrown when an object ID cannot be serialized.
 */
public class SerializationException extends Exception {
}
