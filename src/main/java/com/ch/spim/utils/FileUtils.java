/*
 * Reads files or streams into byte arrays and writes byte arrays to files. Failures are printed as
 * stack traces and reported as null or false rather than thrown. The File readers size their
 * buffer from available() and make a single read call. readFile prints each line of a relative
 * input.txt to standard output.
 */
package com.ch.spim.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static final String DEFAULT_TESTFILE1 = "/storage/emulated/0/test1.txt";

    public static final String DEFAULT_TESTFILE2 = "/storage/emulated/0/test2.txt";

    /**
     * 指定文件路径读取文件
     *
     * @return 文件
     */
    public static byte[] getFileToBtye(String pathname) {
        return getFileToBtye(new File(pathname));
    }

    /**
     * Allocates exactly len bytes and makes one read; the stream is left open for the caller to
     * close. A negative len fails at array creation and yields null.
     */
    public static byte[] getFileToBtye(InputStream read,int len){
        byte[] result = null;
        try {
            byte[] buff = new byte[len];
            read.read(buff);
            result = buff;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 指定文件路径读取文件
     *
     * @return 文件
     */
    public static byte[] getFileToBtye(File file,int off,int len) {
        byte[] result = null;
        InputStream read = null;
        try {
            read = new FileInputStream(file);
            // The buffer spans the whole available size, but only up to len bytes are read into it
            // starting at index off, and every other position stays zero. If off plus len exceeds
            // the buffer, read throws and the method returns null.
            byte[] buff = new byte[read.available()];
            read.read(buff,off,len);
            result = buff;
            // Closing here and then nulling the reference keeps the finally block from closing the
            // stream a second time. The close in finally runs only when an exception skipped these
            // lines.
            read.close();
            read = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }finally {
            if (read != null) {
                try {
                    read.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * 指定文件路径读取文件
     *
     * @return 文件
     */
    public static byte[] getFileToBtye(File file) {
        byte[] result = null;
        InputStream read = null;
        try {
            read = new FileInputStream(file);
            byte[] buff = new byte[read.available()];
            read.read(buff);
            result = buff;
            read.close();
            read = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }finally {
            if (read != null) {
                try {
                    read.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }



    public static boolean saveFile(String pathname, byte[] buff) {
        return saveFile(new File(pathname), buff);
    }

    public static boolean saveFile(File file, byte[] buff) {
        boolean result = false;
        OutputStream fileOut = null;
        try {
            // FileOutputStream truncates an existing file, so its old content is replaced. True is
            // returned once write has finished, and a later failure to close does not change it.
            fileOut = new FileOutputStream(file);
            fileOut.write(buff);
            result = true;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(fileOut != null){
                try {
                    fileOut.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    public static void readFile(){
        try{
            String pathname = "input.txt"; // 读取相对路径下的input.txt文件
            //防止文件建立或读取失败，用catch捕捉错误并打印
            try (FileReader reader = new FileReader(pathname);
                 BufferedReader br = new BufferedReader(reader)) {
                String line = "";
                while ((line = br.readLine()) != null) {
                    System.out.println(line);
                    // 一次读入一行数据
                }
            }
        }
        catch(IOException e){
            e.printStackTrace();
        }
    }

}
