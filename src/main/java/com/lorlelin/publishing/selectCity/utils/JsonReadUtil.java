/*
 * Reads a text asset into one string and turns a JSON array, taken from an asset or from a given
 * string, into a list of objects of a requested class, converting each element separately with
 * Gson. fromJsonFile builds on getJsonStr and lets parse errors propagate, while fromJsonArray
 * parses a string directly and catches them.
 */
package com.lorlelin.publishing.selectCity.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class JsonReadUtil {

    public static String getJsonStr(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            InputStream inputStream = assetManager.open(fileName);
            bf = new BufferedReader(new InputStreamReader(
                    inputStream));
            String line;
            // readLine drops line terminators, so the lines are joined with no separator between
            // them.
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            // A missing or unreadable asset is only printed, and whatever was read so far is
            // returned.
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    public static <T> List<T> fromJsonFile(Context context, String fileName,
                                              Class<T> clazz) {
        String json = JsonReadUtil.getJsonStr(context, fileName);
        List<T> listT = new ArrayList<T>();
        JsonParser jsonParser = new JsonParser();
        // A top-level value that is not an array makes getAsJsonArray throw, and nothing in this
        // method catches it.
        JsonArray as = jsonParser.parse(json).getAsJsonArray();
        for (JsonElement je :
                as) {
            // A new Gson is created for every element; each element must map onto clazz.
            listT.add(new Gson().fromJson(je, clazz));
        }
        return listT;
    }
    // Json数组转List
    public static <T> List<T> fromJsonArray(String json ,Class<T> clazz){
        List<T> listT = new ArrayList<T>();
        try {
        JsonParser jsonParser = new JsonParser();
        JsonArray as = jsonParser.parse(json).getAsJsonArray();
        for (JsonElement je :
                as) {
            listT.add(new Gson().fromJson(je, clazz));
        }
        }catch (Exception e){
            // A failure part way through keeps the elements already converted, so the caller may
            // get a partial list instead of an exception.
            e.printStackTrace();
        }
        return  listT;
    }
}
