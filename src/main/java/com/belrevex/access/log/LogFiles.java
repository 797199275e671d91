package com.belrevex.access.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * 日志写入本地文件: each call appends one line.
 */
public class LogFiles {

    /**
     * Synchronized on the class, so lines written by threads of this process do not interleave.
     */
    public static synchronized void saveFile(String filePath, String content) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        // The mkdirs result is ignored; if it fails, opening the stream throws and the IOException
        // is only printed.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // true opens in append mode; text is written as UTF-8 whatever the default charset.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(content);
            writer.write("\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
