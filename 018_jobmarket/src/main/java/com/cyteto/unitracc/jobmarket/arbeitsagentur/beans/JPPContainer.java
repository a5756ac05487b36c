package com.cyteto.unitracc.jobmarket.arbeitsagentur.beans;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class holds a ArrayList, this List holds all kind of JPPostings
 */
public class JPPContainer {
	
	private ArrayList jobs = new ArrayList();
	
	/**
	 * Returns the live list, so callers that add or remove change this container.
	 */
	public ArrayList getJobs(){
		return this.jobs;
	}
	
	
	/**
	 * Nimmt ein, welche Jobs mit der jeweiligen BKZ
	 * unter der Container-Instanz existieren.
	 * Right now: Get ALL starting with this bkz
	 * @param String bkz
	 * @return ArrayList of JPPosting
	 */
	public ArrayList getJobsByBKZ(String bkz){
		// Prefix match on BKZ; never returns null, only an empty list.
		ArrayList retVal = new ArrayList();
		if(this.jobs != null && this.jobs.size()>0) {
			Iterator ita = this.jobs.iterator();
			while (ita.hasNext()){
				JPPosting jpp = (JPPosting)ita.next();
				if(jpp.getBkz().startsWith(bkz)){
					retVal.add(jpp);
				}
			}
		}
		//  else gib leere List zurueck
		return retVal;
	}
	
	/**
	 * Gibt den zur mitgegebenen chiffre gehoerigen,
	 * unter der Container-Instanz existierenenden Job zurueck
	 * @param: String chiffre
	 * @return JPPosting
	 */
	public JPPosting getJobByChiffre(String chiffre){
		// Exact, untrimmed comparison; returns the first match or null.
		if(this.jobs != null && this.jobs.size()>0) {
			Iterator ita = this.jobs.iterator();
			while (ita.hasNext()){
				JPPosting jpp = (JPPosting)ita.next();
				if(jpp.getChiffre() != null && jpp.getChiffre().equals(chiffre)){
					return jpp;
				}
			}
		}
		return null;
	}
	
	public void setJobs(ArrayList jobs){
		this.jobs = jobs;
	}
	
	public void addJPPosting(JPPosting jPPosting){
		// setJobs accepts null, so the list is recreated here before adding.
		if(this.getJobs()==null){
			setJobs(new ArrayList());
		}
		this.jobs.add(jPPosting);
	}
}
