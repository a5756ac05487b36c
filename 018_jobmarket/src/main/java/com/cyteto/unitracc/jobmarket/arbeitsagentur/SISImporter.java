package com.cyteto.unitracc.jobmarket.arbeitsagentur;

import com.cyteto.unitracc.jobmarket.arbeitsagentur.beans.JPPContainer;
import com.cyteto.unitracc.jobmarket.arbeitsagentur.beans.JPPosting;
import com.cyteto.unitracc.jobmarket.arbeitsagentur.beans.SISLineWrapper;
import com.cyteto.unitracc.jobmarket.arbeitsagentur.config.ImportConfig;
import com.cyteto.unitracc.jobmarket.arbeitsagentur.config.SISConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Date;
import java.util.Iterator;

/**
 * Importiert SIS-Daten in die JPP-Daten und speichert das Ergebnis
 * anschliessend persistent.
 */
public class SISImporter {

	/**
	 * Beinhaltet die Konfiguration fuer diesen Import.
	 * <p>
	 * Die Konfiguration besteht aus:
	 * <ul>
	 * <li>Dateiname des Import-Satzbeschreibungs-Files</li>
	 * <li>Name und Pfad des Import-Files</li>
	 * <li>Name und Pfad des Export-File</li>
	 * <li>Einzulesende BKZs</li>
	 * </ul>
	 */
	private ImportConfig importConfig = null;

	/**
	 * Beeinhaltet die Import-Satzbeschreibung sowie die Liste der einzulesenden
	 * BKZs
	 */
	private SISConfig sisConfig = null;

	/**
	 * Replaced in startImport by a manager bound to the full target path, before that file is read
	 * or saved.
	 */
	private SISDataManager sisDataManager = null;

	/**
	 * Beeinhaltet alle Jobs, die aktuell unter der Domaene bestehen und auf
	 * dessen Instanz alle Daten-Manipulationen per Import vorgenommen werden
	 * (Insert,Update,Delete)
	 */
	private JPPContainer jPPContainer = new JPPContainer();

	/**
	 * Zaehler fuer alle durchgefuehrten Loeschungen im Erg.File
	 */
	private int deletes = 0;

	/**
	 * Counts every U record, whether or not its Chiffre was already in the list.
	 */
	private int updates = 0;

	private int inserts = 0;

	public SISImporter() {
		importConfig = new ImportConfig();
		sisDataManager = new SISDataManager();

		jPPContainer = new JPPContainer();
	}

	public SISImporter(File importConfig) {
		this.importConfig = new ImportConfig(importConfig);
		sisDataManager = new SISDataManager();

		jPPContainer = new JPPContainer();

	}

	public SISImporter(ImportConfig importConfig) {
		this.importConfig = importConfig;
		sisDataManager = new SISDataManager();

		jPPContainer = new JPPContainer();
	}

	/**
	 * Veranlasst das Importieren von Daten des IMPORT-File in eine intern
	 * verwaltete Liste sowie das anschliessende Persistieren in die Ergebnis
	 * Datei
	 */
	public void startImport(File importFile) throws IOException {
		System.out.println("++++ Starting import of file ++++");
		System.out.println("Data to import is: " + importConfig.getFullTarget());
		if (!importFile.canRead()) {
			throw new IOException("Import file not readable: " + importFile);
		}

		// die zum File passende .conf- File einlesen
		URL url = Thread.currentThread().getContextClassLoader().getResource(importConfig.getImportConfigFilename());
		// The config loaded here is written back at the end, carrying the new timestamp and the
		// BKZ counts.
		sisConfig = new SISConfig(url).getConfig();

		// timestamp setzen
		sisConfig.setTimestamp(new Date().getTime());

		// IF File existiert this file einlesen und this.jPPContainer fuellen
		sisDataManager = new SISDataManager(importConfig.getFullTarget());
		// If the target is missing or unreadable, the container keeps its current content, which
		// is an empty list for a new importer.
		File existingData = new File(importConfig.getFullTarget());
		if (existingData.exists() && existingData.canRead()) {
			System.out.println("Export File exists, reading it");
			jPPContainer = doRead(existingData);
		} else {
			System.out.println("Data to import NOT available: " + importConfig.getFullTarget());
		}

		// Groesse der bestehenden Jobliste ausgeben
		if (jPPContainer.getJobs() != null) {
			int sizeBefore = jPPContainer.getJobs().size();
			System.out.println("\tSize of Joblist is: " + sizeBefore);
		}

		// Merges the import file into the list that was just read, so only this step changes its
		// content before saving.
		doImport(importFile, sisConfig);

		sisDataManager.doSave(jPPContainer);

		// Must run before saveConfig so that the written config holds the counts; it counts the
		// merged list.
		countBkz(jPPContainer, sisConfig);

		// den sisConfig-File mit den neuen Werten schreiben
		SISConfig.saveConfig(importConfig.getTargetPath() + importConfig.getImportConfigFilename(), sisConfig);

		int sizeAfter = jPPContainer.getJobs().size();
		System.out.println("\tSize of Joblist after is: " + sizeAfter);

		System.out.println("\tInserts: " + inserts);
		System.out.println("\tUpdates: " + updates);
		System.out.println("\tDeletes: " + deletes);
		System.out.println("\t++++++++++++++++++++++++");
		// Updates are left out of this total.
		System.out.println("\t Total : " + (inserts - deletes));
		System.out.println("++++ End of import ++++");
	}

	/**
	 * wie obige Methode, nimmt aber gleich eine String-Representation mit rein
	 * 
	 * @param importFile
	 * @throws IOException
	 */
	public void startImport(String importFile) throws IOException {
		File file = new File(importFile);
		startImport(file);
	}

	/**
	 * Prueft, ob Chiffre einer JPP bereits in diesem SISImporter vorh. sind
	 * 
	 * @param JPPosting jPPosting
	 * @return true, when JPP is found, otherwise false
	 */
	private boolean isExisting(JPPosting jPPosting) {
		boolean exist = false;

		if (jPPContainer.getJobs() != null && jPPContainer.getJobs().contains(jPPosting)) {
			System.out.println("    JPP schon vorhanden");
			exist = true;
		} else {
			System.out.println("    JPP unbekannt");
		}

		return exist;
	}

	/**
	 * Line one is a header that only supplies the delimiter. Reading stops at end of file or at
	 * the first empty or whitespace-only line, so later lines are never read.
	 */
	private void doImport(File file, SISConfig config) {
		SISLineWrapper importedLine = new SISLineWrapper();

		InputStreamReader file_reader = null;
		try {
			file_reader = new InputStreamReader(new FileInputStream(file), "ISO-8859-1");
			BufferedReader buf_reader = new BufferedReader(file_reader);

			String delimeter = null;
			String line;
			int i = 0;

			System.out.println("    Importfile: " + file);

			while (((line = buf_reader.readLine()) != null) && line.trim().length() != 0) {
				i++;
				try {

					// erster Satz: Trennzeichen steht direkt hinter dem Satznamen
					if (i == 1) {
						// The delimiter is the character right after the Satzname, e.g. for a
						// Satzname of 3 characters it is the one at index 3. A header no longer
						// than the Satzname throws StringIndexOutOfBoundsException, which is not
						// caught here.
						delimeter = String.valueOf(line.charAt(importConfig.getSatzname().length()));
						continue;
					}

					// One wrapper is reused for all lines; the finally block resets it after every
					// line, also after continue and after an exception.
					importedLine.wrap(line, delimeter);

					if (!importedLine.isRelevant(config.getBkzs())) {
						continue;
					}

					System.out.println("    **** Neuer relevanter Satz SIS Daten ****");
					JPPosting jPPosting = SISDataManager.buildJppFromSISLine(importedLine);
					// Matching is case-sensitive; any other Satz-Kennzeichen leaves the list
					// unchanged.
					if (jPPosting.getSatzKennzeichen().equals("I")) {
						System.out.println("    Satz-Kennzeichen is: I - Insert");
						doInsert(jPPosting);
					} else if (jPPosting.getSatzKennzeichen().equals("U")) {
						System.out.println("    Satz-Kennzeichen is: U - Update");
						doUpdate(jPPosting);
					} else if (jPPosting.getSatzKennzeichen().equals("D")) {
						System.out.println("    Satz-Kennzeichen is: D - Delete");
						doDelete(jPPosting);
					}
				} catch (NumberFormatException ex) {
					ex.printStackTrace();
				} finally { // wichtig

					importedLine.reset();
				}
			}

			buf_reader.close();
		} catch (IOException ex) {
			// catch possible io errors from readLine()
			ex.printStackTrace();
		} finally {
			if (file_reader != null) {
				try {
					file_reader.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Zaehlt ab, wieviele jobs je BKZ in der IMPORTERCONFIG aufgezaehlten in
	 * diesem Import enthalten sind. Zaehlt lediglich die BKZ-Stellen auf die in
	 * der Jobliste vorhanden sind
	 * 
	 * @param SISConfig sisConfig
	 */
	private void countBkz(JPPContainer jPPContainer, SISConfig config) {
		System.out.println("++++ Start Counting amount of different jobs ++++");
		// -- liste abarbeiten
		Iterator ita_config = config.getBkzs().iterator();
		Iterator ita_jobs = null;
		// -- for each bkz in bkzliste
		while (ita_config.hasNext()) {
			// -- count how many BKZen exist
			String bkz = (String) ita_config.next();
			ita_jobs = jPPContainer.getJobs().iterator();
			int count = 0;
			// -- for each job including bkz...
			while (ita_jobs.hasNext()) {
				JPPosting jpp = (JPPosting) ita_jobs.next();
				// if equal bkz then bkzcount++
				if (jpp.getBkz().startsWith(bkz)) {
					count++;
				}
			}
			// insert bkzcount in map
			config.addBkzCount(bkz, new Integer(count));
		}
		System.out.println("++++ Fettich ++++");
	}

	private void doInsert(JPPosting jPPosting) {
		// if existiert not....
		if (!isExisting(jPPosting)) {
			System.out.println("    F\u00fcge JPP ein");
			inserts++;
			jPPContainer.addJPPosting(jPPosting);
		}
	}

	/**
	 * Removes then adds, so an updated posting moves to the end of the list. An U for an unknown
	 * Chiffre acts as an insert but is counted as an update.
	 */
	private void doUpdate(JPPosting jPPosting) {
		if (isExisting(jPPosting)) {
			System.out.println("    L\u00f6sche JPP");
			jPPContainer.getJobs().remove(jPPosting);
		}
		if (!isExisting(jPPosting)) {
			System.out.println("    F\u00fcge JPP ein");
			jPPContainer.addJPPosting(jPPosting);
		}
		updates++;
	}

	/**
	 * A D for an unknown Chiffre is ignored and not counted. remove drops only the first equal
	 * entry.
	 */
	private void doDelete(JPPosting jPPosting) {
		if (isExisting(jPPosting)) {
			System.out.println("    L\u00f6sche JPP");
			deletes++;
			jPPContainer.getJobs().remove(jPPosting);
		}
	}

	private JPPContainer doRead(File file) throws IOException {
		return sisDataManager.doRead(file);
	}

}
