/*
 * Collects PicoContainer instances once each and runs them as a single Startable unit:
 * addContainer fills the chain, and start and stop walk it.
 */
package com.cyteto.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.picocontainer.PicoContainer;
import org.picocontainer.Startable;

/**
 * Starts its containers in the order they were added and stops them in reverse order.
 */
public class ContainerChain
  implements Startable {

  ArrayList _chain = new ArrayList ();

  public List getChain () {
    // Callers get a read-only view, so additions must go through addContainer.
    return Collections.unmodifiableList ( _chain );
  }

  public void start () {
    Iterator iter = _chain.iterator ();
    while ( iter.hasNext () ) {
      // Each added container must also implement Startable, or this cast throws
      // ClassCastException.
      Startable startable = (Startable) iter.next ();
      startable.start ();
    }
  }

  public void stop () {
    for ( int i = _chain.size () - 1; i >= 0; i-- ) {
      Startable startable = (Startable) _chain.get ( i );
      startable.stop ();
    }
  }

  public void addContainer ( PicoContainer container ) {
    // Duplicates, judged by equals, are skipped so no container starts twice.
    if ( !_chain.contains ( container ) ) {
      _chain.add ( container );
    }
  }

}
