package com.fenratia.galmevel.base.util.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends one line per call to the file that LogToFile chose; nothing is written before its init.
 */
public class SRLogToWrite {

    public static synchronized void writeToFile(String tag, String content) {
        File file = LogToFile.logFile;
        if (file == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(time + " " + tag + ": " + content + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
