/*
 * Holds one contact record of twelve string fields and exposes it as a map keyed by field name.
 */
package com.cyteto.unitracc.jobmarket.arbeitsagentur;

import java.util.HashMap;

class Kontakt
{
  String dienststNr;
  String dstart;
  String bez;
  String plz;
  String ort;
  String strasse;
  String vorwahl;
  String telefon;
  String fax;
  String email;
  String haa;
  String laa;


  public Kontakt(String[] data)
  {
    // Any other array length leaves every field null, so getKontaktMap then maps each key to null.
    if (data.length == 12)
    {
      dienststNr = data[0];
      dstart = data[1];
      bez = data[2];
      plz = data[3];
      ort = data[4];
      strasse = data[5];
      vorwahl = data[6];
      telefon = data[7];
      fax = data[8];
      email = data[9];
      haa = data[10];
      laa = data[11];
    }

  }


  /**
   * dienststNr is left out of the map and only appears in toString; bez is stored under the key
   * bezeichnung.
   */
  public HashMap getKontaktMap()
  {
    HashMap map = new HashMap();
    
    map.put("dstart", dstart);
    map.put("bezeichnung", bez);
    map.put("plz", plz);
    map.put("ort", ort);
    map.put("strasse", strasse);
    map.put("vorwahl", vorwahl);
    map.put("telefon", telefon);
    map.put("fax", fax);
    map.put("email", email);
    map.put("haa", haa);
    map.put("laa", laa);

    return map;
  }


  public String toString()
  {
    return new StringBuffer().append("SISKontakt Nr.: ").append(this.dienststNr).toString();
  }
}
