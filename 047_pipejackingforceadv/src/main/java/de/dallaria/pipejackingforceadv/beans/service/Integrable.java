package de.dallaria.pipejackingforceadv.beans.service;

/**
 * Diese Schnittstelle definiert eine Funktion die über ein reelwertiges Intervall hinweg integriert werden kann.
 */
public interface Integrable
{
    /**
     * Jene Funktion/Methode die integriert werden soll. Sie soll für alle X im zu integrierenden Intervall definiert sein.
     * @param x Stelle, an der die Funktion ausgewertet wird
     * @return Der Funktionswert an der Stelle x
     */
    double integrableFunction(final double x);
}
