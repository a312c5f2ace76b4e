/*
 * Stand-in for the portal server's API: the portal supplies the real type at run time.
 */
package com.ibm.content.operations.registry.api;

/**
 * The context of a content operation.
 */
public interface Context {
}
