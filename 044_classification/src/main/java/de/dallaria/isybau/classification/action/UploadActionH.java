/*
 * Imports an uploaded inspection file, checks its format, groups its records into sections and
 * prepares the first section for display. execute takes the first multipart file and passes its
 * stream to IsybauHImportService. It rejects versions other than "0196" and interface
 * abbreviations other than "H", then groups records by id into Sections through addSection. It
 * builds one Identification per section, makes the first section current, classifies its
 * indications and builds long texts. Finally it resets GlobalH's calculated-section cache so that
 * it holds only that result. Once the stream is opened, every return path attempts to close it.
 */
package de.dallaria.isybau.classification.action;

import de.dallaria.classification.isybau.acceptable.AcceptableInspectionText;
import de.dallaria.classification.isybau.model.Section;
import de.dallaria.classification.isybau.service.ClassificationService;
import de.dallaria.importer.isybau.model.h.Indication;
import de.dallaria.importer.isybau.model.h.SingleIndication;
import de.dallaria.importer.isybau.service.ControlDescriptionService;
import de.dallaria.importer.isybau.service.IsybauHImportService;
import de.dallaria.importer.isybau.service.LongDescriptionService;
import de.dallaria.isybau.classification.beans.GlobalH;
import de.dallaria.isybau.classification.beans.GlobalK;
import de.dallaria.isybau.classification.beans.Identification;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.tree.DefaultElement;

import webwork.action.ActionContext;

public class UploadActionH extends BaseAction
{
	
	/**
	 * Filled by addSection. After grouping, it replaces the raw record list stored in GlobalH.
	 */
	ArrayList sections = new ArrayList();

	private  InputStream _inputStreamH;
  private int maxNumberOfSections;

	public final static Log log = LogFactory.getLog(UploadActionH.class);
	private static final long serialVersionUID = -7496717211445822510L;

		public UploadActionH(GlobalK globalK, GlobalH globalH)
		{

		  super(globalK, globalH);
		}
		
	  public InputStream getInputStreamH() {
	    return _inputStreamH;
	  }

	  public void setInputStreamH(InputStream streamH) {
	    _inputStreamH = streamH;
	  }

    
    public int getMaxNumberOfSections()
    {
      return maxNumberOfSections;
    }

    public void setMaxNumberOfSections(int maxNumberOfSections)
    {
      this.maxNumberOfSections = maxNumberOfSections;
    }

	public String execute()
	{
	  	File fileH = null;
	    String fileNameH = null;
	    try
	    {

        // Only the first file name is used. Any exception while locating or opening the file is
        // reported as a missing selection and returns "input".
        if(ActionContext.getMultiPartRequest().getFileNames().hasMoreElements())
        {
          fileNameH = (String) ActionContext.getMultiPartRequest().getFileNames().nextElement();
        }
        
        fileH = ActionContext.getMultiPartRequest().getFile(fileNameH);
        this.setInputStreamH(new FileInputStream(fileH));
	    }
	    catch(Exception e)
	    {
	      addError("-", "W&auml;hlen Sie ein Inspektionsprotokoll .h von Ihrem Rechner aus.");
	      return "input";
	    }
		
		try
		{
			Indication indication = IsybauHImportService.getService().importIsybau(this.getInputStreamH(), this.getMaxNumberOfSections());
			
			String identificationRecord = indication.getIsybauVersion();
			
			// The version is checked before the interface abbreviation. Each failure closes the
			// stream and returns "input".
			if (!identificationRecord.equals("0196")) {
				addError("-", "Die von Ihnen verwendete ISYBAU-Austauschformat-Version wird nicht unterst&uuml;tzt.");
				closeInputStreamH();
				return "input";
			}
			
			String schnittstellenkuerzel = indication.getInterfaceAbbreviation();
			
			if (!schnittstellenkuerzel.equals("H")) {
				addError("-", "Das von Ihnen verwendete ISYBAU-Austauschformat wird nicht unterst&uuml;tzt.");
				closeInputStreamH();
				return "input";
			}
			
			// The indication is stored in GlobalK, while the sections go to GlobalH.
			this.getGlobalK().setIndication(indication);
		   
			ArrayList resultList = (ArrayList)indication.getSections();
			// The raw record list is stored first and is replaced by the grouped Sections after
			// the loop.
			this.getGlobalH().setSections(resultList);
			
			int start_index = 0;
			int end_index = 1;
	      
			// Datensaetze mit gleicher Id bilden eine Haltung
			for(int i = start_index; i < resultList.size(); i = end_index+1)
			{
			  int first = ((SingleIndication)resultList.get(i)).getId();
			  start_index = i;
			  end_index = i;
			  for(int j = i+1; j < resultList.size(); j++)
			  {
			    int last = ((SingleIndication)resultList.get(j)).getId();
			    if(first == last)
			    {
			      end_index = j;
			    }
	        }
			  // subList's end is exclusive, hence end_index + 1. Each section holds a view of
			  // resultList rather than a copy.
			  this.addSection(resultList.subList(start_index, end_index + 1));
			}    
			
			this.getGlobalH().setSections(sections);
			
			ArrayList identifications = new ArrayList();
			// One Identification per section, taken from its first record's id and section
			// identifier, in section order.
			for(int i = 0; i < this.getGlobalH().getSections().size(); i++)
			{
				Identification identification = null;
				int id = ((SingleIndication)((Section)this.getGlobalH().getSections().get(i)).getSingleIndicationList().get(0)).getId();
				String identifier = ((SingleIndication)((Section)this.getGlobalH().getSections().get(i)).getSingleIndicationList().get(0)).getSectionIdentifier();
				
				identification = new Identification();
				identification.setId(id);
				identification.setIdentifier(identifier);
				identifications.add(identification);
			}
			
			// With no sections, get(0) throws, and the catch below turns that into "error".
			this.getGlobalH().setCurrentSection((Section)sections.get(0));
			this.getGlobalH().setIdentifications(identifications);
			this.getGlobalH().setId(((Identification)identifications.get(0)).getId());
			this.getGlobalH().setSectionIdentifier(((Identification)identifications.get(0)).getIdentifier());
			this.getGlobalH().setRequested(true);
	      
				// klassifiziere die Indikationen, da noch keine vorliegen
				ArrayList classification = new ArrayList();
				// Long Text, da noch keine vorliegen
				ArrayList longText = new ArrayList();
			  String longText_AsString = "nicht bekannt";
			  // Uses the same classification and long-text building as ChangeActionH applies to an
			  // uncached section, here for the first section.
			  for(int i = 0; i < this.getGlobalH().getCurrentSection().getSingleIndicationList().size(); i++)
				{
					SingleIndication singleIndication = ((SingleIndication)this.getGlobalH().getCurrentSection().getSingleIndicationList().get(i)); 
					// Klassifizierung der Indikationen
					classification.add(new Integer(ClassificationService.getService().classify(singleIndication)));
					// sind Steuerkuerzel angegeben ?
					// dann wird der Text zu dem Steuerkürzel extrahiert.
					// Dieser wird dann im Feld Langtext in der jsp dargestellt
					if(!singleIndication.isControlDescription())
					{
						if(!AcceptableInspectionText.isAcceptable(singleIndication))
		        {
		          // Beschreibung der Schadensbezeichnung
		          longText_AsString = LongDescriptionService.getService().getLongDescription(singleIndication);
		          log.debug("1-LangText :" + longText_AsString);
		        }
						else
						{
	            DefaultElement e = (DefaultElement)AcceptableInspectionText.extractResultList(singleIndication).get(3);
	            longText_AsString = e.getText();
	            log.debug("2-LangText :" + longText_AsString);
						}
					}
					else
					{
						// Beschreibung des Steuerkuerzels
						longText_AsString = ControlDescriptionService.getService().getControlDescriptionText(singleIndication);
						log.debug("3-LangText :" + longText);
						log.debug("Steuerkürzel :" + singleIndication.getControlDescription());
						log.debug("Freitext :" + singleIndication.getFreeText());
					}
				  			  
				  longText.add(longText_AsString);
				} // for
				this.getGlobalH().setClassificationsList(classification);
				this.getGlobalH().setLongTextList(longText);
				
				Section section = new Section();
				section.setSingleIndicationList(this.getGlobalH().getCurrentSection().getSingleIndicationList());
	      section.setClassificationList(classification);
	      section.setLongTextDescription(longText);
				
				this.getGlobalH().setShowSection(section);
				
				// A new list replaces any cache left from an earlier upload, so only the first
				// section counts as calculated until others are selected.
				ArrayList calculatedSections = new ArrayList();
				this.getGlobalH().setCalculatedSections(calculatedSections);
				
				this.getGlobalH().getCalculatedSections().add(section);
				log.debug("Haltungsdaten wurden erfolgreich gelesen.");
		}
		catch (Exception ex)
		{
			log.error("IsybauImportException :" + ex.getMessage());
			closeInputStreamH();
			return "error";
		}
	
		// The normal path closes the stream here. A close failure turns the result into "error"
		// even though the import succeeded.
		try
		{
			this.getInputStreamH().close();
			return "success";
		}
		catch (IOException ioEx)
		{
			log.error("IOException :" + ioEx.getMessage());
			return "error";
		}
	}
    
    /**
     * The null check covers calls made before a stream was set. Close failures are only logged.
     */
    private void closeInputStreamH()
    {
      try
      {
        if (_inputStreamH != null)
        {
          _inputStreamH.close();
        }
      }
      catch (IOException ioEx)
      {
        log.error("IOException :" + ioEx.getMessage());
      }
    }

    /**
     * Wraps the given records in a new Section and appends it to sections; the list is stored as
     * given.
     */
    public void addSection(List singleIndications)
    {
      Section section = new Section();
      section.setSingleIndicationList(singleIndications);
      sections.add(section);
    }
  
}
