package de.dallaria.drawdown.calculation;

import de.dallaria.drawdown.Drawdown;

/**
 * Kapselung der Brechnungen in einer Schnittstelle.
 */

public interface DrawdownCalculation
{
   /**
    * Berechnet die Daten eines Drawdown
    */
   public void calculate(Drawdown drawdown);   
}
