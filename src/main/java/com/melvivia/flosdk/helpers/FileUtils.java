package com.melvivia.flosdk.helpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Handy utility methods
 */
public class FileUtils {

    /**
     * Reads the given {@code File} into a String
     *
     * @param file              The file to read
     * @param withHeaderLine    If true return file contents including the first line, false otherwise.
     * @return File contents as a String.
     */
    public static String readFile(File file, boolean withHeaderLine) {
        StringBuilder contents = new StringBuilder();
        try {

            if (file.exists()) {
                try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                    Integer lineNumberInFile = 1;
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // The non-null Integer marks the first line; it is nulled after being skipped
                        // so only the header line is dropped.
                        if (lineNumberInFile != null && !withHeaderLine) {
                            lineNumberInFile = null;
                            continue;
                        }
                        contents.append(line).append("\n");

                    }
                }
            }

        } catch (Exception e) {
            // read errors yield whatever was read so far
        }
        // A missing file yields an empty string rather than an error.
        return contents.toString();
    }

    public static String readFile(String filepath, boolean withHeaderLine) {
        return readFile(new File(filepath), withHeaderLine);
    }
}
