/*
 * Stand-in for the portal server's API: the portal supplies the real type at run time.
 */
package com.ibm.portal;

/**
 * Thrown when a portal model cannot be read.
 */
public class ModelException extends Exception {
}
