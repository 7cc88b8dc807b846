/*
 * Loads a game's levels from a JSON array in the app's assets with Gson; a file that can't be
 * opened or read gives an empty list instead of an exception.
 */
package com.kh.chengyu.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kh.chengyu.bean.DataBean;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    /** Reads an assets file holding a JSON array of levels; an unreadable file gives no levels. */
    public static List<DataBean> getAssetsFile(Context context, String fileName) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8)) {
            // The TypeToken keeps the element type List<DataBean> for Gson. Malformed JSON raises
            // Gson's runtime exception, which this IOException catch does not take.
            return new Gson().fromJson(reader, new TypeToken<List<DataBean>>() {
            }.getType());
        } catch (IOException e) {
            Log.e("xyc", "getAssetsFile: " + fileName, e);
            return new ArrayList<>();
        }
    }
}
