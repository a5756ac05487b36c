package de.dallaria.importer.isybau.model.h;

import java.util.List;

/**
 * Diese Klasse modelliert eine ISYBAU-Haltung.
 *
 */
public class Indication 
{
	private String _isybauVersion;
	/**
	 * Stored independently; it is not kept in step with the size of the sections list.
	 */
	private int _numberOfSections;
	private String _interfaceAbbreviation;
	/**
	 * Holds SingleIndication objects, and IsybauKImport casts each entry. Null until setSection is
	 * called.
	 */
	private List sections;
	
	public Indication() 
	{
	}
	/**
	 * @return Returns the isybauVersion.
	 */
	public String getIsybauVersion() 
	{
		return _isybauVersion;
	}
	
	/**
	 * @return Returns the numberOfSections.
	 */
	public int getNumberOfSections() 
	{
		return _numberOfSections;
	}
	/**
	 * @return Returns the schnittstellenkuerzel.
	 */
	public String getInterfaceAbbreviation() 
	{
		return _interfaceAbbreviation;
	}
	public List getSections()
	{
		return sections;
	}
	
	/**
	 * @param isybauVersion The isybauVersion to set.
	 */
	public void setIsybauVersion(String isybauVersion) 
	{
		_isybauVersion = isybauVersion;
	}
	/**
	 * @param numberOfSections The numberOfSections to set.
	 */
	public void setNumberOfSections(int numberOfSections) 
	{
		_numberOfSections = numberOfSections;
	}
	public void setInterfaceAbbreviation(String interfaceAbbreviation) 
	{
		_interfaceAbbreviation = interfaceAbbreviation;
	}

	public void setSection(List sections)
	{
		// The list is stored by reference, so later changes to it are visible through getSections.
		this.sections = sections;
	}
	
}
