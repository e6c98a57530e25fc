/*
 * Provides a city SQLite database by copying a bundled raw resource into the app's data directory
 * the first time open() finds no file there, then opening it; later opens reuse the copied file.
 * open() sets the handle kept in database and close() releases it, so open() comes before any use,
 * and close() can be called even if open() never produced a handle.
 */
package com.daldadex.jiuding.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.daldadex.jiuding.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityDatabaseLoader {

    private Context context;
    private SQLiteDatabase database;

    /**
     * Prefixes "/data" to the data directory path. When that path is "/data", the result is
     * "/data/data/com.daldadex.jiuding".
     */
    public final static String dbDirectory= "/data" + Environment.getDataDirectory().getAbsolutePath()+ "/com.daldadex.jiuding";

    public CityDatabaseLoader(Context context){
        this.context = context;
    }

    // 首次使用时把内置的城市数据库拷贝到数据目录
    private SQLiteDatabase copyDatabase(String dbPath){
        String filePath = dbDirectory + "/china_city_name_new.db";
        File file = new File(filePath);
        // The bundled database is copied only when the file is absent. Otherwise the copy made
        // before is opened.
        if(!file.exists()){
            try {
                File dirFile = new File(dbDirectory);
                if(!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                // A failure here is only logged; the copy below is still attempted through the
                // path passed in.
                file.createNewFile();
            }catch (IOException e){
                e.printStackTrace();
            }
            try (InputStream inputStream = context.getResources().openRawResource(R.raw.china_city_name);
                 FileOutputStream fileOutputStream = new FileOutputStream(dbPath)) {
                // Each read fills at most 400000 bytes, and only the len bytes actually read are
                // written, so the last partial chunk is copied exactly.
                byte[] bytes = new byte[400000];

                int len = 0;
                while ((len = inputStream.read(bytes)) > 0){
                    fileOutputStream.write(bytes, 0, len);
                }
                fileOutputStream.close();
                inputStream.close();
                return SQLiteDatabase.openOrCreateDatabase(dbPath, null);
            }catch (IOException e){
                e.printStackTrace();
            }
            // When the copy throws, the current database field is returned, which is null on a
            // first open.
            return database;
        }
        return SQLiteDatabase.openOrCreateDatabase(dbPath, null);
    }

    public void open(){
        String path = dbDirectory + "/china_city_name_new.db";
        database = copyDatabase(path);
    }

    public void close(){
        if (database != null){
            if(database.isOpen())
                database.close();
        }
    }
}
