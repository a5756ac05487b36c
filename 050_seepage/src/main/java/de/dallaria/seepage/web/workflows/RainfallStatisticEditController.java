package de.dallaria.seepage.web.workflows;

import de.dallaria.seepage.rainfallstats.IRainfallStatistic;
import de.dallaria.seepage.rainfallstats.RainfallStatistic;
import de.dallaria.seepage.rainfallstats.SeepageRainfallStatisticNotFoundException;
import de.dallaria.seepage.rainfallstats.io.ISeepageRainfallStatisticsExport;
import de.dallaria.seepage.rainfallstats.io.ISeepageRainfallStatisticsImport;
import de.dallaria.seepage.rainfallstats.io.SeepageFilenameGenerator;
import de.dallaria.seepage.rainfallstats.io.SeepageKostraRainfallStatisticsImport;
import de.dallaria.seepage.rainfallstats.io.SeepageRainfallStatisticExportException;
import de.dallaria.seepage.rainfallstats.io.SeepageRainfallStatisticImportException;
import de.dallaria.seepage.rainfallstats.io.SeepageXStreamRainfallStatisticsExport;
import de.dallaria.seepage.rainfallstats.io.SeepageXStreamRainfallStatisticsImport;
import de.dallaria.seepage.util.UUIDHelper;
import de.dallaria.seepage.web.actions.SeepageRainfallStatisticForm;
import de.dallaria.seepage.web.beans.session.SeepageSessionAttribs;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import webwork.action.ActionContext;

/**
 * Controller (Workflow) bean class for rainfall statistic editing.
 * 
 */
public class RainfallStatisticEditController implements ISeepageRainfallStatisticEditWorkflow
{
  /**
   * Logger for this class.
   */
  private static final Log log = LogFactory.getLog(RainfallStatisticEditController.class); 
  
  /**
   * Holds the session attributes and the session bean(s).
   */
  private SeepageSessionAttribs sessionAttribs;
  
  /**
   * Holds the form objects/data.
   */
  private SeepageRainfallStatisticForm form;

  
  /**
   * Constructor
   * @param sessionAttribs the session attributes / model
   * @param form the form / view
   */
  public RainfallStatisticEditController(
    SeepageSessionAttribs sessionAttribs,
    SeepageRainfallStatisticForm form)
  {
    super();
    this.sessionAttribs = sessionAttribs;
    this.form = form;
  }

  
  /* (non-Javadoc)
   * @see de.dallaria.seepage.web.workflows.ISeepageRainfallStatisticEditWorkflow#cancelRainfallStatisticChanges()
   */
  public void cancelRainfallStatisticChanges()
  {
    sessionAttribs.getRainfallStatsBean().setEditActive(false);
  }

  
  /* (non-Javadoc)
   * @see de.dallaria.seepage.web.workflows.ISeepageRainfallStatisticEditWorkflow#commitRainfallStatisticChanges()
   */
  public void commitRainfallStatisticChanges()
  {
    IRainfallStatistic stat = sessionAttribs.getRainfallStatsBean().getCurrentRainfallStatEditMode();
    stat.setName(form.getName());
    stat.setDescription(form.getDescription());
    sessionAttribs.getRainfallStatsBean().setEditActive(false);
  }

  
  /* (non-Javadoc)
   * @see de.dallaria.seepage.web.workflows.ISeepageRainfallStatisticEditWorkflow#createRainfallStatistic()
   */
  public void createRainfallStatistic()
  {
    IRainfallStatistic stat = new RainfallStatistic();
    stat.setName(form.getName());
    stat.setDescription(form.getDescription());
    sessionAttribs.getRainfallStatsBean().setNewRainfallStatistic(stat);
    sessionAttribs.getRainfallTablesBean().reset();
  }

  
  /* (non-Javadoc)
   * @see de.dallaria.seepage.web.workflows.ISeepageRainfallStatisticEditWorkflow#deleteRainfallStatistic()
   */
  public void deleteRainfallStatistic()
    throws SeepageRainfallStatisticNotFoundException
  {
    IRainfallStatistic stat = this.sessionAttribs.getRainfallStatsBean().getRainfallStat(this.form.getStatSelect());
    
    if (stat == this.sessionAttribs.getRainfallStatsBean().getCurrentRainfallStatCalcMode())
    {
      // The statistic used in calculation mode is being deleted,
      // so return to input level 1.
      this.sessionAttribs.setInputLevel(1);
    }
    
    this.sessionAttribs.getRainfallStatsBean().getRainfallStats().remove(stat);
    this.sessionAttribs.getRainfallStatsBean().setCurrentRainfallStatEditMode(null);
    this.sessionAttribs.getRainfallTablesBean().reset();
  }

  
  /**
   * Imports the seepage rain statistic contained in the import file into the current
   * session context and returns it. 
   * @param format specifies the import file format.
   * @return the newly created rainfall statistic based on the import file.
   * @throws SeepageRainfallStatisticImportException if the import failed.
   */
  private IRainfallStatistic importRainfallStatistic(int format)
    throws SeepageRainfallStatisticImportException
  {
    // Retrieve object for import of specified type.
    ISeepageRainfallStatisticsImport importer = null;
    if (format == 0)
    {
      importer = new SeepageXStreamRainfallStatisticsImport();
    }
    else if (format == 1)
    {
      importer = new SeepageKostraRainfallStatisticsImport();
    }
    else
    {
      throw new SeepageRainfallStatisticImportException("Unknown import file format", 3);
    }
    
    IRainfallStatistic stat = null;
    
    // Obtain the import file and check if it was actually uploaded.
    // If not, throw an exception.
    File importFile = this.form.getActionContext().getMultiPartRequest().getFile(
      this.form.getImportFileName());
    if ((importFile != null) && importFile.exists())
    {
      // Have importer import the file contents to a rainfall statistic object.
      URL importFileURL = null;
      try
      {
        importFileURL = importFile.toURL();
      }
      catch (MalformedURLException e)
      {
        throw new SeepageRainfallStatisticImportException("Malformed import file URL.", 6);
      }

      stat = importer.importStatistic(importFileURL);
      
      // If an equal statistic is already present, assign a new UUID to the
      // imported one.
      List rainfallStats = this.sessionAttribs.getRainfallStatsBean().getRainfallStats();
      if (rainfallStats.contains(stat))
      {
        stat.setUUID(UUIDHelper.getUUID()); 
      }
      
      // Add imported rainfall statistic to session rainfall statistic collection.
      rainfallStats.add(stat);
      this.sessionAttribs.getRainfallTablesBean().reset();
    }
    else
    {
      throw new SeepageRainfallStatisticImportException("Import file could not be found", 1);
    }

    return stat;
  }
  
  
  /* (non-Javadoc)
   * @see de.dallaria.seepage.web.workflows.ISeepageRainfallStatisticEditWorkflow#prepareRainfallStatisticCreation()
   */
  public void prepareRainfallStatisticCreation()
  {
    sessionAttribs.getRainfallStatsBean().setEditActive(false);
    form.setName(null);
    form.setDescription(null);
  }

  
  /* (non-Javadoc)
   * @see de.dallaria.seepage.web.workflows.ISeepageRainfallStatisticEditWorkflow#prepareRainfallStatisticEdit()
   */
  public void prepareRainfallStatisticEdit()
    throws SeepageRainfallStatisticNotFoundException
  {
    IRainfallStatistic stat = sessionAttribs.getRainfallStatsBean().getRainfallStat(form.getStatSelect());

    sessionAttribs.getRainfallStatsBean().setEditActive(true);
    sessionAttribs.getRainfallStatsBean().setCurrentRainfallStatEditMode(stat);
  }

  
  /* (non-Javadoc)
   * @see de.dallaria.seepage.web.workflows.ISeepageRainfallStatisticEditWorkflow#exportRainfallStatistic()
   */
  public void exportRainfallStatistic()
    throws SeepageRainfallStatisticNotFoundException, SeepageRainfallStatisticExportException
  {
    IRainfallStatistic stat = sessionAttribs.getRainfallStatsBean().getRainfallStat(form.getStatSelect());
    
    if (stat != null)
    {
      ISeepageRainfallStatisticsExport export = new SeepageXStreamRainfallStatisticsExport();

      String fileName = SeepageFilenameGenerator.generateFilename(
        stat.getName(),
        "xml");

      HttpServletResponse response = null;
      ServletOutputStream out = null;

      try
      {
        response = 
          this.form.getActionContext().getResponse();

        response.setContentType("text/xml");
        response.setHeader("Content-Disposition", "attachment;filename="+fileName);

        out = response.getOutputStream();

        export.exportStatistic(stat, out);

        out.flush();
        out.close();
      }
      catch (IOException e)
      {
        log.error("IOException: " + e.getMessage());
        try
        {
          if (out != null)
          {
            out.flush();
            out.close();
          }
        }
        catch (IOException ex)
        {
          throw new SeepageRainfallStatisticExportException("Rainfall statistic could not be exported.", 3);
        }
        throw new SeepageRainfallStatisticExportException("Rainfall statistic could not be exported.", 3);
      }
    }
    else
    {
      throw new SeepageRainfallStatisticNotFoundException("Rainfall statistic could not be found or was null.");
    }    
  }

  
  /* (non-Javadoc)
   * @see de.dallaria.seepage.web.workflows.ISeepageRainfallStatisticEditWorkflow#showRainfallStatisticDetails()
   */
  public void showRainfallStatisticDetails()
    throws SeepageRainfallStatisticNotFoundException
  {
    IRainfallStatistic stat = sessionAttribs.getRainfallStatsBean().getRainfallStat(form.getStatSelect());
    sessionAttribs.getRainfallStatsBean().setCurrentRainfallStatEditMode(stat);
    sessionAttribs.getRainfallTablesBean().reset();
  }
  
  
  /* (non-Javadoc)
   * @see de.dallaria.seepage.web.workflows.ISeepageRainfallStatisticEditWorkflow#importRainfallStatisticInCalcMode()
   */
  public void importRainfallStatisticInCalcMode()
    throws SeepageRainfallStatisticImportException
  {
    IRainfallStatistic imported = null;

    if (this.form.getImportFileFormat().equals("default"))
    {
      imported = this.importRainfallStatistic(0);
    }
    else if (this.form.getImportFileFormat().equals("kostra"))
    {
      imported = this.importRainfallStatistic(1);
    }
    else
    {
      throw new SeepageRainfallStatisticImportException("Unknown import file format", 3);
    }

    // Set the imported rainfall statistic as current rainfall
    // statistic for calculation mode.
    this.sessionAttribs.getRainfallStatsBean().setCurrentRainfallStatCalcMode(imported);
  }
  
  
  /* (non-Javadoc)
   * @see de.dallaria.seepage.web.workflows.ISeepageRainfallStatisticEditWorkflow#importRainfallStatisticInEditMode()
   */
  public void importRainfallStatisticInEditMode()
    throws SeepageRainfallStatisticImportException
  {
    IRainfallStatistic imported = null;

    if (this.form.getImportFileFormat().equals("default"))
    {
      imported = this.importRainfallStatistic(0);
    }
    else if (this.form.getImportFileFormat().equals("kostra"))
    {
      imported = this.importRainfallStatistic(1);
    }
    else
    {
      throw new SeepageRainfallStatisticImportException("Unknown import file format", 3);
    }

    // Set the imported rainfall statistic as current rainfall
    // statistic for editing mode.
    this.sessionAttribs.getRainfallStatsBean().setCurrentRainfallStatEditMode(imported);
  }
}
