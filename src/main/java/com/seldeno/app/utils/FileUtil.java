package com.seldeno.app.utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件读写工具类. Failures are printed and reported as false / null, never thrown.
 */
public class FileUtil {

    /**
     * 读取文本文件, lines joined with "\n"; null when the file is missing or unreadable.
     */
    public static StringBuilder readFile(String filePath, String charsetName) {
        List<String> lines = readAsLines(filePath, charsetName);
        if (lines == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            if (i > 0) {
                sb.append("\n");
            }
            sb.append(lines.get(i));
        }
        return sb;
    }

    /**
     * 按行读取文本文件; null when the file is missing or unreadable.
     */
    public static List<String> readAsLines(String filePath, String charsetName) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            return lines;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取 UTF-8 文本文件; null when the file is missing or unreadable.
     */
    public static String readAsString(String filePath) {
        StringBuilder sb = readFile(filePath, "utf-8");
        return sb == null ? null : sb.toString();
    }

    /**
     * 读完输入流 (the stream is left open for the caller to close).
     */
    public static ByteArrayOutputStream readAsBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out;
    }

    /**
     * 写入文本, creating the parent folders; append adds to the end instead of replacing.
     */
    public static boolean writeFile(String filePath, String content, boolean append) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            writer.write(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 把输入流写入文件 (replacing it); the input stream is closed afterwards.
     */
    public static boolean writeFile(File file, InputStream in) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除文件或整个目录; true when nothing is left at the path.
     */
    public static boolean deleteFile(String filePath) {
        return deleteFile(new File(filePath));
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
