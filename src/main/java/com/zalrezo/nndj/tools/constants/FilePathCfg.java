/*
 * Holds directory paths under external storage, which are computed once when the class loads.
 */
package com.zalrezo.nndj.tools.constants;

import android.os.Environment;

import java.io.File;

public class FilePathCfg {
    public static final String FILE_DIR = Environment.getExternalStorageDirectory().getPath() + File.separatorChar +
            "nndj" + File.separatorChar;
    /**
     * Ends with a separator, so a file name can be appended directly.
     */
    public static final String FILE_TEMP_DIR = FILE_DIR + "temp" + File.separatorChar;
}
