// Stand-in for the OkGo library class com.lzy.okgo.model.HttpParams, written for this project.
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams {
    public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public LinkedHashMap<String, List<FileWrapper>> fileParamsMap = new LinkedHashMap<>();

    /** Adds a value for the key; null keys or values are ignored. */
    public void put(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        List<String> values = urlParamsMap.get(key);
        if (values == null) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        // Appends to any earlier values of the key; the library's put replaces them by default.
        values.add(value);
    }

    public static class FileWrapper {
        public File file;

        public FileWrapper(File file) {
            this.file = file;
        }

        @Override
        public String toString() {
            return "FileWrapper{file=" + file + "}";
        }
    }
}
