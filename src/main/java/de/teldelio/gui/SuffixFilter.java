/*
 * Limits a file chooser to directories and to files whose extension equals a fixed suffix,
 * ignoring case, and labels the filter as its description followed by "(*.suffix)".
 */
package de.teldelio.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class SuffixFilter extends FileFilter {
     private final String _suffix;
     private final String _desc;

     public SuffixFilter(String aSuffix, String aDesc) {
          _suffix = aSuffix;
          _desc = aDesc;
     }

     public boolean accept(File file) {
          if(file == null) return false;
          if(file.isDirectory()) return true;
          String ext = getExtension(file);
          // A file without an extension gives null, and equalsIgnoreCase(null) is false, so such
          // files are rejected.
          if(_suffix.equalsIgnoreCase(ext))
               return true;
          else
               return false;
     }

     public static String getExtension(File file) {
          if(file == null) return null;
          return getExtension(file.getName());
     }

     public static String getExtension(String fileName) {
          int extIdx = fileName.lastIndexOf('.');
          // The dot must be neither first nor last: "a.tar.gz" gives "gz", while ".profile" and
          // "report." both give null.
          if((extIdx > 0) && (extIdx < (fileName.length()-1)))
               return fileName.substring(extIdx+1).toLowerCase();
          else
               return null;
     }

     public String getDescription() {
          return new StringBuffer().append(_desc).append(" (*.").
               append(_suffix).append(")").toString();
     }
}
