package com.lorlelin.publishing.utils;

import android.os.Environment;

public class FileHelper {

    /** The folder update packages are downloaded to, ending with a separator. */
    public static String getApkDownLoadPath() {
        return Environment.getExternalStorageDirectory() + "/AutoUpdate/";
    }
}
