/*
 * Fetches the newest matching SIS export from an FTP server and unpacks it locally as a standalone
 * program. main reads connection settings and paths from ImportConfig, connects and logs in, lists
 * the configured directory, keeps names matching the satzname and picks the one with the latest
 * timestamp. It then downloads that file to the configured download location, inflates its first
 * zip entry to targetPath plus importSourceFile, and deletes the zip. Every FTP step uses the one
 * FTPClient in ftp, so connect must come before login, and login before listing and download.
 * Failures are printed and end the process with exit status 1.
 */
package com.cyteto.unitracc.jobmarket.arbeitsagentur;

import com.cyteto.unitracc.jobmarket.arbeitsagentur.config.ImportConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class SISDataFetcherFTP
{
  /**
   * Set to true by main on an IOException or a failed close, and by login on a refused login.
   */
  private static boolean error = false;
  /**
   * Shared by every FTP step; main calls connect, then login, before listFiles and the download
   * use it.
   */
  FTPClient ftp;
  private String hostname;
  private String username;
  private String password;


  public SISDataFetcherFTP(String hostname, String username, String password)
  {
    this.hostname = hostname;
    this.username = username;
    this.password = password;

    this.ftp = new FTPClient();
  }


  public static void main(String[] args)
  {
    ImportConfig importConfig = new ImportConfig();

    SISDataFetcherFTP sisDataFetcher = new SISDataFetcherFTP(importConfig
      .getHostname(), importConfig.getUsername(), importConfig.getPassword());

    OutputStream output = null;

    importConfig.getDownloadFileName();

    importConfig.getDownloadFileLocation();

    FTPFile newestFile = null;
    try
    {
      sisDataFetcher.connect();
      sisDataFetcher.login();

      String directory = importConfig.getFtpDirectory();
      System.out.println(new StringBuffer().append("    Directory on remote system: ").append(directory).toString());
      if ((directory == null) || (directory.trim().length() <= 0))
      {
        directory = "/";
      }
      FTPFile[] files = sisDataFetcher.ftp.listFiles(directory);

      // Only plain files whose names start with the configured satzname remain; the loop below
      // keeps the one with the latest timestamp.
      ArrayList sisFiles = sisDataFetcher.filterFiles(files, importConfig);
      Iterator ita = sisFiles.iterator();
      while (ita.hasNext())
      {
        FTPFile f = (FTPFile)ita.next();
        if (isNewerTimestamp(newestFile, f))
        {
          newestFile = f;
        }
      }
      // Without a matching file newestFile is still null here. The directory is prepended
      // as is, so it has to end with "/".
      String remoteDownloadFile = (newestFile == null) ? null : new StringBuffer().append(directory).append(newestFile.getName()).toString();

      // A first command-line argument overrides the selected file: its name is appended to the
      // same directory, even when no listed file matched.
      if (args.length > 0)
      {
        remoteDownloadFile = new StringBuffer().append(directory).append(args[0]).toString();
      }
      // Reached only without an argument and without a match; the catch below prints the message
      // and exits with status 1.
      if (remoteDownloadFile == null)
      {
        throw new IOException("No file matching the configured name found");
      }
      
      // The zip is saved as the configured download file below the target path.
      output = new FileOutputStream(importConfig.getDownloadFileLocation());
      System.out.println(new StringBuffer().append("    Local Download Dir: ").append(importConfig.getTargetPath()).toString());
      System.out.println(new StringBuffer().append("    Local Download File: ").append(importConfig.getDownloadFileName()).append(" (compressed)").toString());
      System.out.println(new StringBuffer().append("    We try to get file: ").append(remoteDownloadFile).toString());


      sisDataFetcher.downloadFile(remoteDownloadFile, output);
      // Closed before inflating so every downloaded byte is on disk when decompressZip opens the
      // file; the second close in finally then has no effect.
      output.close();
      decompressZip(importConfig.getDownloadFileLocation(), importConfig.getTargetPath() + importConfig.getImportSourceFile());
      // Runs only after a successful inflate, since any IOException above jumps straight to the
      // catch.
      deleteFile(importConfig.getDownloadFileLocation());
    }
    catch (IOException ex)
    {
      System.out.println(new StringBuffer().append(" IOException occured: ").append(ex.getMessage()).toString());
      error = true;
      System.exit(1);
    }
    finally
    {
      try
      {
        if (output != null)
        {
          output.close();
        }
      }
      catch (IOException ex)
      {
        error = true;
        ex.printStackTrace();
      }

      sisDataFetcher.logout();

    }
  }


  /**
   * A null current pick is always replaced, and a strictly later timestamp wins. Equal timestamps
   * return false, so of two files with the same time the one listed first stays chosen.
   */
  private static boolean isNewerTimestamp(FTPFile referenze, FTPFile newone)
  {
    if (newone == null)
    {
      return false;
    }
    if (referenze == null)
    {
      return true;
    }
    if (newone.getTimestamp().after(referenze.getTimestamp()))
    {
      return true;
    }
    return false;
  }


  /**
   * Compares the second dot-separated part of both names as integers: abc.12.zip against abc.7.zip
   * gives 12 > 7, so true. A name without a dot or with a non-numeric second part prints the
   * exception and yields false.
   */
  private static boolean isNewer(FTPFile referenze, FTPFile newone)
  {
    if (newone == null)
    {
      return false;
    }
    if (referenze == null)
    {
      return true;
    }

    String[] referenzeArray = splitFileName(referenze.getName());
    String[] newoneArray = splitFileName(newone.getName());

    try
    {
      Integer referenzeCount = new Integer(referenzeArray[1]);
      Integer newoneCount = new Integer(newoneArray[1]);
      if (newoneCount.intValue() <= referenzeCount.intValue())
      {
        return false;
      }
      return true;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }return false;
  }


  /**
   * A missing file is skipped without any error.
   */
  private static void deleteFile(String fileName)
  {
    System.out.println(new StringBuffer().append("Deleting file: ").append(fileName).toString());
    File f = new File(fileName);
    if (f.exists())
    {
      f.delete();
    }
  }


  /**
   * Only the first zip entry is written to deflatedFile, because reading stops at the end of that
   * entry and later entries are ignored. Errors are printed and rethrown as a new IOException with
   * the same message.
   */
  private static void decompressZip(String zipFile, String deflatedFile)
    throws IOException
  {
    System.out.println(new StringBuffer().append("Inflating ZIP File '").append(zipFile).append("' to '").append(deflatedFile).append("'").toString());
    ZipInputStream in = null;
    OutputStream out = null;
    FileInputStream fis = null;
    File f = null;
    try
    {
      f = new File(zipFile);

      if (!f.exists()) {
        throw new IOException("ZipFile nicht vorhanden");
      }
      if (!f.canRead()) {
        throw new IOException("ZipFile nicht lesbar");
      }
      System.out.println(new StringBuffer().append("ZipFile is: ").append(f.getAbsolutePath()).toString());

      in = new ZipInputStream(new FileInputStream(f));
      System.out.println(new StringBuffer().append("ZipInputSTream is available: ").append(in.available()).toString());
      ZipEntry entry = in.getNextEntry();
      // An archive without entries gives a null first entry here.
      if (entry == null) {
        throw new IOException("Cannot read Data from Zip, Entry is null");
      }
      
      
      out = new FileOutputStream(deflatedFile);
      byte[] buf = new byte[1024];
      int len;
      // read returns -1 at the end of the current entry, which ends the copy.
      while ((len = in.read(buf)) > 0) {
        out.write(buf, 0, len);
      }

    }
    catch (IOException ex)
    {
      ex.printStackTrace();
      throw new IOException(ex.getMessage());
    }
    finally
    {
      try
      {
        if (out != null) {
          out.close();
        }
        if (in != null) {
          in.close();
        }
      }
      catch (IOException ex)
      {
        ex.printStackTrace();
        throw new IOException(ex.getMessage());
      }
    }
  }


  /**
   * For example a.12.zip gives [a, 12, zip]; a name without a dot gives a one-element array.
   */
  private static String[] splitFileName(String filename)
  {
    return filename.split("\\.");
  }


  public String getHostname()
  {
    return this.hostname;
  }


  public String getPassword()
  {
    return this.password;
  }


  public String getUsername()
  {
    return this.username;
  }


  /**
   * Setters only affect later calls: connect reads hostname, and login reads username and
   * password.
   */
  public void setHostname(String hostname)
  {
    this.hostname = hostname;
  }


  public void setPassword(String password)
  {
    this.password = password;
  }


  public void setUsername(String username)
  {
    this.username = username;
  }


  private InputStream getFile(String remote)
    throws IOException
  {
    InputStream retVal = null;

    retVal = this.ftp.retrieveFileStream(remote);

    return retVal;
  }


  /**
   * Keeps entries that are neither directories nor symbolic links and whose names start with
   * getSatzname, ignoring case: a satzname Xyz matches XYZ01.zip and xyz.zip but not a_xyz.zip.
   */
  private ArrayList filterFiles(FTPFile[] files, ImportConfig importConfig)
  {
    ArrayList retVal = new ArrayList();
    for (int i = 0; i < files.length; i++)
    {
      FTPFile file = files[i];
      if ((!file.isDirectory()) && 
        (!file.isSymbolicLink()) && 
        (file.getName().toLowerCase().startsWith(importConfig.getSatzname().toLowerCase())))
      {
        retVal.add(file);
      }
    }
    return retVal;
  }


  /**
   * A reply code outside the positive completion range disconnects and ends the process with
   * status 1. If connecting throws while the socket is open, the socket is closed and an
   * IOException without message goes to the caller; otherwise the process exits with status 1.
   */
  private void connect()
    throws IOException
  {
    try
    {
      System.out.println(new StringBuffer().append("Try Connecting to ").append(getHostname()).append(".").toString());
      this.ftp.connect(getHostname());

      int reply = this.ftp.getReplyCode();

      if (!FTPReply.isPositiveCompletion(reply))
      {
        this.ftp.disconnect();
        System.err.println("FTP server refused connection.");

        System.exit(1);
      }
      else
      {
        System.out.println("    Successfull Connected.");
      }
    }
    catch (IOException e)
    {
      if (this.ftp.isConnected())
      {
        try
        {
          this.ftp.disconnect();
          throw new IOException();
        }
        catch (IOException f)
        {
          throw new IOException();
        }
      }
      System.err.println("    Could not connect to server.");
      e.printStackTrace();
      System.exit(1);
    }
  }


  /**
   * Username and password are trimmed before sending. A refused login logs out and throws, which
   * main turns into exit status 1.
   */
  private void login()
    throws IOException
  {
    System.out.println(new StringBuffer().append("Try to Loging with username = ").append(this.username).toString());

    if (!this.ftp.login(this.username.trim(), this.password.trim()))
    {
      this.ftp.logout();
      error = true;
      throw new IOException("Server refused login");
    }

    System.out.println(new StringBuffer().append("    Successfull loged in to ").append(this.ftp.getSystemName()).toString());
    // The binary file type of commons-net: zip bytes are not altered by line-ending
    // conversion.
    this.ftp.setFileType(FTP.BINARY_FILE_TYPE);

    // In passive mode the client opens the data connections that the later listFiles and
    // retrieveFile calls use.
    this.ftp.enterLocalPassiveMode();
  }


  private void downloadFile(FTPFile file, OutputStream output)
    throws IOException
  {
    downloadFile(file.getName(), output);
  }


  /**
   * retrieveFile copies the remote file into output and reports failure as false, which becomes an
   * IOException.
   */
  private void downloadFile(String remote, OutputStream output)
    throws IOException
  {
    System.out.println(new StringBuffer().append("    Downloading file: ").append(remote).toString());

    if (!this.ftp.retrieveFile(remote, output))
    {
      throw new IOException(new StringBuffer().append("File '").append(remote).append("' not found").toString());
    }
  }


  /**
   * Closes the connection only when one is open; a failure while closing is printed, not thrown,
   * so main's finally block completes.
   */
  private void logout()
  {
    System.out.println("Loging out");
    if (this.ftp.isConnected())
    {
      try
      {
        this.ftp.disconnect();
      }
      catch (IOException f)
      {
        System.out.println("    There was an error during logout");
      }
    }
  }
}
