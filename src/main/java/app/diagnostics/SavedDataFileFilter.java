/*
 * Builds names for saved-data JSON files in the configured files directory and recognises such
 * files when listing; both methods rely on the same prefix and suffix.
 */
package app.diagnostics;

import java.io.File;
import java.io.FileFilter;

public class SavedDataFileFilter implements FileFilter
{
  public static SavedDataFileFilter getInstance()
  {
    if (instance == null)
      instance = new SavedDataFileFilter();

    return instance;
  }

  public static String generateSavedDataName()
  {
    // The millisecond timestamp keeps names distinct unless two are made within the same
    // millisecond.
    String name = Config.filesPath + "/MintSavedData-1-" + String.valueOf(System.currentTimeMillis()) + ".json";
    return name;
  }

  @Override
  public boolean accept(File file)
  {
    if (file.getName().startsWith("MintSavedData-1-") && file.getName().endsWith(".json"))
      return true;

    return false;
  }

  public static SavedDataFileFilter instance;
}
