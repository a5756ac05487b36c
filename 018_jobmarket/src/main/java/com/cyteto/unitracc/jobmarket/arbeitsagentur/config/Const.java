/*
 * Fixed 1-based positions of the fields in a delimited SIS record line, in the numbering that
 * SISLineWrapper.getSisToken expects, plus a default field delimiter.
 */
package com.cyteto.unitracc.jobmarket.arbeitsagentur.config;

public class Const {
  /**
   * Positions run without gaps from 1 to 54; on a line with fewer fields getSisToken returns an
   * empty string for the missing ones, e.g. LOHN (24) on a 20-field line.
   */
  public static final int SATZ_KZ = 1;
  public static final int BKZ = 2;
  /**
   * M1 to M18 fill positions 3 to 20, so each Mn sits at n + 2.
   */
  public static final int M1 = 3;
  public static final int M2 = 4;
  public static final int M3 = 5;
  public static final int M4 = 6;
  public static final int M5 = 7;
  public static final int M6 = 8;
  public static final int M7 = 9;
  public static final int M8 = 10;
  public static final int M9 = 11;
  public static final int M10 = 12;
  public static final int M11 = 13;
  public static final int M12 = 14;
  public static final int M13 = 15;
  public static final int M14 = 16;
  public static final int M15 = 17;
  public static final int M16 = 18;
  public static final int M17 = 19;
  public static final int M18 = 20;
  public static final int BERUFSBEZEICHNUNG = 21;
  public static final int ANZAHL = 22;
  public static final int AB_DATUM = 23;
  public static final int LOHN = 24;
  public static final int BESCHREIBUNG = 25;
  public static final int KENNTNISSE = 26;
  public static final int ALTER = 27;
  public static final int ARBEITSZEIT = 28;
  public static final int BETRIEBSART = 29;
  public static final int ARBEITSORT = 30;
  public static final int FUEHRERSCHEIN = 31;
  public static final int FIRMA1 = 32;
  public static final int FIRMA2 = 33;
  public static final int FIRMA3 = 34;
  public static final int ANSCHRIFT = 35;
  public static final int TELEFON = 36;
  public static final int ARBEITSMARKTAUSSCHNITT = 37;
  public static final int DIENSTSTELLENNUMMER = 38;
  public static final int CHIFFRE = 39;
  public static final int RUECKFRAGEN = 40;
  public static final int QUALI_STUFE = 41;
  public static final int VERARBEITUNGSART = 42;
  public static final int FRIST = 43;
  public static final int BEWERBUNGSART = 44;
  public static final int LETZTE_BEARBEITUNG = 45;
  public static final int EMAIL = 46;
  public static final int EMAIL2 = 47;
  public static final int INTERNET = 48;
  public static final int PLZ_ARBEITSORT = 49;
  public static final int STEA_ART = 50;
  public static final int WIRTSCHAFTSKLASSE = 51;
  public static final int ERW_STELLENBESCHREIBUNG = 52;
  public static final int STAT_DIENSTSTELLE = 53;
  public static final int REFNUMMER_VERBIS = 54;

  /**
   * An underscore has no special meaning as a String.split pattern, so it matches itself
   * literally; two underscores in a row yield an empty field between them.
   */
  public static final String DELIMETER = "_";

}
