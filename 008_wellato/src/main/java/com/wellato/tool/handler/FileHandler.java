package com.wellato.tool.handler;

import com.wellato.tool.constant.ExceptionConstants;
import com.wellato.tool.exception.FileHandlerException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

/**
 * Standard class implements reading and writing of files
 */
public class FileHandler {

    /**
     * Writes the content at the specified location
     * @param location       full path of the file
     * @param data           String which is to be written to the file
     * @return  boolean      true  if write was successful
     * @throws FileHandlerException Exception caught while writing the file
     */
    public boolean write(String location, String data) throws FileHandlerException {
        // Null, empty or whitespace-only paths are rejected before any file is touched.
        if (location == null || location.trim().equals("")) {
            throw new FileHandlerException(ExceptionConstants.UNSPECIFIED_LOCATION_MSG);
        }
        FileWriter fw = null;
        boolean writtenfile = false;
        try {
            File file = new File(location);
            // Creates the file or truncates an existing one. Text is encoded with the platform
            // default charset.
            fw = new FileWriter(file);
            fw.write(data);
            fw.flush();
            // Closing inside the try turns a flush or close failure into a FileHandlerException.
            // The later close in finally then has no effect.
            fw.close();
            writtenfile = true;
        } catch (IOException ioe) {
            writtenfile = false;
            // Every failure throws, so this method never returns false.
            throw new FileHandlerException(ioe);
        }finally {
            // Closes the writer when write or flush threw. A close failure here is only printed,
            // so the first exception still propagates.
            if(fw != null) {
                try {
                    fw.close();
                }catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return writtenfile;
    }

    /**
     * Writes the content at the specified location
     * @param baseDirectory  absolute path of directory where file is to be written
     * @param fileName       name of the file
     * @param data           String which is to be written to the file
     * @return  boolean      true  if write was successful
     * @throws FileHandlerException Exception caught while writing the file
     */
    public boolean write(String baseDirectory, String fileName, String data)  throws FileHandlerException{
        boolean writtenfile = true;
        if (baseDirectory == null || baseDirectory.trim().equals("")) {
            throw new FileHandlerException(ExceptionConstants.UNSPECIFIED_LOCATION_MSG);
        }
        FileWriter fw = null;
        try {
            File directory = new File(baseDirectory);
            // Missing parent directories are created, and an existing directory is reused.
            if (!directory.exists()) {
                boolean directoryCreated = directory.mkdirs();
                if (!directoryCreated) {
                    // A failed mkdirs is turned into an IOException so callers see only
                    // FileHandlerException.
                    throw new IOException("Not able to create " + directory);
                }
            }
            // fileName is resolved relative to baseDirectory.
            File file = new File(baseDirectory, fileName);
            fw = new FileWriter(file);
            fw.write(data);
            fw.flush();
            fw.close();
        } catch (IOException ioe) {
            writtenfile = false;
            throw new FileHandlerException(ioe);
        }finally {
            if(fw != null) {
                try {
                    fw.close();
                }catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return writtenfile;
    }

    /**
     * Reads the file specified and returns the content of the file as a String
     * @param location  full path or the file including filename
     * @return String   content of the file
     * @throws FileHandlerException Exception caught while reading the file
     */
    public String readContent(String location) throws FileHandlerException {
        if (location == null || location.trim().equals("")) {
            throw new FileHandlerException(ExceptionConstants.UNSPECIFIED_LOCATION_MSG);
        }

        String content = "";

        try (BufferedReader br = new BufferedReader(new FileReader(location))) {
            // readLine strips line terminators and the lines are joined with no separator, so
            // "a\nb\n" yields "ab". An empty file yields "".
            String str = "";
            while((str = br.readLine()) != null) {
                content = content + str;
            }
        } catch (IOException ioe) {
            throw new FileHandlerException(ioe);
        }
        return content;
    }

    /**
     * Reads the file specified and returns the content as <code>InputStream</code>
     * @param location  full path or the file including filename
     * @return <code>InputStream</code> for the file
     * @throws FileHandlerException  Exception caught while getting <code>InputStream</code>
     *                               for specified location
     */
    public InputStream read(String location) throws FileHandlerException {
        if (location == null || location.trim().equals("")) {
            throw new FileHandlerException(ExceptionConstants.UNSPECIFIED_LOCATION_MSG);
        }
        FileInputStream fis = null;
        try {
            // A missing or unreadable file raises FileNotFoundException, which is an IOException.
            // The caller owns the returned stream and must close it.
            fis = new FileInputStream(location);
        } catch (IOException ioe) {
            throw new FileHandlerException(ioe);
        }
        return fis;
    }
}
