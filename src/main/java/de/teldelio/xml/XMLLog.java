package de.teldelio.xml;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * Collects log lines in memory and appends them to a file only when at least one line was added.
 */
public class XMLLog
{
	private StringBuffer content = new StringBuffer();
	
	private boolean hasErrors;

	/**
	 * Konstruktor XMLLog
	 * @param filename
	 */
	public XMLLog(String filename)
	{
		printHeader(filename);
		hasErrors = false;
	}

	/**
	 * Schreibt den Kopf des Logs
	 * @param filename
	 */
	private void printHeader(String filename)
	{
		content.append("\n");
		content.append("File name = ");
		content.append(filename);
		content.append("\n");
		content.append("Date = ");
		content.append(new Date().toString());
		content.append("\n");
		content.append("==========================================");
		content.append("\n");
	}

	/**
	 * Fügt eine Zeile zum Log hinzu und markiert das Log als fehlerhaft
	 * @param output
	 */
	public void println(String output)
	{
		// Every line marks the log as erroneous, so any call makes writeLog write the log.
		hasErrors = true;
		content.append(output);
		content.append("\n");
	}
	
	/**
	 * Schreibt das Log auf die Festplatte
	 */
	public synchronized void writeLog()
	{
		FileWriter writer = null;
		if(!hasErrors)
			return;
		
		try
		{
			// Opens XMLLog.txt in the working directory in append mode, so earlier logs are kept.
			// Content is never cleared, so a second call appends it again.
			writer = new FileWriter("XMLLog.txt", true);
			writer.write(content.toString());
			writer.flush();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(writer != null)
			{
				try
				{
					writer.close();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
