/*
 * Command-line entry that passes one SIS file to SISImporter.startImport. The file is either the
 * one named by the first argument or targetPath plus importSourceFile from ImportConfig, the same
 * path SISDataFetcherFTP inflates to.
 */
package com.cyteto.unitracc.jobmarket.arbeitsagentur;

import com.cyteto.unitracc.jobmarket.arbeitsagentur.config.ImportConfig;

import java.io.File;
import java.io.IOException;

public class SISDataImporterApp
{

  public SISDataImporterApp()
  {
  }


  public static void main(String[] args)
  {
    ImportConfig importConfig = new ImportConfig();
    String importSourcePath = importConfig.getTargetPath();
    String importSourceFile = importConfig.getImportSourceFile();
    File importFile = null;

    // The config path is used without an existence check, unlike a path given as argument, which
    // is imported only if it exists.
    if ((args == null) || (args.length == 0))
    {
      System.out.println("Usage: SISDataImporterApp [filename]");
      System.out.println(new StringBuffer().append("  No cmd given, try to use file from config: ").append(importSourcePath).append(importSourceFile).toString());
      importFile = new File(new StringBuffer().append(importSourcePath).append(importSourceFile).toString());
      doStart(importFile);
    } 
    else {
      importFile = new File(args[0]);
      if ((importFile != null) && (importFile.exists()))
      {
        doStart(importFile);
      }
      else
      {
        System.out.println("File does not exist");
      }
    }
  }


  /**
   * Import failures are printed, not rethrown, so main finishes normally either way.
   */
  private static void doStart(File importFile)
  {
    SISImporter sisImporter = new SISImporter();
    try
    {
      sisImporter.startImport(importFile);
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
    }
  }
}
