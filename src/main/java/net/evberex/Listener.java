package net.evberex;

/**
 * A listener kept in ListenerRegistry.
 */
public interface Listener {}
